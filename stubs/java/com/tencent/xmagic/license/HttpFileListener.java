package com.tencent.xmagic.license;

import java.io.File;

/** Stand-in for the Tencent effect SDK's download callback (not on Maven Central). */
public interface HttpFileListener {
    void onSaveSuccess(File file, String lastModified);

    void onSaveFailed(File file, Exception e);

    void onProgressUpdate(int progress);

    void onProcessEnd();
}

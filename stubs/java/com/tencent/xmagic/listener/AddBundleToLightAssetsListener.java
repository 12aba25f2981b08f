package com.tencent.xmagic.listener;

import java.util.Map;

/** Stand-in for the Tencent effect SDK's bundle-copy callback (not on Maven Central). */
public interface AddBundleToLightAssetsListener {
    void onComplete(Map<String, Boolean> result);
}

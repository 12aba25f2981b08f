/*
 * Marker interface for the referrer service, implemented by both the proxy and the stub.
 */
package install.referrer;

import android.os.IInterface;

public interface InstallReferrerService extends IInterface {
}

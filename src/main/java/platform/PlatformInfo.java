/*
 * Shared instance whose getVersion returns c_2.p() on every call.
 */
package platform;

import R.c_2;

public final class PlatformInfo {
    public static final PlatformInfo instance = new PlatformInfo();

    public final int getVersion() {
        return c_2.p();
    }
}

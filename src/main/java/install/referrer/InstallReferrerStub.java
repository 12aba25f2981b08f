/*
 * Abstract service-side Binder for the referrer interface, with transaction base 0.
 */
package install.referrer;

import android.os.Binder;
import android.os.IInterface;

public abstract class InstallReferrerStub extends Binder implements InstallReferrerService, IInterface {

    public static final int transactionBase = 0;

}

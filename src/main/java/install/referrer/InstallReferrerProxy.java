/*
 * Client-side binder proxy that asks a remote install-referrer service for a Bundle. It marshals
 * the request into a parcel, runs transaction 1 and unmarshals the reply.
 */
package install.referrer;

import android.os.Bundle;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.Parcelable;
import android.os.RemoteException;

public final class InstallReferrerProxy implements InstallReferrerService, IInterface {

    public final IBinder remote;

    public InstallReferrerProxy(IBinder remote) {
        this.remote = remote;
    }

    @Override
    public final IBinder asBinder() {
        return this.remote;
    }

    public final Bundle getInstallReferrer(Bundle bundle) throws RemoteException {
        Parcel data = Parcel.obtain();
        data.writeInterfaceToken("com.google.android.finsky.externalreferrer.IGetInstallReferrerService");
        // Static read of the parcel helper; the value itself is not used.
        int flag = b3.a_2.a;
        // The 1 marks a non-null bundle ahead of its contents. bundle must not be null, since
        // writeToParcel is called on it.
        data.writeInt(1);
        bundle.writeToParcel(data, 0);
        Parcel reply = Parcel.obtain();
        try {
            this.remote.transact(1, data, reply, 0);
            // Rethrows any exception the service wrote into the reply.
            reply.readException();
        } catch (RuntimeException e) {
            reply.recycle();
            throw e;
        } finally {
            data.recycle();
        }
        Parcelable.Creator<Bundle> creator = Bundle.CREATOR;
        Bundle result = null;
        // A leading 0 in the reply means the service returned no bundle, which gives null.
        if (reply.readInt() != 0) {
            result = (Bundle) creator.createFromParcel(reply);
        }
        reply.recycle();
        return result;
    }
}

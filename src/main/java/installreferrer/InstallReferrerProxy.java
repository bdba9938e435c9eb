/*
 * Binder client that calls the install referrer service across processes with one request Bundle
 * and returns the reply Bundle, or null.
 */
package installreferrer;

import android.os.Bundle;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

import parcels.ParcelHelper;

public final class InstallReferrerProxy implements InstallReferrerService, IInterface {
    public final IBinder remote;

    public InstallReferrerProxy(IBinder iBinder) {
        this.remote = iBinder;
    }

    @Override
    public final IBinder asBinder() {
        return this.remote;
    }

    public final Bundle getInstallReferrer(Bundle bundle) throws RemoteException {
        Parcel obtain = Parcel.obtain();
        obtain.writeInterfaceToken("com.google.android.finsky.externalreferrer.IGetInstallReferrerService");
        int i = ParcelHelper.MARKER;
        // A leading 1 marks that a non-null Bundle follows, which is the AIDL parcel convention;
        // the reply uses the same leading int.
        obtain.writeInt(1);
        bundle.writeToParcel(obtain, 0);
        Parcel obtain2 = Parcel.obtain();
        try {
            // Transaction code 1 with flags 0 makes a synchronous call. readException rethrows any
            // exception the remote side reported.
            this.remote.transact(1, obtain, obtain2, 0);
            obtain2.readException();
        } catch (RemoteException | RuntimeException e) {
            // On a failure the reply is recycled here. On success it is recycled after the
            // result is read.
            obtain2.recycle();
            throw e;
        } finally {
            obtain.recycle();
        }
        // A leading 0 in the reply means the service returned null.
        Bundle result = obtain2.readInt() == 0 ? null : Bundle.CREATOR.createFromParcel(obtain2);
        obtain2.recycle();
        return result;
    }
}

/*
 * Sending side of InvalidationCallback: onInvalidated packs the interface token and table names
 * into a Parcel and sends transaction 1 one-way to remote, so the call does not wait for the
 * receiver.
 */
package room.internal;

import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

public final class InvalidationCallbackProxy implements InvalidationCallback {
  public IBinder remote;

  @Override public IBinder asBinder() {
    return remote;
  }

  /**
   * remote must be set first, or this throws NullPointerException. The Parcel is recycled in
   * finally, even when transact throws.
   */
  @Override public void onInvalidated(String[] tables) throws RemoteException {
    Parcel data = Parcel.obtain();
    try {
      data.writeInterfaceToken("androidx.room.IMultiInstanceInvalidationCallback");
      data.writeStringArray(tables);
      if (!remote.transact(1, data, null, IBinder.FLAG_ONEWAY)) {
        // Only touches the stub class; the value is unused.
        int i = InvalidationCallbackStub.TRANSACTION_onInvalidated;
      }
    } finally {
      data.recycle();
    }
  }
}

package room.internal;

import android.os.IInterface;
import android.os.RemoteException;

/**
 * Binder interface; the call is one-way, so it returns nothing.
 */
public interface InvalidationCallback extends IInterface {
  /**
   * @param tables The invalidated tables.
   */
  void onInvalidated(String[] tables) throws RemoteException;
}

/*
 * Abstract Binder base for the receiving side of InvalidationCallback, holding its transaction
 * code.
 */
package room.internal;

import android.os.Binder;

public abstract class InvalidationCallbackStub extends Binder implements InvalidationCallback {
  public static final int TRANSACTION_onInvalidated;

  static {
    TRANSACTION_onInvalidated = 0;
  }
}

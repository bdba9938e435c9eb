/*
 * A RemoteCallbackList that, when a client's callback dies, removes that client's entry from the
 * service's client names, using the registration cookie as the client ID.
 */
package room.internal;

import android.os.IInterface;
import android.os.RemoteCallbackList;

import androidx.room.MultiInstanceInvalidationService;

public final class ClientCallbackList extends RemoteCallbackList {
  public final MultiInstanceInvalidationService arg;

  public ClientCallbackList(MultiInstanceInvalidationService service) {
    super();
    this.arg = service;
  }

  @Override
  public void onCallbackDied(IInterface callback, Object cookie) {
    InvalidationCallback invalidationCallback = (InvalidationCallback) callback;
    MultiInstanceInvalidationService service = this.arg;
    // The cookie must be the Integer client ID given at registration; any other type throws
    // ClassCastException, and null throws NullPointerException.
    int clientId = (int) cookie;
    service.getClientNames$room_runtime_release().remove(clientId);
  }
}

/*
 * Broadcasts one ad event to every AdController in the listener list of the owner AdHost's
 * AdManager, on whatever thread runs it. Kind 0 calls onLoaded, 1 onClosed, 2 onShown, and any
 * other value onFailed.
 */
package app.jigsaw.core;

import work.AdHost;

public final class CallbackRunnable implements Runnable {
  public final int kind;
  public final AdHost owner;

  public CallbackRunnable(AdHost host, int k) {
    kind = k;
    owner = host;
  }

  @Override
  public final void run() {
    java.util.ArrayList listeners;
    int size;
    int i;
    switch (kind) {
      case 0: {
        listeners = ((AdManager) owner.adManager).listeners;
        // The size is read once before the loop, so a listener added during dispatch is not called
        // this time. owner.adManager must be an AdManager and each element an AdController, or the
        // cast throws.
        size = listeners.size();
        for (i = 0; i < size; i++) {
          ((AdController) listeners.get(i)).onLoaded();
        }
        break;
      }
      case 1: {
        listeners = ((AdManager) owner.adManager).listeners;
        size = listeners.size();
        for (i = 0; i < size; i++) {
          ((AdController) listeners.get(i)).onClosed();
        }
        break;
      }
      case 2: {
        listeners = ((AdManager) owner.adManager).listeners;
        size = listeners.size();
        for (i = 0; i < size; i++) {
          ((AdController) listeners.get(i)).onShown();
        }
        break;
      }
      default: {
        listeners = ((AdManager) owner.adManager).listeners;
        size = listeners.size();
        for (i = 0; i < size; i++) {
          ((AdController) listeners.get(i)).onFailed();
        }
        break;
      }
    }
  }
}

/*
 * An Action that does nothing, used as the completion callback where success needs no handling.
 */
package app.config;

import io.reactivex.functions.Action;

public final class NoOpTask implements Action {
  public NoOpTask() {
  }

  @Override
  public final void run() {
  }
}

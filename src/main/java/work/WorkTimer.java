/*
 * Keeps one timeout per work spec id on a single-thread scheduled executor. schedule replaces any
 * earlier entry for the id, records a TimeoutTask and its listener, and arms the task to run after
 * 600000 ms; cancel drops both entries. Both maps change only while lock is held, and an id's
 * listener is removed only together with its task.
 */
package work;

import androidx.work.Logger;
import androidx.work.impl.utils.WorkTimer.TimeLimitExceededListener;

import java.util.HashMap;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

public final class WorkTimer {
  public static final String TAG = Logger.tagWithPrefix("WorkTimer");
  
  public final ScheduledExecutorService executor;
  
  public final HashMap<String, TimeLimitExceededListener> listeners;
  
  public final Object lock;
  
  public final HashMap<String, TimeoutTask> timerTasks;
  
  public WorkTimer() {
    // A Mover with kind 0 is passed to the executor as its thread factory.
    Mover mover = new Mover();
    mover.kind = 0;
    this.timerTasks = new HashMap<String, TimeoutTask>();
    this.listeners = new HashMap<String, TimeLimitExceededListener>();
    this.lock = new Object();
    this.executor = Executors.newSingleThreadScheduledExecutor(mover);
  }
  
  public final void cancel(String workSpecId) {
    synchronized (this.lock) {
      // A listener is dropped only when a task was registered for the id; an unknown id changes
      // nothing.
      if (this.timerTasks.remove(workSpecId) != null) {
        Logger.get().debug(TAG, "Stopping timer for " + workSpecId);
        this.listeners.remove(workSpecId);
      } 
      return;
    } 
  }
  
  public final void schedule(String workSpecId, TimeLimitExceededListener listener) {
    synchronized (this.lock) {
      Logger.get().debug(TAG, "Starting timer for " + workSpecId);
      // Java monitors are reentrant, so cancel can take lock again while schedule holds it. This
      // clears the id's earlier task and listener before the new ones go in.
      cancel(workSpecId);
      TimeoutTask task = new TimeoutTask(this, workSpecId);
      this.timerTasks.put(workSpecId, task);
      this.listeners.put(workSpecId, listener);
      // 10 minutes
      this.executor.schedule(task, 600000L, TimeUnit.MILLISECONDS);
      return;
    } 
  }
}

/*
 * Holds the WorkDatabase and TaskExecutor used for storing worker progress, plus a logging tag.
 * The write itself happens in WorkerTaskRunnable kind 0, which reads workDatabase from this object
 * and logs under TAG.
 */
package work;

import androidx.work.Logger;
import androidx.work.impl.WorkDatabase;
import androidx.work.impl.utils.taskexecutor.TaskExecutor;

public final class WorkProgressUpdater {
  public static final String TAG = Logger.tagWithPrefix("WorkProgressUpdater");
  
  public final WorkDatabase workDatabase;
  
  public final TaskExecutor taskExecutor;
  
  public WorkProgressUpdater(WorkDatabase workDatabase, TaskExecutor taskExecutor) {
    this.workDatabase = workDatabase;
    this.taskExecutor = taskExecutor;
  }
}

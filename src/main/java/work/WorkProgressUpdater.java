package work;

import androidx.work.Logger;
import androidx.work.impl.WorkDatabase;

/**
 * Holds the database and executor that kind-0 WorkerTaskRunnable uses to store worker progress.
 */
public final class WorkProgressUpdater {
  public static final String TAG = Logger.tagWithPrefix("WorkProgressUpdater");
  
  public final WorkDatabase workDatabase;
  
  public final f1.a_2 taskExecutor;
  
  public WorkProgressUpdater(WorkDatabase workDatabase, E5.l_2 taskExecutor) {
    this.workDatabase = workDatabase;
    this.taskExecutor = taskExecutor;
  }
}

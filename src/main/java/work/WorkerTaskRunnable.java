/*
 * One Runnable whose four Object fields are cast to different types depending on kind, so each
 * creator must pass the shapes that its kind's branch expects. The progress branch reads the work
 * spec and writes a WorkProgress row inside one database transaction and reports through a
 * SettableFuture. The continuation branch checks for cancellation, calls the handler with owner,
 * and then either settles the completion or hands this runnable to the next listener through a
 * ContinuationCallback. The menu branch calls menuInfo.b.c(false) with popup.z raised, then
 * performs the item's action when the item is enabled and has a submenu.
 */
package work;

import androidx.appcompat.view.menu.MenuBuilder;
import androidx.appcompat.view.menu.MenuItemImpl;
import androidx.room.RoomDatabase;
import androidx.work.Data;
import androidx.work.Logger;
import androidx.work.WorkInfo;
import androidx.work.impl.WorkDatabase;
import androidx.work.impl.model.WorkProgress;
import androidx.work.impl.model.WorkProgressDao;
import androidx.work.impl.model.WorkSpec;
import androidx.work.impl.utils.futures.SettableFuture;
import app.core3.BannerAdListener;
import app.core3.CancelSignal;
import app.core3.ContinuationCallback;
import app.core3.Listener;
import app.core3.MultiDelegate;

import java.util.UUID;
import java.util.concurrent.CancellationException;

/**
 * Shared runnable: kind 0 stores worker progress, kind 1 runs a task continuation,
 * any other kind handles the selection of a menu item with a submenu.
 */
public final class WorkerTaskRunnable implements Runnable {
    public final int kind;
    public final Object subject;
    public final Object target;
    public final Object handler;
    public final Object owner;

    /**
     * For kind 0, owner is the WorkProgressUpdater, subject the work UUID, target the progress
     * Data and handler the SettableFuture that run completes.
     */
    public WorkerTaskRunnable(Object owner, Object subject, Object target, Object handler, int kind) {
        this.kind = kind;
        this.owner = owner;
        this.subject = subject;
        this.target = target;
        this.handler = handler;
    }

    @Override
    public final void run() {
        int kind = this.kind;
        Object handler = this.handler;
        Object subject = this.subject;
        Object target = this.target;
        Object owner = this.owner;
        switch (kind) {
            case 0: {
                SettableFuture future = (SettableFuture) handler;
                UUID id = (UUID) subject;
                String workSpecId = id.toString();
                Logger logger = Logger.get();
                String tag = WorkProgressUpdater.TAG;
                Data progressData = (Data) target;
                logger.debug(tag, "Updating progress for " + id + " (" + progressData + ")");
                WorkProgressUpdater updater = (WorkProgressUpdater) owner;
                RoomDatabase database = updater.workDatabase;
                WorkDatabase workDatabase = updater.workDatabase;
                // The spec lookup and the insert share one transaction. setTransactionSuccessful
                // is reached only on the normal path, and endTransaction in finally runs either
                // way, so an exception leaves nothing committed. The future is completed inside
                // the transaction, before the commit.
                database.beginTransaction();
                try {
                    WorkSpec workSpec = workDatabase.workSpecDao().getWorkSpec(workSpecId);
                    if (workSpec == null) {
                        // Thrown into the catch below, so a missing spec fails the future with
                        // this message instead of escaping run.
                        throw new IllegalStateException("Calls to setProgressAsync() must complete before a ListenableWorker signals completion of work by returning an instance of Result.");
                    }
                    // Progress is written only when the state is RUNNING. Any other state is
                    // logged, and the future still completes with null.
                    if (workSpec.state == WorkInfo.State.RUNNING) {
                        WorkProgress progress = new WorkProgress(workSpecId, progressData);
                        WorkProgressDao progressDao = workDatabase.workProgressDao();
                        progressDao.insert(progress);
                    } else {
                        Logger.get().warning(tag, "Ignoring setProgressAsync(...). WorkSpec (" + workSpecId + ") is not in a RUNNING state.");
                    }
                    future.set(null);
                    workDatabase.setTransactionSuccessful();
                } catch (Throwable throwable) {
                    Logger.get().error(WorkProgressUpdater.TAG, "Error updating Worker progress", throwable);
                    future.setException(throwable);
                } finally {
                    workDatabase.endTransaction();
                }
                return;
            }
            case 1: {
                MultiDelegate completion = (MultiDelegate) target;
                MultiDelegate cancellation = (MultiDelegate) subject;
                // A null subject means there is no cancellation source; when the source reports
                // cancelled, the completion is cancelled and the handler is never called.
                if (cancellation != null && ((CancelSignal) cancellation.delegate).isCancelled()) {
                    completion.cancel();
                } else {
                    try {
                        // A null next step ends the chain with a null result; otherwise this same
                        // runnable is wrapped in a ContinuationCallback on next.
                        Listener next = (Listener) ((BannerAdListener) handler).then((Listener) owner);
                        if (next == null) {
                            completion.complete(null);
                        } else {
                            next.addCallback(new ContinuationCallback(this));
                        }
                    } catch (CancellationException exception) {
                        completion.cancel();
                    } catch (Exception exception) {
                        completion.fail(exception);
                    }
                }
                return;
            }
            default: {
                n.g_2 popup = (n.g_2) ((MultiDelegate) owner).delegate;
                MenuItemImpl item = (MenuItemImpl) target;
                n.f_2 menuInfo = (n.f_2) subject;
                // popup.z is true only during menuInfo.b.c(false) and is reset right after.
                if (menuInfo != null) {
                    popup.z = true;
                    menuInfo.b.c(false);
                    popup.z = false;
                }
                if (item.isEnabled() && item.hasSubMenu()) {
                    ((MenuBuilder) handler).performItemAction(item, null, 4);
                }
                return;
            }
        }
    }

    /**
     * Typed constructor for the continuation branch; it always sets kind 1.
     */
    public WorkerTaskRunnable(MultiDelegate subject, MultiDelegate target, BannerAdListener handler, Listener owner) {
        kind = 1;
        this.subject = subject;
        this.target = target;
        this.handler = handler;
        this.owner = owner;
    }
}

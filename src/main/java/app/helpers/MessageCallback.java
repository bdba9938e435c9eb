package app.helpers;

import android.os.AsyncTask;
import android.os.Handler;
import android.os.Message;

import app.gallery.list.ItemLoaderState;

import app.core3.MultiDelegate;



import java.util.List;

/**
 * A Handler callback shared by several targets. Returning true marks the message handled, and
 * false lets the Handler's own handleMessage run.
 */
public final class MessageCallback implements Handler.Callback {

    public final int mode;
    public final Object target;

    public MessageCallback(Object target, int mode) {
        this.mode = mode;
        this.target = target;
    }

    @Override
    public final boolean handleMessage(Message message) {
        switch (mode) {
            case 0:
                ((DirtyDataObserver) this.target).dirty = false;
                return true;
            case 1:
                ItemLoaderState target = (ItemLoaderState) this.target;
                int i = message.what;
                // what 1 or 2 starts a fresh load, and any running task is cancelled first so that
                // only the newest request proceeds. obj must be a List. what 8 is consumed without
                // work, and any other value is left unhandled.
                if (i == 1 || i == 2) {
                    AsyncTask asyncTask = target.loadTask;
                    if (asyncTask != null) {
                        asyncTask.cancel(true);
                    }
                    ItemLoadTask loadTask = new ItemLoadTask(target, message.what, (List) message.obj);
                    target.loadTask = loadTask;
                    loadTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new Void[0]);
                    return true;
                }
                return i == 8;
            case 2:
                if (message.what != 0) {
                    return false;
                }
                MultiDelegate multiDelegate = (MultiDelegate) this.target;
                // A non-null payload fails the cast; a null one ends in a NullPointerException.
                if (message.obj != null) {
                    throw new ClassCastException();
                }
                synchronized (multiDelegate.target) {
                    throw null;
                }
            default:
                // A library's event hand-off (events.Payload, ResultEvent), whose classes are its
                // own; nothing in the game builds this kind.
                return false;
        }
    }
}

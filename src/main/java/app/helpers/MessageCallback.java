package app.helpers;

import android.os.Handler;
import android.os.Message;

import app.core3.MultiDelegate;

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
                // FlexibleAdapter's own handler (its filter task), private to that library.
                return false;
            case 2:
                if (message.what != 0) {
                    return false;
                }
                MultiDelegate multiDelegate = (MultiDelegate) this.target;
                // A non-null payload fails the cast; a null one ends in a NullPointerException.
                if (message.obj != null) {
                    throw new ClassCastException();
                }
                synchronized (multiDelegate.getTarget()) {
                    throw null;
                }
            default:
                // A library's event hand-off (events.Payload, ResultEvent), whose classes are its
                // own; nothing in the game builds this kind.
                return false;
        }
    }
}

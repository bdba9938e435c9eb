/*
 * Delivers a FontResult to one of two kinds of target chosen by type. Type 0 resolves a
 * DependencyHolder and substitutes a -3 result for null. Any other type treats target as a key in
 * FontProvider.pendingCallbacks and forwards the result to every callback queued under that key.
 */
package font;

import callbacks.Callback;
import collection.SimpleMap;
import app.core2.DependencyHolder;

import java.util.ArrayList;

public final class ReplyCallback implements Callback {
    public final int type;
    public final Object target;

    public ReplyCallback(Object target, int type) {
        this.type = type;
        this.target = target;
    }

    @Override
    public final void accept(Object obj) {
        switch (this.type) {
            case 0:
                FontResult fontResult = (FontResult) obj;
                if (fontResult == null) {
                    fontResult = new FontResult(-3);
                }
                ((DependencyHolder) this.target).resolve(fontResult);
                break;
            default:
                FontResult fontResult2 = (FontResult) obj;
                Object lock = FontProvider.lock;
                ArrayList arrayList;
                // The list is removed from the map under the lock, and the callbacks run after the
                // lock is released, so other threads are not held while callbacks execute.
                synchronized (lock) {
                    SimpleMap pending = FontProvider.pendingCallbacks;
                    arrayList = (ArrayList) pending.getOrDefault((String) this.target, null);
                    // A missing entry means the key was already answered or never registered, so
                    // nothing is delivered.
                    if (arrayList == null) {
                        return;
                    }
                    pending.remove((String) this.target);
                }
                int i = 0;
                while (i < arrayList.size()) {
                    ((Callback) arrayList.get(i)).accept(fontResult2);
                    i++;
                }
                break;
        }
    }
}

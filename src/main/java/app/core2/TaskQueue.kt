/*
 * Serves two separate roles, chosen by the constructor. Built from a database, it inserts picture
 * events through Room inside a transaction. Built from a list and a libGDX Pool, it tracks
 * selection: pendingSet holds items still outstanding, orderedSet keeps the same items in source
 * order, and listeners are notified as items leave. removeItem and releaseItem both remove from
 * pendingSet and call onIdle, which reports the ordered set once nothing is pending. Calling a
 * method that belongs to the other constructor fails on its cast.
 */
package app.core2

import entity.PictureEvent as JigsawRecord
import app.input.Piece as TrackedItem
import app.layout.PooledTouch as PendingTask
import app.layout.SelectionListener
import androidx.room.RoomDatabase
import cos.mos.jigsaw.db.AppDatabase_Impl

class TaskQueue {

    // Each constructor fills these slots with different objects; every method casts them itself.
    @JvmField val pendingSet: Any?
    @JvmField val orderedSet: Any?
    @JvmField val pool: Any?
    @JvmField val listeners: Any?

    constructor(source: ArrayList<*>, pool: com.badlogic.gdx.utils.Pool<*>?) {
        // Both sets start with the same items: pendingSet is used only to detect when everything
        // is done, and orderedSet preserves the list order handed to listeners.
        pendingSet = HashSet<Any?>(source)
        orderedSet = LinkedHashSet<Any?>(source)
        this.pool = pool
        listeners = ArrayList<Any?>()
    }

    constructor(database: AppDatabase_Impl) {
        pendingSet = database
        orderedSet = EntityInserter(database, 8)
        pool = DeletePictureStatement(database, 5)
        listeners = DeletePictureStatement(database, 6)
    }

    fun saveRecord(record: JigsawRecord?) {
        val db: RoomDatabase = pendingSet as AppDatabase_Impl
        db.assertNotSuspendingTransaction()
        db.beginTransaction()
        try {
            (orderedSet as EntityInserter).insert(record)
            db.setTransactionSuccessful()
        } finally {
            db.endTransaction()
        }
    }

    /**
     * The result reflects only the removal from orderedSet, and the pendingSet removal is checked
     * separately. With source [a, b], removeItem(a) returns true and sends onActorSelected(a)
     * while b is still pending; a later removeItem(b) empties both sets and sends
     * onSelectionChanged.
     */
    fun removeItem(selected: TrackedItem?): Boolean {
        val raw = (orderedSet as LinkedHashSet<Any?>).remove(selected)
        if (raw) {
            val list = listeners as ArrayList<*>
            // The listener count is read once, before the loop starts.
            val size = list.size
            for (i in 0 until size) { (list[i] as SelectionListener).onActorSelected(selected) }
        }
        if ((pendingSet as HashSet<Any?>).remove(selected)) onIdle()
        return raw
    }

    /** Notifies the listeners once nothing is pending any more. */
    fun onIdle() {
        // This check does nothing while items remain, and it fires again on every direct call once
        // the set is empty.
        if ((pendingSet as HashSet<*>).isEmpty()) {
            val list = listeners as ArrayList<*>
            val size = list.size
            for (i in 0 until size) { (list[i] as SelectionListener).onSelectionChanged(orderedSet as LinkedHashSet<TrackedItem>) }
        }
    }

    companion object {
        @JvmStatic
        fun releaseItem(queue: TaskQueue, task: PendingTask) {
            // The task goes back to the pool whether or not its target was still pending, and only
            // after the idle check.
            if ((queue.pendingSet as HashSet<Any?>).remove(task.target)) {
                queue.onIdle()
            }
            (queue.pool as com.badlogic.gdx.utils.Pool<PendingTask>).free(task)
        }
    }
}

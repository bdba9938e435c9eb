package app.core2

import A7.h0_2
import A7.i0_2
import androidx.lifecycle.U_2
import d0.O_2
import d0.m0_2

/**
 * The roles of TaskQueue that only libraries ran, as they stood in it: Lottie's animatable text
 * properties (the four-value constructor), DataStore's message actor (the scope constructor) and
 * CoordinatorLayout's dependency graph (the no-argument constructor, topologicalSort). The
 * libraries run their own copies and nothing in the game builds these, so this file stays out of
 * the build.
 */
class TaskQueueLibraryRoles {

    // Each constructor fills these slots with different objects; every method casts them itself.
    @JvmField val pendingSet: Any?
    @JvmField val orderedSet: Any?
    @JvmField val pool: Any?
    @JvmField val listeners: Any?

    constructor(first: o1.a_2?, second: o1.a_2?, third: o1.b_2?, fourth: o1.b_2?) {
        pendingSet = first
        orderedSet = second
        pool = third
        listeners = fourth
    }

    constructor(scope: F7.c_2, onComplete: U_2, consumeMessage: O_2) {
        pendingSet = scope
        orderedSet = consumeMessage
        pool = android.support.v4.media.session.b_2.a(Int.MAX_VALUE, 6, null)
        listeners = d1.f_2(15)
        // Hook the completion callback onto the scope's job, if it has one.
        val job = scope.a.get(h0_2.a) as i0_2?
        job?.g(m0_2(1, onComplete, this))
    }

    constructor() {
        pendingSet = R.d_2(10)
        orderedSet = v.l_2<Any?, Any?>()
        pool = ArrayList<Any?>()
        listeners = HashSet<Any?>()
    }

    /** Depth-first visit that appends [s] after everything it depends on. */
    fun topologicalSort(s: Any?, sorted: ArrayList<Any?>, tmpVisited: HashSet<Any?>) {
        // Nodes already in the output are finished and are not visited again.
        if (sorted.contains(s)) return

        // tmpVisited holds only the nodes on the current path. Meeting one again means a cycle.
        if (tmpVisited.contains(s)) {
            val pass = "This graph contains cyclic dependencies"
            throw RuntimeException(pass)
        }

        tmpVisited.add(s)

        val edges = (orderedSet as v.l_2<Any?, Any?>).getOrDefault(s, null) as ArrayList<*>?
        if (edges != null) {
            val size = edges.size
            for (i in 0 until size) { topologicalSort(edges[i], sorted, tmpVisited) }
        }

        // The node leaves the path so shared dependencies stay legal. For a->[b,c] and b->[c],
        // sorted becomes c, b, a.
        tmpVisited.remove(s)
        sorted.add(s)
    }

}

package app.core2

import android.content.Context
import android.util.SparseArray
import android.view.ActionMode
import android.view.Menu
import android.view.MenuItem
import d0.S_2
import n.B_2

/**
 * The roles of AlbumTagController that only libraries ran, as they stood in it: AppCompat's
 * action mode callback wrapper (the no-argument constructor) and DataStore's once-run read
 * (collectTags, syncTags). The libraries run their own copies and nothing in the game calls
 * these, so this file stays out of the build.
 */
class AlbumTagControllerLibraryRoles {
    // Each constructor fills these slots with different objects; every method casts them itself.
    @JvmField var database: Any? = null
    @JvmField var context: Any? = null
    @JvmField var actionModes: Any? = null
    @JvmField var state: Any? = null

    constructor() {
        database = v.b_2<Any?, Any?>(0, 0)
        context = SparseArray<Any?>()
        actionModes = v.f_2<Any?>()
        state = v.b_2<Any?, Any?>(0, 0)
    }

    suspend fun collectTags() {
        val _controller = state as S_2
        val page = actionModes as List<*>?

        val result: d0.e_2 = if (page == null || page.isEmpty()) {
            S_2.f(_controller, false) as d0.e_2
        } else {
            _controller.g().a(d0.p_2(_controller, this@AlbumTagControllerLibraryRoles, null)) as d0.e_2
        }

        (state as S_2).h.n(result)
    }

    /**
     * Wrappers are matched by callback identity, not equality. Each new callback adds one entry to
     * the list, and entries are never removed here.
     */
    fun getActionMode(callback: m.a_2?): m.e_2 {
        val modes = actionModes as ArrayList<m.e_2?>
        val size = modes.size
        for (i in 0 until size) {
            val mode = modes[i]
            if (mode != null && mode.b === callback) return mode
        }
        val ctx = context as Context
        val mode = m.e_2(ctx, callback)
        modes.add(mode)
        return mode
    }

    fun onActionItemClicked2(mode: m.a_2?, item: MenuItem?): Boolean {
        val cb = database as ActionMode.Callback
        return cb.onActionItemClicked(getActionMode(mode), n.t_2(context as Context, item as L.a_2?))
    }

    fun onCreateActionMode(mode: m.a_2?, menu: Menu?): Boolean {
        val cb = database as ActionMode.Callback
        val myMode = getActionMode(mode)
        val map = state as v.l_2<Any?, Any?>
        // Wrapped menus are cached per original menu, so repeated calls hand the callback the same
        // wrapper.
        var child = map.getOrDefault(menu, null) as Menu?
        if (child == null) {
            val ctx = context as Context
            child = B_2(ctx, menu as n.m_2?)
            map.put(menu, child)
        }
        return cb.onCreateActionMode(myMode, child)
    }

    // Runs collectTags() at most once, guarded by the lock and the completion flag.
    suspend fun syncTags() {
        // This unlocked check lets callers skip the lock once the work is done.
        if ((context as A7.r_2).K()) return

        val whatever = database as J7.c_2
        whatever.d()

        try {
            val mutex = context as A7.r_2
            // Another caller may have finished while this one waited for the lock, so the flag is
            // checked again.
            if (!mutex.K()) {
                collectTags()
                (context as A7.r_2).M(Unit)
            }
        } finally {
            whatever.f(null)
        }
    }
}

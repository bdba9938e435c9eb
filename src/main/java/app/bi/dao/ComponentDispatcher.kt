/*
 * Combines several unrelated helpers in one class. Its integer kind decides what the two untyped
 * slots, first and second, hold and which overrides are meaningful. Each constructor fills the
 * slots for its kind, and each method casts them back to the types that kind expects, so calling a
 * method meant for another kind fails at the cast. The one exception is equals, hashCode and
 * toString, which fall back to the superclass. The kinds cover a grouped linked map of value
 * lists, a single-consumer linked queue, flow wrappers, a per-class result cache, database
 * helpers, fragment injection, action mode and window inset callbacks, a crash report
 * continuation, a string pair and a cross-process file lock.
 */
package app.bi.dao

import D7.Z
import D7.n0_2
import H1.I_2
import K3.j_2
import O1.l_2
import P7.N_2
import P7.b0
import P7.c0
import S.A_2
import S.M
import S.j0_2
import S.s_2

import android.content.Context
import android.database.Cursor
import android.graphics.Bitmap
import android.util.Log
import android.view.ActionMode
import android.view.Menu
import android.view.View

import androidx.room.RoomSQLiteQuery
import androidx.work.impl.WorkDatabase_Impl

import awards.AwardsViewModel

import b2.e_2

import com.doodlemobile.doodle_bi.db.BiDatabase
import com.google.android.gms.tasks.SuccessContinuation
import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.TaskCompletionSource
import com.google.android.gms.tasks.Tasks
import com.google.android.material.bottomsheet.BottomSheetBehavior

import cos.mos.jigsaw.awards.AwardsFragment
import cos.mos.jigsaw.difficulty.DifficultyFragment
import cos.mos.jigsaw.recommendation.RecommendationFragment

import di.FragmentComponent

import difficulty.DifficultyViewModel
import difficulty.DifficultyViewModelFactory

import factory.AwardsViewModelFactory

import java.io.File
import java.io.IOException
import java.io.RandomAccessFile
import java.nio.channels.FileChannel
import java.nio.channels.FileLock
import java.nio.channels.OverlappingFileLockException
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.atomic.AtomicReference

import kotlin.coroutines.coroutineContext
import kotlin.reflect.KClass
import kotlin.reflect.KType

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

import androidx.appcompat.view.menu.MenuBuilder
import androidx.appcompat.view.menu.MenuWrapperICS

import recommendation.EventTracker
import recommendation.RecommendationViewModelFactory

import repository.AdRepository
import repository.CoinRepository
import repository.DifficultyRepository
import repository.ProgressRepository
import repository.PuzzleRepository
import repository.RecommendationRepository
import repository.SettingsRepository
import app.jigsaw.core.SoundManager

import recommendation.RecommendationViewModel

import functional.b_2

import x3.k_2

/**
 * Every interface is implemented at once, but only the overrides that fit the instance's kind can
 * run without a failed cast; poll, offer and isEmpty need the kind 10 slots, for example, and a
 * needs the kind 9 slots.
 */
class ComponentDispatcher : Flow<Any?>, Z<Any?>, b_2<Any?>, l_2, c0<Any?>, P6.b_2<Any?>, SuccessContinuation<Any?, Any?>, s_2 {
    // Selects which of the combined behaviours this instance provides.
    val kind: Int
    /**
     * Holds the primary object for the kind: the grouped map's head node, the queue's producer
     * reference, the compute function, the file channel, a database or a view model factory.
     */
    var first: Any? = null
    /**
     * Holds the companion object for the kind, such as the key-to-entry map, the consumer
     * reference, the result cache, the file lock or the fragment component; some constructors
     * leave it null.
     */
    var second: Any? = null

    constructor(kind: Int, first: Any?, second: Any?) {
        this.kind = kind
        this.first = first
        this.second = second
    }

    /**
     * Sets only kind; flag is not used and both slots stay null until assigned elsewhere.
     */
    constructor(kind: Int, flag: Boolean) {
        this.kind = kind
    }

    /**
     * Same slots as the three-argument constructor above, but the arguments come in a different
     * order.
     */
    constructor(second: Any?, flag: Boolean, first: Any?, kind: Int) {
        this.kind = kind
        this.second = second
        this.first = first
    }

    /**
     * Fixed kind 0 pairs the database with the object E5.b_2 builds from it with argument 17.
     */
    constructor(database: BiDatabase) {
        this.kind = 0
        first = database
        second = E5.b_2(database, 17)
    }

    constructor(kind: Int) {
        this.kind = kind
        when (kind) {
            10 -> {
                // Linked queue: the producer and consumer both start at one empty node.
                val producer = AtomicReference<V6.a_2<Any?>>()
                first = producer
                val consumer = AtomicReference<V6.a_2<Any?>>()
                second = consumer
                // Both references point to the same stub node, so isEmpty is true until the first
                // offer swaps the producer.
                val node = V6.a_2<Any?>()
                consumer.lazySet(node)
                producer.getAndSet(node)
            }
            else -> {
                // Any kind other than 10 gets the grouped map layout: a head node with a null key
                // and an empty key-to-entry map, which get, put, removeLast and the kind 6
                // toString rely on.
                first = I1.c_2<Any?, Any?>(null)
                second = HashMap<Any?, I1.c_2<Any?, Any?>>()
            }
        }
    }

    /**
     * Kind 12 keeps the work database so getDependentWorkIds can query it; second is built by
     * E5.b_2 with argument 10.
     */
    constructor(database: WorkDatabase_Impl) {
        this.kind = 12
        first = database
        second = E5.b_2(database, 10)
    }

    /**
     * Kind 1: collect runs action on a wrapped collector first, then collects upstream.
     */
    constructor(action: suspend FlowCollector<Any?>.() -> Unit, upstream: Flow<Any?>) {
        this.kind = 1
        first = action
        second = upstream
    }

    /**
     * Kind 9: compute produces a result per class and type list, and second caches those results
     * per Java class for a.
     */
    constructor(compute: (KClass<Any>, List<KType>) -> L7.b_2<Any?>?) {
        this.kind = 9
        first = compute
        second = ConcurrentHashMap<Class<*>, b0<Any?>>()
    }

    /**
     * Kind 2: collect collects sharedFlow through a wrapper built with action.
     */
    constructor(sharedFlow: Z<Any?>, action: suspend FlowCollector<Any?>.() -> Unit) {
        this.kind = 2
        first = sharedFlow
        second = action
    }

    /**
     * Kinds 4 and 5 build the difficulty and recommendation view model factories. Every other kind
     * builds the awards factory, including the kind 3 that q expects for the awards fragment. Each
     * factory takes providers from the app component, and the fragment component is kept in second
     * for q.
     */
    constructor(component: FragmentComponent, kind: Int) {
        this.kind = kind
        when (kind) {
            4 -> {
                second = component
                val app = component.appComponent
                first = DifficultyViewModelFactory(
                    app.contextProvider,
                    app.settingsRepositoryProvider,
                    app.imageLoaderProvider,
                    app.purchaseRepositoryProvider,
                    app.recommendationRepositoryProvider,
                    app.levelRepositoryProvider,
                    app.puzzleRepositoryProvider,
                    app.rewardRepositoryProvider,
                    app.dailyRepositoryProvider,
                    app.statisticsRepositoryProvider,
                    0
                )
            }
            5 -> {
                second = component
                val app = component.appComponent
                first = RecommendationViewModelFactory(
                    app.contextProvider,
                    app.databaseProvider,
                    app.puzzleRepositoryProvider,
                    app.dailyRepositoryProvider,
                    app.recommendationRepositoryProvider,
                    app.purchaseRepositoryProvider,
                    app.preferencesProvider,
                    app.themeRepositoryProvider,
                    app.statisticsRepositoryProvider,
                    app.storageProvider,
                    app.settingsRepositoryProvider,
                    1
                )
            }
            else -> {
                second = component
                val app = component.appComponent
                first = AwardsViewModelFactory(app.contextProvider, app.databaseProvider, app.preferencesProvider, 6)
            }
        }
    }

    /**
     * Two-level cache. The key's Java class selects a b0 holder, then the type list, with each
     * KType wrapped in N_2, selects the stored Result. Because of runCatching, an exception thrown
     * by compute is cached as a failed Result and returned on later calls with the same class and
     * types, instead of compute being called again.
     */
    override fun a(key: KClass<Any>, types: List<KType>): Result<L7.b_2<Any?>?> {
        val cache = second as ConcurrentHashMap<Class<*>, b0<Any?>>
        // getOrPut on a ConcurrentHashMap stores through putIfAbsent, so racing callers may each
        // build a b0 but all use the one that was stored.
        val entry = cache.getOrPut(key.java) { b0() }
        val wrappedTypes = types.map { N_2(it) }
        return entry.a.getOrPut(wrappedTypes) {
            runCatching { (first as (KClass<Any>, List<KType>) -> L7.b_2<Any?>?).invoke(key, types) }
        }
    }

    /**
     * If the e_2 in second recorded an exception, a non-null bitmap is handed to pool.e before
     * that exception is rethrown; with no exception nothing happens.
     */
    override fun b(pool: I1.a_2, bitmap: Bitmap?) {
        val exception = (second as e_2).b
        if (exception != null) {
            if (bitmap != null) {
                pool.e(bitmap)
            }
            throw exception
        }
    }

    /**
     * Polls repeatedly, stopping as soon as poll returns null or isEmpty finds producer and
     * consumer on the same node.
     */
    override fun clear() {
        while (poll() != null && !isEmpty()) {
        }
    }

    override suspend fun collect(collector: FlowCollector<Any?>) {
        // Kind 1 uses the action and upstream; any other kind treats first as a shared flow and
        // collects it through an n0_2 built from the collector and the action in second.
        when (kind) {
            1 -> {
                // Runs the start action on a safe collector before collecting the upstream flow.
                val safeCollector = E7.s_2(collector, coroutineContext)
                try {
                    (first as suspend FlowCollector<Any?>.() -> Unit).invoke(safeCollector)
                } finally {
                    // The wrapper is released in finally even if the action throws; the upstream
                    // then receives the original collector, not the wrapper.
                    safeCollector.releaseIntercepted()
                }
                (second as Flow<Any?>).collect(collector)
            }
            else -> {
                (first as Z<Any?>).collect(n0_2(collector, second as suspend FlowCollector<Any?>.() -> Unit))
            }
        }
    }

    /**
     * Looks up or creates the entry for key and moves it to the front of the list. It then pops
     * the last value from the entry's list, returning null when the list is empty. When the key
     * already has an entry, a() is called on the passed key, which is not stored. Example: after
     * put(k1, x) and put(k1, y), get(k1) returns y, then x, then null, while k1 stays in the map.
     */
    fun get(key: I1.h_2): Any? {
        val entries = second as HashMap<Any?, I1.c_2<Any?, Any?>>
        var entry = entries[key]
        if (entry == null) {
            entry = I1.c_2(key)
            entries[key] = entry
        } else {
            key.a()
        }
        // Unlink the entry and move it right after the head.
        val previous = entry.d
        previous.c = entry.c
        entry.c.d = previous
        val head = first as I1.c_2<Any?, Any?>
        // Reinserts the entry after head: d is its previous link and c its next, matching how put
        // and removeLast walk the list.
        entry.d = head
        entry.c = head.c
        entry.c.d = entry
        entry.d.c = entry
        val values = entry.b
        val size = values?.size ?: 0
        if (size > 0) {
            // Values leave in last-in, first-out order.
            return entry.b.removeAt(size - 1)
        }
        return null
    }

    /**
     * Kind 14 compares its two strings with the a and b of an R.b_2 object, not with another
     * ComponentDispatcher; other kinds use identity.
     */
    override fun equals(other: Any?): Boolean {
        return when (kind) {
            14 -> {
                var equal = false
                if (other is R.b_2) {
                    if (other.a == first as String?) {
                        if (other.b == second as String?) {
                            equal = true
                        }
                    }
                }
                equal
            }
            else -> super.equals(other)
        }
    }

    /**
     * Returns the ids of work specs that list workSpecId as a prerequisite, in cursor order, or an
     * empty list when none match. A null id binds SQL NULL, and in SQL prerequisite_id=NULL
     * matches no rows.
     */
    fun getDependentWorkIds(workSpecId: String?): ArrayList<String?> {
        val database = first as WorkDatabase_Impl
        val query = RoomSQLiteQuery.acquire("SELECT work_spec_id FROM dependency WHERE prerequisite_id=?", 1)
        if (workSpecId == null) {
            query.bindNull(1)
        } else {
            query.bindString(1, workSpecId)
        }
        // Room throws here if called inside a suspending transaction, since this query blocks.
        database.assertNotSuspendingTransaction()
        val cursor: Cursor = database.query(query)
        val result: ArrayList<String?>
        try {
            result = ArrayList(cursor.count)
            while (cursor.moveToNext()) {
                result.add(cursor.getString(0))
            }
        } finally {
            // Both are released in finally, so a failed read still closes the cursor and returns
            // the query object to Room's pool.
            cursor.close()
            query.release()
        }
        return result
    }

    /**
     * Forwards destruction to the wrapped framework callback, with the mode converted by
     * wrapper.c, then resets state in the q_2 delegate.
     */
    fun onDestroyActionMode(mode: androidx.appcompat.view.ActionMode) {
        val wrapper = first as androidx.appcompat.view.SupportActionModeWrapper.CallbackWrapper
        (wrapper.a as ActionMode.Callback).onDestroyActionMode(wrapper.c(mode))
        val delegate = second as h.q_2
        // The pending runnable q is removed from the window's decor view only when p is set.
        if (delegate.p != null) {
            delegate.e.decorView.removeCallbacks(delegate.q)
        }
        if (delegate.o_3 != null) {
            // Any animator still held in r gets b() first. A new one from M.a is then created for
            // o_3, given a(0.0f), stored in r and given an h.l_2 built with this instance.
            val running = delegate.r
            if (running != null) {
                running.b()
            }
            val animator = M.a(delegate.o_3)
            animator.a(0.0f)
            delegate.r = animator
            animator.d(h.l_2(this, 2))
        }
        delegate.n = null
        A_2.c(delegate.u)
    }

    /**
     * Kind 14 XORs the hash codes of the two strings. A null string hashes to 0, so two nulls hash
     * to 0, and two equal strings also hash to 0 because x xor x is 0.
     */
    override fun hashCode(): Int {
        return when (kind) {
            14 -> {
                val hash = (first as String?).hashCode()
                hash xor (second as String?).hashCode()
            }
            else -> super.hashCode()
        }
    }

    /**
     * Caches one MenuWrapperICS per framework menu in wrapper.d, so repeated prepare calls for the
     * same menu pass the same wrapper to the callback.
     */
    fun onPrepareActionMode(mode: androidx.appcompat.view.ActionMode, menu: Menu): Boolean {
        A_2.c((second as h.q_2).u)
        val wrapper = first as androidx.appcompat.view.SupportActionModeWrapper.CallbackWrapper
        val callback = wrapper.a as ActionMode.Callback
        val modeWrapper = wrapper.c(mode)
        val menus = wrapper.d as androidx.collection.SimpleArrayMap<Any?, Any?>
        var wrappedMenu = menus.getOrDefault(menu, null) as Menu?
        if (wrappedMenu == null) {
            wrappedMenu = MenuWrapperICS(wrapper.b as Context, menu as MenuBuilder)
            menus.put(menu, wrappedMenu)
        }
        return callback.onPrepareActionMode(modeWrapper, wrappedMenu)
    }

    /**
     * True when the consumer's node is the producer's node. A producer that has swapped but not
     * yet linked already counts as non-empty.
     */
    override fun isEmpty(): Boolean {
        return (second as AtomicReference<*>).get() === (first as AtomicReference<*>).get()
    }

    /**
     * Appends value to the list for key. A new key gets its entry at the tail, just before head,
     * so it is among the first that removeLast visits until get moves it to the front. An existing
     * entry is not moved.
     */
    fun put(key: I1.h_2, value: Any?) {
        val entries = second as HashMap<Any?, I1.c_2<Any?, Any?>>
        var entry = entries[key]
        if (entry == null) {
            entry = I1.c_2(key)
            entry.d = entry
            // Link the new entry right before the head.
            val head = first as I1.c_2<Any?, Any?>
            // Splices before head: the new entry takes head's old previous node as its own
            // previous, and that node's next becomes the entry.
            entry.d = head.d
            entry.c = head
            head.d = entry
            entry.d.c = entry
            entries[key] = entry
        } else {
            key.a()
        }
        if (entry.b == null) {
            entry.b = ArrayList()
        }
        // Repeated puts for one key add further elements; values are not deduplicated.
        entry.b.add(value)
    }

    /**
     * Releases the lock before closing its channel; an IOException from either call is logged and
     * swallowed, so the caller gets no failure signal.
     */
    fun releaseAndClose() {
        try {
            (second as FileLock).release()
            (first as FileChannel).close()
        } catch (e: IOException) {
            Log.e("CrossProcessLock", "encountered error while releasing, ignoring", e)
        }
    }

    /**
     * Under the stream's monitor, sets its field c to the current size of a.
     */
    override fun l() {
        val stream = first as O1.u_2
        synchronized(stream) {
            stream.c = stream.a.size
        }
    }

    /**
     * Walks backwards from the tail and returns the last value of the first entry that still has
     * one. Each empty entry passed on the way is unlinked, removed from the map and has a() called
     * on its key. Returns null once the walk reaches head. Example: with head, k1[x], k2[] in
     * order, k2 is dropped and x is returned.
     */
    fun removeLast(): Any? {
        val head = first as I1.c_2<Any?, Any?>
        var last = head.d
        while (true) {
            val key = last.a
            var removed: Any? = null
            if (last.equals(head)) {
                return null
            }
            val values = last.b
            val size = values?.size ?: 0
            if (size > 0) {
                removed = last.b.removeAt(size - 1)
            }
            if (removed != null) {
                return removed
            }
            // Drop the emptied entry and try the one before it.
            val previous = last.d
            previous.c = last.c
            last.c.d = previous
            (second as HashMap<Any?, I1.c_2<Any?, Any?>>).remove(key)
            (key as I1.h_2).a()
            // The unlinked node still holds its previous link in d, so the walk continues from
            // there.
            last = last.d
        }
    }

    /**
     * Null is rejected because poll returns null to mean no element. The producer reference is
     * swapped to the new node first and the old tail is linked afterwards, so poll can briefly see
     * a swapped producer whose node is not yet linked.
     */
    override fun offer(value: Any?): Boolean {
        if (value == null) {
            throw NullPointerException("Null is not a valid element")
        }
        val node = V6.a_2<Any?>()
        node.a = value
        (first as AtomicReference<V6.a_2<Any?>>).getAndSet(node).lazySet(node)
        return true
    }

    /**
     * Applies window insets to the bottom sheet view's padding by adding each system inset to the
     * initial padding in k_2 (start from a, end from b, bottom from c). Example: in a
     * left-to-right layout with start 16 and a left inset of 24, the left padding becomes 40; in
     * right-to-left the end value is used as the base instead.
     */
    override fun p(view: View, insets: j0_2): j0_2 {
        val capture = first as I_2
        val padding = second as k_2
        val start = padding.a
        val end = padding.b
        val bottom = padding.c
        val handleGestureInsets = capture.a
        val behavior = capture.b as BottomSheetBehavior<*>
        // r is updated from insets.d() on every call, whatever the flags.
        behavior.r = insets.d()
        // 1 is View.LAYOUT_DIRECTION_RTL, which swaps start and end between the left and right
        // sides.
        val isRtl = view.layoutDirection == 1
        var paddingBottom = view.paddingBottom
        var paddingLeft = view.paddingLeft
        var paddingRight = view.paddingRight
        val applyBottomInset = behavior.m
        if (applyBottomInset) {
            val insetBottom = insets.a()
            // q keeps the raw bottom inset, while the padding adds the initial bottom value to it.
            behavior.q = insetBottom
            paddingBottom = insetBottom + bottom
        }
        if (behavior.n) {
            val base = if (isRtl) end else start
            paddingLeft = insets.b() + base
        }
        if (behavior.o) {
            val base = if (!isRtl) end else start
            paddingRight = insets.c() + base
        }
        view.setPadding(paddingLeft, view.paddingTop, paddingRight, paddingBottom)
        if (handleGestureInsets) {
            behavior.k = insets.a.g().d
        }
        // J() runs only when the bottom inset or the gesture insets were applied; the insets are
        // returned unconsumed either way.
        if (!applyBottomInset && !handleGestureInsets) {
            return insets
        }
        behavior.J()
        return insets
    }

    /**
     * Expects a single polling thread, since the consumer reference is advanced with lazySet
     * rather than an atomic swap.
     */
    override fun poll(): Any? {
        val consumer = second as AtomicReference<V6.a_2<Any?>>
        val current = consumer.get()
        val next = current.get()
        if (next != null) {
            val value = next.a
            // The taken node becomes the new stub, so its value is cleared to stop the queue
            // referencing it.
            next.a = null
            consumer.lazySet(next)
            return value
        }
        if (current !== (first as AtomicReference<V6.a_2<Any?>>).get()) {
            // A producer is linking a node; wait until it becomes visible.
            var linked: V6.a_2<Any?>?
            do {
                linked = current.get()
            } while (linked == null)
            val value = linked.a
            linked.a = null
            consumer.lazySet(linked)
            return value
        }
        // Producer and consumer share the same node, so the queue is empty.
        return null
    }

    /**
     * Injects the fragment for kind 3 (awards), kind 4 (difficulty) or any other kind
     * (recommendation). It uses the component in second and the factory in first that the matching
     * constructor built. Each view model factory is wrapped by j_2.b for its view model class and
     * then by z4.c_2 with 3.
     */
    override fun q(instance: Any?) {
        when (kind) {
            3 -> {
                val fragment = instance as AwardsFragment
                val component = second as FragmentComponent
                fragment.uiHelper = component.createUiHelper()
                fragment.soundManager = component.soundManagerProvider.get() as SoundManager
                val app = component.appComponent
                fragment.progressRepository = app.progressRepositoryProvider.get() as ProgressRepository
                val provider = j_2.b(AwardsViewModel::class.java, first as AwardsViewModelFactory)
                fragment.viewModelFactory = z4.c_2(provider, 3)
                fragment.coinRepository = app.coinRepositoryProvider.get() as CoinRepository
                fragment.settingsRepository = app.settingsRepositoryProvider.get() as SettingsRepository
            }
            4 -> {
                val fragment = instance as DifficultyFragment
                val component = second as FragmentComponent
                fragment.uiHelper = component.createUiHelper()
                fragment.soundManager = component.soundManagerProvider.get() as SoundManager
                val provider = j_2.b(DifficultyViewModel::class.java, first as DifficultyViewModelFactory)
                fragment.viewModelFactory = z4.c_2(provider, 3)
                fragment.difficultyRepository = component.difficultyRepositoryProvider.get() as DifficultyRepository
                val app = component.appComponent
                fragment.progressRepository = app.progressRepositoryProvider.get() as ProgressRepository
                fragment.puzzleRepository = app.puzzleRepositoryProvider.get() as PuzzleRepository
                fragment.coinRepository = app.coinRepositoryProvider.get() as CoinRepository
                app.settingsRepositoryProvider.get() as SettingsRepository
                fragment.adRepository = app.adRepositoryProvider.get() as AdRepository
                fragment.eventTracker = component.eventTrackerProvider.get() as EventTracker
            }
            else -> {
                val fragment = instance as RecommendationFragment
                val component = second as FragmentComponent
                fragment.uiHelper = component.createUiHelper()
                fragment.soundManager = component.soundManagerProvider.get() as SoundManager
                val provider = j_2.b(RecommendationViewModel::class.java, first as RecommendationViewModelFactory)
                fragment.viewModelFactory = z4.c_2(provider, 3)
                val app = component.appComponent
                fragment.settingsRepository = app.settingsRepositoryProvider.get() as SettingsRepository
                fragment.progressRepository = app.progressRepositoryProvider.get() as ProgressRepository
                fragment.eventTracker = component.eventTrackerProvider.get() as EventTracker
                fragment.recommendationRepository = app.recommendationRepositoryProvider.get() as RecommendationRepository
                fragment.coinRepository = app.coinRepositoryProvider.get() as CoinRepository
                app.puzzleRepositoryProvider.get() as PuzzleRepository
            }
        }
    }

    /**
     * Continues on the send-reports decision. When false, it deletes cached report files (those in
     * the file store matching filter s, plus every file in the three report directories),
     * completes controller.q and returns an already finished task. When true, it completes
     * arbiter.h and chains the task in first with onSuccessTask on executor controller.e.a.
     */
    override fun then(result: Any?): Task<Any?> {
        val sendReports = result as Boolean
        val controller = second as Z3.m_2
        if (!sendReports) {
            if (Log.isLoggable("FirebaseCrashlytics", 2)) {
                Log.v("FirebaseCrashlytics", "Deleting cached crash reports...", null)
            }
            val fileStore = controller.g
            val filter = Z3.m_2.s
            for (file in f4.c_2.n((fileStore.c as File).listFiles(filter)) as List<File>) {
                file.delete()
            }
            val reportStore = (controller.m.b as f4.a_2).b
            f4.a_2.a(f4.c_2.n((reportStore.e as File).listFiles()))
            f4.a_2.a(f4.c_2.n((reportStore.f as File).listFiles()))
            f4.a_2.a(f4.c_2.n((reportStore.g as File).listFiles()))
            // trySetResult leaves an already completed source unchanged instead of throwing.
            controller.q.trySetResult(null)
            return Tasks.forResult<Any?>(null)
        }
        if (Log.isLoggable("FirebaseCrashlytics", 3)) {
            Log.d("FirebaseCrashlytics", "Sending cached crash reports...", null)
        }
        val arbiter = controller.b
        if (!sendReports) {
            throw IllegalStateException("An invalid data collection token was used.")
        }
        (arbiter.h as TaskCompletionSource<Any?>).trySetResult(null)
        return (first as Task<Any?>).onSuccessTask(controller.e.a, h1.c_2(this, 12))
    }

    /**
     * Kind 6 lists each entry from the front as {key:count}. For one key k1 holding two values it
     * prints GroupedLinkedMap( {k1:2} ), and with no entries it prints GroupedLinkedMap(  ). Kind
     * 14 prints both strings inside Pair{...}.
     */
    override fun toString(): String {
        return when (kind) {
            6 -> {
                val builder = StringBuilder("GroupedLinkedMap( ")
                val head = first as I1.c_2<Any?, Any?>
                var current = head.c
                var hasEntries = false
                while (!current.equals(head)) {
                    builder.append('{')
                    builder.append(current.a)
                    builder.append(':')
                    val values = current.b
                    builder.append(values?.size ?: 0)
                    builder.append("}, ")
                    current = current.c
                    hasEntries = true
                }
                if (hasEntries) {
                    // Drops the comma and space after the last entry; this runs only when at least
                    // one entry was printed.
                    builder.delete(builder.length - 2, builder.length)
                }
                builder.append(" )").toString()
            }
            14 -> "Pair{" + (first as String?) + " " + (second as String?) + "}"
            else -> super.toString()
        }
    }

    companion object {
        @JvmStatic
        fun acquire(context: Context): ComponentDispatcher? {
            var channel: FileChannel? = null
            var lock: FileLock? = null
            try {
                val file = File(context.filesDir, "generatefid.lock")
                channel = RandomAccessFile(file, "rw").channel
                lock = channel.lock()
                return ComponentDispatcher(15, channel, lock)
            } catch (e: Throwable) {
                if (e !is IOException && e !is Error && e !is OverlappingFileLockException) {
                    throw e
                }
                Log.e("CrossProcessLock", "encountered error while creating and acquiring the lock, ignoring", e)
                // Whatever was opened before the failure is released quietly before returning
                // null.
                if (lock != null) {
                    try {
                        lock.release()
                    } catch (ignored: IOException) {
                    }
                }
                if (channel != null) {
                    try {
                        channel.close()
                    } catch (ignored: IOException) {
                    }
                }
                return null
            }
        }
    }
}

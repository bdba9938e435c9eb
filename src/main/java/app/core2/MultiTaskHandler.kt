package app.core2

import D7.F_2
import D7.d0_2
import D7.v_2

import K3.y_2

import androidx.constraintlayout.widget.ConstraintSet
import android.content.Context
import android.content.SharedPreferences
import android.content.res.XmlResourceParser
import android.database.Cursor
import android.util.Log
import android.util.SparseArray
import android.util.Xml
import android.view.View
import android.view.ViewGroup
import android.view.ViewParent

import androidx.viewpager2.widget.ViewPager2
import androidx.work.impl.WorkDatabase_Impl
import androidx.room.RoomDatabase
import androidx.room.RoomSQLiteQuery
import androidx.work.impl.model.Preference

import com.google.android.gms.tasks.OnCompleteListener
import com.google.android.gms.tasks.SuccessContinuation
import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.TaskCompletionSource
import com.google.android.gms.tasks.Tasks
import com.warm.tablayout.ExTabLayout

import cos.mos.jigsaw.SplashActivity
import cos.mos.jigsaw.categories.CategoriesFragment
import cos.mos.jigsaw.db.AppDatabase_Impl
import cos.mos.jigsaw.gallery.itemlist.ItemListFragment
import cos.mos.jigsaw.settings.SettingFragment

import app.jigsaw.core.E_2
import app.jigsaw.core.G_2
import app.jigsaw.core.H_2
import app.jigsaw.core.I_2
import app.jigsaw.core.J_2
import app.jigsaw.core.K_2
import app.jigsaw.core.L_2

import app.core2.EntityInserter as b_2
import java.io.File
import java.io.FileWriter
import java.io.IOException
import java.util.concurrent.atomic.AtomicReference

import org.json.JSONObject
import org.xmlpull.v1.XmlPullParser
import org.xmlpull.v1.XmlPullParserException

/** Multipurpose handler; [kind] selects which role an instance plays. */
class MultiTaskHandler : D7.h_2, w6.b_2, OnCompleteListener<Void>, SuccessContinuation<Void, Void> {
    val kind: Int
    @JvmField var primary: Any? = null
    @JvmField var secondary: Any? = null

    constructor(kind: Int) {
        this.kind = kind
    }

    constructor(
        kind: Int,
        primary: Any?,
        secondary: Any?
    ) {
        this.kind = kind
        this.primary = primary
        this.secondary = secondary
    }

    constructor(component: d_2) : this(5, B5.p_2(
        (component.c as H5.t_2).Q.d,
        (component.c as H5.t_2).Q.G,
        (component.c as H5.t_2).Q.B,
        (component.c as H5.t_2).Q.m,
        (component.c as H5.t_2).Q.g,
        (component.c as H5.t_2).Q.r,
        1
    ), component)

    /**
     * This constructor creates a kind-2 instance. collect reads primary as the upstream flow and
     * secondary as the error handler.
     */
    constructor(upstream: D7.h_2, handler: p7.n_2) : this(2, upstream, handler as i7.i_2)

    /**
     * This constructor creates a kind-11 instance. putRegistration locks on the map in secondary.
     */
    constructor() : this(11, AtomicReference<Any?>(), androidx.collection.ArrayMap<Any?, Any?>())

    /**
     * Kind 6 gets a B5.p_2 for the settings branch of q. Any other kind gets a T5.s_2, which only
     * kind 4 reads.
     */
    constructor(component: H5.t_2, kind: Int) : this(kind, null, component) {
        when (kind) {
            6 -> {
                this.primary = B5.p_2(
                    (this.secondary as H5.t_2).Q.d,
                    (this.secondary as H5.t_2).Q.n,
                    (this.secondary as H5.t_2).Q.l,
                    (this.secondary as H5.t_2).Q.D,
                    (this.secondary as H5.t_2).Q.F,
                    (this.secondary as H5.t_2).Q.r,
                    5
                )
            }
            else -> {
                this.primary = T5.s_2(
                    (this.secondary as H5.t_2).Q.d,
                    (this.secondary as H5.t_2).Q.B,
                    (this.secondary as H5.t_2).Q.p,
                    7
                )
            }
        }
    }

    /**
     * This constructor creates a kind-14 instance, which is used by then().
     */
    constructor(controller: Y2.s_2, executors: a4.e_2) : this(14, executors, controller)

    constructor(activity: SplashActivity) {
        this.kind = 9
        this.primary = activity
        this.secondary = d7.k_2.b(P.g_2(this, 0))
    }

    constructor(layout: ExTabLayout, pager: ViewPager2, tabSource: J_2) {
        this.kind = 8
        this.primary = tabSource
        this.secondary = A0.c_2(layout, pager, A4.g_2(this, 6))
    }

    constructor(source: io.reactivex.subjects.BehaviorSubject<*>) : this(16, source, null)

    /**
     * This constructor creates a kind-13 instance. insertEntity and readLongPreference read
     * primary as the database and secondary as its b_2.
     */
    constructor(database: WorkDatabase_Impl) : this(13, database, b_2(database, 11))

    constructor(database: AppDatabase_Impl) : this(0, database, b_2(database, 3))

    override fun collect(collector: D7.i_2, continuation: g7.d_2): Any? {
        when (kind) {
            2 -> {
                // Unrolled suspend state machine: label 0 collects the upstream,
                // label 1 resumes after that, label 2 resumes after the error handler.
                val frame: v_2 =
                    if (continuation is v_2 && (continuation.b and Int.MIN_VALUE) != 0) {
                        // The sign bit marks a frame being resumed rather than a fresh call.
                        // Subtracting it leaves only the label, so the when below sees 0, 1 or 2.
                        continuation.b -= Int.MIN_VALUE
                        continuation
                    } else {
                        v_2(this, continuation)
                    }
                var result: Any? = frame.a
                val suspended: Any = kotlin.coroutines.intrinsics.COROUTINE_SUSPENDED
                var current: D7.i_2 = collector
                val owner: MultiTaskHandler
                when (frame.b) {
                    0 -> {
                        M3.b_2.E(result)
                        frame.d = this
                        frame.e = current
                        frame.b = 1
                        result = d0_2.h(primary as D7.h_2, current, frame)
                        if (result === suspended) {
                            return suspended
                        }
                        owner = this
                    }
                    1 -> {
                        current = frame.e
                        owner = frame.d
                        M3.b_2.E(result)
                    }
                    2 -> {
                        M3.b_2.E(result)
                        return Unit
                    }
                    else -> throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
                }
                // The upstream collection resolves to a Throwable or null. Null means normal
                // completion, so the handler only runs for a non-null error.
                val error = result as Throwable?
                if (error != null) {
                    val handler = owner.secondary as i7.i_2
                    // The frame's references are cleared before label 2 because resuming there
                    // never reads them again.
                    frame.d = null
                    frame.e = null
                    frame.b = 2
                    // The handler is stored as i7.i_2 but called as p7.n_2, so whatever is passed
                    // to the kind-2 constructor must implement both.
                    if ((handler as p7.n_2).invoke(current, error, frame) === suspended) {
                        return suspended
                    }
                }
                return Unit
            }
            else -> {
                val o = (primary as z4.c_2).collect(
                    F_2(
                        collector,
                        secondary as G0.c_2,
                        3
                    ), continuation
                )
                // Any result other than the suspension marker is reported as Unit.
                return if (o != kotlin.coroutines.intrinsics.COROUTINE_SUSPENDED) Unit else o
            }
        }
    }

    fun removeFromParent() {
        // A missing parent, or one that is not a ViewGroup, makes this a no-op.
        val parent: ViewParent? = getContainerView().parent
        ((parent as? ViewGroup) ?: return).removeView(getContainerView())
    }

    fun getContainerView(): ViewGroup {
        return (secondary as d7.t_2).value as ViewGroup
    }

    fun addToRootView() {
        // The container is attached to the window's root view, above the content view, not inside
        // it.
        val rootView: View = (primary as SplashActivity).findViewById<ViewGroup>(android.R.id.content)
            .rootView
        ((rootView as? ViewGroup) ?: return).addView((secondary as d7.t_2).value as ViewGroup)
    }

    fun readLongPreference(key: String?): Long? {
        val database: RoomDatabase = primary as WorkDatabase_Impl
        // The query has one bind slot, and bind indexes start at 1.
        val q = RoomSQLiteQuery.acquire("SELECT long_value FROM Preference where `key`=?", 1)
        if (key == null) q.bindNull(1) else q.bindString(1, key)
        var longValue: Long? = null
        database.assertNotSuspendingTransaction()
        val c: Cursor = database.query(q)
        try {
            // The result is null both when no row matches and when the stored value is SQL NULL.
            if (c.moveToFirst() && !c.isNull(0)) {
                longValue = c.getLong(0)
            }
        } finally {
            // The cursor is closed and the query released even if reading throws.
            c.close()
            q.release()
        }
        return longValue
    }

    fun insertEntity(preference: Preference?) {
        with(primary as WorkDatabase_Impl) {
            assertNotSuspendingTransaction()
            beginTransaction()
            // setTransactionSuccessful() runs only if insert succeeds, but endTransaction() always
            // runs.
            try {
                (secondary as b_2).insert(preference)
                setTransactionSuccessful()
            } finally {
                endTransaction()
            }
        }
    }

    fun createMarkerFile() {
        val sessionId: String = primary as String
        try {
            val rootFile: File = (secondary as f4.c_2).c as File
            // An existing marker is left as is because createNewFile returns false rather than
            // throwing. An IOException is logged and not rethrown.
            File(rootFile, sessionId).createNewFile()
        } catch (e: IOException) {
            Log.e("FirebaseCrashlytics", "Error creating marker: $sessionId", e)
        }
    }

    fun putRegistration(
        cls: Class<*>?,
        keyClass: Class<*>?,
        valueClass: Class<*>?,
        registrations: List<*>?
    ) {
        // Writes to the shared map are serialized on the map itself. The key combines all three
        // classes.
        synchronized(secondary as androidx.collection.ArrayMap<*, *>) {
            (secondary as androidx.collection.ArrayMap<Any?, Any?>).put(
                b2.j_2(
                    cls,
                    keyClass,
                    valueClass
                ), registrations
            )
        }
    }

    fun parseConstraintStates(context: Context, parser: XmlResourceParser) {
        val set = ConstraintSet()
        val attributeCount = parser.attributeCount
        // Only the first "id" attribute is handled, because the method returns after storing its
        // set. With no "id" attribute nothing is stored.
        for (i in 0 until attributeCount) {
            if ("id" == parser.getAttributeName(i)) {
                val str: String = parser.getAttributeValue(i)
                // A value such as "@+id/name" is looked up as a resource. getIdentifier returns 0,
                // not -1, for an unknown name, so the numeric fallback runs only for values
                // without '/'.
                var id = if (str.contains("/")) {
                    context.resources
                        .getIdentifier(
                            str.substring(str.indexOf('/') + 1),
                            "id", context.packageName
                        )
                } else {
                    -1
                }
                if (id == -1) {
                    if (str.length > 1) {
                        // The first character is dropped and the rest must be decimal, so "x12"
                        // gives 12. A non-numeric tail throws NumberFormatException.
                        id = str.substring(1).toInt()
                    } else {
                        // When the id cannot be resolved it stays -1, and the set is still stored
                        // under -1.
                        Log.e("ConstraintLayoutStates", "error in parsing id")
                    }
                }
                // Parse and IO errors are logged and swallowed by ConstraintSet.load.
                set.load(context, parser)
                (secondary as SparseArray<Any?>).put(id, set)
                return
            }
        }
    }

    override fun onComplete(task: Task<Void>) {
        val owner = primary as I3.d_2
        val downstreamTask: TaskCompletionSource<*> = secondary as TaskCompletionSource<*>
        // The downstream source is removed under owner.f whatever the task outcome was.
        synchronized(owner.f) { owner.e.remove(downstreamTask) }
    }

    override fun then(ignored: Void?): Task<Void> {
        val controller = secondary as Y2.s_2
        // This blocks the calling thread until the executor task finishes.
        val settings = (primary as a4.e_2).c.a.submit(
            A4.f_2(
                this,
                4
            )
        ).get() as JSONObject?
        var writer: FileWriter? = null
        // A null result writes nothing and publishes nothing, yet the returned task still
        // succeeds.
        if (settings != null) {
            val parsedSettings: h4.a_2 = (controller.c as z4.c_2).x(settings)
            val cacheIo = controller.e as r1.d_2
            val expiresAt = parsedSettings.c
            if (Log.isLoggable("FirebaseCrashlytics", Log.VERBOSE)) {
                Log.v("FirebaseCrashlytics", "Writing settings to cache file...", null)
            }
            try {
                // The expiry is written into the JSON itself, so the cache file carries it.
                settings.put("expires_at", expiresAt)
                writer = FileWriter(cacheIo.b as File)
                writer.write(settings.toString())
                writer.flush()
            } catch (e: Exception) {
                // A failed cache write is only logged. The instance id is still saved and the
                // settings still published.
                Log.e("FirebaseCrashlytics", "Failed to cache settings", e)
            } finally {
                // The writer is closed here even when opening or writing failed.
                Z3.g_2.b(writer, "Failed to close settings writer.")
            }
            // The settings are stored and the waiting source is completed only after the cache
            // write attempt. trySetResult leaves an already completed source unchanged.
            Y2.s_2.k(
                settings,
                "Loaded settings: "
            )
            val instanceId = (controller.b as h4.c_2).f
            val editor: SharedPreferences.Editor = (controller.a as Context)
                .getSharedPreferences("com.google.firebase.crashlytics", 0)
                .edit()
            editor.putString("existing_instance_identifier", instanceId)
            // apply() writes asynchronously and does not report failure.
            editor.apply()
            (controller.h as AtomicReference<Any?>).set(parsedSettings)
            ((controller.i as AtomicReference<*>).get() as TaskCompletionSource<Any?>).trySetResult(parsedSettings)
        }
        return Tasks.forResult<Void>(null)
    }

    override fun q(fragment: Any?) {

        // Kind 4 needs primary as T5.s_2, which only the (component, kind) constructor builds for
        // kinds other than 6. Kind 5 needs the d_2 constructor. Every other kind is treated as
        // SettingFragment and needs primary as B5.p_2, as built for kind 6.
        when (kind) {
            4 -> {
                val f1 = fragment as CategoriesFragment
                val splitPresenter1 = secondary as H5.t_2
                f1.a = splitPresenter1.a()
                f1.c = splitPresenter1.K.get() as K_2
                val mainInjector: H5.v_2 =
                    splitPresenter1.Q

                f1.d = mainInjector.w.get() as L_2
                f1.e = z4.c_2(K3.j_2.b(x5.l_2::class.java, primary as T5.s_2), 3)
                f1.f = splitPresenter1.O.get() as n6.f_2
                f1.g = mainInjector.n.get() as I_2
                f1.h = mainInjector.j.get() as J_2
                f1.i = mainInjector.p.get() as G_2
                mainInjector.x.get() as i6.e_2
            }

            5 -> {
                val f = fragment as ItemListFragment
                val splitPresenter = secondary as d_2
                f.a = splitPresenter.n()
                val parentComponent = splitPresenter.c as H5.t_2
                f.c = parentComponent.K.get() as K_2
                val mainInjector: H5.v_2 = parentComponent.Q
                f.f = mainInjector.w.get() as L_2
                val eventBus = z4.c_2(
                    y_2.c(
                        2, arrayOf<Any?>(
                            N5.l_2::class.java,
                            (splitPresenter.b as N5.m_2), O5.f_2::class.java,
                            (primary as B5.p_2)
                        ), null
                    ), 3
                )
                f.g = eventBus
                f.h = parentComponent.O.get() as n6.f_2
                f.i = mainInjector.n.get() as I_2
                f.j = mainInjector.j.get() as J_2
                f.k = mainInjector.p.get() as G_2
                f.l = mainInjector.x.get() as i6.e_2
                f.m = mainInjector.l.get() as H_2
            }

            else -> {
                val settings: SettingFragment = fragment as SettingFragment
                val splitPresenter2 = secondary as H5.t_2
                settings.a = splitPresenter2.a()
                settings.c = splitPresenter2.K.get() as K_2
                val mainInjector: H5.v_2 =
                    splitPresenter2.Q

                settings.f = mainInjector.n.get() as I_2
                settings.g = splitPresenter2.L.get() as app.jigsaw.core.F_2
                settings.h = z4.c_2(K3.j_2.b(s6.e_2::class.java, primary as B5.p_2), 3)
                settings.i = mainInjector.F.get() as i6.a_2
                settings.j = mainInjector.j.get() as J_2
                settings.k = mainInjector.p.get() as G_2
                mainInjector.r.get() as E_2
                settings.l = splitPresenter2.J.get() as i6.p_2
            }
        }
    }
}

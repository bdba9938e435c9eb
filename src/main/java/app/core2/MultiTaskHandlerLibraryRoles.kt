/*
 * Dispatches one object over several unrelated jobs chosen by the integer kind fixed at
 * construction, with primary and secondary holding that job's collaborators. Flow collection (kind
 * 2 and the default), Preference reads and writes over a WorkDatabase_Impl, a Crashlytics marker
 * file, a synchronized registration map, ConstraintSet XML parsing, a task-completion listener and
 * a settings continuation all read those two fields by cast. Each method assumes the fields were
 * filled by the matching constructor, so calling a method on an object built for another kind
 * fails at the cast. The three-argument constructor fills any layout the convenience constructors
 * do not.
 */
package app.core2

import D7.F_2
import D7.d0_2
import D7.v_2

import android.content.Context
import android.content.SharedPreferences
import android.content.res.XmlResourceParser
import android.database.Cursor
import android.util.Log
import android.util.SparseArray
import android.util.Xml

import androidx.work.impl.WorkDatabase_Impl

import com.google.android.gms.tasks.OnCompleteListener
import com.google.android.gms.tasks.SuccessContinuation
import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.TaskCompletionSource
import com.google.android.gms.tasks.Tasks

import java.io.File
import java.io.FileWriter
import java.io.IOException
import java.util.concurrent.atomic.AtomicReference

import org.json.JSONObject
import org.xmlpull.v1.XmlPullParser
import org.xmlpull.v1.XmlPullParserException

/**
 * The roles of MultiTaskHandler that only libraries ran, as they stood in it: kotlinx.coroutines'
 * catch operator and flow transform (kinds 2 and the default collect), Glide's registry of
 * model/resource classes (kind 11), WorkManager's Preference DAO (kind 13), Crashlytics' session
 * marker and settings cache (kind 14), ConstraintLayout's constraint-state parser and a Firebase
 * task-completion listener. The libraries run their own copies and nothing in the game builds
 * these kinds, so this file stays out of the build.
 */
class MultiTaskHandlerLibraryRoles : D7.h_2, OnCompleteListener<Void>, SuccessContinuation<Void, Void> {
    /**
     * Chooses the branch in collect; the other methods do not check it and rely on the constructor
     * having stored compatible primary and secondary values.
     */
    val kind: Int
    /**
     * Untyped slot whose meaning depends on the kind, for example the upstream flow for kind 2,
     * the executor holder for kind 14 and the database for kind 13.
     */
    var primary: Any? = null
    /**
     * Second untyped slot, for example the error handler for kind 2, the controller for kind 14
     * and the insertion helper for kind 13.
     */
    var secondary: Any? = null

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

    /**
     * The handler is cast to i7.i_2 here so a handler of the wrong type fails at construction
     * rather than later in collect.
     */
    constructor(upstream: D7.h_2, handler: p7.n_2) : this(2, upstream, handler as i7.i_2)

    /**
     * The v.b_2 created here is the shared map that putRegistration locks and writes into.
     */
    constructor() : this(11, AtomicReference<Any?>(), v.b_2(0, 0))

    /**
     * The argument order is swapped on storage, so primary is the executors and secondary the
     * controller, which is the order then() reads them in.
     */
    constructor(controller: Y2.s_2, executors: a4.e_2) : this(14, executors, controller)

    /**
     * The b_2 helper built over the same database is what insertEntity later calls to write a row.
     */
    constructor(database: WorkDatabase_Impl) : this(13, database, b_2(database, 11))

    override fun collect(collector: D7.i_2, continuation: g7.d_2): Any? {
        when (kind) {
            2 -> {
                // Unrolled suspend state machine: label 0 collects the upstream,
                // label 1 resumes after that, label 2 resumes after the error handler.
                val frame: v_2 =
                    if (continuation is v_2 && (continuation.b and Int.MIN_VALUE) != 0) {
                        // A set high bit marks a frame being resumed; clearing it leaves only the
                        // label in b, so the dispatch below sees 0, 1 or 2.
                        continuation.b -= Int.MIN_VALUE
                        continuation
                    } else {
                        v_2(this, continuation)
                    }
                // On a fresh call this is the frame's stored value; on resume it carries the value
                // the suspended call delivered.
                var result: Any? = frame.a
                val suspended: Any = h7.a_2.COROUTINE_SUSPENDED
                var current: D7.i_2 = collector
                val owner: MultiTaskHandlerLibraryRoles
                when (frame.b) {
                    0 -> {
                        M3.b_2.E(result)
                        frame.d = this
                        frame.e = current
                        frame.b = 1
                        // Stores this object and the collector in the frame before the call so
                        // label 1 can restore them if collection suspends.
                        result = d0_2.h(primary as D7.h_2, current, frame)
                        if (result === suspended) {
                            return suspended
                        }
                        owner = this
                    }
                    1 -> {
                        current = frame.e
                        owner = frame.d as MultiTaskHandlerLibraryRoles
                        M3.b_2.E(result)
                    }
                    2 -> {
                        M3.b_2.E(result)
                        return Unit
                    }
                    else -> throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
                }
                // The outcome of collecting upstream is read as a nullable Throwable; null means
                // the upstream completed normally and nothing else runs.
                val error = result as Throwable?
                if (error != null) {
                    val handler = owner.secondary as i7.i_2
                    frame.d = null
                    frame.e = null
                    frame.b = 2
                    // The frame is cleared and set to label 2 first, so a resume after the handler
                    // suspends goes straight to returning Unit.
                    if ((handler as p7.n_2).invoke(current, error, frame) === suspended) {
                        return suspended
                    }
                }
                return Unit
            }
            else -> {
                // Wraps the downstream collector together with secondary, so every value collected
                // from primary passes through that wrapper.
                val o = (primary as z4.c_2).collect(
                    F_2(
                        collector,
                        secondary as G0.c_2,
                        3
                    ), continuation
                )
                // Passes the suspension marker back up unchanged; any other result is reported as
                // Unit.
                return if (o != h7.a_2.COROUTINE_SUSPENDED) Unit else o
            }
        }
    }

    fun readLongPreference(key: String?): Long? {
        val database: C0.p_2 = primary as WorkDatabase_Impl
        // A query with one bind slot; the key is bound at index 1 below.
        val q = C0.s_2.a(1, "SELECT long_value FROM Preference where `key`=?")
        q.j(1, key)
        var longValue: Long? = null
        database.b()
        val c: Cursor = database.k(q)
        try {
            // Returns null both when no row matches and when the stored long_value is SQL NULL.
            if (c.moveToFirst() && !c.isNull(0)) {
                longValue = c.getLong(0)
            }
        } finally {
            // Runs even when reading throws, so the cursor is closed and the query released on
            // every path.
            c.close()
            q.release()
        }
        return longValue
    }

    fun insertEntity(preference: c1.b_2?) {
        with(primary as WorkDatabase_Impl) {
            b()
            c()
            try {
                (secondary as b_2).f(preference)
                // Reached only when the insert did not throw, whereas i() in the finally block
                // runs on both outcomes.
                n()
            } finally {
                i()
            }
        }
    }

    fun createMarkerFile() {
        // Expects the three-argument constructor with the session id as primary and the holder of
        // the root directory as secondary.
        val sessionId: String = primary as String
        try {
            // The marker file is named by the session id; createNewFile leaves an existing file in
            // place, and any IOException is only logged.
            val rootFile: File = (secondary as f4.c_2).c as File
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
        // Every put locks the same map instance, so concurrent registrations are applied one at a
        // time.
        synchronized(secondary as v.b_2) {
            (secondary as v.b_2).put(
                b2.j_2(
                    cls,
                    keyClass,
                    valueClass
                ), registrations
            )
        }
    }

    fun parseConstraintStates(context: Context, parser: XmlResourceParser) {
        val set = B.m_2()
        val attributeCount = parser.attributeCount
        // Only the first attribute named id is handled; the method returns after it, and if no id
        // attribute exists nothing is stored.
        for (i in 0 until attributeCount) {
            if ("id" == parser.getAttributeName(i)) {
                val str: String = parser.getAttributeValue(i)
                // For a value like "@+id/title" the name after the slash, "title", is looked up as
                // an id resource in the app package.
                var id = if (str.contains("/")) {
                    context.resources
                        .getIdentifier(
                            str.substring(str.indexOf('/') + 1),
                            "id", context.packageName
                        )
                } else {
                    -1
                }
                // Values without a slash are parsed as a number after their first character, so
                // "@42" gives 42; a one-character value is logged and its set stored under -1.
                if (id == -1) {
                    if (str.length > 1) {
                        id = str.substring(1).toInt()
                    } else {
                        Log.e("ConstraintLayoutStates", "error in parsing id")
                    }
                }
                try {
                    var eventType = parser.eventType
                    var constraints: B.h_2? = null

                    // Parsing starts from the parser's current event rather than from the document
                    // start.
                    loop@ while (eventType != XmlPullParser.END_DOCUMENT) {
                        when (eventType) {
                            XmlPullParser.START_DOCUMENT -> parser.name
                            XmlPullParser.START_TAG -> {
                                when (parser.name) {
                                    "Constraint" -> constraints = B.m_2.d(context, Xml.asAttributeSet(parser))
                                    "Barrier" -> {
                                        constraints = B.m_2.d(context, Xml.asAttributeSet(parser))
                                        constraints.d.c0 = 1
                                    }
                                    "Guideline" -> {
                                        constraints = B.m_2.d(context, Xml.asAttributeSet(parser))
                                        constraints.d.a = true
                                    }
                                    "Transform" -> {
                                        // Transform, Motion, Layout, CustomAttribute and
                                        // PropertySet each apply to the Constraint opened before
                                        // them and throw when no Constraint is open.
                                        if (constraints == null) {
                                            throw RuntimeException(
                                                "XML parser error must be within a Constraint " +
                                                parser.lineNumber
                                            )
                                        }
                                        constraints.e.a(context, Xml.asAttributeSet(parser))
                                    }
                                    "Motion" -> {
                                        if (constraints == null) {
                                            throw RuntimeException(
                                                "XML parser error must be within a Constraint " +
                                                parser.lineNumber
                                            )
                                        }
                                        constraints.c.a(context, Xml.asAttributeSet(parser))
                                    }
                                    "Layout" -> {
                                        if (constraints == null) {
                                            throw RuntimeException(
                                                "XML parser error must be within a Constraint " +
                                                parser.lineNumber
                                            )
                                        }
                                        constraints.d.a(context, Xml.asAttributeSet(parser))
                                    }
                                    "CustomAttribute" -> {
                                        if (constraints == null) {
                                            throw RuntimeException(
                                                "XML parser error must be within a Constraint " +
                                                parser.lineNumber
                                            )
                                        }
                                        B.a_2.a(context, parser, constraints.f)
                                    }
                                    "PropertySet" -> {
                                        if (constraints == null) {
                                            throw RuntimeException(
                                                "XML parser error must be within a Constraint " +
                                                parser.lineNumber
                                            )
                                        }
                                        constraints.b.a(context, Xml.asAttributeSet(parser))
                                    }
                                }
                            }
                            XmlPullParser.END_TAG -> {
                                val name = parser.name
                                if ("ConstraintSet" == name) {
                                    // The closing ConstraintSet tag ends the scan, so tags after
                                    // it are left for the caller to read.
                                    break@loop
                                }
                                // A closing Constraint stores the collected constraint in the set
                                // keyed by its own field a and clears it so the next one starts
                                // fresh.
                                if (name.equals("Constraint", ignoreCase = true)) {
                                    set.c.put(constraints!!.a, constraints)
                                    constraints = null
                                }
                            }
                        }
                        eventType = parser.next()
                    }
                } catch (e: XmlPullParserException) {
                    e.printStackTrace()
                } catch (e: IOException) {
                    e.printStackTrace()
                }
                (secondary as SparseArray<Any?>).put(id, set)
                // A set is stored under the id even when parsing stopped on an exception, holding
                // whatever constraints were closed by then.
                return
            }
        }
    }

    override fun onComplete(task: Task<Void>) {
        val owner = primary as I3.d_2
        val downstreamTask: TaskCompletionSource<*> = secondary as TaskCompletionSource<*>
        // The task's result is ignored; only the downstream source is removed from owner.e under
        // owner.f's lock.
        synchronized(owner.f) { owner.e.remove(downstreamTask) }
    }

    override fun then(ignored: Void?): Task<Void> {
        val controller = secondary as Y2.s_2
        // Blocks the calling thread until the submitted job returns the settings JSON.
        val settings = (primary as a4.e_2).c.a.submit(
            A4.f_2(
                this,
                4
            )
        ).get() as JSONObject?
        var writer: FileWriter? = null
        // When no settings come back, nothing is cached, saved or published, yet the method still
        // returns a completed task.
        if (settings != null) {
            val parsedSettings: h4.a_2 = (controller.c as z4.c_2).x(settings)
            val cacheIo = controller.e as r1.d_2
            val expiresAt = parsedSettings.c
            if (Log.isLoggable("FirebaseCrashlytics", Log.VERBOSE)) {
                Log.v("FirebaseCrashlytics", "Writing settings to cache file...", null)
            }
            try {
                // The expiry from the parsed settings is added to the JSON before writing, so the
                // cached file carries it.
                settings.put("expires_at", expiresAt)
                writer = FileWriter(cacheIo.b as File)
                writer.write(settings.toString())
                writer.flush()
            } catch (e: Exception) {
                Log.e("FirebaseCrashlytics", "Failed to cache settings", e)
            } finally {
                // Runs on every path, including when FileWriter construction failed and writer is
                // still null.
                Z3.g_2.b(writer, "Failed to close settings writer.")
            }
            Y2.s_2.k(
                settings,
                "Loaded settings: "
            )
            val instanceId = (controller.b as h4.c_2).f
            val editor: SharedPreferences.Editor = (controller.a as Context)
                .getSharedPreferences("com.google.firebase.crashlytics", 0)
                .edit()
            // Mode 0 is private mode; apply writes asynchronously, and this runs even if caching
            // the file failed.
            editor.putString("existing_instance_identifier", instanceId)
            editor.apply()
            (controller.h as AtomicReference<Any?>).set(parsedSettings)
            ((controller.i as AtomicReference<*>).get() as TaskCompletionSource<Any?>).trySetResult(parsedSettings)
        }
        // Always a task already completed with null, whether or not settings were loaded; the
        // parsed settings reach waiters through trySetResult, which does not overwrite an already
        // completed source.
        return Tasks.forResult<Void>(null)
    }

}

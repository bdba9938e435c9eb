/*
 * Holds one tagged object whose kind number says which constructor filled the untyped slots value,
 * aux and extra, and each method casts them back to the types that constructor stored, so a method
 * only works on its own kind. Several kinds keep state between calls in extra: the lifecycle
 * dispatcher keeps its last posted task, the event logger a latch that onEvent counts down, and
 * the layout kind a map of the last layout per activity.
 */
package app.core2

import analytics.EventLogger
import analytics.EventReceiver
import android.app.Activity
import android.content.Context
import android.graphics.Paint
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.util.Log
import androidx.window.layout.D_2
import androidx.window.layout.u_2
import androidx.window.layout.v_2
import androidx.window.layout.w_2
import animatable.AnimatedProperty
import com.google.android.material.datepicker.MaterialCalendar
import logging.Logger
import res.ResourceUtils
import shapes.MaskShape
import styleables.Styleables
import support.AnalyticsLogger
import support.SerialExecutor
import tasks.TaskRunner
import themes.ThemeAttrs
import threading.MainThreadExecutor
import java.io.File
import java.util.Arrays
import java.util.WeakHashMap
import java.util.concurrent.CopyOnWriteArrayList
import java.util.concurrent.CountDownLatch
import java.util.concurrent.ExecutorService
import java.util.concurrent.TimeUnit
import java.util.concurrent.locks.ReentrantLock

/**
 * The roles of TaggedHolder that only libraries ran, as they stood in it: Lottie's mask animations
 * (kind 12), the lifecycle service dispatcher (kind 7), Material's calendar styles (kind 10),
 * Guava's toString helper (kind 4), WorkManager's task executor (kind 11), Crashlytics' analytics
 * event logger (kind 6) and the window library's layout callbacks (kind 8). The libraries run their
 * own copies and nothing in the game builds these kinds, so this file stays out of the build.
 */
class TaggedHolderLibraryRoles(
    val kind: Int
) : EventReceiver, EventLogger, TaskRunner {

    var value: Any? = null
    var aux: Any? = null
    var extra: Any? = null

    // Mask animations

    @Suppress("UNCHECKED_CAST")
    constructor(masks: List<*>) : this(12) {
        extra = masks
        value = ArrayList<Any?>(masks.size)
        aux = ArrayList<Any?>(masks.size)
        for (i in masks.indices) {
            (value as ArrayList<Any?>).add((masks[i] as MaskShape).path.createAnimation())
            val opacity: AnimatedProperty = (masks[i] as MaskShape).opacity
            (aux as ArrayList<Any?>).add(opacity.createAnimation())
        }
    }

    // Lifecycle dispatch

    constructor(provider: androidx.lifecycle.w_2) : this(7) {
        value = androidx.lifecycle.v_2(provider)
        aux = Handler()
    }

    /**
     * Runs the previously posted task directly before posting the new one. The new task goes to
     * the front of the handler queue, ahead of other pending messages.
     */
    fun execute(event: androidx.lifecycle.l_2?) {
        val oldTask = extra as androidx.fragment.app.h_2?
        oldTask?.run()
        val task = androidx.fragment.app.h_2(value as androidx.lifecycle.v_2, event)
        extra = task
        (aux as Handler).postAtFrontOfQueue(task)
    }

    // Calendar styles

    constructor(applicationContext: Context) : this(10) {
        // The style is resolved from the theme. Of the resource ids read, the results kept are
        // index 1 in extra, 8 in value and 9 in aux.
        val attrs = applicationContext.obtainStyledAttributes(
            ThemeAttrs.resolveOrThrow(
                applicationContext, 2130969252,
                MaterialCalendar::class.java.canonicalName
            ), Styleables.materialCalendar
        )
        androidx.recyclerview.widget.b_2.e(
            applicationContext,
            attrs.getResourceId(3, 0)
        )
        extra = androidx.recyclerview.widget.b_2.e(
            applicationContext,
            attrs.getResourceId(1, 0)
        )
        androidx.recyclerview.widget.b_2.e(
            applicationContext,
            attrs.getResourceId(2, 0)
        )
        androidx.recyclerview.widget.b_2.e(
            applicationContext,
            attrs.getResourceId(4, 0)
        )
        val rangeFillColor =
            ResourceUtils.getColorStateList(applicationContext, attrs, 6)
        value = androidx.recyclerview.widget.b_2.e(
            applicationContext,
            attrs.getResourceId(8, 0)
        )
        androidx.recyclerview.widget.b_2.e(
            applicationContext,
            attrs.getResourceId(7, 0)
        )
        aux = androidx.recyclerview.widget.b_2.e(
            applicationContext,
            attrs.getResourceId(9, 0)
        )
        val rangePaint = Paint()
        rangePaint.color = rangeFillColor.defaultColor
        // recycle releases the typed array, so no read of attrs may come after it.
        attrs.recycle()
    }

    // String helper

    constructor(s: String) : this(4) {
        // aux and extra start at the same empty head node; toString skips the head and walks the
        // next links.
        val argsHead = ValueHolder(7, false)
        aux = argsHead
        extra = argsHead
        value = s
    }

    /**
     * For kind 4 it renders name{a, b}, with no separator before the first value. Arrays go
     * through deepToString inside a one-element array, and the outer brackets are cut off, so an
     * int array 1, 2 prints as [1, 2] and nested arrays print fully. Other kinds use the default.
     */
    override fun toString(): String {
        when (kind) {
            4 -> {
                val queryArgsString = StringBuilder(32)
                queryArgsString.append(value as String?)
                queryArgsString.append('{')
                var capturedArg: ValueHolder? = (aux as ValueHolder).next as ValueHolder?
                var separator = ""
                while (capturedArg != null) {
                    val argValue = capturedArg.value
                    queryArgsString.append(separator)
                    if (argValue != null && argValue.javaClass.isArray) {
                        val arrayString = Arrays.deepToString(arrayOf<Any?>(argValue))
                        queryArgsString.append(arrayString, 1, arrayString.length - 1)
                    } else {
                        queryArgsString.append(argValue)
                    }
                    capturedArg = capturedArg.next as ValueHolder?
                    separator = ", "
                }
                return queryArgsString.append('}').toString()
            }
            else -> return super.toString()
        }
    }

    // Task executor

    constructor(backend: ExecutorService?) : this(11) {
        // value wraps the given backend and receives every executeOnTaskThread call; aux is bound
        // to the main looper.
        aux = Handler(Looper.getMainLooper())
        extra = MainThreadExecutor(this, 1)
        value = SerialExecutor(backend)
    }

    override fun executeOnTaskThread(runnable: Runnable) {
        (value as SerialExecutor).execute(runnable)
    }

    // Analytics event callback

    constructor(logger: AnalyticsLogger) : this(6) {
        // aux is a private lock object, so logEvent calls run one at a time.
        aux = Any()
        value = logger
    }

    /**
     * Only an _ae event counts the latch down, and only while logEvent has one set; otherwise
     * extra is null and the event is ignored.
     */
    override fun onEvent(origin: String?, params: Bundle?) {
        val latch = extra as CountDownLatch?
        if (latch != null && "_ae" == origin) {
            latch.countDown()
        }
    }

    /**
     * A fresh latch is set before the event is logged, so a callback arriving during the call is
     * not missed; it then waits at most 500 ms. The lock stops overlapping calls from replacing
     * each other's latch. Timeout and interruption are only logged, and extra is cleared
     * afterwards so later callbacks do nothing.
     */
    override fun logEvent(bundle: Bundle?) {
        synchronized(aux!!) {
            val logger = Logger.instance
            logger.log("Logging event _ae to Firebase Analytics with params $bundle")
            extra = CountDownLatch(1)
            (value as AnalyticsLogger).logEvent(bundle)
            logger.log("Awaiting app exception callback from Analytics...")
            try {
                if ((extra as CountDownLatch).await(
                        500,
                        TimeUnit.MILLISECONDS
                    )
                ) {
                    logger.log("App exception callback received from Analytics listener.")
                } else {
                    logger.warn(
                        "Timeout exceeded while awaiting app exception callback from Analytics listener.",
                        null
                    )
                }
            } catch (unused: InterruptedException) {
                Log.e(
                    "FirebaseCrashlytics",
                    "Interrupted while awaiting app exception callback from Analytics listener.",
                    null
                )
            }
            extra = null
        }
    }

    // Window layout

    constructor(callbackInterface: u_2) : this(8) {
        value = callbackInterface
        aux = ReentrantLock()
        extra = WeakHashMap<Activity, D_2>()
    }

    @Suppress("UNCHECKED_CAST")
    fun updateLayout(activity: Activity, newLayout: D_2) {
        val lock: ReentrantLock = aux as ReentrantLock
        lock.lock()
        try {
            val windowLayoutInfo = (extra as WeakHashMap<Activity, D_2>)[activity]
            if (newLayout == windowLayoutInfo) {
                // No need to update
                return
            }
            (extra as WeakHashMap<Activity, D_2>)[activity] = newLayout
        } finally {
            lock.unlock()
        }
        val callbackInterface = value as u_2
        for (stateChangeCallback: v_2 in ((callbackInterface.b as w_2).b as CopyOnWriteArrayList<v_2>)) {
            // Only callbacks registered for this activity get the layout; each stores it in c
            // before accept is called.
            if (stateChangeCallback.a == activity) {
                stateChangeCallback.c = newLayout
                stateChangeCallback.b.accept(newLayout)
            }
        }
    }
}

/*
 * Debug-build helpers: a draggable on-screen text overlay, stack-trace snapshots and log dumps
 * from logcat or the database. initDebugView must run first to bind debugTextView. Until then, and
 * in any non-debug build, setDebugText, addDebugText and toggleDebugView do nothing. Writing text
 * also makes the overlay visible. The touch listener shares lastTouchX and lastTouchY between the
 * down and move events, so a drag keeps the same grab point on the view.
 */
package com.syrino.android.features.debug

import android.annotation.SuppressLint
import android.view.MotionEvent
import android.view.View
import android.widget.FrameLayout
import com.syrino.android.R
import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.managers.Config
import com.syrino.android.extensions.visible
import com.syrino.android.presenters.storage.DBPresenter
import com.syrino.android.ui.views.CustomTextView
import timber.log.Timber
import java.io.BufferedReader
import java.io.InputStreamReader
import java.util.Arrays

object DebugHelper
{
    // Offset from the finger's raw screen position to the view's position, set on ACTION_DOWN and
    // reused on every ACTION_MOVE.
    var lastTouchX = 0F
    var lastTouchY = 0F
    // Null until initDebugView binds it in a debug build, and every writer checks it first.
    private var debugTextView: CustomTextView? = null

    @JvmStatic
    val stackTrace: String get() = Arrays.toString(Thread.currentThread().stackTrace)

    @JvmStatic
    val logs: String
        get()
        {
            // Any Throwable from starting the process or reading its output produces an empty
            // string instead of propagating.
            return try
            {

                val builder = StringBuilder()
                // With -d, logcat dumps the current buffer and exits, so readLine eventually
                // returns null and the loop ends.
                val process = Runtime.getRuntime().exec("logcat -d")
                try
                {
                    BufferedReader(InputStreamReader(process.inputStream)).use { bufferedReader ->
                        var line = bufferedReader.readLine()
                        while (line != null)
                        {
                            builder.append(line).append("\n")
                            line = bufferedReader.readLine()
                        }
                    }
                }
                finally
                {
                    // Only stdout is read; the other streams are closed quietly and the process is
                    // destroyed even when reading throws.
                    runCatching { process.outputStream.close() }
                    runCatching { process.errorStream.close() }
                    process.destroy()
                }
                builder.toString()
            }
            catch (ex: Throwable)
            {
                ""
            }
        }

    @JvmStatic
    @JvmOverloads
    fun addDebugText(text: String, addNewLine: Boolean = true)
    {
        if (Config.isDebug() && debugTextView != null)
        {
            toggleDebugView(true)
            // Appends to the existing text, after making the view visible so the new text shows
            // even if it was hidden.
            debugTextView?.text =
                StringBuilder(debugTextView!!.text).append(text).append(if (addNewLine) "\n" else "").toString()
        }
    }

    @JvmStatic
    @JvmOverloads
    fun dumpShortStackTrace(lines: Int = 5)
    {
        Timber.d(getShortStackTrace(lines))
    }

    @JvmStatic
    @JvmOverloads
    fun getShortStackTrace(lines: Int = 5): String =
        Thread.currentThread().stackTrace.drop(3).take(lines).joinToString("\n")

    @SuppressLint("ClickableViewAccessibility")
    @JvmStatic
    fun initDebugView(container: FrameLayout)
    {
        if(Config.isDebug())
        {
            // The cast throws if the container has no debug_text_view or that view is not a
            // CustomTextView.
            debugTextView = container.findViewById<View>(R.id.debug_text_view) as CustomTextView

            // Lets the debug text be dragged around inside the container
            debugTextView?.let { textView ->
                textView.setOnTouchListener { _, event ->
                    when (event.actionMasked)
                    {
                        MotionEvent.ACTION_DOWN ->
                        {
                            // For example, a view at x=100 touched at rawX=150 stores -50, so a
                            // move to rawX=200 places the view at 150.
                            lastTouchX = textView.x - event.rawX
                            lastTouchY = textView.y - event.rawY
                        }
                        MotionEvent.ACTION_MOVE ->
                        {
                            // The position is clamped to the range 0 to the container width minus
                            // the view width; coerceAtLeast runs last, so a view wider than the
                            // container pins to 0.
                            textView.x = (event.rawX + lastTouchX)
                                .coerceAtMost((container.width - textView.width).toFloat())
                                .coerceAtLeast(0F)
                            textView.y = (event.rawY + lastTouchY)
                                .coerceAtMost((container.height - textView.height).toFloat())
                                .coerceAtLeast(0F)
                        }
                    }
                    // Returning true consumes every event, so the rest of the drag gesture keeps
                    // arriving at this listener.
                    true
                }
            }
        }
    }

    @JvmStatic
    @JvmOverloads
    fun setDebugText(text: String, addNewLine: Boolean = true)
    {
        if (Config.isDebug() && debugTextView != null)
        {
            toggleDebugView(true)
            // Replaces the whole text, unlike addDebugText, which appends.
            debugTextView?.text = text + if (addNewLine) "\n" else ""
        }
    }

    // Collects the logs stored in the database into a single string and hands it to the consumer.
    @JvmStatic
    fun logsFromDB(onSuccess: MNConsumer<String>)
    {
        val string = StringBuilder()
        // onSuccess runs inside getLogs' callback, so it fires whenever and on whichever thread
        // DBPresenter delivers; each call gets its own fresh builder.
        DBPresenter.getLogs { logs ->
            logs.forEach { log -> string.append(log).append("\n") }
            onSuccess.accept(string.toString())
        }
    }

    @JvmStatic
    fun toggleDebugView(shouldShow: Boolean)
    {
        // Uses the same guard as the writers, so a call before initDebugView or in a non-debug
        // build does nothing.
        if (Config.isDebug() && debugTextView != null)
            debugTextView?.visible(shouldShow)
    }
}

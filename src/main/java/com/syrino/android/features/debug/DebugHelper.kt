/*
 * Gathers debugging aids in one singleton: it reads the device log through logcat, fetches stored
 * log entries from the database, builds short stack traces, and drives an on-screen debug text
 * view. initDebugView must run before the text methods, because those act only on the view it
 * stores. Every view method returns early unless Config.isDebug() is true.
 */
package com.syrino.android.features.debug

import app.actions.DispatchConsumer
import app.debug.DebugViewTouchListener
import android.annotation.SuppressLint
import android.view.View
import android.widget.FrameLayout
import com.syrino.android.R
import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.managers.Config
import com.syrino.android.data.models.LogcatEntry
import com.syrino.android.extensions.visible
import com.syrino.android.presenters.storage.DBPresenter
import com.syrino.android.ui.views.CustomTextView
import java.io.BufferedReader
import java.io.InputStreamReader
import java.util.Arrays
import timber.log.Timber

/**
 * Helper functions for debugging, particularly in [DEBUG] mode.
 */
object DebugHelper {

  /**
   * Set only by initDebugView; while it is null, the set, add and toggle calls do nothing.
   */
  private var debugView: CustomTextView? = null
  private var lastTouchX: Float = 0f
  private var lastTouchY: Float = 0f

  /**
   * Returns a String with the content of the log.
   */
  @JvmStatic
  val logs: String
    get() {
      return try {
        val builder = StringBuilder()
        // logcat -d dumps the current log buffer and exits, so reading its output to the end
        // finishes; any failure yields an empty string.
        val process = Runtime.getRuntime().exec("logcat -d")
        val bufferedReader = BufferedReader(
            InputStreamReader(process.inputStream)
        )

        bufferedReader.forEachLine {
          builder.append(it).append("\n")
        }
        return builder.toString()
      } catch (e: Throwable) {
        ""
      }
    }

  /**
   * Returns a String with list of logs from DB.
   */
  @JvmStatic
  @Suppress("UNCHECKED_CAST")
  fun logsFromDB(onSuccess: MNConsumer<String>) {
    val builder = StringBuilder()
    // onSuccess is wrapped in a DispatchConsumer together with the builder and 10, and is passed,
    // through an unchecked cast, as the consumer of the stored log entries; the text reaches the
    // caller only through onSuccess.
    DBPresenter.getLogs(DispatchConsumer(onSuccess, builder, 10) as MNConsumer<List<LogcatEntry>>)
  }

  @JvmStatic
  @JvmOverloads
  fun dumpShortStackTrace(lines: Int = 5) {
    Timber.d(getShortStackTrace(lines))
  }

  @JvmStatic
  @JvmOverloads
  fun getShortStackTrace(lines: Int = 5): String {
    // Drops the 3 innermost frames, which sit in the stack capture and this helper, then keeps at
    // most lines frames (5 by default), one per line.
    return Thread.currentThread()
        .stackTrace
        .drop(3)
        .take(lines)
        .joinToString("\n")
  }

  /**
   * Return the complete traceStack of the current call
   */
  @JvmStatic
  val stackTrace: String
    get() = Arrays.toString(Thread.currentThread().stackTrace)

  @JvmStatic
  fun initDebugView(container: FrameLayout) {
    // Outside debug mode the view is never stored, so later text and toggle calls stay no-ops.
    if (!Config.isDebug()) return
    // The cast throws if the container has no R.id.debug_view or if that view is not a
    // CustomTextView.
    val debugView = container.findViewById<View>(R.id.debug_view) as CustomTextView
    this.debugView = debugView
    debugView.setOnTouchListener(DebugViewTouchListener(debugView, 0))
  }

  @JvmStatic
  @SuppressLint("SetTextI18n")
  @JvmOverloads
  fun setDebugText(text: String, appendNewLine: Boolean = true) {
    if (!Config.isDebug()) return
    // Showing the view first keeps the new text visible even after an earlier
    // toggleDebugView(false).
    debugView?.let {
      toggleDebugView(true)
      it.text = text + (if (appendNewLine) "\n" else "")
    }
  }

  @JvmStatic
  @JvmOverloads
  fun addDebugText(text: String, appendNewLine: Boolean = true) {
    if (!Config.isDebug()) return
    debugView?.let {
      toggleDebugView(true)
      // Appends to the existing text, so "a\n" plus "b" gives "a\nb\n" when appendNewLine is true.
      it.text = StringBuilder(it.text)
          .append(text)
          .append(if (appendNewLine) "\n" else "")
          .toString()
    }
  }

  @JvmStatic
  fun toggleDebugView(visible: Boolean) {
    if (!Config.isDebug()) return
    debugView?.visible(visible)
  }

}

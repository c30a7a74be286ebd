/*
 * Adapts one object to many callback, listener and function interfaces: each callback casts target
 * to the type it expects and forwards the call there. Where one interface method serves several
 * targets, kind picks the branch. A target of the wrong type fails with ClassCastException at the
 * cast. The longest path is the kind 18 function, which posts gzip-compressed JSON over
 * HttpURLConnection and turns the reply into a status result. The other callbacks cover stream and
 * reader construction, byte reads, HTML node walks, swipe refresh, IME content, download progress,
 * a chart marker and a quiz back-press dialog.
 */
package app.callbacks.handlers

import composer.DialogAction
import android.content.ClipData
import android.net.Uri
import android.os.Bundle
import android.os.Parcelable
import android.util.Log
import android.view.View

import androidx.core.view.ContentInfoCompat
import androidx.core.view.ViewCompat
import androidx.core.view.inputmethod.InputConnectionCompat
import androidx.core.view.inputmethod.InputContentInfoCompat
import androidx.media3.datasource.cache.CacheWriter
import androidx.media3.exoplayer.offline.DownloadManager
import androidx.media3.exoplayer.offline.ProgressiveDownloader
import androidx.media3.exoplayer.scheduler.RequirementsWatcher
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout

import com.google.android.datatransport.cct.internal.LogResponse
import com.google.android.datatransport.runtime.logging.Logging
import com.google.android.datatransport.runtime.retries.Function
import com.google.android.gms.tasks.OnSuccessListener
import com.google.firebase.encoders.EncodingException
import com.syrino.android.R
import com.syrino.android.app.callbacks.MNResponder
import com.syrino.android.app.models.strings.MNString
import com.syrino.android.data.models.ActionWithTitle
import com.syrino.android.features.chat.fragments.CourseProgressAndContentCombiner
import com.syrino.android.features.course.data.CourseProgressAndContent
import com.syrino.android.features.feed.components.polls.PollHotColdComponent
import com.syrino.android.features.members.screens.SpaceMembersListFragment
import com.syrino.android.features.quiz.screens.QuizFragment
import com.syrino.android.ui.components.recycler.RecyclerComponent
import com.syrino.android.ui.components.subcomponent.title.IconGutterModel
import com.syrino.android.ui.dialogs.SmallDialogBuilder
import com.syrino.android.ui.views.ChartView

import io.reactivex.functions.BiFunction

import java.io.BufferedReader
import java.io.BufferedWriter
import java.io.IOException
import java.io.InputStream
import java.io.InputStreamReader
import java.io.OutputStreamWriter
import java.io.RandomAccessFile
import java.net.ConnectException
import java.net.HttpURLConnection
import java.net.URL
import java.net.UnknownHostException
import java.util.concurrent.atomic.AtomicBoolean
import java.util.zip.GZIPInputStream
import java.util.zip.GZIPOutputStream

import okhttp3.ResponseBody

import org.apache.commons.io.function.IOBaseStream
import org.apache.commons.io.function.IOFunction
import org.apache.commons.io.function.IOPredicate
import org.apache.commons.io.function.IORunnable
import org.apache.commons.io.function.IOSupplier
import org.apache.commons.io.function.IOTriConsumer
import org.apache.commons.io.function.IOTriFunction
import org.apache.commons.io.input.CharSequenceInputStream
import org.apache.commons.io.input.SequenceReader
import org.apache.commons.io.input.UncheckedBufferedReader
import org.apache.commons.io.input.UncheckedFilterInputStream
import org.apache.commons.io.input.UncheckedFilterReader
import org.apache.commons.io.output.UncheckedFilterOutputStream
import org.apache.commons.io.output.UnsynchronizedByteArrayOutputStream
import org.apache.commons.lang3.Functions
import org.jsoup.nodes.CDataNode
import org.jsoup.nodes.Comment
import org.jsoup.nodes.DataNode
import org.jsoup.nodes.Node
import org.jsoup.nodes.TextNode
import org.jsoup.select.NodeFilter
import org.jsoup.select.NodeFilter.FilterResult
import org.jsoup.select.NodeVisitor

import retrofit2.Converter

import tasks.TaskResultHandler
import wrappers.WrappedDialogAction

/**
 * Callback adapter implementing many listener interfaces. Each callback forwards to [target];
 * where one interface serves several uses, [kind] selects the behaviour.
 */
class DispatchingHandler(
  val target: Any,
  val kind: Int,
) : Converter<ResponseBody, Any>,
  BiFunction<Any, Any, CourseProgressAndContent>,
  RequirementsWatcher.Listener,
  CacheWriter.ProgressListener,
  IOSupplier<Any?>,
  IOTriConsumer<ByteArray, Int, Int>,
  Functions.FailableSupplier<Any?, Throwable>,
  NodeVisitor,
  NodeFilter,
  SwipeRefreshLayout.OnRefreshListener,
  IOFunction<Any?, Any?>,
  IOTriFunction<ByteArray, Int, Int, Int>,
  Function<Any?, Any?, Throwable>,
  OnSuccessListener<Any?>,
  InputConnectionCompat.OnCommitContentListener,
  MNResponder<IconGutterModel, Boolean>,
  IOPredicate<Any?>,
  ChartView.OnMarkerRenderEventListener {

  override fun accept(source: ByteArray, limit: Int, need: Int,) {
    UncheckedFilterOutputStream.c(target as UncheckedFilterOutputStream, source, limit, need,)
  }

  /**
   * Combines the two values through the wrapped combiner; a combiner returning any other type
   * fails at the cast.
   */
  override fun apply(p0: Any, p1: Any): CourseProgressAndContent {
    return (target as CourseProgressAndContentCombiner).invoke(p0, p1) as CourseProgressAndContent
  }

  override fun convert(body: ResponseBody): Any? {
    // Only a body that reports zero length short-circuits to null; an unknown length (-1) still
    // reaches the delegate.
    return if (body.contentLength() == 0L) {
      null
    } else {
      (target as Converter<ResponseBody, Any>).convert(body)
    }
  }

  override fun get(): Any? {
    // Each kind builds or fetches a value from a differently typed target, and any unlisted kind
    // falls to the URL branch. The stream that branch opens belongs to the caller, who must close
    // it.
    return when (kind) {
      10 -> (target as Functions.FailableCallable<*, *>).call()
      4 -> {
        val builder = target as CharSequenceInputStream.Builder
        builder.get()
      }
      5 -> (target as SequenceReader).a()
      6 -> {
        val builder = target as UncheckedBufferedReader.Builder
        // checkOrigin rejects a builder with no origin before the reader is built with the
        // builder's charset and buffer size.
        UncheckedBufferedReader(builder.checkOrigin().getReader(builder.charset), builder.bufferSize)
      }
      7 -> UncheckedFilterInputStream((target as UncheckedFilterInputStream.Builder).inputStream)
      8 -> {
        val builder = target as UncheckedFilterReader.Builder
        UncheckedFilterReader(builder.checkOrigin().getReader(builder.charset))
      }
      else -> (target as URL).openStream()
    }
  }

  /**
   * Appends the raw contents of data, comment and CDATA nodes to the shared StringBuilder in visit
   * order; every other node, including plain text, adds nothing.
   */
  override fun head(node: Node?, depth: Int) {
    val target = target as StringBuilder

    when (node) {
      is DataNode -> target.append(node.wholeData)
      is Comment -> target.append(node.data)
      is CDataNode -> target.append(node.wholeText)
      else -> return
    }
  }

  /**
   * Stops the walk at the first text node with non-blank content and sets the flag. Blank text and
   * other nodes let the walk go on, so the flag stays unset when no such node exists.
   */
  override fun head(node: Node?, depth: Int,): FilterResult {
    if (node is TextNode && !node.isBlank()) {
      (target as AtomicBoolean).set(true)

      return FilterResult.STOP
    }

    return FilterResult.CONTINUE
  }

  override fun onRefresh() {
    // kind 13 signals the component's model; any other kind refreshes the fragment's adapter.
    when (kind) {
      13 -> (target as RecyclerComponent).model.signalOnRefresh()
      else -> (target as SpaceMembersListFragment).adapter.refresh()
    }
  }

  override fun apply(value: Any?): Any? {
    // kind 15 returns the target itself and ignores value, kind 18 performs the HTTP exchange, and
    // any other kind registers value as a close action on the wrapped stream.
    return when (kind) {
      15 -> target as UnsynchronizedByteArrayOutputStream

      18 -> {
        val httpRequest = value as v5.a_2
        val backend = target as v5.c_2

        Logging.i("CctTransportBackend", "Making request to: %s", httpRequest.a)
        val connection = httpRequest.a.openConnection() as HttpURLConnection
        // The connect timeout is fixed at 30 seconds, while the read timeout comes from the
        // backend.
        connection.connectTimeout = 30000
        connection.readTimeout = backend.g
        connection.doOutput = true
        // Turning this off is what lets the redirect check below see a 301, 302 or 307 status at
        // all.
        connection.instanceFollowRedirects = false
        connection.requestMethod = "POST"
        connection.setRequestProperty("User-Agent", "datatransport/3.3.0 android/")
        // These headers declare a gzip-compressed JSON body and accept a gzip reply, matching the
        // GZIPOutputStream below and the decoding branch at the end.
        connection.setRequestProperty("Content-Encoding", "gzip")
        connection.setRequestProperty("Content-Type", "application/json")
        connection.setRequestProperty("Accept-Encoding", "gzip")

        val apiKey = httpRequest.c
        // The API key header is added only when the request carries one.
        if (apiKey != null) {
          connection.setRequestProperty("X-Goog-Api-Key", apiKey)
        }

        // Only the body write is guarded. A connect or unknown-host failure becomes status 500,
        // and an encoding or other I/O failure becomes 400, each with no URL and a zero wait.
        // ConnectException and UnknownHostException are IOExceptions, so they must stay above the
        // IOException clause or they would be reported as 400. Errors while reading the reply
        // below are not caught and propagate to the caller.
        try {
          connection.outputStream.use { outputStream ->
            GZIPOutputStream(outputStream).use { stream ->
              backend.a.encode(httpRequest.b, BufferedWriter(OutputStreamWriter(stream)))
            }
          }
        } catch (e: ConnectException) {
          Logging.e("CctTransportBackend", "Couldn't open connection, returning with 500", e)
          return v5.b(500, null, 0L)
        } catch (e: UnknownHostException) {
          Logging.e("CctTransportBackend", "Couldn't open connection, returning with 500", e)
          return v5.b(500, null, 0L)
        } catch (e: EncodingException) {
          Logging.e("CctTransportBackend", "Couldn't encode request, returning with 400", e)
          return v5.b(400, null, 0L)
        } catch (e: IOException) {
          Logging.e("CctTransportBackend", "Couldn't encode request, returning with 400", e)
          return v5.b(400, null, 0L)
        }

        // Reading the status code sends the request and waits for the reply.
        val responseCode = connection.responseCode
        Logging.i("CctTransportBackend", "Status Code: %d", responseCode)
        Logging.d("CctTransportBackend", "Content-Type: %s", connection.getHeaderField("Content-Type"))
        Logging.d("CctTransportBackend", "Content-Encoding: %s", connection.getHeaderField("Content-Encoding"))

        // Redirects are returned to the caller instead of being followed here
        if (responseCode == 302 || responseCode == 301 || responseCode == 307) {
          val headerField = connection.getHeaderField("Location")
          return v5.b(responseCode, URL(headerField), 0L)
        }

        // Any other code besides 200, including other 2xx codes, is returned with no URL and a
        // zero wait.
        if (responseCode != 200) {
          return v5.b(responseCode, null, 0L)
        }

        connection.inputStream.use { inputStream ->
          val stream = if ("gzip" == connection.getHeaderField("Content-Encoding")) {
            GZIPInputStream(inputStream)
          } else {
            inputStream
          }

          stream.use {
            // The wait time parsed from the JSON reply is returned alongside the 200 status.
            val nextRequestWaitMillis = LogResponse.fromJson(BufferedReader(InputStreamReader(it)))
              .nextRequestWaitMillis
            v5.b(responseCode, null, nextRequestWaitMillis)
          }
        }
      }

      else -> (target as IOBaseStream<*, *, *>).onClose(value as IORunnable)
    }
  }

  override fun onCommitContent(inputContentInfo: InputContentInfoCompat, i: Int, bundle: Bundle?): Boolean {
    var bundle = bundle

    // When the IME grants read access to the content URI, that permission is requested first. If
    // the request throws, the content is refused with false and nothing is delivered.
    if (i and InputConnectionCompat.INPUT_CONTENT_GRANT_READ_URI_PERMISSION != 0) {
      try {
        inputContentInfo.requestPermission()
      } catch (e: Exception) {
        Log.w(
          TAG,
          "Can't insert content from IME; requestPermission() failed", e
        )

        return false
      }

      val unwrappedInputContentInfo = inputContentInfo.unwrap() as Parcelable?

      bundle = if (bundle == null) {
        Bundle()
      } else {
        Bundle(bundle)
      }

      bundle.putParcelable(
        "androidx.core.view.extra.INPUT_CONTENT_INFO",
        unwrappedInputContentInfo
      )
    }

    // The content URI becomes a one-item clip that carries the IME's description; the link URI may
    // be null.
    val clip = ClipData(
      inputContentInfo.description,
      ClipData.Item(inputContentInfo.contentUri)
    )

    val linkUri: Uri? = inputContentInfo.linkUri

    val payload = ContentInfoCompat.Builder(clip, ContentInfoCompat.SOURCE_INPUT_METHOD)
      .setLinkUri(linkUri).setExtras(bundle).build()

    val target = target as View

    // performReceiveContent returns whatever the view did not consume, so true means the view took
    // all of it.
    return ViewCompat.performReceiveContent(target, payload) == null
  }

  @Throws(IOException::class,)
  override fun apply(arg1: ByteArray, arg2: Int, arg3: Int,): Int {
    return when (kind) {
      // Both branches return the count of bytes read into arg1 starting at offset arg2, or -1 at
      // end of input.
      16 -> (target as InputStream).read(arg1, arg2, arg3,)
      else -> (target as RandomAccessFile).read(arg1, arg2, arg3,)
    }
  }

  override fun onSuccess(result: Any?) {
    (target as TaskResultHandler).invoke(result)
  }

  override fun onProgress(contentLength: Long, bytesCached: Long, ignored: Long,) {
    val request = target as ProgressiveDownloader
    val progressListener = request
      .f

    progressListener?.onProgress(
      contentLength,
      bytesCached,
      if (contentLength != -1L && contentLength != 0L) bytesCached * 100.0f / contentLength else -1.0f,
    )
  }

  override fun onRequirementsStateChanged(requirementsWatcher: RequirementsWatcher, i: Int,) {
    (target as DownloadManager).b(requirementsWatcher, i,)
  }

  override fun test(test: Any?): Boolean {
    return (target as IOPredicate<Any?>).b(test)
  }

  /**
   * @param hot Color for the marker line
   * @param cold Marker position index, used for its horizontal bias
   */
  override fun onRenderMarker(hot: Int, cold: Int,) {
    val target = target as PollHotColdComponent
    val markerLine: View = target.binding.markerLine

    markerLine.setBackgroundColor(hot)

    // The bias is (cold + 0.5) / 10, so index 0 gives 0.05 and 3 gives 0.35, centring each index
    // in one tenth of the width. It takes effect only once the constraint set is applied to the
    // root on the next line.
    target.constraintSet.setHorizontalBias(R.id.markerLine, (cold + .5f).div(10.0f),)
    target.constraintSet.applyTo(target.binding.root)
  }

  override fun accept(model: IconGutterModel): Boolean {
    val target = target as QuizFragment

    // When the view model asks for a warning, an exit dialog whose title is formatted with
    // siloName is shown and true is returned; otherwise no dialog appears and the result is false.
    if (target.viewModel.shouldShowAlertOnBackPress()) {
      val args = arrayOf<Any?>(target.viewModel.siloName,)
      val f = DialogAction(9)

      val builder = SmallDialogBuilder()
      builder.withTitle(MNString.fromStringRes(R.string.quiz_exit_alert_title, args,))
      builder.withSubtitle(R.string.quiz_exit_alert_body)
      builder.withGutters(
        ActionWithTitle(R.string.quiz_leave_confirmation, DialogAction(10)),
        ActionWithTitle(R.string.quiz_keep_editing, WrappedDialogAction(f, 2,),),
      )
      builder.show()

      return true
    }

    return false
  }

  companion object {
    /**
     * Log tag for the failed permission request in onCommitContent.
     */
    private val TAG: String? = "InputConnectionCompat"
  }
}

/*
 * Shows stored log entries in a scrolling list and lets the user share them as a text file, resize
 * the text and jump to the bottom. LogsViewModel exposes a LiveData of entries from DBPresenter.
 * The inner LogsAdapter observes it for the view's lifetime; each update replaces the whole list
 * and rebinds every row. Rows are monospace text views colored by log priority, with alternating
 * backgrounds. The floating buttons get listener objects built around the adapter.
 */
package com.syrino.android.features.debug.bugreporter.screens

import android.app.Application
import android.content.Context
import android.content.Intent
import android.graphics.Typeface
import android.os.Bundle
import android.util.Log
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.FileProvider
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.bugreport.LogsClickListener
import app.bugreport.LogsTextSizeListener
import app.rum.DelayedScrollRunnable
import com.syrino.android.R
import com.syrino.android.app.models.colors.MNColor
import com.syrino.android.app.navigation.DisableSpaceContext
import com.syrino.android.contexts.MBApplication
import com.syrino.android.data.models.LogcatEntry
import com.syrino.android.databinding.LogsFragmentBinding
import com.syrino.android.extensions.setBackgroundColor
import com.syrino.android.models.utils.ToastUtil
import com.syrino.android.presenters.storage.DBPresenter
import com.syrino.android.ui.fragments.MBFragment
import com.syrino.android.ui.views.CustomTextView
import java.io.File

class LogsFragment : MBFragment(), DisableSpaceContext {

	/**
	 * Set in onCreateView and must not be read before the view exists.
	 */
	internal lateinit var recycler: RecyclerView

	override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
		val view = inflater.inflate(R.layout.logs_fragment, container, false)
		val binding = LogsFragmentBinding.bind(view)
		recycler = binding.logsRecyclerView

		// Scoped to this fragment, so the same view model and its LiveData outlive any recreation
		// of the view while the fragment exists.
		val viewModel = ViewModelProvider(this).get(LogsViewModel::class.java)
		val adapter = LogsAdapter(viewModel)

		recycler.layoutManager = LinearLayoutManager(context)
		recycler.adapter = adapter

		// RecyclerView must wait for some (arbitrary) amount of time to scroll to bottom
		recycler.postDelayed(DelayedScrollRunnable(this, adapter, 7), 1000)

		// Set OnClickListeners for floating action buttons
		binding.shareLogsFab.setOnClickListener(LogsClickListener(adapter, this))
		binding.lowerTextSizeFab.setOnClickListener(LogsTextSizeListener(adapter, 0))
		binding.increaseTextSizeFab.setOnClickListener(LogsTextSizeListener(adapter, 1))
		binding.scrollToBottomFab.setOnClickListener(LogsClickListener(this, adapter))

		return view
	}

	inner class LogsAdapter(viewModel: LogsViewModel) : RecyclerView.Adapter<LogsAdapter.LogViewHolder>() {
		var logEntries: List<LogcatEntry> = arrayListOf()
		/**
		 * Pixel size applied to every row. It starts at the default dimension and changes by one
		 * pixel per button press.
		 */
		private var textSize: Float = resolveDimen(R.dimen.default_log_text_size).toFloat()

		override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): LogViewHolder {
			val view = CustomTextView(parent.context)
			view.layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
			view.typeface = Typeface.MONOSPACE
			return LogViewHolder(view)
		}

		override fun onBindViewHolder(holder: LogViewHolder, position: Int) {
			val tv = holder.textView
			tv.text = logEntries[position].message
			// Only the last row (position itemCount - 1) takes the scroll padding dimension; all
			// others take the normal one. For example, with 10 entries only position 9 gets it.
			tv.setPadding(0, 0, 0, if (position >= itemCount - 1) resolveDimen(R.dimen.log_text_scroll_padding_bottom) else resolveDimen(R.dimen.log_text_padding_bottom))

			tv.setTextColor(
				when (logEntries[position].priority) {
					Log.VERBOSE -> {
						MNColor.grey_5
					}
					Log.DEBUG -> {
						MNColor.grey_3
					}
					Log.INFO -> {
						MNColor.grey_1
					}
					Log.WARN -> {
						MNColor.color_16
					}
					Log.ERROR -> {
						MNColor.color_19
					}
					else -> {
						MNColor.grey_5
					}
				}
			)

			tv.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize)
			// Even positions are white and odd positions grey, so neighboring rows alternate.
			tv.setBackgroundColor(if (position % 2 == 0) MNColor.white else MNColor.grey_6)
		}

		override fun getItemCount(): Int {
			return logEntries.size
		}

		/**
		 * Writes each entry's message, one per line, to a fixed file name in the external cache
		 * directory, replacing any earlier copy. It then shares the file through a content URI
		 * whose authority is the package name plus ".provider". An exception from getting the URI
		 * or starting the activity becomes an error toast. The file write is outside the try, so
		 * an exception there propagates to the caller.
		 */
		fun shareLogs(context: Context) {
			// create file to save to cache
			val logFile = File(context.externalCacheDir, "DB_Logs.txt")

			logFile.writeText(logEntries.joinToString("\n") { it.message })

			try {
				// Get Uri from provider
				val uri = FileProvider.getUriForFile(context, context.packageName + ".provider", logFile)

				// Create share intent and allow temporary read permissions
				val shareIntent = Intent(Intent.ACTION_SEND)
				shareIntent.type = "text/plain"
				shareIntent.putExtra(Intent.EXTRA_STREAM, uri)
				shareIntent.flags = (Intent.FLAG_GRANT_READ_URI_PERMISSION)

				MBApplication.getMainActivity().startActivity(shareIntent)
			} catch (e: Exception) {
				ToastUtil.showError("Could not share logs: " + e.message)
			}
		}

		/**
		 * Because the size is applied with COMPLEX_UNIT_PX, each press moves one pixel.
		 * notifyDataSetChanged rebinds every row so all visible rows pick up the new size.
		 */
		fun lowerTextSize() {
			textSize -= 1f
			notifyDataSetChanged()
		}

		fun increaseTextSize() {
			textSize += 1f
			notifyDataSetChanged()
		}

		inner class LogViewHolder(val textView: CustomTextView) : RecyclerView.ViewHolder(textView)

		/**
		 * Observing with viewLifecycleOwner ties the subscription to the fragment's view, which
		 * exists from onCreateView on. The adapter therefore has to be built there or later, and
		 * updates stop when the view is destroyed.
		 */
		init {
			viewModel.logs.observe(viewLifecycleOwner) { logs: List<LogcatEntry> ->
				logEntries = logs
				notifyDataSetChanged()
			}
		}
	}

	/**
	 * Reads the LiveData once, when the view model is created; later views reuse that same source.
	 */
	class LogsViewModel(application: Application) : AndroidViewModel(application) {
		var logs: LiveData<List<LogcatEntry>> = DBPresenter.getLiveLogs()
	}
}

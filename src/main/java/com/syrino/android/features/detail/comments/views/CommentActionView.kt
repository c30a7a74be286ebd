/*
 * A comment action row that shows cheer and reply counts with filled or outline icons, a relative
 * timestamp, an options button and a busy spinner. Every setter stores one field and then calls
 * refreshViews, which repaints all child views from the stored fields, so setters can be chained
 * in any order and the last value wins. setFromComment takes the card's theme and then chains the
 * setters from one Comment. Colors follow contrastStyle, and the default branch uses the link
 * color only for filled icons. Each click first asks interceptClickListener, and the matching
 * handler runs, with this view as its argument, only when that does not return true.
 */
package com.syrino.android.features.detail.comments.views

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.ImageView
import android.widget.LinearLayout
import com.syrino.android.R
import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.callbacks.MNResult
import com.syrino.android.app.models.colors.MNColor
import com.syrino.android.app.models.spaces.api.Network
import com.syrino.android.data.constants.ContrastStyle
import com.syrino.android.data.json.ThemeData
import com.syrino.android.extensions.ColorPainter
import com.syrino.android.extensions.ifDarkLight
import com.syrino.android.extensions.visible
import com.syrino.android.features.content.shared.data.Comment
import com.syrino.android.ui.views.CustomTextView
import com.syrino.android.ui.views.IconView
import com.syrino.android.ui.views.IconWithTextView
import com.syrino.android.ui.views.SpinnerView

class CommentActionView : LinearLayout
{
	private val cheerView: IconWithTextView
	private val replyView: IconWithTextView
	private val optionsIcon: ImageView
	private val replyLabel: CustomTextView
	private val spinner: SpinnerView
	private val timestampView: CustomTextView
	private val optionsButton: IconView

	// Handlers receive this view, so they can call the chained setters such as toggleBusy on it
	// directly.
	internal var cheerIconClickListener: MNConsumer<CommentActionView>? = null
	internal var replyIconClickListener: MNConsumer<CommentActionView>? = null
	internal var replyClickListener: MNConsumer<CommentActionView>? = null
	internal var optionsClickListener: MNConsumer<CommentActionView>? = null
	// Returning true consumes the click so no handler runs; when this is null every click passes
	// through to its handler.
	internal var interceptClickListener: MNResult<Boolean>? = null

	private var depth = 0
	private var cheerCount = 0
	private var replyCount = 0
	private var cheerFilled = false
	private var replyFilled = false
	private var busy = false
	private var contrastStyle = ContrastStyle.LIGHT
	// Starts from Network.current() at construction; setFromComment replaces it with the card's
	// contextTheme, which refreshViews and iconColor read under THEME contrast.
	private var theme: ThemeData = Network.current().theme
	private var timestamp = ""

	//region Public APIs
	fun setInterceptClickListener(interceptClickListener: MNResult<Boolean>?)
	{
		this.interceptClickListener = interceptClickListener
	}

	fun setOnCheerIconClickListener(handler: MNConsumer<CommentActionView>): CommentActionView
	{
		cheerIconClickListener = handler
		return this
	}

	fun setOnReplyIconClickListener(handler: MNConsumer<CommentActionView>): CommentActionView
	{
		replyIconClickListener = handler
		return this
	}

	fun setOnReplyClickListener(handler: MNConsumer<CommentActionView>): CommentActionView
	{
		replyClickListener = handler
		return this
	}

	fun setOnOptionsClickListener(handler: MNConsumer<CommentActionView>): CommentActionView
	{
		optionsClickListener = handler
		return this
	}

	// The theme is assigned before the chain because setContrastStyle already calls refreshViews,
	// which reads theme under THEME contrast; each of the seven chained setters refreshes again,
	// so the views are redrawn seven times per call.
	fun setFromComment(comment: Comment): CommentActionView
	{
		theme = comment.card.contextTheme
		return setContrastStyle(comment.card.contrastStyle)
			.setDepth(comment.depth)
			.setCheerCount(comment.cheerCount)
			.toggleCheerFill(comment.hasUserCheered)
			.setReplyCount(comment.replyCount)
			.toggleReplyFill(comment.hasUserReplied)
			.setTimestamp(comment.getCreatedAtRelative(context))
	}

	fun setCheerCount(count: Int): CommentActionView
	{
		this.cheerCount = count
		refreshViews()
		return this
	}

	fun setReplyCount(count: Int): CommentActionView
	{
		this.replyCount = count
		refreshViews()
		return this
	}

	fun setTimestamp(text: String): CommentActionView
	{
		this.timestamp = text
		refreshViews()
		return this
	}

	fun toggleCheerFill(filled: Boolean): CommentActionView
	{
		this.cheerFilled = filled
		refreshViews()
		return this
	}

	fun toggleReplyFill(filled: Boolean): CommentActionView
	{
		this.replyFilled = filled
		refreshViews()
		return this
	}

	// Only the spinner's visibility follows this flag; counts, icons and click handling stay as
	// they are.
	fun toggleBusy(flag: Boolean): CommentActionView
	{
		this.busy = flag
		refreshViews()
		return this
	}

	// Only depth 0 lets the reply view appear, as checked in refreshViews.
	fun setDepth(value: Int): CommentActionView
	{
		this.depth = value
		refreshViews()
		return this
	}

	fun setContrastStyle(value: ContrastStyle): CommentActionView
	{
		this.contrastStyle = value
		refreshViews()
		return this
	}
	//endregion

	//region Internal
	private fun refreshViews()
	{
		cheerView.setCount(cheerCount)
		cheerView.setIcon(if (cheerFilled) R.drawable.ic_cheer_filled else R.drawable.ic_cheer_outline)
		cheerView.setColor(iconColor(cheerFilled))

		replyView.setCount(replyCount)
		replyView.setIcon(if (replyFilled) R.drawable.ic_reply_filled else R.drawable.ic_reply_outline)
		replyView.setColor(iconColor(replyFilled))

		timestampView.setText(timestamp)

		// One color resource is shared by the options icon, options button, reply label and
		// timestamp; DARK and the default branch each pass a resource pair to ifDarkLight, while
		// THEME picks by theme.isButtonColorLight.
		val superLightGrey = when (contrastStyle)
		{
			ContrastStyle.DARK -> ifDarkLight(R.color.surface_white, R.color.semantic_fallback)
			ContrastStyle.THEME -> { when(theme.isButtonColorLight) {
					true -> R.color.text_on_light_theme_button
					else -> R.color.surface_white_soft
				}
			}
			else -> ifDarkLight(R.color.tone_grey_700, R.color.semantic_fallback)
		}

		ColorPainter.paint(optionsIcon, superLightGrey)
		replyLabel.setTextColorRes(superLightGrey)
		timestampView.setTextColorRes(superLightGrey)
		ColorPainter.paint(optionsButton, superLightGrey)

		// The reply view shows only for a top-level comment with at least one reply: depth 0 with
		// 3 replies shows it, while depth 1 with 5 replies or depth 0 with 0 replies hides it.
		replyView.visible(depth == 0 && replyCount > 0)
		spinner.visible(busy)
	}

	// enabled matters only in the default branch; DARK and THEME return the same color whether the
	// icon is filled or not.
	private fun iconColor(enabled: Boolean): MNColor
	{
		return when (contrastStyle)
		{
			ContrastStyle.DARK -> ifDarkLight(MNColor.white, MNColor.semantic_placeholder)
			ContrastStyle.THEME -> theme.textOnButtonColor
			else -> if (enabled) theme.linkColor else ifDarkLight(MNColor.grey_3, MNColor.semantic_placeholder)
		}
	}
	//endregion

	//region Inflation
	constructor(context: Context) : super(context)
	constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)
	constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr)

	init
	{
		// Inflating with this as the root attaches the layout to this LinearLayout, so the
		// findViewById lookups below search its children; they must assign every val before the
		// listeners use them.
		val view = LayoutInflater.from(context).inflate(R.layout.view_comment_actions, this)

		cheerView = view.findViewById(R.id.cheer)
		replyView = view.findViewById(R.id.reply)
		optionsIcon = view.findViewById(R.id.options_button_icon)
		replyLabel = view.findViewById(R.id.reply_label)
		spinner = view.findViewById(R.id.spinner)
		timestampView = view.findViewById(R.id.timestamp)
		optionsButton = view.findViewById(R.id.options_button)

		// A click only reaches its handler when the intercept listener does not claim it.
		cheerView.setOnClickListener {
			if (interceptClickListener?.run() != true) cheerIconClickListener?.accept(this)
		}
		replyView.setOnClickListener {
			if (interceptClickListener?.run() != true) replyIconClickListener?.accept(this)
		}
		// The options icon and the options button both lead to the same optionsClickListener.
		optionsIcon.setOnClickListener {
			if (interceptClickListener?.run() != true) optionsClickListener?.accept(this)
		}
		replyLabel.setOnClickListener {
			if (interceptClickListener?.run() != true) replyClickListener?.accept(this)
		}
		optionsButton.setOnClickListener {
			if (interceptClickListener?.run() != true) optionsClickListener?.accept(this)
		}
	}
	//endregion
}

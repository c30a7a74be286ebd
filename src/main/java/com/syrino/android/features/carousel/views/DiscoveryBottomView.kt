/*
 * Builds the card's bottom row in code. A left text and a status tag share the left slot, a right
 * text takes the remaining width, and a more icon comes last. At most one of the left text and
 * status tag is visible: each show call hides the other, and removeLeftItems hides both. A style
 * sets one colour for all three texts and tints the icon with it. A click on the icon is forwarded
 * to clickListener with the icon as the view.
 */
package com.syrino.android.features.carousel.views

import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.util.TypedValue
import android.view.Gravity
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.syrino.android.R
import com.syrino.android.data.json.ThemeData

/**
 * The bottom row of a discovery card: a count or a status tag on the left, a short text (e.g.
 * the time) on the right, and an optional "more" menu icon.
 *
 * Styles: 0 light card, 1 dark card, 3 the card of a themed space.
 * Status tags: 0 member, 1 host or moderator.
 */
class DiscoveryBottomView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr)
{
    private val leftText = createText()
    private val statusTag = createText()
    private val rightText = createText().apply { gravity = Gravity.END }
    private val moreIcon = ImageView(context).apply { setImageResource(R.drawable.ic_more) }

    /**
     * The view the "more" menu is anchored to.
     */
    val anchorView: View
        get() = moreIcon

    var clickListener: OnClickListener? = null
        private set

    /**
     * setStyle reads this, so set the theme before calling setStyle(3).
     */
    private var themeContext: ThemeData? = null

    init
    {
        orientation = HORIZONTAL
        gravity = Gravity.CENTER_VERTICAL
        addView(leftText, LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT))
        addView(statusTag, LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT))
        // Zero width with weight 1 makes the right text fill the space between the left items and
        // the icon, and its END gravity puts the text against the icon.
        addView(rightText, LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f))
        addView(moreIcon, LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT))
        // The listener is read at click time, so one set later still applies, and a null listener
        // does nothing.
        moreIcon.setOnClickListener { clickListener?.onClick(anchorView) }
        // The row starts with nothing on the left, the icon hidden and the light style.
        removeLeftItems()
        showMoreMenu(false)
        setStyle(0)
    }

    fun setThemeContext(theme: ThemeData?)
    {
        themeContext = theme
    }

    fun setStyle(style: Int)
    {
        val color = when (style)
        {
            1 -> Color.WHITE
            // Style 3 uses the theme's colour when a theme provides one, and white otherwise. Any
            // style other than 1 or 3, such as 2, falls to dark grey.
            3 -> themeContext?.textOnHeaderThemeColor?.get(context) ?: Color.WHITE
            else -> Color.DKGRAY
        }
        listOf(leftText, statusTag, rightText).forEach { it.setTextColor(color) }
        moreIcon.setColorFilter(color)
    }

    fun showMoreMenu(show: Boolean)
    {
        moreIcon.visibility = if (show) VISIBLE else GONE
    }

    fun setOnMoreClickListener(listener: OnClickListener?)
    {
        clickListener = listener
    }

    fun showRightText(text: CharSequence?)
    {
        rightText.text = text
        // Passing null empties the text but leaves the view visible.
        rightText.visibility = VISIBLE
    }

    fun showLeftText(text: CharSequence?)
    {
        statusTag.visibility = GONE
        leftText.text = text
        leftText.visibility = VISIBLE
    }

    fun showStatusTag(tag: Int)
    {
        leftText.visibility = GONE
        // Any tag other than 1, such as 0 or 2, shows the member text.
        statusTag.setText(if (tag == 1) R.string.discovery_status_host else R.string.discovery_status_member)
        statusTag.visibility = VISIBLE
    }

    fun removeLeftItems()
    {
        leftText.visibility = GONE
        statusTag.visibility = GONE
    }

    private fun createText() = TextView(context).apply {
        // Sizes in sp follow the user's font scale.
        setTextSize(TypedValue.COMPLEX_UNIT_SP, 12f)
        maxLines = 1
    }
}

/*
 * Shows one piece of text in a component view, either plain or as HTML with clickable links,
 * together with a loading spinner and an optional coach mark. The TextModel holds the content and
 * style. onPopulateView pushes the text, link settings, line limit and coach mark into the bound
 * views. onRenderLayout turns the model's TextStyle into text appearance, colour, margins or
 * padding, alpha and gravity, and finally applies any override colour. Gravity comes from the
 * component's own horizontalAlignment, not from the model. The companion factories build the model
 * and alignment in one call, and link clicks go to a handler stored on the component.
 */
package com.syrino.android.ui.components

import android.graphics.Rect
import android.text.TextUtils
import android.view.Gravity
import android.view.View

import androidx.annotation.StringRes

import com.syrino.android.R
import com.syrino.android.app.callbacks.MNBiConsumer
import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.models.colors.MNColor
import com.syrino.android.app.models.spaces.api.Network
import com.syrino.android.app.models.strings.MNString
import com.syrino.android.data.constants.TextStyle
import com.syrino.android.data.constants.TextStyle.*
import com.syrino.android.databinding.ComponentBodyTextBinding
import com.syrino.android.extensions.ColorPainter
import com.syrino.android.extensions.empty
import com.syrino.android.extensions.enableAutosizing
import com.syrino.android.extensions.ifDarkLight
import com.syrino.android.extensions.isNotNull
import com.syrino.android.features.media.data.LinkInfo
import com.syrino.android.ui.components.todo.base.AutoComponentViewBinding
import com.syrino.android.ui.components.todo.base.BaseComponent
import com.syrino.android.ui.components.todo.base.HorizontalAlignableComponent
import com.syrino.android.ui.utils.ViewHelper

import kotlin.jvm.JvmOverloads
import kotlin.jvm.JvmStatic

import timber.log.Timber

/**
 * A component that pairs a TextModel with one layout. Its styling is driven entirely by TextStyle
 * through onRenderLayout. It also implements HorizontalAlignableComponent, so callers can chain
 * setHorizontalAlignment and get the same TextComponent back.
 */
class TextComponent(model: TextModel): BaseComponent<TextComponent, TextModel>(model),
    HorizontalAlignableComponent<TextComponent>
{
    /**
     * The layout must contain bodyTextview, spinner and coachmark, because the binding below
     * refers to all three.
     */
    override fun getLayoutResource() = R.layout.component_body_text

    /**
     * The binding is built from rootView through the delegate, and every callback in this class
     * reaches the views only through it. It therefore needs rootView to exist before first use.
     */
    private val binding by AutoComponentViewBinding(this) { ComponentBodyTextBinding.bind(rootView) }

    /**
     * Holds an alignment code read by computeGravity. Only 0, 1 and 2 are mapped. The default 0
     * yields Gravity.LEFT, so a component never given an alignment renders left-aligned.
     */
    internal var horizontalAlignment: Int = 0
    /**
     * Receives this component and the LinkInfo of a clicked link. Null means link clicks are
     * silently dropped.
     */
    private var linkClickHandler: MNBiConsumer<TextComponent, LinkInfo>? = null

    /**
     * Wires the listeners once per layout. The link lambda captures the component rather than the
     * handler, so it picks up whatever handler is stored when the click happens.
     */
    public override fun onInitializeLayout(view: View)
    {
        // The generic click listener is attached to the text view itself, so taps on the text are
        // what trigger the component's click handling.
        attachViewClickListener(binding.bodyTextview)
        // The field is read at click time, so setOnLinkClickedListener can be called before or
        // after the layout is initialised and still take effect. Clearing the field to null stops
        // delivery.
        binding.bodyTextview.setOnLinkClickedListener { linkInfo ->
            linkClickHandler?.accept(this, linkInfo)
        }
    }

    /**
     * Copies content from the model into the views. Text, max lines and autosizing are touched
     * only when the model has text. The spinner's size and colour are always refreshed. The coach
     * mark is shown or hidden on every call and positioned after the text.
     */
    public override fun onPopulateView()
    {
        // Without text, the view keeps its previous text, line limit and autosizing. Nothing here
        // clears them.
        if (model.hasText())
        {
            // The string is resolved from the model's MNString against this component each time
            // the view is populated.
            val text = model.text.get(this)
            if (model.isHtmlText)
            {
                // The model's own link colour wins when it is non-empty, and otherwise the theme's
                // link colour is used. For example, an empty model.linkColor with a themed context
                // gives links themeContext.linkColor.
                binding.bodyTextview.setThemeForLinks(if (model.linkColor.isNotEmpty()) model.linkColor else themeContext.linkColor)
                binding.bodyTextview.useThemeForLinks(model.useThemeForLinks)
                // The flag decides whether links in the HTML text respond to clicks. When they do,
                // they report through the listener set in onInitializeLayout.
                binding.bodyTextview.setTextAsHtml(text, model.isHtmlLinkClickEnabled)
            }
            else
            {
                // Plain mode assigns the string directly, so any markup in it shows as literal
                // characters.
                binding.bodyTextview.text = text
            }

            // The line limit is only raised or lowered when the model defines one. Otherwise the
            // view keeps its current value, which onRenderLayout resets to Integer.MAX_VALUE.
            if (model.hasMaxLines()) { binding.bodyTextview.maxLines = model.maxLines }
            // Called on every populate with the model's flag, so autosizing is switched off as
            // well as on.
            binding.bodyTextview.enableAutosizing(model.isAutosizeEnabled)
        }

        // The spinner is configured even while hidden, so it already has the right size and colour
        // when onShowSpinner makes it visible.
        binding.spinner.setSize(model.spinnerSize)
        binding.spinner.setColor(model.spinnerColor)

        // The coach mark's visibility follows the model on every populate, so removing the coach
        // mark from the model hides it next time.
        ViewHelper.toggleViews(model.hasCoachMark(), binding.coachmark)
        if (model.hasCoachMark())
        {
            // Filled by getTextBounds with the pixel box of the full text as drawn by the text
            // view's current paint.
            val textBounds = Rect()
            // With no text, the empty string measures zero wide, and the coach mark is placed at
            // the text view's left edge.
            val text = if (model.hasText()) model.text.get(this) else String.empty()
            // The measurement uses the paint's font and size. This is why the style applied to the
            // text view affects where the coach mark lands.
            binding.bodyTextview.paint.getTextBounds(text, 0, text.length, textBounds)
            // The text view's left position plus the measured width becomes the first margin
            // argument, and the other three are passed as null. For example, a left of 16 px and a
            // text width of 120 px give 136.
            ViewHelper.alterMargins(binding.coachmark,
                binding.bodyTextview.left + textBounds.width(),
                null, null, null)
            // The guard means repeated populates do not restart the coach mark while it is already
            // running.
            if (!binding.coachmark.isStarted) { binding.coachmark.start() }
        }
    }

    /**
     * Restyles the text view from model.style. It first clears the properties that only some
     * styles set, then runs exactly one branch of the when block, then applies the model's
     * override colour. SUBTEXT_NETWORK is the only branch that returns before that last step.
     */
    override fun onRenderLayout()
    {
        // These three are reset because some branches set caps, a single-line limit or reduced
        // alpha and others do not. Without the reset, switching from MENU_SECONDARY_TITLE to a
        // plain style would leave the text capitalised at 60% alpha. Ellipsize, padding, margins
        // and the text view's background are not reset here.
        with (binding.bodyTextview)
        {
            isAllCaps = false
            maxLines = Integer.MAX_VALUE
            alpha = 1F
        }

        // Only the root's background is cleared. The backgrounds set on bodyTextview by
        // INFORMATIVE and HTML_PRE_FORMATTED are not removed here.
        rootView.background = null

        // Each branch passes a text appearance to setTextAppearance and usually follows it with a
        // colour. Most pass two MNColor values to paintTextColor, the SPACE and NETWORK variants
        // pass a single theme colour to setTextColor, and bare variants set no colour. Any colour
        // or size call must come after setTextAppearance, because the appearance can replace
        // colour and size.
        when (model.style)
        {
            // END ellipsis only shows once the line count is capped. maxLines was just reset to
            // Integer.MAX_VALUE, so this relies on a limit such as the model's maxLines in
            // onPopulateView.
            ARTICLE_TITLE ->
            {
                binding.bodyTextview.apply {
                    setTextAppearance(2132017793)
                    paintTextColor(MNColor.grey_1, MNColor.textPrimaryColor)
                    ellipsize = TextUtils.TruncateAt.END
                }

                // Spacing comes from dimension resources in the last two margin slots, and the
                // first two are passed as null.
                ViewHelper.alterMarginsRes(binding.bodyTextview, null, null, R.dimen.section_spacing, R.dimen.space_m)
            }
            // Same colour and ellipsis as ARTICLE_TITLE but a different appearance, with the last
            // two margin slots forced to 0 px instead of resource values.
            ARTICLE_TITLE_NO_MARGINS ->
            {
                binding.bodyTextview.apply {
                    setTextAppearance(2132017797)
                    paintTextColor(MNColor.grey_1, MNColor.textPrimaryColor)
                    ellipsize = TextUtils.TruncateAt.END
                }

                ViewHelper.alterMargins(binding.bodyTextview, null, null, 0, 0)
            }
            // Uses the same appearance as ARTICLE_TITLE, with the zero margins of
            // ARTICLE_TITLE_NO_MARGINS.
            ARTICLE_TITLE_DETAIL_NO_MARGINS ->
            {
                binding.bodyTextview.apply {
                    setTextAppearance(2132017793)
                    paintTextColor(MNColor.grey_1, MNColor.textPrimaryColor)
                    ellipsize = TextUtils.TruncateAt.END
                }

                ViewHelper.alterMargins(binding.bodyTextview, null, null, 0, 0)
            }
            // The link colour is read from Network.current() at render time, so it reflects
            // whichever network is current when this runs rather than this component's
            // themeContext.
            SUBTEXT_NETWORK ->
            {
                binding.bodyTextview.apply {
                    setTextAppearance(2132017806)
                    setTextColor(Network.current().theme.linkColor)
                    ViewHelper.alterMarginsRes(this, null, null, null, R.dimen.space_xs)
                }
                // Leaves without applying the override text color below
                return
            }
            // Same layout as SUBTEXT_NETWORK but coloured from this component's themeContext, and
            // it does fall through to the override colour step.
            SUBTEXT_SPACE ->
            {
                binding.bodyTextview.apply {
                    setTextAppearance(2132017806)
                    setTextColor(themeContext.linkColor)
                    ViewHelper.alterMarginsRes(this, null, null, null, R.dimen.space_xs)
                }
            }
            // SUBTEXT_GREY_1 and SUBTEXT_GREY_5 share the SUBTEXT appearance and bottom-slot
            // spacing, and differ only in the MNColor pair passed to paintTextColor.
            SUBTEXT_GREY_1 ->
            {
                binding.bodyTextview.apply {
                    setTextAppearance(2132017806)
                    paintTextColor(MNColor.grey_1, MNColor.textPrimaryColor)
                    ViewHelper.alterMarginsRes(this, null, null, null, R.dimen.space_xs)
                }
            }
            SUBTEXT_GREY_5 ->
            {
                binding.bodyTextview.apply {
                    setTextAppearance(2132017806)
                    paintTextColor(MNColor.grey_5, MNColor.textTertiaryColor)
                    ViewHelper.alterMarginsRes(this, null, null, null, R.dimen.space_xs)
                }
            }
            // The text size is set from a spacing dimension after the appearance, so it replaces
            // the appearance's size. The text is centred horizontally.
            FOOTNOTE ->
            {
                binding.bodyTextview.apply {
                    setTextAppearance(2132017815)
                    paintTextColor(MNColor.grey_5, MNColor.textTertiaryColor)
                    gravity = Gravity.CENTER_HORIZONTAL
                    setTextSizeRes(R.dimen.space_m)
                }
            }
            // The DARK variants of FOOTNOTE, PRIVACY_POLICY and TERMS_OF_USE use the white pair at
            // 0.3 alpha instead of grey_5. The alpha reset at the top of this method keeps that
            // dimming from leaking into later styles.
            FOOTNOTE_DARK ->
            {
                binding.bodyTextview.apply {
                    setTextAppearance(2132017815)
                    paintTextColor(MNColor.white, MNColor.textInvertedColor)
                    alpha = 0.3F
                    gravity = Gravity.CENTER_HORIZONTAL
                    setTextSizeRes(R.dimen.space_m)
                }
            }
            // Right-aligned, with padding from a resource in the second padding slot.
            PRIVACY_POLICY ->
            {
                binding.bodyTextview.apply {
                    setTextAppearance(2132017815)
                    paintTextColor(MNColor.grey_5, MNColor.textTertiaryColor)
                    gravity = Gravity.RIGHT
                    ViewHelper.alterPaddingRes(this, null, R.dimen.space_xs, null, null)
                    setTextSizeRes(R.dimen.space_m)
                }
            }
            PRIVACY_POLICY_DARK ->
            {
                binding.bodyTextview.apply {
                    setTextAppearance(2132017815)
                    paintTextColor(MNColor.white, MNColor.textInvertedColor)
                    alpha = 0.3F
                    gravity = Gravity.RIGHT
                    ViewHelper.alterPaddingRes(this, null, R.dimen.space_xs, null, null)
                    setTextSizeRes(R.dimen.space_m)
                }
            }
            // Mirrors PRIVACY_POLICY: left-aligned, with the padding resource in the first slot
            // instead of the second.
            TERMS_OF_USE ->
            {
                binding.bodyTextview.apply {
                    setTextAppearance(2132017815)
                    paintTextColor(MNColor.grey_5, MNColor.textTertiaryColor)
                    gravity = Gravity.LEFT
                    ViewHelper.alterPaddingRes(this, R.dimen.space_xs, null, null, null)
                    setTextSizeRes(R.dimen.space_m)
                }
            }
            TERMS_OF_USE_DARK ->
            {
                binding.bodyTextview.apply {
                    setTextAppearance(2132017815)
                    paintTextColor(MNColor.white, MNColor.textInvertedColor)
                    alpha = 0.3F
                    gravity = Gravity.LEFT
                    ViewHelper.alterPaddingRes(this, R.dimen.space_xs, null, null, null)
                    setTextSizeRes(R.dimen.space_m)
                }
            }
            // The margins take a border-width dimension in the third slot and a small space in the
            // fourth.
            HINT_GREY_4 ->
            {
                binding.bodyTextview.apply {
                    setTextAppearance(2132017820)
                    paintTextColor(MNColor.grey_4, MNColor.textTertiaryColor)
                    ViewHelper.alterMarginsRes(this, null, null, R.dimen.border_width_medium, R.dimen.space_xxs)
                }
            }
            // Uses isAllCaps and a 0.6 alpha. These are two of the properties the top of this
            // method resets for every other style.
            MENU_SECONDARY_TITLE ->
            {
                binding.bodyTextview.apply {
                    setTextAppearance(2132017819)
                    paintTextColor(MNColor.white, MNColor.textInvertedColor)
                    isAllCaps = true
                    alpha = 0.6f
                    ViewHelper.alterMarginsRes(this, R.dimen.space_xxl, null, null, R.dimen.space_xs)
                }
            }
            // Section header and placeholder both reserve a large first margin. The placeholder
            // also adds large values in the third and fourth slots.
            MENU_SECTION_HEADER ->
            {
                binding.bodyTextview.apply {
                    setTextAppearance(2132017815)
                    paintTextColor(MNColor.grey_4, MNColor.textTertiaryColor)
                    ViewHelper.alterMarginsRes(this, R.dimen.space_xxl, null, null, R.dimen.badge_end_margin)
                }
            }
            MENU_ITEM_PLACEHOLDER ->
            {
                binding.bodyTextview.apply {
                    setTextAppearance(2132017815)
                    paintTextColor(MNColor.grey_5, MNColor.textTertiaryColor)
                    ViewHelper.alterMarginsRes(this, R.dimen.space_xxl, null, R.dimen.space_xxl, R.dimen.space_xxl)
                }
            }
            // The three ONBOARDING styles set no colour call, so colour comes only from the
            // appearance, unless an override colour is applied at the end.
            ONBOARDING_USER_NAME ->
            {
                binding.bodyTextview.setTextAppearance(2132017570)
                binding.bodyTextview.gravity = computeGravity()
            }
            ONBOARDING_NETWORK_NAME_TITLE ->
            {
                binding.bodyTextview.setTextAppearance(2132017567)
                binding.bodyTextview.gravity = computeGravity()
            }
            ONBOARDING_NETWORK_NAME_SUBTITLE ->
            {
                binding.bodyTextview.setTextAppearance(2132017566)
                binding.bodyTextview.gravity = computeGravity()
            }
            // maxLines = 1 together with isSingleLine and END ellipsis truncates the text to one
            // line. onRenderLayout lifts the cap again for other styles, but it does not reset
            // isSingleLine.
            ACTION_TEXT_DARK ->
            {
                binding.bodyTextview.apply {
                    setTextAppearance(2132017845)
                    paintTextColor(MNColor.white, MNColor.textInvertedColor)
                    alpha = 0.8f
                    gravity = computeGravity()
                    maxLines = 1
                    isSingleLine = true
                    ellipsize = TextUtils.TruncateAt.END
                }
            }
            // Light counterpart of ACTION_TEXT_DARK: grey_5 colours at full alpha instead of white
            // at 0.8.
            ACTION_TEXT_LIGHT ->
            {
                binding.bodyTextview.apply {
                    setTextAppearance(2132017845)
                    paintTextColor(MNColor.grey_5, MNColor.textTertiaryColor)
                    gravity = computeGravity()
                    maxLines = 1
                    isSingleLine = true
                    ellipsize = TextUtils.TruncateAt.END
                }
            }
            // setLineSpacing takes extra pixels and a multiplier. The resolved dimension is added
            // to each line, and the multiplier 1 leaves the base height unchanged.
            POST_BODY_LIGHT ->
            {
                binding.bodyTextview.apply {
                    setTextAppearance(2132017830)
                    paintTextColor(MNColor.grey_3, MNColor.textSecondaryColor)
                    gravity = computeGravity()
                    setLineSpacing(resolveDimen(R.dimen.text_line_spacing_extra).toFloat(), 1f)
                    ellipsize = TextUtils.TruncateAt.END
                }
            }
            // Same spacing as POST_BODY_LIGHT, but with a different appearance and the white
            // colour pair.
            POST_BODY_DARK ->
            {
                binding.bodyTextview.apply {
                    setTextAppearance(2132017815)
                    paintTextColor(MNColor.white, MNColor.textInvertedColor)
                    gravity = computeGravity()
                    setLineSpacing(resolveDimen(R.dimen.text_line_spacing_extra).toFloat(), 1f)
                    ellipsize = TextUtils.TruncateAt.END
                }
            }
            // setTextColor runs after paintTextColor, so the theme's on-button colour is the last
            // colour applied before the override step.
            POST_BODY_THEME ->
            {
                binding.bodyTextview.apply {
                    setTextAppearance(2132017815)
                    paintTextColor(MNColor.white, MNColor.textInvertedColor)
                    setTextColor(themeContext.textOnButtonColor)
                    gravity = computeGravity()
                    setLineSpacing(resolveDimen(R.dimen.text_line_spacing_extra).toFloat(), 1f)
                    ellipsize = TextUtils.TruncateAt.END
                }
            }
            // The POST_INFO styles use the same single-line, end-ellipsized setup as ACTION_TEXT
            // and differ in colour and alpha.
            POST_INFO_LIGHT ->
            {
                binding.bodyTextview.apply {
                    setTextAppearance(2132017845)
                    paintTextColor(MNColor.grey_3, MNColor.textSecondaryColor)
                    gravity = computeGravity()
                    maxLines = 1
                    isSingleLine = true
                    ellipsize = TextUtils.TruncateAt.END
                }
            }
            POST_INFO_DARK ->
            {
                binding.bodyTextview.apply {
                    setTextAppearance(2132017845)
                    paintTextColor(MNColor.white, MNColor.textInvertedColor)
                    alpha = 0.8F
                    gravity = computeGravity()
                    maxLines = 1
                    isSingleLine = true
                    ellipsize = TextUtils.TruncateAt.END
                }
            }
            // No paintTextColor call here: the colour comes only from
            // themeContext.textOnButtonColor.
            POST_INFO_THEME ->
            {
                binding.bodyTextview.apply {
                    setTextAppearance(2132017845)
                    setTextColor(themeContext.textOnButtonColor)
                    gravity = computeGravity()
                    maxLines = 1
                    isSingleLine = true
                    ellipsize = TextUtils.TruncateAt.END
                }
            }
            // All six HTML_HEADER levels share the grey_1 pair, computed gravity and the same
            // third and fourth margin resources. They differ only in the appearance passed in.
            HTML_HEADER_1 ->
            {
                binding.bodyTextview.apply {
                    setTextAppearance(2132017795)
                    paintTextColor(MNColor.grey_1, MNColor.textPrimaryColor)
                    gravity = computeGravity()
                    ViewHelper.alterMarginsRes(this, null, null, R.dimen.space_xxl, R.dimen.space_xs)
                }
            }
            HTML_HEADER_2 ->
            {
                binding.bodyTextview.apply {
                    setTextAppearance(2132017803)
                    paintTextColor(MNColor.grey_1, MNColor.textPrimaryColor)
                    gravity = computeGravity()
                    ViewHelper.alterMarginsRes(this, null, null, R.dimen.space_xxl, R.dimen.space_xs)
                }
            }
            HTML_HEADER_3 ->
            {
                binding.bodyTextview.apply {
                    setTextAppearance(2132017815)
                    paintTextColor(MNColor.grey_1, MNColor.textPrimaryColor)
                    gravity = computeGravity()
                    ViewHelper.alterMarginsRes(this, null, null, R.dimen.space_xxl, R.dimen.space_xs)
                }
            }
            HTML_HEADER_4 ->
            {
                binding.bodyTextview.apply {
                    setTextAppearance(2132017830)
                    paintTextColor(MNColor.grey_1, MNColor.textPrimaryColor)
                    gravity = computeGravity()
                    ViewHelper.alterMarginsRes(this, null, null, R.dimen.space_xxl, R.dimen.space_xs)
                }
            }
            HTML_HEADER_5 ->
            {
                binding.bodyTextview.apply {
                    setTextAppearance(2132017845)
                    paintTextColor(MNColor.grey_1, MNColor.textPrimaryColor)
                    gravity = computeGravity()
                    ViewHelper.alterMarginsRes(this, null, null, R.dimen.space_xxl, R.dimen.space_xs)
                }
            }
            HTML_HEADER_6 ->
            {
                binding.bodyTextview.apply {
                    setTextAppearance(2132017853)
                    paintTextColor(MNColor.grey_1, MNColor.textPrimaryColor)
                    gravity = computeGravity()
                    ViewHelper.alterMarginsRes(this, null, null, R.dimen.space_xxl, R.dimen.space_xs)
                }
            }
            // The background resource is set before paintBackgroundStroke, which works on the
            // view's background. The stroke colour is chosen with ifDarkLight between two colour
            // resources. Padding on all sides then keeps the text off that border.
            INFORMATIVE ->
            {
                binding.bodyTextview.apply {
                    setTextAppearance(2132017845)
                    paintTextColor(MNColor.grey_3, MNColor.textSecondaryColor)
                    gravity = computeGravity()
                    setBackgroundResource(R.drawable.bg_post_info_text)
                    ColorPainter.paintBackgroundStroke(this, R.dimen.hairline_width, ifDarkLight(R.color.tone_grey_400, R.color.semantic_fallback))
                    ViewHelper.alterPaddingAllRes(this, R.dimen.content_spacing_default)
                }
            }
            // Gives the text view its own background and uniform padding. Because only
            // rootView.background is cleared at the top, this background stays if the component is
            // later restyled.
            HTML_PRE_FORMATTED ->
            {
                binding.bodyTextview.apply {
                    setTextAppearance(2132017814)
                    paintTextColor(MNColor.grey_1, MNColor.textPrimaryColor)
                    gravity = computeGravity()
                    setBackgroundResource(R.drawable.bg_preformatted_text)
                    ViewHelper.alterPaddingAllRes(this, R.dimen.content_spacing_default)
                }
            }
            // Body HTML text with small spacing in the third and fourth margin slots.
            HTML_TEXT ->
            {
                binding.bodyTextview.apply {
                    setTextAppearance(2132017815)
                    paintTextColor(MNColor.grey_1, MNColor.textPrimaryColor)
                    gravity = computeGravity()
                    ViewHelper.alterMarginsRes(this, null, null, R.dimen.space_xs, R.dimen.space_xs)
                }
            }

            // In the TEXT_STYLE_n families, variants named only REGULAR, BOLD and so on take their
            // colour from the appearance. Named colours go through paintTextColor, and SPACE
            // variants use the theme's link colour.
            TEXT_STYLE_1_REGULAR -> {
                binding.bodyTextview.setTextAppearance(2132017795)
                binding.bodyTextview.gravity = computeGravity()
            }
            TEXT_STYLE_1_BOLD -> {
                binding.bodyTextview.setTextAppearance(2132017793)
                binding.bodyTextview.gravity = computeGravity()
            }
            TEXT_STYLE_1_GREY_1_BOLD -> {
                binding.bodyTextview.apply {
                    setTextAppearance(2132017793)
                    paintTextColor(MNColor.grey_1, MNColor.textPrimaryColor)
                    gravity = computeGravity()
                }
            }
            // The theme's link colour is set directly, so it changes with themeContext rather than
            // following an MNColor pair.
            TEXT_STYLE_1_SPACE_BOLD -> {
                binding.bodyTextview.apply {
                    setTextAppearance(2132017793)
                    setTextColor(themeContext.linkColor)
                    gravity = computeGravity()
                }
            }

            // The TEXT_STYLE_2 family follows the same pattern as TEXT_STYLE_1 with its own
            // appearances.
            TEXT_STYLE_2_REGULAR -> {
                binding.bodyTextview.setTextAppearance(2132017803)
                binding.bodyTextview.gravity = computeGravity()
            }
            TEXT_STYLE_2_BOLD -> {
                binding.bodyTextview.setTextAppearance(2132017797)
                binding.bodyTextview.gravity = computeGravity()
            }
            TEXT_STYLE_2_EXTRA_BOLD -> {
                binding.bodyTextview.setTextAppearance(2132017800)
                binding.bodyTextview.gravity = computeGravity()
            }
            TEXT_STYLE_2_WHITE_BOLD -> {
                binding.bodyTextview.apply {
                    setTextAppearance(2132017797)
                    paintTextColor(MNColor.white, MNColor.textInvertedColor)
                    gravity = computeGravity()
                }
            }
            TEXT_STYLE_2_WHITE_REGULAR -> {
                binding.bodyTextview.apply {
                    setTextAppearance(2132017803)
                    paintTextColor(MNColor.white, MNColor.textInvertedColor)
                    gravity = computeGravity()
                }
            }
            TEXT_STYLE_2_SPACE_BOLD -> {
                binding.bodyTextview.apply {
                    setTextAppearance(2132017797)
                    setTextColor(themeContext.linkColor)
                    gravity = computeGravity()
                }
            }
            // The ALPHA variants dim the whole view through alpha on top of the white colour pair,
            // for example 0.5 here and 0.6 in the next branch.
            TEXT_STYLE_2_WHITE_ALPHA_50_REGULAR -> {
                binding.bodyTextview.apply {
                    setTextAppearance(2132017803)
                    paintTextColor(MNColor.white, MNColor.textInvertedColor)
                    alpha = 0.5f
                    gravity = computeGravity()
                }
            }
            TEXT_STYLE_2_WHITE_ALPHA_60_REGULAR -> {
                binding.bodyTextview.apply {
                    setTextAppearance(2132017803)
                    paintTextColor(MNColor.white, MNColor.textInvertedColor)
                    alpha = 0.6f
                    gravity = computeGravity()
                }
            }
            TEXT_STYLE_2_GREY_1_BOLD -> {
                binding.bodyTextview.apply {
                    setTextAppearance(2132017797)
                    paintTextColor(MNColor.grey_1, MNColor.textPrimaryColor)
                    gravity = computeGravity()
                }
            }
            TEXT_STYLE_2_GREY_4_MEDIUM -> {
                binding.bodyTextview.apply {
                    setTextAppearance(2132017801)
                    paintTextColor(MNColor.grey_4, MNColor.textTertiaryColor)
                    gravity = computeGravity()
                }
            }

            // The TEXT_STYLE_3 family is the largest group. Many branches differ only in the
            // MNColor pair, so adding a colour means copying a branch and changing that pair.
            TEXT_STYLE_3_MEDIUM -> {
                binding.bodyTextview.setTextAppearance(2132017812)
                binding.bodyTextview.gravity = computeGravity()
            }
            TEXT_STYLE_3_SPACE_REGULAR -> {
                binding.bodyTextview.apply {
                    setTextAppearance(2132017815)
                    setTextColor(themeContext.linkColor)
                    gravity = computeGravity()
                }
            }
            TEXT_STYLE_3_BLACK_REGULAR -> {
                binding.bodyTextview.apply {
                    setTextAppearance(2132017815)
                    paintTextColor(MNColor.grey_1, MNColor.textPrimaryColor)
                    gravity = computeGravity()
                }
            }
            TEXT_STYLE_3_BLACK_BOLD -> {
                binding.bodyTextview.apply {
                    setTextAppearance(2132017806)
                    paintTextColor(MNColor.grey_1, MNColor.textPrimaryColor)
                    gravity = computeGravity()
                }
            }
            TEXT_STYLE_3_COLOR_12_REGULAR -> {
                binding.bodyTextview.apply {
                    setTextAppearance(2132017815)
                    paintTextColor(MNColor.color_12, MNColor.textCautionColor)
                    gravity = computeGravity()
                }
            }
            TEXT_STYLE_3_COLOR_17_REGULAR -> {
                binding.bodyTextview.apply {
                    setTextAppearance(2132017815)
                    paintTextColor(MNColor.color_17, MNColor.textWarningColor)
                    gravity = computeGravity()
                }
            }
            TEXT_STYLE_3_COLOR_17_BOLD -> {
                binding.bodyTextview.apply {
                    setTextAppearance(2132017806)
                    paintTextColor(MNColor.color_17, MNColor.textWarningColor)
                    gravity = computeGravity()
                }
            }
            TEXT_STYLE_3_WHITE_REGULAR -> {
                binding.bodyTextview.apply {
                    setTextAppearance(2132017815)
                    paintTextColor(MNColor.white, MNColor.textInvertedColor)
                    gravity = computeGravity()
                }
            }
            // Only the appearance differs from TEXT_STYLE_3_WHITE_REGULAR. The gravity is still
            // taken from computeGravity afterward.
            TEXT_STYLE_3_WHITE_REGULAR_CENTER -> {
                binding.bodyTextview.apply {
                    setTextAppearance(2132017816)
                    paintTextColor(MNColor.white, MNColor.textInvertedColor)
                    gravity = computeGravity()
                }
            }
            TEXT_STYLE_3_WHITE_MEDIUM -> {
                binding.bodyTextview.apply {
                    setTextAppearance(2132017812)
                    paintTextColor(MNColor.white, MNColor.textInvertedColor)
                    gravity = computeGravity()
                }
            }
            TEXT_STYLE_3_WHITE_BOLD -> {
                binding.bodyTextview.apply {
                    setTextAppearance(2132017806)
                    paintTextColor(MNColor.white, MNColor.textInvertedColor)
                    gravity = computeGravity()
                }
            }
            // White medium text dimmed to 0.4 alpha.
            TEXT_STYLE_3_WHITE_ALPHA_40_MEDIUM -> {
                binding.bodyTextview.apply {
                    setTextAppearance(2132017812)
                    paintTextColor(MNColor.white, MNColor.textInvertedColor)
                    alpha = 0.4f
                    gravity = computeGravity()
                }
            }
            TEXT_STYLE_3_GREY_1_REGULAR -> {
                binding.bodyTextview.apply {
                    setTextAppearance(2132017815)
                    paintTextColor(MNColor.grey_1, MNColor.textPrimaryColor)
                    gravity = computeGravity()
                }
            }
            TEXT_STYLE_3_REGULAR -> {
                binding.bodyTextview.setTextAppearance(2132017815)
                binding.bodyTextview.gravity = computeGravity()
            }
            TEXT_STYLE_3_BOLD -> {
                binding.bodyTextview.setTextAppearance(2132017806)
                binding.bodyTextview.gravity = computeGravity()
            }
            TEXT_STYLE_3_GREY_1_BOLD -> {
                binding.bodyTextview.apply {
                    setTextAppearance(2132017806)
                    paintTextColor(MNColor.grey_1, MNColor.textPrimaryColor)
                    gravity = computeGravity()
                }
            }
            TEXT_STYLE_3_GREY_1_MEDIUM -> {
                binding.bodyTextview.apply {
                    setTextAppearance(2132017812)
                    paintTextColor(MNColor.grey_1, MNColor.textPrimaryColor)
                    gravity = computeGravity()
                }
            }
            TEXT_STYLE_3_GREY_3_REGULAR -> {
                binding.bodyTextview.apply {
                    setTextAppearance(2132017815)
                    paintTextColor(MNColor.grey_3, MNColor.textSecondaryColor)
                    gravity = computeGravity()
                }
            }
            TEXT_STYLE_3_GREY_4_REGULAR -> {
                binding.bodyTextview.apply {
                    setTextAppearance(2132017815)
                    paintTextColor(MNColor.grey_4, MNColor.textTertiaryColor)
                    gravity = computeGravity()
                }
            }
            TEXT_STYLE_3_GREY_4_MEDIUM -> {
                binding.bodyTextview.apply {
                    setTextAppearance(2132017812)
                    paintTextColor(MNColor.grey_4, MNColor.textTertiaryColor)
                    gravity = computeGravity()
                }
            }
            TEXT_STYLE_3_GREY_4_BOLD -> {
                binding.bodyTextview.apply {
                    setTextAppearance(2132017806)
                    paintTextColor(MNColor.grey_4, MNColor.textTertiaryColor)
                    gravity = computeGravity()
                }
            }
            TEXT_STYLE_3_GREY_5_REGULAR -> {
                binding.bodyTextview.apply {
                    setTextAppearance(2132017815)
                    paintTextColor(MNColor.grey_5, MNColor.textTertiaryColor)
                    gravity = computeGravity()
                }
            }
            TEXT_STYLE_3_GREY_6_MEDIUM -> {
                binding.bodyTextview.apply {
                    setTextAppearance(2132017812)
                    paintTextColor(MNColor.grey_6, MNColor.textTertiaryColor)
                    gravity = computeGravity()
                }
            }
            // grey_7 is paired with textInvertedColor here, as grey_6 is in
            // TEXT_STYLE_5_GREY_6_REGULAR.
            TEXT_STYLE_3_GREY_7_REGULAR -> {
                binding.bodyTextview.apply {
                    setTextAppearance(2132017815)
                    paintTextColor(MNColor.grey_7, MNColor.textInvertedColor)
                    gravity = computeGravity()
                }
            }
            TEXT_STYLE_3_GREY_7_MEDIUM -> {
                binding.bodyTextview.apply {
                    setTextAppearance(2132017812)
                    paintTextColor(MNColor.grey_7, MNColor.textInvertedColor)
                    gravity = computeGravity()
                }
            }

            // The TEXT_STYLE_4 family. Its BOLD_CAPS variants use their own appearance, while
            // isAllCaps stays at the false set at the top.
            TEXT_STYLE_4_REGULAR -> {
                binding.bodyTextview.setTextAppearance(2132017830)
                binding.bodyTextview.gravity = computeGravity()
            }
            TEXT_STYLE_4_BOLD -> {
                binding.bodyTextview.setTextAppearance(2132017819)
                binding.bodyTextview.gravity = computeGravity()
            }
            TEXT_STYLE_4_BOLD_CAPS -> {
                binding.bodyTextview.setTextAppearance(2132017820)
                binding.bodyTextview.gravity = computeGravity()
            }
            TEXT_STYLE_4_WHITE_REGULAR -> {
                binding.bodyTextview.apply {
                    setTextAppearance(2132017830)
                    paintTextColor(MNColor.white, MNColor.textInvertedColor)
                    gravity = computeGravity()
                }
            }
            TEXT_STYLE_4_WHITE_ALPHA_50_REGULAR -> {
                binding.bodyTextview.apply {
                    setTextAppearance(2132017830)
                    paintTextColor(MNColor.white, MNColor.textInvertedColor)
                    alpha = 0.5f
                    gravity = computeGravity()
                }
            }
            TEXT_STYLE_4_WHITE_BOLD_CAPS -> {
                binding.bodyTextview.apply {
                    setTextAppearance(2132017820)
                    paintTextColor(MNColor.white, MNColor.textInvertedColor)
                    gravity = computeGravity()
                }
            }
            TEXT_STYLE_4_GREY_1_REGULAR -> {
                binding.bodyTextview.apply {
                    setTextAppearance(2132017830)
                    paintTextColor(MNColor.grey_1, MNColor.textPrimaryColor)
                    gravity = computeGravity()
                }
            }
            TEXT_STYLE_4_GREY_1_MEDIUM -> {
                binding.bodyTextview.apply {
                    setTextAppearance(2132017823)
                    paintTextColor(MNColor.grey_1, MNColor.textPrimaryColor)
                    gravity = computeGravity()
                }
            }
            TEXT_STYLE_4_GREY_1_BOLD -> {
                binding.bodyTextview.apply {
                    setTextAppearance(2132017819)
                    paintTextColor(MNColor.grey_1, MNColor.textPrimaryColor)
                    gravity = computeGravity()
                }
            }
            TEXT_STYLE_4_GREY_1_BOLD_CAPS -> {
                binding.bodyTextview.apply {
                    setTextAppearance(2132017820)
                    paintTextColor(MNColor.grey_1, MNColor.textPrimaryColor)
                    gravity = computeGravity()
                }
            }
            TEXT_STYLE_4_GREY_2_REGULAR -> {
                binding.bodyTextview.apply {
                    setTextAppearance(2132017830)
                    paintTextColor(MNColor.grey_2, MNColor.textSecondaryColor)
                    gravity = computeGravity()
                }
            }
            TEXT_STYLE_4_GREY_3_REGULAR -> {
                binding.bodyTextview.apply {
                    setTextAppearance(2132017830)
                    paintTextColor(MNColor.grey_3, MNColor.textSecondaryColor)
                    gravity = computeGravity()
                }
            }
            TEXT_STYLE_4_GREY_3_BOLD_CAPS -> {
                binding.bodyTextview.apply {
                    setTextAppearance(2132017820)
                    paintTextColor(MNColor.grey_3, MNColor.textSecondaryColor)
                    gravity = computeGravity()
                }
            }
            TEXT_STYLE_4_GREY_4_REGULAR -> {
                binding.bodyTextview.apply {
                    setTextAppearance(2132017830)
                    paintTextColor(MNColor.grey_4, MNColor.textTertiaryColor)
                    gravity = computeGravity()
                }
            }
            TEXT_STYLE_4_GREY_4_BOLD -> {
                binding.bodyTextview.apply {
                    setTextAppearance(2132017819)
                    paintTextColor(MNColor.grey_4, MNColor.textTertiaryColor)
                    gravity = computeGravity()
                }
            }
            TEXT_STYLE_4_GREY_5_REGULAR -> {
                binding.bodyTextview.apply {
                    setTextAppearance(2132017830)
                    paintTextColor(MNColor.grey_5, MNColor.textTertiaryColor)
                    gravity = computeGravity()
                }
            }
            TEXT_STYLE_4_GREY_7_REGULAR -> {
                binding.bodyTextview.apply {
                    setTextAppearance(2132017830)
                    paintTextColor(MNColor.grey_7, MNColor.textInvertedColor)
                    gravity = computeGravity()
                }
            }
            TEXT_STYLE_4_COLOR_12_REGULAR -> {
                binding.bodyTextview.apply {
                    setTextAppearance(2132017830)
                    paintTextColor(MNColor.color_12, MNColor.textCautionColor)
                    gravity = computeGravity()
                }
            }
            TEXT_STYLE_4_COLOR_17_REGULAR -> {
                binding.bodyTextview.apply {
                    setTextAppearance(2132017830)
                    paintTextColor(MNColor.color_17, MNColor.textWarningColor)
                    gravity = computeGravity()
                }
            }
            // Pairs black with textPrimaryColor, the only branch using MNColor.black.
            TEXT_STYLE_4_BLACK_BOLD -> {
                binding.bodyTextview.apply {
                    setTextAppearance(2132017819)
                    paintTextColor(MNColor.black, MNColor.textPrimaryColor)
                    gravity = computeGravity()
                }
            }
            TEXT_STYLE_4_SPACE_BOLD -> {
                binding.bodyTextview.apply {
                    setTextAppearance(2132017819)
                    setTextColor(themeContext.linkColor)
                    gravity = computeGravity()
                }
            }

            // The TEXT_STYLE_5 family follows the same pattern.
            TEXT_STYLE_5_REGULAR -> {
                binding.bodyTextview.setTextAppearance(2132017845)
                binding.bodyTextview.gravity = computeGravity()
            }
            TEXT_STYLE_5_BOLD -> {
                binding.bodyTextview.setTextAppearance(2132017836)
                binding.bodyTextview.gravity = computeGravity()
            }
            TEXT_STYLE_5_GREY_1_BOLD -> {
                binding.bodyTextview.apply {
                    setTextAppearance(2132017836)
                    paintTextColor(MNColor.grey_1, MNColor.textPrimaryColor)
                    gravity = computeGravity()
                }
            }
            TEXT_STYLE_5_GREY_3_REGULAR -> {
                binding.bodyTextview.apply {
                    setTextAppearance(2132017845)
                    paintTextColor(MNColor.grey_3, MNColor.textSecondaryColor)
                    gravity = computeGravity()
                }
            }
            TEXT_STYLE_5_GREY_3_BOLD -> {
                binding.bodyTextview.apply {
                    setTextAppearance(2132017836)
                    paintTextColor(MNColor.grey_3, MNColor.textSecondaryColor)
                    gravity = computeGravity()
                }
            }
            TEXT_STYLE_5_GREY_4_REGULAR -> {
                binding.bodyTextview.apply {
                    setTextAppearance(2132017845)
                    paintTextColor(MNColor.grey_4, MNColor.textTertiaryColor)
                    gravity = computeGravity()
                }
            }
            TEXT_STYLE_5_GREY_4_BOLD -> {
                binding.bodyTextview.apply {
                    setTextAppearance(2132017836)
                    paintTextColor(MNColor.grey_4, MNColor.textTertiaryColor)
                    gravity = computeGravity()
                }
            }
            TEXT_STYLE_5_GREY_5_BOLD -> {
                binding.bodyTextview.apply {
                    setTextAppearance(2132017836)
                    paintTextColor(MNColor.grey_5, MNColor.textTertiaryColor)
                    gravity = computeGravity()
                }
            }
            TEXT_STYLE_5_GREY_6_REGULAR -> {
                binding.bodyTextview.apply {
                    setTextAppearance(2132017845)
                    paintTextColor(MNColor.grey_6, MNColor.textInvertedColor)
                    gravity = computeGravity()
                }
            }
            TEXT_STYLE_5_SPACE_REGULAR -> {
                binding.bodyTextview.apply {
                    setTextAppearance(2132017845)
                    setTextColor(themeContext.linkColor)
                    gravity = computeGravity()
                }
            }
            // Like SUBTEXT_NETWORK, this colours the text from Network.current() at render time,
            // but it does not return early. A non-null override colour therefore still replaces
            // it.
            TEXT_STYLE_5_NETWORK_REGULAR -> {
                binding.bodyTextview.apply {
                    setTextAppearance(2132017845)
                    setTextColor(Network.current().theme.linkColor)
                    gravity = computeGravity()
                }
            }
            TEXT_STYLE_5_NETWORK_BOLD -> {
                binding.bodyTextview.apply {
                    setTextAppearance(2132017836)
                    setTextColor(Network.current().theme.linkColor)
                    gravity = computeGravity()
                }
            }

            // The remaining styles set only an appearance and the computed gravity.
            TEXT_STYLE_6_REGULAR -> {
                binding.bodyTextview.setTextAppearance(2132017853)
                binding.bodyTextview.gravity = computeGravity()
            }
            TEXT_STYLE_6_BOLD -> {
                binding.bodyTextview.setTextAppearance(2132017850)
                binding.bodyTextview.gravity = computeGravity()
            }
            TEXT_STYLE_HEADER_3 -> {
                binding.bodyTextview.setTextAppearance(2132017859)
                binding.bodyTextview.gravity = computeGravity()
            }
            TEXT_STYLE_TITLE_LARGE -> {
                binding.bodyTextview.setTextAppearance(2132017865)
                binding.bodyTextview.gravity = computeGravity()
            }
            TEXT_STYLE_TITLE_MEDIUM -> {
                binding.bodyTextview.setTextAppearance(2132017866)
                binding.bodyTextview.gravity = computeGravity()
            }
            TEXT_STYLE_LABEL_SMALL -> {
                binding.bodyTextview.setTextAppearance(2132017863)
                binding.bodyTextview.gravity = computeGravity()
            }
            TEXT_STYLE_LABEL_MEDIUM -> {
                binding.bodyTextview.setTextAppearance(2132017862)
                binding.bodyTextview.gravity = computeGravity()
            }
            TEXT_STYLE_LABEL_LARGE -> {
                binding.bodyTextview.setTextAppearance(2132017860)
                binding.bodyTextview.gravity = computeGravity()
            }
            TEXT_STYLE_BODY_SMALL -> {
                binding.bodyTextview.setTextAppearance(2132017858)
                binding.bodyTextview.gravity = computeGravity()
            }
            TEXT_STYLE_BODY_REGULAR -> {
                binding.bodyTextview.setTextAppearance(2132017857)
                binding.bodyTextview.gravity = computeGravity()
            }
        }

        // Runs after every branch except SUBTEXT_NETWORK, so a non-null override colour replaces
        // any colour the chosen style applied. For example, a TEXT_STYLE_3_GREY_1_REGULAR
        // component with an override ends up in the override colour.
        if (model.overrideTextColor.isNotNull()) {
            binding.bodyTextview.setTextColor(model.overrideTextColor!!)
        }
    }

    /**
     * Shows either the spinner or the text, never both while busy.
     */
    override fun onShowSpinner(busy: Boolean)
    {
        // The base class handles its own part of the busy state first. The two toggles then set
        // the visibility of this layout's views.
        super.onShowSpinner(busy)

        // The text view is visible only when the model has text and the component is not busy.
        // With no text and busy false, both views end up hidden.
        ViewHelper.toggleViews(model.hasText() && !busy, binding.bodyTextview)
        ViewHelper.toggleViews(busy, binding.spinner)
    }

    /**
     * Stores the handler used by the link listener from onInitializeLayout. Passing null turns
     * link callbacks off, and it returns this for chaining.
     */
    fun setOnLinkClickedListener(handler: MNBiConsumer<TextComponent, LinkInfo>?): TextComponent
    {
        linkClickHandler = handler
        return this
    }

    /**
     * Only stores the code. The gravity changes the next time onRenderLayout runs computeGravity,
     * not immediately.
     */
    override fun setHorizontalAlignment(alignment: Int): TextComponent
    {
        horizontalAlignment = alignment
        return this
    }

    /**
     * Maps the stored code to a Gravity constant. For example, 1 gives Gravity.CENTER, which
     * centres both horizontally and vertically, and 2 gives Gravity.RIGHT.
     */
    private fun computeGravity(): Int
    {
        return when (horizontalAlignment)
        {
            0 -> Gravity.LEFT
            1 -> Gravity.CENTER
            2 -> Gravity.RIGHT
            else ->
            {
                // Unknown codes, such as 3 or -1, log a warning and fall back to NO_GRAVITY
                // instead of throwing.
                Timber.w("Alignment %d not implemented!", horizontalAlignment)
                Gravity.NO_GRAVITY
            }
        }
    }

    /**
     * The factories come in three text sources (string resource, raw String and MNString), each
     * with and without semantic style arguments. The String and resource versions wrap their input
     * into an MNString and delegate to the matching MNString version.
     */
    companion object
    {
        // Resolves nothing itself: the resource id is wrapped by MNString.fromStringRes and the
        // rest of the arguments pass through unchanged.
        @JvmStatic
        @JvmOverloads
        fun create(
            @StringRes stringId: Int,
            style: TextStyle,
            overrideTextColor: MNColor? = null,
            alignment: Int = 0,
            clickHandler: MNConsumer<TextModel>? = null
        ): TextComponent = create(
            MNString.fromStringRes(stringId),
            style,
            overrideTextColor,
            alignment,
            clickHandler
        )

        // overrideTextColor has a default but sits before the required semanticStyle. Kotlin
        // callers that want to skip it must therefore use named arguments. JvmOverloads drops
        // trailing defaults in order for Java callers: clickHandler, then alignment, then
        // overrideTextColor.
        @JvmStatic
        @JvmOverloads
        fun create(
            @StringRes stringId: Int,
            style: TextStyle,
            overrideTextColor: MNColor? = null,
            semanticStyle: TextStyle,
            semanticTextColor: MNColor,
            alignment: Int = 0,
            clickHandler: MNConsumer<TextModel>? = null
        ): TextComponent = create(
            MNString.fromStringRes(stringId),
            style,
            overrideTextColor,
            semanticStyle,
            semanticTextColor,
            alignment,
            clickHandler
        )

        // The raw string is wrapped with MNString.fromString, and the MNString factory then stores
        // it through setTextAsHtml.
        @JvmStatic
        @JvmOverloads
        fun create(
            text: String,
            style: TextStyle,
            overrideTextColor: MNColor? = null,
            alignment: Int = 0,
            clickHandler: MNConsumer<TextModel>? = null
        ): TextComponent = create(
            MNString.fromString(text),
            style,
            overrideTextColor,
            alignment,
            clickHandler
        )

        // Semantic variant for raw strings, forwarding every argument in the same order.
        @JvmStatic
        @JvmOverloads
        fun create(
            text: String,
            style: TextStyle,
            overrideTextColor: MNColor? = null,
            semanticStyle: TextStyle,
            semanticTextColor: MNColor,
            alignment: Int = 0,
            clickHandler: MNConsumer<TextModel>? = null
        ): TextComponent = create(
            MNString.fromString(text),
            style,
            overrideTextColor,
            semanticStyle,
            semanticTextColor,
            alignment,
            clickHandler
        )

        // Every non-semantic factory ends here. It builds a fresh model, so nothing is shared
        // between components.
        @JvmStatic
        @JvmOverloads
        fun create(
            text: MNString,
            style: TextStyle,
            overrideTextColor: MNColor? = null,
            alignment: Int = 0,
            clickHandler: MNConsumer<TextModel>? = null
        ): TextComponent
        {
            // The component and its model are created together, and each later step configures one
            // of them.
            val result = TextComponent(TextModel())

            // Alignment lives on the component, not the model. It is read by computeGravity during
            // onRenderLayout.
            result.setHorizontalAlignment(alignment)
            // The text is always passed through setTextAsHtml, including text that came from a
            // plain String or a resource.
            result.model.setTextAsHtml(text)
            // The override colour is handed to the model's setStyle. onRenderLayout later applies
            // model.overrideTextColor whenever it is non-null.
            result.model.setStyle(style, overrideTextColor)
            // A click handler is set on the model only when one is supplied. Otherwise the model
            // keeps whatever click handling it starts with.
            clickHandler?.also {
                result.model.setOnClickHandler(it)
            }

            return result
        }

        // Same steps as the factory above, except that setStyle also receives the semantic style
        // and semantic colour.
        @JvmStatic
        @JvmOverloads
        fun create(
            text: MNString,
            style: TextStyle,
            overrideTextColor: MNColor? = null,
            semanticStyle: TextStyle,
            semanticTextColor: MNColor,
            alignment: Int = 0,
            clickHandler: MNConsumer<TextModel>? = null
        ): TextComponent
        {
            val result = TextComponent(TextModel())

            result.setHorizontalAlignment(alignment)
            result.model.setTextAsHtml(text)
            // The semantic arguments go to the model together with the primary style and override
            // colour.
            result.model.setStyle(style, overrideTextColor, semanticStyle, semanticTextColor)
            clickHandler?.also {
                result.model.setOnClickHandler(it)
            }

            return result
        }
    }
}

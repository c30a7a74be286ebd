/*
 * A text-input component that binds a CustomEditText and its title, hint, badge, error, limit and
 * icon views to a LegacyEditModel. onInitializeLayout wires the listeners, onRenderLayout applies
 * the visual style, line mode and input mask, and onPopulateView copies model text and labels into
 * the views. Typed text goes through onAfterInputTextChanged, which applies the optional mask and
 * pattern, writes the result into the model through replaceModel and notifies textChangeHandler.
 * The fields maskComplete, patternMatched and focused are updated by these listeners and read by
 * the validity properties and by setFloatingState.
 */
package com.syrino.android.ui.components

import android.text.InputType
import android.view.KeyEvent
import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.ImageView
import android.widget.LinearLayout
import androidx.annotation.IntDef
import androidx.compose.runtime.internal.StabilityInferred
import butterknife.BindView
import com.syrino.android.R
import com.syrino.android.app.callbacks.MNBiConsumer
import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.callbacks.MNTriResponder
import com.syrino.android.app.managers.AppUtil
import com.syrino.android.app.models.colors.MNColor
import com.syrino.android.extensions.ColorPainter
import com.syrino.android.extensions.gone
import com.syrino.android.extensions.ifDarkLight
import com.syrino.android.extensions.invisible
import com.syrino.android.extensions.isEqualAny
import com.syrino.android.extensions.setMargins
import com.syrino.android.extensions.setMarginsRes
import com.syrino.android.extensions.toggleVisibilityWithAction
import com.syrino.android.extensions.visible
import com.syrino.android.ui.components.todo.base.BaseComponent
import com.syrino.android.ui.utils.AnimationHelper
import com.syrino.android.ui.utils.ViewHelper
import com.syrino.android.ui.views.BadgeView
import com.syrino.android.ui.views.CustomEditText
import com.syrino.android.ui.views.CustomTextView
import com.redmadrobot.inputmask.helper.Mask
import com.redmadrobot.inputmask.model.CaretString
import java.util.Locale
import kotlin.annotation.AnnotationRetention

/**
 * The component is typed on itself, so overrides such as requestFocus return LegacyEditComponent
 * for chaining.
 */
@StabilityInferred(parameters = 0)
class LegacyEditComponent(model: LegacyEditModel) :
    BaseComponent<LegacyEditComponent, LegacyEditModel>(model) {

    /**
     * These are source-only IntDef values for the style field, and they are not contiguous;
     * ONBOARDING is the only one left out of isFloatingStyle.
     */
    @Retention(AnnotationRetention.SOURCE)
    @IntDef(Style.ONBOARDING, Style.ONBOARDING_FIXED_FIELD, Style.ONBOARDING_FIXED_FIELD_SMALL, Style.FIXED_FIELD, Style.FIXED_FIELD_SMALL, Style.FIXED_FIELD_DARK, Style.FIXED_FIELD_BORDERS, Style.LIVE_BROADCAST)
    annotation class Style {
        companion object {
            const val ONBOARDING = 0
            const val ONBOARDING_FIXED_FIELD = 1
            const val ONBOARDING_FIXED_FIELD_SMALL = 2
            const val FIXED_FIELD = 20
            const val FIXED_FIELD_SMALL = 21
            const val FIXED_FIELD_DARK = 22
            const val FIXED_FIELD_BORDERS = 23
            const val LIVE_BROADCAST = 90
        }
    }

    /**
     * Each value is an Android InputType bit combination that is assigned directly to
     * inputEditText.inputType; onRenderLayout tests the MULTILINE flag bit to pick single-line or
     * multi-line mode.
     */
    @Retention(AnnotationRetention.SOURCE)
    @IntDef(InputStyle.EMAIL, InputStyle.TEXT, InputStyle.PASSWORD, InputStyle.NUMBER, InputStyle.FORMATTED_NUMBER, InputStyle.CAP_SENTENCES, InputStyle.CAP_WORDS, InputStyle.MULTILINE)
    annotation class InputStyle {
        companion object {
            const val EMAIL = InputType.TYPE_CLASS_TEXT or
                    InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS
            const val TEXT = InputType.TYPE_CLASS_TEXT
            const val PASSWORD = (InputType.TYPE_CLASS_TEXT
                    or InputType.TYPE_TEXT_VARIATION_PASSWORD)
            const val NUMBER = InputType.TYPE_CLASS_NUMBER
            const val FORMATTED_NUMBER = InputType.TYPE_CLASS_PHONE
            const val CAP_SENTENCES = (InputType.TYPE_CLASS_TEXT
                    or InputType.TYPE_TEXT_FLAG_CAP_SENTENCES)
            const val CAP_WORDS = (InputType.TYPE_CLASS_TEXT
                    or InputType.TYPE_TEXT_FLAG_CAP_WORDS)
            const val MULTILINE = InputType.TYPE_CLASS_TEXT or
                    InputType.TYPE_TEXT_FLAG_MULTI_LINE
        }
    }

    /**
     * These map one-to-one to EditorInfo action ids and are copied to inputEditText.imeOptions at
     * initialisation.
     */
    @Retention(AnnotationRetention.SOURCE)
    @IntDef(ImeOptions.NONE, ImeOptions.ACTION_NEXT, ImeOptions.ACTION_DONE)
    annotation class ImeOptions {
        companion object {
            const val NONE = EditorInfo.IME_ACTION_NONE
            const val ACTION_NEXT = EditorInfo.IME_ACTION_NEXT
            const val ACTION_DONE = EditorInfo.IME_ACTION_DONE
        }
    }

    /**
     * This starts false, so a masked field reports incomplete until the first text change
     * recomputes it; with no mask, each text change sets it to true.
     */
    internal var maskComplete = false
    /**
     * This reads the model, not the EditText, so it reflects the last text stored through
     * replaceModel.
     */
    val isEmpty: Boolean
        get() {
            return !model.hasInputText
        }
    /**
     * When the model has no mask this is true whatever maskComplete holds.
     */
    val isMaskComplete: Boolean
        get() {
            return !model.hasInputMask || maskComplete
        }
    /**
     * Because && binds tighter than ||, this reads as no pattern, or mask complete and pattern
     * matched. For example, a complete mask with an unmatched pattern yields false.
     */
    val isPatternMatch: Boolean
        get() {
            return !model.hasPattern || isMaskComplete && patternMatched
        }
    /**
     * Each text change resets this to true and recomputes it only when the model has a pattern.
     */
    internal var patternMatched = false

    /**
     * This can differ from the visible field, because the stored text may be trimmed or be the
     * mask's extracted value.
     */
    val inputText: String
        get() = model.inputText.get(this)

    /**
     * The default 0 is ONBOARDING; onRenderLayout, onPopulateView and isFloatingStyle all read
     * this field.
     */
    @Style
    var style = 0
    /**
     * This is written to the EditText only in onInitializeLayout, while onRenderLayout rereads its
     * multiline bit on every render.
     */
    @InputStyle
    var inputStyle = InputStyle.EMAIL
    /**
     * This is applied only once, in onInitializeLayout.
     */
    @ImeOptions
    var imeOptions = ImeOptions.NONE
    /**
     * When true, the model stores the mask's formatted text; when false, it stores the extracted
     * raw value.
     */
    var keepMaskFormat = true
    /**
     * Trimming applies both to what is stored in the model and to the field-versus-model
     * comparison in onPopulateView.
     */
    var autoTrim = true
    /**
     * This is rebuilt in onRenderLayout and onEnableChanged, and is null when the model has no
     * mask or is disabled.
     */
    internal var mask: Mask? = null
    /**
     * If this returns true, the default DONE handling (hiding the keyboard) is skipped.
     */
    var editorActionHandler: MNTriResponder<Boolean, LegacyEditComponent, Int, KeyEvent>? = null
    /**
     * The handler receives the untrimmed processed text, even when autoTrim stores a trimmed copy.
     */
    var textChangeHandler: MNBiConsumer<LegacyEditComponent, String>? = null
    var onErrorClickHandler: MNConsumer<LegacyEditComponent>? = null
    /**
     * This mirrors the EditText focus, and setFloatingState combines it with the model's text to
     * decide the title alpha.
     */
    internal var focused = false
    /**
     * This is set only for floating styles, to whether the populated model or the changed text is
     * non-empty.
     */
    internal var floatingHasText = false

    /**
     * These views are filled by ButterKnife from c_input_edit_text and must be bound before any
     * lifecycle method touches them.
     */
    @BindView(R.id.input_edit_text)
    lateinit var inputEditText: CustomEditText

    @BindView(R.id.hint_text)
    lateinit var hintText: CustomTextView

    @BindView(R.id.title_float)
    lateinit var titleFloatText: CustomTextView

    @BindView(R.id.badge_float)
    lateinit var badgeFloat: BadgeView

    @BindView(R.id.error_text)
    lateinit var errorText: CustomTextView

    @BindView(R.id.input_limit)
    lateinit var inputLimit: CustomTextView

    @BindView(R.id.left_icon)
    lateinit var leftIcon: ImageView

    @BindView(R.id.right_icon)
    lateinit var rightIcon: ImageView

    @BindView(R.id.float_layout)
    lateinit var floatLayout: LinearLayout

    override fun getLayoutResource(): Int {
        return R.layout.c_input_edit_text
    }

    /**
     * Listeners are attached here, so the handler fields can be assigned or swapped later without
     * rewiring.
     */
    override fun onInitializeLayout(view: View) {
        detachRootViewClickListener()
        // With state saving off, the EditText does not restore its own text after a configuration
        // change, so onPopulateView's model text stays authoritative.
        inputEditText.isSaveEnabled = false
        // requestFocus both focuses the field and shows the keyboard, so tapping the title behaves
        // like tapping the field.
        val showKeyboard = { requestFocus() }
        titleFloatText.setOnClickListener { showKeyboard() }
        inputEditText.setOnClickListener { showKeyboard() }
        inputEditText.setOnFocusChangeListener { _, hasFocus -> onInputFocusChanged(hasFocus) }
        inputEditText.addAfterTextChangedWatcher(this::onAfterInputTextChanged)
        // The external handler gets first refusal. If it is absent or returns false, DONE hides
        // the keyboard and is consumed, while other actions such as NEXT return false and fall
        // through to the system.
        inputEditText.setOnEditorActionListener { _, actionId, keyEvent ->
            var handled = editorActionHandler?.accept(this, actionId, keyEvent) ?: false
            if (!handled && actionId == EditorInfo.IME_ACTION_DONE) {
                AppUtil.hideKeyboard(inputEditText)
                handled = true
            }
            handled
        }
        // The input type and IME options are assigned inside model.suspendedActions, like the
        // other direct EditText writes in this class.
        model.suspendedActions {
            inputEditText.inputType = inputStyle
            inputEditText.imeOptions = imeOptions
        }
        ViewHelper.setOnClickToViews({ onErrorClickHandler?.accept(this) }, errorText)
        // Only the non-floating ONBOARDING style needs the fade setup, because setFloatingState
        // animates floatLayout's alpha only for that style.
        if (!isFloatingStyle) {
            AnimationHelper.fadeInSetup(floatLayout)
        }
        // Tapping the clear icon empties the model text and marks it dirty; the field itself is
        // updated when onPopulateView next compares field and model.
        if (model.hasClearButton) {
            ViewHelper.setOnClickToViews({ replaceModel { setInputText("") } }, rightIcon)
        }
    }

    override fun onPopulateView() {
        model.suspendedActions {
            val fieldText = inputEditText.text.toString()
            // The text is rewritten only on a real mismatch, since setText moves the cursor and
            // fires the text watcher again. For example, with autoTrim a field holding "ab "
            // against model "ab" is left untouched, so a typed trailing space survives.
            if ((if (autoTrim) fieldText.trim() else fieldText) != inputText) {
                inputEditText.setText(inputText)
            }
        }
        leftIcon.toggleVisibilityWithAction(model.hasLeftIcon, { leftIcon.setImageResource(model.leftIconResId) })
        rightIcon.toggleVisibilityWithAction(model.hasRightIcon, { rightIcon.setImageResource(model.rightIconResId) })
        // fixed-field styles show the title only when one is set, the others fall back to the hint
        if (isFloatingStyle) {
            titleFloatText.visible(model.hasTitleText)
        } else {
            titleFloatText.visible(model.hasTitleText || model.hasHintText)
        }
        // The hint has its own view; when there is no title, its text also becomes the title.
        hintText.visible(model.hasHintText)
        if (model.hasTitleText) {
            titleFloatText.text = model.titleText.get(this)
        } else {
            titleFloatText.text = ""
        }

        if (model.hasHintText) {
            hintText.text = model.hintText.get(this)
            if (!model.hasTitleText) {
                titleFloatText.text = model.hintText.get(this)
            }
        } else inputEditText.hint = ""
        refreshBadge()
        // An error, when present, is shown. Otherwise LIVE_BROADCAST collapses the error row,
        // while the other styles keep its space with invisible to avoid layout jumps.
        if (model.hasErrorText) {
            errorText.text = model.errorText.get(this)
            ViewHelper.showViews(errorText)
        } else if (style.isEqualAny(Style.LIVE_BROADCAST)) {
            errorText.gone()
        } else {
            errorText.invisible()
        }

        // For floating styles the title row is always shown, and the hint view acts as a
        // placeholder that disappears once the model has text.
        if (isFloatingStyle) {
            floatLayout.visible()
            if (model.hasInputText) {
                floatingHasText = true
                hintText.gone()
            } else {
                hintText.visible()
                floatingHasText = false
            }
        }
    }

    override fun onRenderLayout() {
        // Background and minHeight are reset first, so switching style between renders does not
        // carry over the border or height from FIXED_FIELD_BORDERS or LIVE_BROADCAST.
        inputEditText.background = null
        inputEditText.minHeight = 0
        when (style) {
            // The onboarding styles set only text appearances for the field and hint; explicit
            // colours are applied to the title alone.
            Style.ONBOARDING, Style.ONBOARDING_FIXED_FIELD -> {
                inputEditText.setTextAppearance(R.style.style_inputEditText_onboarding)
                hintText.setTextAppearance(R.style.style_inputEditText_hint)
                titleFloatText.setTextAppearance(R.style.input_style_edittext_float_title_small)
                titleFloatText.setTextColor(
                    ifDarkLight(MNColor.grey_5, MNColor.textTertiaryColor)
                )
                floatLayout.setMargins(null, null, null, 0)
            }
            Style.ONBOARDING_FIXED_FIELD_SMALL -> {
                inputEditText.setTextAppearance(R.style.style_inputEditText_onboarding_small)
                hintText.setTextAppearance(R.style.style_inputEditText_hint_small)
                titleFloatText.setTextAppearance(R.style.input_style_edittext_float_title_small)
                titleFloatText.setTextColor(
                    ifDarkLight(MNColor.grey_5, MNColor.textTertiaryColor)
                )
                floatLayout.setMargins(null, null, null, 0)
            }
            Style.FIXED_FIELD -> {
                inputEditText.setTextAppearance(R.style.style_inputEditText)
                inputEditText.setTextColor(
                    ifDarkLight(
                        MNColor.grey_1, MNColor.textPrimaryColor
                    )
                )
                hintText.setTextAppearance(R.style.style_inputEditText)
                hintText.setTextColor(
                    ifDarkLight(
                        MNColor.grey_5, MNColor.textTertiaryColor
                    )
                )
                titleFloatText.setTextAppearance(R.style.input_style_edittext_float_title)
                titleFloatText.setTextColor(
                    ifDarkLight(
                        MNColor.grey_3, MNColor.textSecondaryColor
                    )
                )
                floatLayout.setMarginsRes(0, 0, 0, R.dimen.margin_small2)
            }
            Style.FIXED_FIELD_SMALL -> {
                inputEditText.setTextAppearance(R.style.style_inputEditText)
                inputEditText.setTextColor(
                    ifDarkLight(
                        MNColor.grey_1, MNColor.textPrimaryColor
                    )
                )
                hintText.setTextAppearance(R.style.style_inputEditText)
                hintText.setTextColor(
                    ifDarkLight(
                        MNColor.grey_5, MNColor.textTertiaryColor
                    )
                )
                titleFloatText.setTextAppearance(R.style.input_style_edittext_float_title_small)
                titleFloatText.setTextColor(
                    ifDarkLight(
                        MNColor.grey_3, MNColor.textSecondaryColor
                    )
                )
                floatLayout.setMarginsRes(0, 0, 0, R.dimen.margin_small2)
            }
            // This style draws a bordered background with a minimum height and padding, and leaves
            // the title's appearance as it was.
            Style.FIXED_FIELD_BORDERS -> {
                inputEditText.setBackgroundResource(R.drawable.drawable_edittext_border)
                inputEditText.minHeight = resolveDimen(R.dimen.height_small0)
                ViewHelper.alterPaddingAllRes(inputEditText, R.dimen.padding_medium0)
                ViewHelper.alterPaddingAllRes(hintText, R.dimen.padding_medium0)
                inputEditText.setTextAppearance(R.style.style_inputEditText)
                inputEditText.setTextColor(
                    ifDarkLight(MNColor.grey_1, MNColor.textPrimaryColor)
                )
                hintText.setTextAppearance(R.style.style_inputEditText)
                hintText.setTextColor(
                    ifDarkLight(MNColor.grey_5, MNColor.textTertiaryColor)
                )
                floatLayout.setMarginsRes(0, 0, 0, R.dimen.margin_small2)
            }
            // The colours are white in the dark theme and inverted text in the light theme, and
            // alpha dims the hint to 0.3 and the title to 0.8.
            Style.FIXED_FIELD_DARK -> {
                inputEditText.setTextAppearance(R.style.style_inputEditText)
                inputEditText.setTextColor(
                    ifDarkLight(
                        MNColor.white, MNColor.textInvertedColor
                    )
                )
                hintText.setTextAppearance(R.style.style_inputEditText)
                hintText.setTextColor(
                    ifDarkLight(
                        MNColor.white, MNColor.textInvertedColor
                    )
                )
                hintText.alpha = .3f
                titleFloatText.setTextAppearance(R.style.input_style_edittext_float_title)
                titleFloatText.setTextColor(
                    ifDarkLight(MNColor.white, MNColor.textInvertedColor)
                )
                titleFloatText.alpha = .8f
                floatLayout.setMarginsRes(0, 0, 0, R.dimen.margin_small2)
            }
            // Only this style styles the input limit counter and tints the right icon.
            Style.LIVE_BROADCAST -> {
                inputLimit.setTextAppearance(R.style.input_style_edittext_float_title)
                inputLimit.setTextColor(ifDarkLight(MNColor.grey_3, MNColor.textSecondaryColor))
                inputLimit.setMarginsRes(0, R.dimen.margin_small2, 0, 0)
                inputEditText.setBackgroundResource(R.drawable.drawable_rounded_rectangle_edittext)
                inputEditText.setTextAppearance(R.style.style_inputEditText_none)
                inputEditText.setTextColor(ifDarkLight(MNColor.grey_1, MNColor.textPrimaryColor))
                // leave room for the clear button on the right
                val rightPadding =
                    if (model.hasClearButton) R.dimen.margin_huge else R.dimen.padding_medium0
                ViewHelper.alterPaddingRes(
                    inputEditText,
                    R.dimen.padding_medium0,
                    rightPadding,
                    R.dimen.padding_medium0,
                    R.dimen.padding_medium0
                )
                titleFloatText.setTextAppearance(R.style.style_inputEditText_title)
                titleFloatText.setTextColor(ifDarkLight(MNColor.grey_1, MNColor.textPrimaryColor))
                titleFloatText.isAllCaps = false
                floatLayout.setMarginsRes(0, 0, 0, R.dimen.margin_small2)
                ColorPainter.paint(rightIcon, ifDarkLight(R.color.grey_4, R.color.mn_live_grey))
                rightIcon.setMarginsRes(0, 0, R.dimen.padding_medium0, 0)
            }
        }
        // The flag bit is tested with a mask. For example, CAP_WORDS lacks it and renders
        // single-line, while MULTILINE allows unlimited lines.
        if ((inputStyle and InputType.TYPE_TEXT_FLAG_MULTI_LINE) == InputType.TYPE_TEXT_FLAG_MULTI_LINE) {
            inputEditText.isSingleLine = false
            inputEditText.maxLines = Int.MAX_VALUE
        } else {
            inputEditText.isSingleLine = true
            inputEditText.maxLines = 1
        }
        // A disabled field gets no mask, so any text set on it is stored unformatted.
        val maskString = if (model.hasInputMask && model.isEnabled()) model.inputMask else null
        mask = if (maskString != null) Mask(maskString.get(this)) else null
        model.suspendedActions {
            inputEditText.isEnabled = model.isEnabled()
        }
    }

    fun refreshBadge() {
        badgeFloat.toggleVisibilityWithAction(model.hasBadge, { badgeFloat.setBadgeModel(model.badge) })
    }

    // fixed-field styles keep the title row permanently shown instead of animating it
    internal val isFloatingStyle: Boolean
        get() = style.isEqualAny(
            Style.ONBOARDING_FIXED_FIELD,
            Style.FIXED_FIELD,
            Style.FIXED_FIELD_SMALL,
            Style.FIXED_FIELD_DARK,
            Style.FIXED_FIELD_BORDERS,
            Style.ONBOARDING_FIXED_FIELD_SMALL,
            Style.LIVE_BROADCAST)

    /**
     * This returns at once for every style except ONBOARDING. There the title is opaque while the
     * field is focused or the model has text, fading over 150 ms or jumping immediately when
     * animate is false.
     */
    private fun setFloatingState(animate: Boolean) {
        if (isFloatingStyle) return
        val activated = focused || model.hasInputText
        floatLayout.animate()
            .alpha(if (activated) 1f else 0f)
            .setDuration(if (animate) 150L else 0L)
    }

    override fun requestFocus(): LegacyEditComponent {
        inputEditText.requestFocus()
        AppUtil.showKeyboard(inputEditText)
        return this
    }

    /**
     * Applies [update] to the model and re-renders, so the field follows the model's new state.
     */
    private fun replaceModel(update: LegacyEditModel.() -> Unit) {
        // The update lambda runs with the model as receiver before it is marked dirty.
        model.update()
        model.markDirty()
    }

    private fun onInputFocusChanged(focused: Boolean) {
        this.focused = focused
        setFloatingState(true)
    }

    /**
     * The text is processed through the mask and pattern, then the model and handler are updated
     * only when something observable changed.
     */
    private fun onAfterInputTextChanged(charSequence: CharSequence?) {
        val originalText = charSequence?.toString().orEmpty()
        if (isFloatingStyle) {
            floatingHasText = originalText.isNotEmpty()
            hintText.visible(!floatingHasText)
        }
        // The previous states are captured so that a flip in completeness or match triggers an
        // update even when the text is unchanged.
        val wasMaskComplete = maskComplete
        val wasPatternMatched = patternMatched
        val currentMask = mask
        val textString: String
        if (currentMask == null) {
            textString = originalText
            maskComplete = true
        } else {
            // The mask runs at the current cursor position with autocompletion off. Only the model
            // receives the formatted or extracted text; the field keeps what was typed.
            val result = currentMask.apply(
                CaretString(originalText, inputEditText.selectionStart),
                false
            )
            textString = if (keepMaskFormat) result.formattedText.string else result.extractedValue
            maskComplete = result.complete
        }

        patternMatched = true
        if (model.hasPattern) {
            patternMatched = model.pattern.isEqualToOrStartsWith(textString)
        }
        // The counter is shown only when the model has a pattern. For example, 3 characters with a
        // limit of 10 display "3/10", and Locale.US keeps the digits ASCII.
        inputLimit.toggleVisibilityWithAction(model.hasPattern, {
            inputLimit.text = String.format(
                Locale.US,
                "%d/%d",
                textString.length,
                model.inputLimit
            )
        })
        // notify only when the text or the mask and pattern state actually changed
        if (maskComplete != wasMaskComplete || textString != inputText
            || patternMatched != wasPatternMatched
        ) {
            // The comparison above uses the untrimmed text against the stored, possibly trimmed
            // model text. So with autoTrim, typing "ab " re-stores "ab" and still notifies the
            // handler.
            replaceModel {
                if (autoTrim) setInputText(textString.trim())
                else setInputText(textString)
            }

            textChangeHandler?.accept(this, textString)
        }
        // This runs on every change, so emptying an unfocused ONBOARDING field fades its title
        // out.
        setFloatingState(true)
    }

    /**
     * The mask is rebuilt using the same rule as onRenderLayout, but maskComplete keeps its old
     * value until the next text change.
     */
    override fun onEnableChanged(enabled: Boolean) {
        val maskString =
            if (model.hasInputMask && enabled) model.inputMask else null
        mask = if (maskString != null) Mask(maskString.get(this)) else null
    }
}

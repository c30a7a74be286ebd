/*
 * Shows a themed tip bubble with text, a button and a pointer arrow next to a target region. The
 * create overloads pack everything into dialog arguments and choose the arrow direction from where
 * the target sits. onInitializeLayout later reads those arguments back with fallbacks, binds the
 * views and stores the target. Pressing the button dismisses the overlay and then runs the
 * caller's action, and dismissal puts the target view's z order back.
 */
package com.syrino.android.ui.overlays.tips

import android.content.DialogInterface
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import com.syrino.android.R
import com.syrino.android.app.callbacks.MNAction
import com.syrino.android.app.managers.Config
import com.syrino.android.app.models.colors.MNColor
import com.syrino.android.app.models.spaces.api.Network
import com.syrino.android.app.models.strings.MNString
import com.syrino.android.data.json.ThemeData
import com.syrino.android.extensions.ColorPainter
import com.syrino.android.extensions.ifDarkLight
import com.syrino.android.models.view.ButtonViewModel
import com.syrino.android.presenters.utils.HackUtil
import com.syrino.android.ui.overlays.BaseOverlay
import com.syrino.android.ui.views.ButtonView
import com.syrino.android.ui.views.CustomTextView

class TipWithButton : BaseOverlay()
{
    /**
     * Lazy, so the argument is read only when the layout is first chosen; a missing argument means
     * facing down.
     */
    private val arrowFacingUp by lazy {
        getArgumentSafe(TIP_ARROW_FACING_UP_KEY, false)
    }

    lateinit var root: LinearLayout
    lateinit var content: LinearLayout
    lateinit var text: CustomTextView
    lateinit var button: ButtonView
    lateinit var pointer: ImageView
    /**
     * Stays empty until onInitializeLayout replaces it with the target from the arguments. A
     * dismissal before that restores nothing, because the empty target has no view.
     */
    var target = TipTarget.empty()

    override val layoutResource: Int
        get()
        {
            return if (arrowFacingUp) R.layout.view_tip_with_button_facing_up_container
            else R.layout.view_tip_with_button_facing_down_container
        }

    companion object
    {
        private const val TIP_BUTTON_TEXT_KEY = "tip_button_text"
        private const val TIP_TEXT_KEY = "tip_text"
        private const val TIP_THEME_KEY = "tip_theme"
        private const val TIP_TARGET_KEY = "tip_target"
        private const val TIP_ARROW_FACING_UP_KEY = "tip_arrow_facing_up"
        private const val TIP_BUTTON_CLICK_LISTENER = "tip_button_listener"

        @JvmStatic
        fun create(
            tip: MNString,
            buttonText: MNString,
            target: TipTarget,
            theme: ThemeData = Network.current().theme,
            buttonClickListener: MNAction = MNAction {}
        ): TipWithButton
        {
            val button = TipWithButton()
            // The arrow faces up when the target's bottom edge lies above mid-screen. On a 2000 px
            // tall screen, y 300 and height 200 give 500 < 1000, so it faces up.
            val facingUp = target.y + target.height < Config.screenHeightDeprecated / 2

            HackUtil.attachDialogArgs(button, mapOf(
                TIP_TEXT_KEY to tip,
                TIP_BUTTON_TEXT_KEY to buttonText,
                TIP_THEME_KEY to theme,
                TIP_TARGET_KEY to target,
                TIP_ARROW_FACING_UP_KEY to facingUp,
                TIP_BUTTON_CLICK_LISTENER to buttonClickListener
            ))

            return button
        }

        // Uses the got-it string resource as the button label.
        @JvmStatic
        fun create(tip: MNString, target: TipTarget): TipWithButton
        {
            return create(tip, MNString.fromStringRes(R.string.tooltip_got_it_text), target)
        }

        @JvmStatic
        fun create(tip: String, target: TipTarget): TipWithButton
        {
            return create(MNString.fromString(tip), MNString.fromStringRes(R.string.tooltip_got_it_text), target)
        }

        @JvmStatic
        fun create(tip: String, buttonText: String, target: TipTarget): TipWithButton
        {
            return create(MNString.fromString(tip), MNString.fromString(buttonText), target)
        }
    }

    override fun onDismiss(dialogInterface: DialogInterface)
    {
        super.onDismiss(dialogInterface)
        target.resetTargetViewBack()
    }

    override fun onInitializeLayout(view: View)
    {
        root = view.findViewById(R.id.root)
        content = view.findViewById(R.id.content)
        text = view.findViewById(R.id.text)
        button = view.findViewById(R.id.button)
        pointer = view.findViewById(R.id.pointer)

        // Each read falls back to an empty string, a default theme or a no-op action if that
        // argument is missing.
        val tip = this.getArgumentSafe(TIP_TEXT_KEY, MNString.EMPTY)
        val theme = getArgumentSafe(TIP_THEME_KEY, ThemeData())
        val buttonText = getArgumentSafe(TIP_BUTTON_TEXT_KEY, MNString.EMPTY)
        val buttonClickListener = getArgumentSafe(TIP_BUTTON_CLICK_LISTENER, MNAction {})
        val backgroundColor = ifDarkLight(MNColor.grey_1, MNColor.semantic_placeholder)

        text.setText(tip)
        ColorPainter.paintColor(pointer, backgroundColor)
        ColorPainter.paintBackground(content, backgroundColor)
        button.setButtonModel(ButtonViewModel.asTipButton(buttonText, theme))
        // Dismisses before running the action, so the action runs while the tip is already
        // closing.
        button.setOnClickListener {
            dismiss()
            buttonClickListener.run()
        }

        target = getArgumentSafe(TIP_TARGET_KEY, TipTarget.empty())
    }

    override fun onResume()
    {
        super.onResume()
        // Posted so the click-through region is updated after the current resume pass has
        // finished, not in the middle of it.
        view?.post { updateClickThroughRegion() }
    }
}

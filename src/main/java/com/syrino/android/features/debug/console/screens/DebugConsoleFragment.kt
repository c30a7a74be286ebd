/*
 * Builds the debug console screen in code and serves as the output that console commands write to.
 * onCreateView stacks a title container above a ConsoleView, then configures the title component's
 * colors, back button, tappable title and two icons; each click consumer is given this fragment.
 * write appends colored text to the console's output view, and the writeLine variants end the line
 * through the ConsoleView. clear empties the output.
 */
package com.syrino.android.features.debug.console.screens

import android.os.Bundle
import android.text.SpannableString
import android.text.Spanned
import android.text.style.BackgroundColorSpan
import android.text.style.ForegroundColorSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.LinearLayout
import app.ui.clicks.DebugConsoleConsumer
import app.ui.clicks.DebugConsoleKeyboardConsumer
import app.ui.clicks.DebugConsolePasteConsumer
import com.syrino.android.R
import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.models.colors.MNColor
import com.syrino.android.app.navigation.DisableSpaceContext
import com.syrino.android.data.constants.TitleColorStyle
import com.syrino.android.features.debug.console.DebugConsoleOutput
import com.syrino.android.ui.components.headers.TitleComponent
import com.syrino.android.ui.components.headers.TitleModel
import com.syrino.android.ui.components.subcomponent.title.IconGutterModel
import com.syrino.android.ui.components.subcomponent.title.TextGutterModel
import com.syrino.android.ui.fragments.MBFragment
import com.syrino.android.ui.views.ConsoleView

/**
 * The debug console: a title bar (tap the title to jump to the newest output; the icons show the
 * keyboard and paste the clipboard into the input) over a [ConsoleView] that the console's
 * commands write to.
 */
class DebugConsoleFragment : MBFragment(), DebugConsoleOutput, DisableSpaceContext {

    /**
     * Assigned in onCreateView. It is lateinit, so updateConsole, clear or any write method called
     * before the view is created throws.
     */
    lateinit var console: ConsoleView

    /**
     * Created with the fragment, before any view exists. onCreateView configures its model and
     * attaches it to a new title container.
     */
    private val titleComponent: TitleComponent = TitleComponent(TitleModel.createFor(this))

    /**
     * The click consumers are cast to the generic MNConsumer types that the title model setters
     * take, and the compiler cannot check those casts.
     */
    @Suppress("UNCHECKED_CAST")
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val context = inflater.context
        val root = LinearLayout(context).apply { orientation = LinearLayout.VERTICAL }
        val titleContainer = FrameLayout(context)
        root.addView(titleContainer, LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT))
        console = ConsoleView(context)
        // Height 0 with weight 1 gives the console all the vertical space left under the title,
        // whose height wraps its content.
        root.addView(console, LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1f))

        // Each setter returns the model, so the calls chain. The title and both icons get
        // consumers that hold this fragment.
        titleComponent.model.setColorStyle(TitleColorStyle.DEFAULT_DEBUG)
            .setPrimaryLeftAsBack()
            .setTitle(R.string.debug_console_title, DebugConsoleConsumer(this) as MNConsumer<TextGutterModel?>)
            .setSecondaryRightIcon(R.drawable.ic_console_paste, DebugConsolePasteConsumer(this) as MNConsumer<IconGutterModel?>)
            .setPrimaryRightIcon(R.drawable.ic_console_keyboard, DebugConsoleKeyboardConsumer(this) as MNConsumer<IconGutterModel?>)
        // Attached only after the model is configured, so the first render already shows the
        // colors, title and icons set above.
        titleComponent.attachToFragment(this, titleContainer).renderAndPopulate()

        return root
    }

    /** Shows the newest output; with [focus] the input takes the focus too. */
    fun updateConsole(focus: Boolean) {
        console.scrollToEnd()
        if (focus) {
            console.requestFocus()
        }
    }

    override fun clear() {
        // Replaces the output with an empty string, which drops every span appended so far.
        console.mTextOutput.text = ""
    }

    override fun write(message: String, foregroundColor: MNColor, backgroundColor: MNColor) {
        val text = SpannableString(message)
        // Both spans cover the whole message, from 0 to its length. EXCLUSIVE_EXCLUSIVE keeps them
        // from stretching over text appended later. The colors are resolved against the console's
        // context.
        text.setSpan(ForegroundColorSpan(foregroundColor.get(console.context)), 0, text.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        text.setSpan(BackgroundColorSpan(backgroundColor.get(console.context)), 0, text.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        // Appended without a line break; a line ends only through writeLine.
        console.mTextOutput.append(text)
    }

    override fun writeLine() {
        console.writeLine()
    }

    override fun writeLine(message: String, foregroundColor: MNColor, backgroundColor: MNColor) {
        // The same as write followed by writeLine().
        write(message, foregroundColor, backgroundColor)
        console.writeLine()
    }
}

/*
 * Click handlers for the debug console's title gutter. Each holds the DebugConsoleFragment and
 * acts on its console view. The text gutter requests focus and scrolls to the end, the keyboard
 * icon opens the soft keyboard, and the paste icon inserts clipboard text. Both icon handlers
 * finish by requesting focus on the console.
 */
package app.ui.clicks

import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.managers.AppUtil
import com.syrino.android.features.debug.console.screens.DebugConsoleFragment
import com.syrino.android.ui.components.subcomponent.title.IconGutterModel
import com.syrino.android.ui.components.subcomponent.title.TextGutterModel
import java.io.Serializable

class DebugConsoleConsumer(val fragment: DebugConsoleFragment) :
    MNConsumer<TextGutterModel>,
    Serializable {
    @Throws(Throwable::class)
    override fun acceptThrows(model: TextGutterModel) {
        fragment.console.requestFocus()
        fragment.console.scrollToEnd()
    }
}

class DebugConsoleKeyboardConsumer(val fragment: DebugConsoleFragment) :
    MNConsumer<IconGutterModel>,
    Serializable {
    @Throws(Throwable::class)
    override fun acceptThrows(model: IconGutterModel) {
        AppUtil.showKeyboard(fragment.console)
        fragment.console.requestFocus()
    }
}

class DebugConsolePasteConsumer(val fragment: DebugConsoleFragment) :
    MNConsumer<IconGutterModel>,
    Serializable {
    @Throws(Throwable::class)
    override fun acceptThrows(model: IconGutterModel) {
        // Whatever AppUtil.getClipboardText returns is passed to the console without any check
        // here.
        fragment.console.inputFromText(AppUtil.getClipboardText())
        fragment.console.requestFocus()
    }
}

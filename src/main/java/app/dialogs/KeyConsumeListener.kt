package app.dialogs

import android.content.DialogInterface
import android.view.KeyEvent

/**
 * Consumes every key event of the dialog it is set on, so keys do not reach or close it.
 */
class KeyConsumeListener : DialogInterface.OnKeyListener {
    /**
     * Returning true consumes every key, back included, so no key can close this dialog.
     */
    override fun onKey(dialog: DialogInterface?, keyCode: Int, event: KeyEvent?): Boolean = true
}

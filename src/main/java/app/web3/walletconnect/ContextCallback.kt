package app.web3.walletconnect

import android.content.Context
import android.widget.Toast

/**
 * A context-bound callback of the text component preview: mode 3 reports a click, mode 4 a long
 * click, with a short toast.
 */
class ContextCallback(
    private val context: Context,
    private val mode: Int,
) : () -> Unit {
    override fun invoke() {
        // Any mode other than 3 shows the long-click text, not only mode 4.
        val message = if (mode == 3) "Clicked" else "Long clicked"
        Toast.makeText(context, message, Toast.LENGTH_SHORT).show()
    }
}

/*
 * Click listener for LogsFragment whose constructor argument order picks the action. Kind 0 shares
 * the logs through the adapter with the fragment's context, and kind 1 scrolls the fragment's
 * recycler to the adapter's last item.
 */
package app.bugreport

import android.content.Context
import android.view.View
import com.syrino.android.features.debug.bugreporter.screens.LogsFragment

class LogsClickListener : View.OnClickListener {
    private val fragment: LogsFragment
    private val adapter: LogsFragment.LogsAdapter
    private val kind: Int

    constructor(adapter: LogsFragment.LogsAdapter, fragment: LogsFragment) {
        this.kind = 0
        this.adapter = adapter
        this.fragment = fragment
    }

    constructor(fragment: LogsFragment, adapter: LogsFragment.LogsAdapter) {
        this.kind = 1
        this.fragment = fragment
        this.adapter = adapter
    }

    override fun onClick(view: View) {
        // With no items, the scroll target is -1.
        when (kind) {
            0 -> {
                // requireContext throws if the fragment is not attached to a context.
                val context: Context = fragment.requireContext()
                adapter.shareLogs(context)
            }

            else -> fragment.recycler.scrollToPosition(adapter.getItemCount() - 1)
        }
    }
}

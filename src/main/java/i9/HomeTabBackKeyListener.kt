package i9

import android.view.KeyEvent
import android.view.View
import com.syrino.android.app.navigation.bottom.MainFragment

/**
 * Handles [View.OnKeyListener] events for [MainFragment]:
 * the back key selects the main tab if it is not selected yet.
 */
class HomeTabBackKeyListener(private val fragment: MainFragment) : View.OnKeyListener {
    /**
     * Returning true consumes the back press; returning false lets the host handle it, so back on
     * the selected main tab falls through.
     */
    override fun onKey(view: View, keyCode: Int, event: KeyEvent): Boolean {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // Only an unselected main tab is selected, so back never consumes the key once the
            // main tab is showing.
            if (!fragment.mainTab.isSelected) {
                fragment.mainTab.select()
                return true
            } 
        }

        return false
    }
}

/*
 * Sets a floating action button's visibility from a request result, with the action number
 * deciding how the value is read. Action 0 casts it to list data and shows the button only when
 * the list has items, while any other action casts it to an error and hides the button.
 */
package app.fab

import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.component.floatingactionbutton.FloatingActionButtonModel
import com.syrino.android.app.network.CommandError
import com.syrino.android.data.json.ListData
import java.io.Serializable

internal class FabVisibilityConsumer(
    private val model: FloatingActionButtonModel,
    private val action: Int
) : MNConsumer<Any>, Serializable {
    override fun acceptThrows(value: Any) {
        when (action) {
            0 -> {
                val tags = value as ListData<*>
                if (tags.isEmpty()) {
                    model.gone()
                } else {
                    model.show()
                }
                // Both branches mark the model dirty after they change visibility.
                model.markDirty()
            }
            else -> {
                // A failed request hides the button
                value as CommandError
                model.gone()
                model.markDirty()
            }
        }
    }
}

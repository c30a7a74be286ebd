package actions

import com.syrino.android.app.callbacks.MNResponder
import com.syrino.android.ui.components.subcomponent.title.IconGutterModel
import java.io.Serializable

/** Title dismiss responder ([kind] 0): answers false, so the title's handler goes on with the dismiss itself. */
class DismissAction(private val kind: Int) : MNResponder<Boolean, IconGutterModel?>, Serializable {

    /**
     * This always answers false; [kind] and the gutter are ignored.
     */
    override fun accept(gutter: IconGutterModel?): Boolean = false
}

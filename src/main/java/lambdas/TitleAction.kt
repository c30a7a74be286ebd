package lambdas

import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.ui.components.subcomponent.title.TextGutterModel
import com.syrino.android.ui.fragments.component.FullComponentFragment

/**
 * Click on a screen's title: [kind] 19 scrolls [fragment] back to its top.
 */
class TitleAction(private val fragment: FullComponentFragment, val kind: Int) : MNConsumer<TextGutterModel?>
{
    override fun acceptThrows(model: TextGutterModel?)
    {
        when (kind)
        {
            // The model is never read, so a null model scrolls the same way; any kind but 19
            // throws.
            19 -> fragment.scrollToTop()
            else -> throw IllegalArgumentException("Unknown title action kind: $kind")
        }
    }
}

package composer

import com.syrino.android.databinding.ComponentComposerBarBinding
import com.syrino.android.features.content.composer.adapters.MentionMemberAdapter
import com.syrino.android.features.content.shared.ComposerBarComponent

/**
 * Lazily creates the composer bar's view binding (kind 0) or its mention adapter.
 */
class ComposerBarFactory(
    private val component: ComposerBarComponent,
    private val kind: Int,
) : Function0<Any?> {

    /**
     * Kind 0 binds the existing root view; any other kind builds a new mention adapter for the
     * subscription context on each call.
     */
    override fun invoke(): Any? = when (kind) {
        0 -> ComponentComposerBarBinding.bind(component.rootView)
        else -> MentionMemberAdapter(component.getSubscriptionContext())
    }
}

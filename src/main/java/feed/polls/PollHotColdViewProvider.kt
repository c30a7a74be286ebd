package feed.polls

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.ConstraintSet

import com.syrino.android.databinding.ComponentPollHotColdBinding
import com.syrino.android.features.feed.components.polls.PollHotColdComponent

// Mode 0 provides the view binding; any other mode provides a constraint set cloned from the root view.
class PollHotColdViewProvider(
    private val component: PollHotColdComponent,
    private val mode: Int
) : () -> Any {
    /**
     * Mode 0 needs only the root view; other modes require the root view to be a ConstraintLayout,
     * or the cast throws.
     */
    override fun invoke(): Any = when (mode) {
        0 -> ComponentPollHotColdBinding.bind(component.rootView)
        else -> ConstraintSet().apply { clone(component.rootView as ConstraintLayout) }
    }
}

package app.lambdas

import com.syrino.android.R
import com.syrino.android.app.managers.Config
import com.syrino.android.databinding.ComponentSpaceHeaderBinding
import com.syrino.android.features.feed.components.spaceheader.SpaceHeaderComponent
import com.syrino.android.presenters.utils.MathUtil

// Mode 0 binds the header view; any other mode computes the header height from the screen width.
class SpaceHeaderProvider(
    private val component: SpaceHeaderComponent,
    private val mode: Int
) : () -> Any {
    /**
     * The result is untyped, so callers must cast it to a binding or a height according to the
     * mode they chose.
     */
    override fun invoke(): Any {
        return when (mode) {
            // Mode 0 binds to the already inflated root view instead of inflating a new one.
            0 -> ComponentSpaceHeaderBinding.bind(component.rootView)
            else -> MathUtil.getHeightFromAspectRatio(
                Config.getScreenWidthDeprecated() - ((component.resolveDimen(R.dimen.space_header_horizontal_padding)) * 2),
                4.6986303f
            )
        }
    }

}

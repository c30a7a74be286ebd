/*
 * Keeps the space screen's layout in step with its collapsing app bar. On each offset change it
 * recomputes the pager's bottom padding from the footer height still on screen. It also fades the
 * title and its background in or out as the header crosses its halfway point. All sizes are read
 * from the fragment at call time, so each callback uses the current header height.
 */
package app.solmebex

import androidx.core.view.WindowInsetsCompat

import com.google.android.material.appbar.AppBarLayout
import com.syrino.android.R
import com.syrino.android.extensions.alterPadding
import com.syrino.android.features.midetec.fragments.SolmeBexFragment
import com.syrino.android.ui.utils.AnimationHelper

import kotlin.math.abs

class AppBarOffsetListener(private val mFragment: SolmeBexFragment) : AppBarLayout.OnOffsetChangedListener {
    override fun onOffsetChanged(appBarLayout: AppBarLayout, offset: Int) {
        // The threshold is minus half the header height: a 400 px header gives -200. Offsets run
        // from 0 downward as the bar collapses.
        val abovePhoneIndicatorOffset = -1 * mFragment.spaceHeaderComponent.rootView.height / 2
        val navigationOffset = WindowInsetsCompat
            .CONSUMED
            .getInsets(WindowInsetsCompat.Type.navigationBars())
            .bottom
        val menuOffset = mFragment.resolveDimen(R.dimen.space_page_tab_height) + navigationOffset
        val footerOffset = menuOffset + mFragment.resolveDimen(R.dimen.post_composer_height)
        // Padding shrinks as the bar collapses. With footerOffset 300, offset -100 gives 200,
        // while -400 would give -100, which is clamped to 0.
        val screenOffset = (footerOffset - abs(offset)).coerceIn(0, footerOffset)
        mFragment.binding.viewPagerComponent.root.alterPadding(bottom = screenOffset)
        mFragment.viewPagerComponent.withBottomPadding(screenOffset)
        with(mFragment.titleComponent) {
            // The faded-out checks make each fade run once per crossing rather than on every
            // offset callback.
            if (offset > abovePhoneIndicatorOffset && !isTitleFadedOut()) {
                // Hide the title while the header is less than halfway collapsed
                AnimationHelper.fadeOut(mFragment.binding.titleComponentBackground)
                fadeItemOut("ID:Title")
            } else if (offset <= abovePhoneIndicatorOffset && isTitleFadedOut()) {
                // Show the title once the header is collapsed past halfway
                AnimationHelper.fadeIn(mFragment.binding.titleComponentBackground)
                fadeItemIn("ID:Title")
            }
        }
    }
}

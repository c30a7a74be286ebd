/*
 * Renders a space's header from a SpaceHeaderModel. onPopulateView picks one brand banner URL, and
 * whether that URL is blank decides which of the banner, avatars, title and visibility disclaimer
 * are shown. Live-space state from the model drives the live video, join and viewer views. The
 * model's dirty flag limits when live video visibility is re-applied.
 */
package com.syrino.android.features.feed.components.spaceheader

import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import com.syrino.android.R
import com.syrino.android.app.models.spaces.FeatureFlag
import com.syrino.android.app.models.spaces.api.Network
import com.syrino.android.app.models.spaces.api.OwnableSpace
import com.syrino.android.app.models.strings.MNString
import com.syrino.android.databinding.ComponentSpaceHeaderBinding
import com.syrino.android.extensions.empty
import com.syrino.android.extensions.toggleVisibilityWithAction
import com.syrino.android.extensions.visible
import com.syrino.android.ui.components.todo.base.AutoComponentViewBinding
import com.syrino.android.ui.components.todo.base.BaseComponent

class SpaceHeaderComponent(model: SpaceHeaderModel) :
    BaseComponent<SpaceHeaderComponent, SpaceHeaderModel>(model) {
    override fun getLayoutResource(): Int = R.layout.component_space_header
    private val binding by AutoComponentViewBinding(this, ComponentSpaceHeaderBinding::bind)
    /**
     * Read from resources once, on first use after the binding exists, and reused on every
     * populate.
     */
    private val brandBannerHeight by lazy {
        binding.root.resources.getDimensionPixelSize(R.dimen.space_header_landscape_size)
    }

    companion object {
        @JvmStatic
        fun forSpace(space: OwnableSpace): SpaceHeaderComponent {
            return SpaceHeaderComponent(SpaceHeaderModel().setOwnableSpace(space))
        }
    }

    override fun onInitializeLayout(view: View) {
        binding.liveVideo.setOnClickListener { }
    }

    override fun onRenderLayout() {
        // no-op
    }

    override fun onPopulateView() {
        val space = getModel().space

        // The feature flag branch wins when it is on. For example, with the flag on and the dark
        // banner disabled, the URL is empty even if the on-color banner is enabled.
        val brandBannerUrl = when {
            Network.current().isFeatureFlagEnabled(FeatureFlag.DARK_MODE_BRAND_ASSETS) -> {
                if (space.isBrandBannerDarkModeEnabled) space.brandBannerDarkModeUrl else String.empty
            }
            space.isBrandBannerOnColorEnabled -> space.brandBannerOnColorUrl
            else -> String.empty
        }

        binding.brandBanner.load(brandBannerUrl)
        // Runs only after onlineLiveSpace has changed, or on the first populate. Clearing the flag
        // stops later populates from re-toggling the live video.
        if (getModel().liveSpaceDataDirty) {
            binding.liveVideo.toggleVisibilityWithAction(getModel().hasOnlineLive, { })
            getModel().liveSpaceDataDirty = false
        }

        // Avatars show only when there is no banner and no valid live space.
        binding.headerAvatars.toggleVisibilityWithAction(
            brandBannerUrl.isBlank() &&
                !getModel().hasOnlineLive,
            { }
        )

        binding.brandBannerLayout.run {
            // Height comes from the landscape dimension on every populate, and width matches the
            // parent.
            layoutParams = LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                brandBannerHeight
            )
            visible(brandBannerUrl.isNotBlank())
        }

        if (getModel().showVisibilityDisclaimer) {
            binding.visibilityDisclaimer.setText(MNString.fromStringRes(R.string.visibility_default))
            // Stays hidden behind a banner, even for a green room.
            binding.visibilityDisclaimerLayout.visible(brandBannerUrl.isBlank())
        } else {
            binding.visibilityDisclaimer.setText(null as CharSequence?)
            binding.visibilityDisclaimerLayout.visible(false)
        }

        binding.headerTitle.apply {
            text = if (brandBannerUrl.isBlank()) getModel().space.name else String.empty
            setTextColor(getModel().overrideTextColor ?: getModel().space.theme.textOnHeaderColor)
            // With a valid live space the title gets one line, which leaves room for the live
            // views.
            maxLines = if (getModel().hasOnlineLive) 1 else 2
            visible(brandBannerUrl.isBlank())
        }

        // Members minus hosts. If hosts outnumber members, the result is negative and the join
        // view is hidden.
        val viewersCount = getModel().onlineLiveSpace.memberCount - getModel().onlineLiveSpace.hostCount
        binding.liveSpaceJoin.run {
            setOnClickListener { }
            toggleVisibilityWithAction(getModel().hasOnlineLive && viewersCount >= 0, { })
        }

        // Needs a valid live space, at least one non-host member and a non-empty viewer list.
        binding.liveSpaceViewers.run {
            toggleVisibilityWithAction(
                getModel().hasOnlineLive &&
                    viewersCount > 0 &&
                    getModel().onlineLiveSpace.viewers.isNotEmpty(),
                { }
            )
        }
    }

}

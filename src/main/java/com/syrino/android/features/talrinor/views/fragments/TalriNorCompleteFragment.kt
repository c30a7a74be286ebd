/*
 * Builds a full-screen completion screen: a background image pinned to the top, a centred flag
 * icon tinted with the current network's link colour, a heading and a message, and a done text
 * whose tap runs a dismiss action. The action reaches the fragment only through its arguments,
 * stored by create under the key "dismiss" and read lazily, so the fragment must be built through
 * create (or given that argument) before the done text is tapped. All layout happens in
 * onSetupComponents, which adds components in the order they appear on screen.
 */
package com.syrino.android.features.talrinor.views.fragments

import android.os.Bundle
import android.view.Gravity
import android.widget.ImageView

import androidx.compose.runtime.internal.StabilityInferred

import com.syrino.android.R
import com.syrino.android.app.callbacks.MNAction
import com.syrino.android.app.managers.Config
import com.syrino.android.app.models.spaces.api.Network
import com.syrino.android.app.navigation.DisableSpaceContext
import com.syrino.android.data.constants.TextStyle
import com.syrino.android.extensions.alterPaddingRes
import com.syrino.android.extensions.paintColor
import com.syrino.android.extensions.setLayoutParamsGravity
import com.syrino.android.ui.components.DividerComponent
import com.syrino.android.ui.components.TextComponent
import com.syrino.android.ui.components.ViewComponent
import com.syrino.android.ui.fragments.component.FullComponentFragment
import com.syrino.android.ui.views.IconView

import java.io.Serializable
import java.util.LinkedHashMap

@StabilityInferred(parameters = 0)
class TalriNorCompleteFragment : FullComponentFragment(), DisableSpaceContext {
    // Dismiss action handed over through the fragment arguments
    private val deferredSetup: Lazy<MNAction> =
        lazy { requireArguments().getSerializable("dismiss") as MNAction }

    // The same dismiss action, as the done button's click callback reads it.
    internal val onRetry: MNAction
        get() = deferredSetup.value

    /**
     * Body order matters: the full-weight space dividers before the icon and after the message
     * share the free height, so the icon and both texts sit between them, while the done text is
     * added through addInformerComponent rather than to the body.
     */
    override fun onSetupComponents() {
        val imageView = ImageView(viewContext).also {
            it.setImageResource(R.drawable.welcome_checklist_complete)
            it.alterPaddingRes(top = R.dimen.padding_header_buffer)
            it.scaleType = ImageView.ScaleType.FIT_START
            it.setLayoutParamsGravity(Gravity.TOP)
        }

        // The background is sized to the full screen width and height taken from Config; with
        // FIT_START and top gravity the image keeps its aspect ratio and stays anchored at the top
        // edge.
        setCustomBackground(
            imageView,
            Config.getScreenWidthDeprecated(),
            Config.getScreenHeightDeprecated()
        )

        addBodyComponent(DividerComponent.spaceDividerFullWeight())

        addBodyComponent(
            ViewComponent(IconView(viewContext)).apply {
                wrappedView.setIconSize(64)
                wrappedView.setImageResource(R.drawable.il_flag)

                wrappedView.apply {
                    // The tint is looked up on each setup from the current network's theme and
                    // resolved against this icon view.
                    paintColor(
                        Network.current().theme.linkColor.get(this))
                }

                setHorizontalAlignment(Gravity.CENTER_HORIZONTAL)
            }
        )

        addBodyComponent(
            TextComponent.create(
                stringId = R.string.post_prompt_tagline_2,
                style = TextStyle.TEXT_STYLE_3_GREY_1_BOLD,
                alignment = Gravity.CENTER_HORIZONTAL
            ).apply {
                withTopMarginRes(R.dimen.margin_normal)
            }
        )

        addBodyComponent(
            TextComponent.create(
                text = resolveString(R.string.post_activity_label_message),
                style = TextStyle.TEXT_STYLE_4_GREY_3_REGULAR,
                alignment = Gravity.CENTER_HORIZONTAL
            ).apply {
                withTopMarginRes(R.dimen.margin_normal)
                withHorizontalMarginsRes(R.dimen.margin_huge)
            }
        )

        addBodyComponent(DividerComponent.spaceDividerFullWeight())

        addInformerComponent(
            TextComponent.create(
                stringId = R.string.cta_done,
                style = TextStyle.TEXT_STYLE_4_GREY_1_BOLD_CAPS,
                alignment = Gravity.CENTER_HORIZONTAL
            ).apply {
                // The lazy argument is resolved only on the first tap; if "dismiss" is missing,
                // getSerializable yields null and the cast to the non-null MNAction throws at that
                // moment, not during setup.
                model.setOnClickHandler { deferredSetup.value.run() }
                withTopMarginRes(R.dimen.margin_normal)
                withBottomMarginRes(R.dimen.margin_large)
            }
        )
    }

    companion object {
        @JvmStatic
        fun create(onDismiss: MNAction) : TalriNorCompleteFragment {
            val fragment = TalriNorCompleteFragment()
            // A freshly constructed fragment has no arguments yet, so this normally starts a new
            // Bundle.
            val arguments = fragment.arguments ?: Bundle()
            val values = LinkedHashMap<String, Any>()
            values["dismiss"] = onDismiss
            for ((key, value) in values) {
                arguments.putSerializable(key, value as Serializable)
            }
            fragment.arguments = arguments
            return fragment
        }
    }
}

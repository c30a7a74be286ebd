/*
 * Fills the avatar detail card from a DrateDexComponent's model and the space that owns it. One
 * class serves as three view callbacks: mode 0 binds the avatar section into a ConstraintLayout,
 * the mode 2 instance from the secondary constructor binds the invite section, and that section
 * creates a mode 1 instance for the invite button. The avatar section gives the outer icon a
 * blurred, zoomed, tinted copy of the avatar URL and picks the description from the bio, cached
 * similarities or a fetch. It shows the private chat button only when allowed. Every mode reads
 * the same component and binding.
 */
package app.dratedex

import android.graphics.PorterDuff
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import app.navigation.main.TaggedConsumer
import com.syrino.android.R
import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.models.colors.MNColor
import com.syrino.android.app.models.spaces.FeatureFlag
import com.syrino.android.app.models.spaces.api.Network
import com.syrino.android.app.models.strings.MNString
import com.syrino.android.app.network.CommandError
import com.syrino.android.data.models.Person
import com.syrino.android.data.models.User
import com.syrino.android.databinding.ComponentDrateDexBinding
import com.syrino.android.extensions.gone
import com.syrino.android.extensions.ifDarkLight
import com.syrino.android.extensions.toggleVisibilityWithAction
import com.syrino.android.extensions.updateConstraints
import com.syrino.android.extensions.visible
import com.syrino.android.features.peopleexplorer.components.DrateDexComponent
import com.syrino.android.data.json.SiloData
import com.syrino.android.models.utils.images.ImgUtil
import com.syrino.android.models.view.ButtonViewModel
import com.syrino.android.ui.views.ButtonView

/**
 * Binds view elements given AvatarComponent and views from DrateDexComponentBinding.
 * Mode 0 binds the avatar section, mode 1 the invite button and any other mode the invite section.
 */
class DrateDexBinder(
    val binding: ComponentDrateDexBinding,
    val component: DrateDexComponent,
    val mode: Int,
) : (View) -> Unit {

    /**
     * The swapped parameter order selects mode 2, the invite section binder; modes 0 and 1 need
     * the primary constructor.
     */
    constructor(component: DrateDexComponent, binding: ComponentDrateDexBinding) : this(binding, component, 2)

    override fun invoke(v: View) {
        when (mode) {
            0 -> invoke(component, binding, v as ConstraintLayout)
            1 -> {
                // The cast only checks the view type; setUpInviteButton styles
                // binding.inviteButton, not v.
                v as ButtonView
                setUpInviteButton()
            }
            else -> inviteBinder(v as ConstraintLayout)
        }
    }

    private fun invoke(component: DrateDexComponent, binding: ComponentDrateDexBinding, container: ConstraintLayout) {
        with(component) {
            val avatarRadius = resolveDimen(R.dimen.avatar_image_size_61)
            binding.avatarInnerIcon.setAvatarUrl(model.avatar.avatarUrl)

            var thumbUrl = model.avatar.avatarUrl
            if (thumbUrl.contains(".gif")) {
                thumbUrl = ImgUtil.generateStillImagePath(thumbUrl)
            }
            // A URL containing .gif is first made still, then blurred with avatarRadius as both
            // sizes and zoomed by 1.25, so a .gif URL passes through all three generators in turn.
            thumbUrl = ImgUtil.generateBlurImagePath(thumbUrl, avatarRadius, avatarRadius)
            thumbUrl = ImgUtil.generateZoomedInImagePath(thumbUrl, 1.25F)
            binding.avatarOuterIcon.setAvatarUrl(thumbUrl)
            binding.avatarOuterIcon.setAvatarTint(
                ifDarkLight(
                    MNColor.black_alpha20,
                    MNColor.semantic_placeholder
                ),
                PorterDuff.Mode.SRC_ATOP
            )

            binding.avatarName.setText(model.avatar.fullName)

            with(binding.avatarDescription) {
                gone()
            }
            // The spinner is hidden up front and shown again only in the fetch branch, so a rebind
            // starts without one.
            binding.spinnerView.gone()
            // Branches are checked in order: with the flag off, the bio wins even when
            // similarities exist.
            when {
                // Feature flag is disabled => show bio
                !Network.current().isFeatureFlagEnabled(FeatureFlag.MEMBER_PROFILE_SIMILARITIES) -> {
                    with(binding.avatarDescription) {
                        setText(model.avatar.miniBio)
                        visible()
                    }
                }
                // Person entity has similarities => show similarities
                model.avatar.hasSimilarities -> {
                    with(binding.avatarDescription) {
                        val similarities = model.avatar.similarities
                        setText(similarities)
                        visible()
                    }
                }
                // If similarities are empty, fetch them from API and show on callback
                model.avatar.isNotEmpty() -> {
                    binding.spinnerView.visible()
                    with(binding.avatarDescription) {
                        // The text is cleared while the spinner shows. A failed fetch goes to
                        // InviteActionConsumer mode 1, which hides both the spinner and the
                        // description.
                        setText("")
                        val person = Person.create(model.avatar)
                        person.fetchSimilarities(
                            component,
                            TaggedConsumer(component, binding, 13),
                            InviteActionConsumer(binding, 1) as MNConsumer<CommandError>
                        )
                    }
                }
                // Hide spinner
                else -> {
                    // Reached when the avatar is empty; the spinner is already gone and the
                    // description stays hidden.
                    binding.spinnerView.gone()
                }
            }

            // Only show private chat button if current user can private chat with member
            val canPrivateChat = User.current().isPrivateChatEnabled(model.avatar)
            // Paired with a mode 0 PrivateChatButtonBinder, which sets the button's label and
            // space theme.
            binding.primaryButton.toggleVisibilityWithAction(
                canPrivateChat,
                PrivateChatButtonBinder(component, 0),
            )

            container.updateConstraints {
                centerHorizontally(R.id.avatarName, ConstraintLayout.LayoutParams.PARENT_ID)

                // The button container is anchored to the stats guideline only when the button
                // shows; otherwise it is taken out of the vertical chain.
                when {
                    canPrivateChat -> constrainBelowParent(R.id.buttonContainer, R.id.guidelineStatsBottom)
                    else -> removeFromVerticalChain(R.id.buttonContainer)
                }
            }
        }
    }

    /**
     * Invite rights need the owning space to be a Network that allows invites. Any other space
     * gets the not-member title and a subtitle naming its host silo in plural.
     */
    private val inviteBinder: (ConstraintLayout) -> Unit = {
        val hasAccess = component.model.owningSpace is Network && component.model.owningSpace.canInvite()
        val inviteTitle = when {
            hasAccess -> MNString.fromStringRes(R.string.dialog_member_invite_title)
            else -> MNString.fromStringRes(R.string.dialog_member_invite_title_not_member)
        }
        binding.inviteTitle.setTextAsHtml(inviteTitle)

        val inviteDescription = when {
            hasAccess -> MNString.fromStringRes(R.string.dialog_member_invite_subtitle)
            else -> MNString.fromStringRes(
                R.string.dialog_member_invite_subtitle_not_member,
                component.model.owningSpace.getHostSiloPart(SiloData.SiloPart.PLURAL)
            )
        }.get(component.viewContext)

        binding.inviteDescription.setText(inviteDescription)
        binding.inviteButton.toggleVisibilityWithAction(hasAccess, DrateDexBinder(binding, component, 1))
    }

    private fun setUpInviteButton() {
        val buttonLabel = MNString.fromStringRes(R.string.referral_code_title)
        val spaceTheme = component.model.owningSpace.theme

        // A fill button with the referral code label in the owning space's button color.
        val buttonViewModel = ButtonViewModel.asFill(buttonLabel, 0, spaceTheme.buttonColor)
        binding.inviteButton.setButtonModel(buttonViewModel)
    }
}

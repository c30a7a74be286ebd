/*
 * Shows one member as a list row that expands when tapped into a detail area with the bio, follow
 * and chat buttons, course progress and location. onInitializeLayout paints the theme colors once,
 * connects the embedded attribution header to the model's navigation listener, and rebinds the
 * chat button whenever a private chat toggle event arrives. onPopulateView reads the model on
 * every render: it hides the detail area while the row is collapsed, and when expanded it hides
 * the action buttons on the signed-in user's own row. expand() notifies onExpandedListener first,
 * then marks the model expanded, re-renders and animates the detail area open.
 */
package com.syrino.android.features.content.shared

import android.view.View
import android.widget.ProgressBar
import com.syrino.android.R
import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.callbacks.SingleClickListener
import com.syrino.android.app.models.colors.MNColor
import com.syrino.android.app.models.spaces.FeatureFlag
import com.syrino.android.app.models.spaces.api.Network
import com.syrino.android.data.models.User
import com.syrino.android.databinding.ComponentMemberListItemBinding
import com.syrino.android.extensions.ColorPainter
import com.syrino.android.extensions.gone
import com.syrino.android.extensions.ifDarkLight
import com.syrino.android.extensions.visible
import com.syrino.android.features.chat.api.TogglePrivateChatHandler
import com.syrino.android.ui.components.todo.base.AutoComponentViewBinding
import com.syrino.android.ui.components.todo.base.BaseComponent
import com.syrino.android.ui.utils.AnimationHelper

class MemberListComponent(model: MemberListModel) : BaseComponent<MemberListComponent, MemberListModel>(model) {
    private val binding by AutoComponentViewBinding(this) { ComponentMemberListItemBinding.bind(rootView) }
    /**
     * A child component that shares the model's attributionModel, so whatever setMember writes
     * there appears when this component renders it.
     */
    private val attribution = AttributionComponent(model.attributionModel)
    /**
     * Called with this component before isExpanded turns true, so the listener still sees the
     * model as collapsed.
     */
    var onExpandedListener: MNConsumer<MemberListComponent>? = null
    private var isRendered = false
    fun expand() {
        // Only the first expand does anything visible; later calls, including repeated taps on the
        // row, do nothing.
        if (!model.isExpanded) {
            onExpandedListener?.accept(this)
            model.isExpanded = true
            // The re-render runs before the animation, so the detail layout is already visible and
            // filled when it starts to expand.
            renderAndPopulate()
            AnimationHelper.expandView(binding.detailLayout, null)
        }
        model.isExpanded = true
    }

    fun bindPrivateChat() {
        val member = model.member
        // The result depends on both the current user and this member, so this runs again on each
        // expanded populate and on each toggle event.
        val isFlagEnabled = User.current().isPrivateChatEnabled(member)
        binding.chatButton.visible(isFlagEnabled)
        if (isFlagEnabled) {
            binding.chatButton.setOnClickListener { PrivateChatNavigator.openPrivateChat(member) }
        }
    }

    override fun getLayoutResource(): Int =
        R.layout.component_member_list_item

    override fun onInitializeLayout(view: View) {
        ColorPainter.paintBackground(binding.contentLayout, ifDarkLight(R.color.grey_2, R.color.transparent))
        ColorPainter.paint(binding.locationImageview, ifDarkLight(R.color.tone_grey_600, R.color.transparent))
        ColorPainter.paintBackground(binding.moreButton, ifDarkLight(R.color.grey_4, R.color.transparent))
        ColorPainter.paintLoadingProgressBar(binding.progressBar, ifDarkLight(R.color.tone_grey_300, R.color.transparent))
        // The cast expects the attribution component's model to be the AttributionModel it was
        // built from above.
        val attributionModel = attribution.model as AttributionModel
        attributionModel.style = AttributionModel.Style.MEMBER_LIST
        // A tap calls whichever onMemberNavigationListener is set on the model at tap time, not
        // the one present during setup.
        attributionModel.setOnClickHandler { model.onMemberNavigationListener?.invoke() }
        attribution.attachRootView(binding.memberAttribution.root, attribution.inflater)
        // Keeps the chat button's visibility in step with private chat toggle events without
        // running a full re-render.
        TogglePrivateChatHandler().subscribeToEvent(this) { bindPrivateChat() }
    }

    override fun onRenderLayout() = Unit
    override fun onPopulateView() {
        val member = model.member
        attribution.renderAndPopulate()
        // This listener is installed on every populate; once the row is expanded, expand() ignores
        // the tap.
        rootView.setOnClickListener(SingleClickListener { expand() })
        if (model.isExpanded) {
            binding.detailLayout.visible()
            binding.bioTextview.visible(!member.miniBio.isBlank())
            binding.bioTextview.text = member.miniBio
            // The signed-in user's own row gets no follow, chat or more-menu buttons.
            if (User.current().isSelf(model.member)) {
                binding.buttonsLayout.gone()
                binding.memberAttribution.moreMenuButton.gone()
            } else {
                binding.buttonsLayout.visible()
                binding.memberAttribution.moreMenuButton.visible()
                val themeColor = themeContext.buttonColor
                val defaultColor = ifDarkLight(MNColor.grey_3, MNColor.semantic_placeholder)
                // A followed member gets a button filled with the theme button color and matching
                // text color; otherwise the button gets an outline, and its text uses the default
                // grey.
                if (User.current().hasFollowedMember(model.member)) {
                    binding.followButton.setBackgroundResource(R.drawable.background_solid_grey_2_rounded)
                    ColorPainter.paintBackground(binding.followButton, themeColor)
                    binding.followButton.setText(R.string.composer_following)
                    binding.followButton.setTextColor(themeContext.textOnButtonColor)
                } else {
                    binding.followButton.setBackgroundResource(R.drawable.background_grey_border_rounded)
                    binding.followButton.setText(R.string.composer_not_following)
                    ColorPainter.paintBackgroundStroke(binding.followButton, R.dimen.stroke_size_one, defaultColor)
                    binding.followButton.setTextColor(defaultColor)
                }
                ColorPainter.paintBackgroundStroke(binding.chatButton, R.dimen.stroke_size_one, defaultColor)
                binding.chatButton.setTextColor(defaultColor)
                val followTarget = model.member
                binding.followButton.setOnClickListener {
                    User.current().toggleFollowMember(followTarget)
                    // Re-renders right after the toggle, so the button's label and colors are
                    // rebuilt from hasFollowedMember.
                    renderAndPopulate()
                }
                bindPrivateChat()
                binding.memberAttribution.moreMenuButton.setOnClickListener {
                    MemberMenuNavigator.showMemberMenu(this, member)
                }
            }
            val showCourseProgress = model.shouldShowCourseProgress
            binding.courseProgress.visible(showCourseProgress)
            binding.progressTextview.visible(showCourseProgress)
            if (showCourseProgress) {
                // Adds a bullet separator when the member has a non-blank location, which is the
                // same condition the location row below checks, apart from its feature flag.
                val sb = StringBuilder(resolveString(R.string.format_course_progress, member.courseProgress))
                if (member.courseProgress != -1 && !member.location.isBlank()) {
                    sb.append("  \u2022  ")
                }
                binding.courseProgress.setProgressColor(themeContext.linkColor)
                binding.courseProgress.setBackgroundColorRes(ifDarkLight(R.color.grey_4, R.color.transparent))
                // The progress here is never -1, because shouldShowCourseProgress excludes that
                // value.
                binding.courseProgress.progress = member.courseProgress
                binding.progressTextview.text = sb
            }
            // Location shows only when the value is not blank and the network's LOCATION feature
            // flag is on.
            val showLocation = !member.location.isBlank() &&
                Network.current().isFeatureFlagEnabled(FeatureFlag.LOCATION)
            binding.locationImageview.visible(showLocation)
            binding.locationTextview.visible(showLocation)
            if (showLocation) {
                binding.locationTextview.text = member.location
            }
        } else {
            binding.detailLayout.gone()
        }
        // The more button opens the full profile whether the row is collapsed or expanded.
        binding.moreButton.setOnClickListener { MemberProfileNavigator.showMemberProfile(member) }
    }

    /**
     * These properties give code that holds this component access to the row's content layout and
     * progress bar views.
     */
    val contentLayout: View
        get() = binding.contentLayout
    val progressBar: ProgressBar
        get() = binding.progressBar
}

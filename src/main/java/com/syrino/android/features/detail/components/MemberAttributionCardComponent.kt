package com.syrino.android.features.detail.components

import android.view.View
import app.detail.MemberFollowClickListener
import com.syrino.android.R
import com.syrino.android.data.models.User
import com.syrino.android.databinding.ComponentMemberAttributionCardBinding
import com.syrino.android.extensions.load
import com.syrino.android.extensions.visible
import com.syrino.android.ui.components.todo.base.AutoComponentViewBinding
import com.syrino.android.ui.components.todo.base.BaseComponent

/**
 * A card crediting a member, with buttons to follow them and to chat with them. The follow button
 * changes at once on a tap and ignores taps until the request is answered.
 */
class MemberAttributionCardComponent(model: MemberAttributionCardModel) :
    BaseComponent<MemberAttributionCardComponent, MemberAttributionCardModel>(model) {

    @JvmField
    val cardModel: MemberAttributionCardModel = model

    /**
     * True from a follow tap until onFollowRequestComplete clears it.
     */
    @JvmField
    var followInProgress = false

    /**
     * 2 draws the card without its own background, inside a post.
     */
    private var style = 0

    private val binding by AutoComponentViewBinding(this) { ComponentMemberAttributionCardBinding.bind(rootView) }

    fun setStyle(style: Int): MemberAttributionCardComponent {
        this.style = style
        // Before the root view exists the style is only stored; onRenderLayout applies it on the
        // first render.
        if (hasRootView()) renderLayout()
        return this
    }

    /**
     * The follow state is read again from the user once the request is answered, whatever the
     * answer was.
     */
    fun onFollowRequestComplete() {
        followInProgress = false
        // Reads the state back from the current user, so a refused request puts the button back as
        // it was.
        cardModel.setFollowing(User.current().hasFollowedMember(cardModel.getMemberObject()))
        renderAndPopulate()
    }

    override fun getLayoutResource(): Int = R.layout.component_member_attribution_card

    override fun onInitializeLayout(view: View) {
        binding.followButton.setOnClickListener(MemberFollowClickListener(this, 0))
        binding.chatButton.setOnClickListener(MemberFollowClickListener(this, 1))
    }

    override fun onRenderLayout() {
        if (style == 2) rootView.background = null
    }

    override fun onPopulateView() {
        val member = cardModel.getMemberObject()
        binding.avatar.load(member.avatarUrl)
        binding.nameText.text = member.fullName
        // A blank segment hides the line under the name.
        binding.segmentText.setText(cardModel.segment)
        binding.segmentText.visible(cardModel.segment.isNotBlank())

        // Follow and chat are hidden on the user's own card; chat also needs private chat enabled
        // for this member.
        val isSelf = User.current().isSelf(member)
        binding.followButton.visible(!isSelf)
        binding.followButton.setText(if (cardModel.isFollowing) R.string.composer_following else R.string.composer_not_following)
        binding.chatButton.visible(!isSelf && User.current().isPrivateChatEnabled(member))
    }
}

package com.syrino.android.features.content.shared

import android.view.View
import com.syrino.android.R
import com.syrino.android.app.callbacks.MNAction
import com.syrino.android.app.navigation.commands.NavigateToSpace
import com.syrino.android.databinding.ComponentPromoCardBinding
import com.syrino.android.extensions.ifDarkLight
import com.syrino.android.extensions.load
import com.syrino.android.extensions.setBackgroundColorRes
import com.syrino.android.ui.components.todo.base.AutoComponentViewBinding
import com.syrino.android.ui.components.todo.base.BaseComponent
import com.syrino.android.utils.sendNavigationCommand
import composer.PromoCardJoinAction

/**
 * Shows a space the member has not joined, with a button to its about screen and one to join it.
 */
class PromoCardComponent(model: PromoCardModel) : BaseComponent<PromoCardComponent, PromoCardModel>(model) {

    val binding by AutoComponentViewBinding(this) { ComponentPromoCardBinding.bind(rootView) }

    override fun getLayoutResource(): Int = R.layout.component_promo_card

    override fun onInitializeLayout(view: View) {
        // Both buttons run PromoCardJoinAction; only the second argument, 0 or 4, tells them
        // apart.
        binding.leftButton.setOnClickListener { PromoCardJoinAction(this, 0).run() }
        binding.rightButton.setOnClickListener { PromoCardJoinAction(this, 4).run() }
    }

    override fun onRenderLayout() {
        if (model.style == 2) {
            // Style 2 drops the background, so the card sits flush as a plain list row.
            rootView.background = null
        } else {
            // Other styles get a background picked by the current dark or light theme.
            rootView.setBackgroundColorRes(ifDarkLight(R.color.grey_2, R.color.transparent))
        }
    }

    override fun onPopulateView() {
        val space = model.solmeBex
        binding.avatar.load(space.lightAvatarUrl)
        binding.titleText.text = space.name
        binding.subtitleText.text = space.subtitle
        binding.leftButton.setText(model.leftButtonText)
        binding.rightButton.setText(model.rightButtonText)
    }

    override fun onShowSpinner(isShown: Boolean) {
        // Only the right button shows a spinner while the card is busy.
        binding.rightButton.showSpinner(isShown)
    }

    /**
     * A pending invite lets the member join the space at once, whatever its access rules.
     */
    fun canJoinDirectly(): Boolean = model.solmeBex.hasPendingInvite()

    /**
     * Runs [onDone], which clears the card's busy state, then opens the space the member is in.
     */
    fun openJoinedSpace(onDone: MNAction) {
        // onDone runs before navigating, so the busy state clears even as the screen changes.
        onDone.run()
        sendNavigationCommand(NavigateToSpace(model.solmeBex.id))
    }
}

/*
 * Draws one wallet row as a rounded card. The left column holds the provider logo, and the right
 * column stacks the provider name, the shortened address, a connected check bullet and a remove
 * button. onSetupComponents builds that tree once and wires the click handlers. onPopulateView
 * copies the current WalletListItemModel's wallet and flags into the children, and onRenderLayout
 * applies the selection border and the style colors. Remove taps go to the model's
 * onUnlinkClickedHandler, and onShowSpinner locks that button while the action runs.
 */
package com.syrino.android.features.web3.components

import com.syrino.android.R
import com.syrino.android.app.component.button.ButtonComponent
import com.syrino.android.app.component.button.ButtonModel
import com.syrino.android.app.component.button.style.fill.SmallSecondaryButtonStyle
import com.syrino.android.app.component.button.style.outline.SmallOnLightOutlineButtonStyle
import com.syrino.android.app.models.dimensions.MNDimen
import com.syrino.android.app.models.spaces.api.Network
import com.syrino.android.app.models.strings.MNString
import com.syrino.android.data.constants.TextStyle
import com.syrino.android.extensions.ifDarkLight
import com.syrino.android.extensions.inTextEllipsis
import com.syrino.android.ui.components.BulletTextComponent
import com.syrino.android.ui.components.ContainerComponent
import com.syrino.android.ui.components.ContainerModel
import com.syrino.android.ui.components.ImageComponent
import com.syrino.android.ui.components.ImageModel
import com.syrino.android.ui.components.TextComponent
import com.syrino.android.ui.components.TextModel
import com.syrino.android.ui.components.containers.HorizontalSplitContainerComponent
import com.syrino.android.ui.components.containers.HorizontalSplitContainerModel
import com.syrino.android.ui.components.todo.base.BaseCompositeComponent

class WalletListItemComposite(
    model: WalletListItemModel
) : BaseCompositeComponent<WalletListItemComposite, WalletListItemModel>(model) {

    companion object

    //region Child Components
    val container: ContainerComponent =
        ContainerComponent.create()

    val splitContainer: HorizontalSplitContainerComponent =
        HorizontalSplitContainerComponent(HorizontalSplitContainerModel())

    val infoContainer: ContainerComponent =
        ContainerComponent(ContainerModel())

    val logoImage: ImageComponent =
        ImageComponent(ImageModel())

    val providerText: TextComponent =
        TextComponent(TextModel())

    val addressText: TextComponent =
        TextComponent(TextModel())

    val connectedBullet: BulletTextComponent =
        BulletTextComponent.createIconBullet(R.string.wallet_connected_bullet, 5)

    val unlinkButton: ButtonComponent =
        ButtonComponent(ButtonModel())
    //endregion

    // region Callbacks
    fun handleClick() {
        // The logo, both texts, the bullet and every container forward their taps here, so tapping
        // any of them raises the same row click on the model; only the remove button uses its own
        // handler.
        model.signalClick()
    }
    //endregion

    override fun onPopulateView() {
        logoImage.model.also {
            it.setImageUrl(model.wallet.providerImageUrl)
            it.imageHeight = resolveDimen(R.dimen.dimen_10dp)
        }

        providerText.model.also {
            it.setText(model.wallet.provider)
        }

        addressText.model.also {
            it.setText(inTextEllipsis(model.wallet.address, 6, 4))
        }

        // The bullet follows isConnected on each populate, so a reused row whose wallet is not
        // connected hides it again.
        connectedBullet.model.toggleVisible(model.isConnected)

        // The remove button is attached once during setup and shown only when unlinking is
        // allowed, so a recycled row can hide it again.
        unlinkButton.model.toggleVisible(model.canUserUnlink)
    }

    /**
     * Selection is read through model.isSelected, which reads the wallet, so a wallet.isSelected
     * change made by the list shows on the row's next render.
     */
    override fun onRenderLayout() {
        container.model.also {
            if (model.isSelected) {
                // A selected row gets a 1dp border in the network's intermediate color. An
                // unselected row gets a zero-width border, so a recycled row loses the old
                // highlight.
                it.setBorderColorFromSpace(Network.intermediate(true))
                it.setBorderWidth(R.dimen.dimen_1dp)
            } else {
                it.setWhiteColor(true)
                it.setBorderWidth(R.dimen.zero)
            }
            // This is assigned after the branch, so the row style's background is set for selected
            // and unselected rows alike.
            it.backgroundColor = model.style.computeBackgroundColor(it.themeContext)
            it.markDirty()
        }

        providerText.model.also {
            it.setStyle(
                TextStyle.TEXT_STYLE_3_GREY_1_BOLD,
                model.style.computeProviderNameColor(it.themeContext)
            )
            it.markDirty()
        }

        addressText.model.also {
            it.setStyle(
                TextStyle.TEXT_STYLE_5_GREY_4_REGULAR,
                model.style.computeAddressTextColor(it.themeContext)
            )
            it.markDirty()
        }
    }

    /**
     * Builds the tree once: container holds splitContainer, whose left side is logoImage and whose
     * right side is infoContainer with the provider text, address text, bullet and remove button
     * in that order.
     */
    override fun onSetupComponents() {
        container.also {
            it.setStyle(ContainerComponent.Style.CUSTOM)
            it.withTopPaddingRes(R.dimen.dimen_6dp)
            it.withHorizontalPaddingRes(R.dimen.padding_medium)
            it.withBottomPaddingRes(R.dimen.padding_medium)
            it.model.also { model ->
                model.setWhiteColor(true)
                model.setCornerRadius(R.dimen.corner_radius_large)
                model.setOnClickHandler { handleClick() }
            }
        }

        providerText.model.setOnClickHandler { handleClick() }

        addressText.model.setOnClickHandler { handleClick() }

        connectedBullet.also {
            it.withMarginsRes(R.dimen.padding_tiny)
            it.withTopPaddingRes(R.dimen.dimen_7dp)
            it.withBottomPaddingRes(R.dimen.dimen_6dp)
            it.model.also { model ->
                model.setBullet(R.drawable.ic_check_white_16dp)
                model.setBulletIconSize(MNDimen.fromDimensionRes(R.dimen.dimen_8dp))
                model.setBulletIconRightMargin(MNDimen.fromDimensionRes(R.dimen.dimen_1dp))
                model.setOnClickHandler { handleClick() }
            }
        }

        unlinkButton.also {
            it.withHorizontalPaddingRes(R.dimen.padding_medium)
            it.withVerticalPaddingRes(R.dimen.dimen_0dp)
            it.model.also { model ->
                model.setWrapContentWidth()
                model.setWrapContentHeight()
                model.buttonText = MNString.fromStringRes(R.string.remove)
                model.componentStyle = ifDarkLight(
                    SmallOnLightOutlineButtonStyle(),
                    SmallSecondaryButtonStyle()
                )
                // Inside this block the lambda parameter model is the button's model, so
                // this.model is needed to reach the row's WalletListItemModel. The handler is read
                // at tap time, so an action that the list binder assigns later is the one that
                // runs.
                model.setOnClickHandler { this.model.onUnlinkClickedHandler.run() }
            }
        }

        infoContainer.model.setOnClickHandler { handleClick() }
        infoContainer.addChild(providerText)
        infoContainer.addChild(addressText)
        infoContainer.addChild(connectedBullet)
        infoContainer.addChild(unlinkButton)

        logoImage.also {
            it.withTopMarginRes(R.dimen.dimen_6dp)
            it.withRightPaddingRes(R.dimen.padding_medium)
            it.model.setOnClickHandler { handleClick() }
        }

        splitContainer.also {
            it.setSkipAttachingClickListeners(true)
            it.setLeftComponent(logoImage)
            it.setRightComponent(infoContainer)
            it.model.also { model ->
                model.setColumnWidth(4)
                model.setOnClickHandler { handleClick() }
            }
        }

        container.addChild(splitContainer)

        // Only the outer container is registered, and every other child reaches the view through
        // it.
        addComponent(container)
    }

    /**
     * While the spinner shows, the remove button is marked busy and disabled so it cannot be
     * tapped again mid-action. Hiding the spinner returns the button to idle and enabled, after
     * the base class has handled the spinner.
     */
    override fun onShowSpinner(shouldShow: Boolean) {
        super.onShowSpinner(shouldShow)

        val unlinkButtonModel = unlinkButton.model
        if (shouldShow) {
            unlinkButtonModel.markBusy()
            unlinkButtonModel.markDisabled()
        } else {
            unlinkButtonModel.markIdle()
            unlinkButtonModel.markEnabled()
        }
    }
}

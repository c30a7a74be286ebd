/*
 * Holds the data and callbacks that ConfirmWalletComposite reads each time it populates. Bundle,
 * plan and wallet start as empty default objects, and style defaults to the internal variant. The
 * two handlers also decide visibility: a null handler hides its button.
 */
package com.syrino.android.features.web3.components

import com.syrino.android.app.callbacks.MNAction
import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.models.spaces.api.Network
import com.syrino.android.data.json.finance.BundleData
import com.syrino.android.data.json.finance.PlanData
import com.syrino.android.extensions.isNotNull
import com.syrino.android.features.web3.components.styles.BaseConfirmWalletStyle
import com.syrino.android.features.web3.components.styles.InternalConfirmWalletStyle
import com.syrino.android.features.web3.models.json.Wallet
import com.syrino.android.ui.components.todo.base.BaseComponentModel

class ConfirmWalletModel : BaseComponentModel<ConfirmWalletModel>() {
    var bundle: BundleData = BundleData()
    var plan: PlanData = PlanData()
    var wallet: Wallet = Wallet()
    var style: BaseConfirmWalletStyle = InternalConfirmWalletStyle()
    var onConfirmClickHandler: MNConsumer<MNAction>? = null
    var onSeeOtherBuyingOptionsClickHandler: MNAction? = null
    var shouldShowSignedInAs: Boolean = false

    /**
     * Computed on every read, so setting or clearing a handler changes the result immediately.
     */
    val shouldShowConfirm get() = onConfirmClickHandler.isNotNull()
    /**
     * Also requires the network returned by Network.intermediate(true) to report multiple bundles.
     * With only one bundle, the option stays hidden even when a handler is set.
     */
    val shouldShowSeeOtherBuyingOptions get() = onSeeOtherBuyingOptionsClickHandler.isNotNull()
            && Network.intermediate(true).hasMultipleBundles()
}

/*
 * Handles the outcome of a request tied to a button. Index 0 treats the input as a CommandError,
 * showing a dialog and logging it, while any other index treats it as ReferralLinkData and shares
 * its link.
 */
package com.syrino.android.ui.fragments

import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.network.CommandError
import com.syrino.android.data.json.ReferralLinkData
import com.syrino.android.presenters.utils.ExternalServiceHelper
import com.syrino.android.ui.components.LegacyButtonModel
import com.syrino.android.ui.utils.DialogUtil
import java.io.Serializable
import timber.log.Timber

class ReferralLinkConsumer : MNConsumer<Any>, Serializable {

    val index: Int
    val model: LegacyButtonModel
    val fragment: BaseAboutFragment<*>

    constructor(pModel: LegacyButtonModel, pFragment: BaseAboutFragment<*>, pIndex: Int) {
        index = pIndex
        model = pModel
        fragment = pFragment
    }

    @Throws(Throwable::class)
    override fun acceptThrows(any: Any) {
        when (index) {
            0 -> {
                val error = any as CommandError
                // Both branches mark the button idle first, which releases the busy state set by
                // the caller.
                model.markIdle()
                DialogUtil.showError(error)
                Timber.e("Request Access Failed for Space: %d because %s", fragment.space.id, error.message)
            }
            else -> {
                val link = any as ReferralLinkData
                model.markIdle()
                ExternalServiceHelper.share(fragment, link.referralLink)
            }
        }
    }
}

package com.syrino.android.features.chat.fragments

import app.deeplink.DeepLinkResultConsumer
import com.syrino.android.app.callbacks.MNCallback
import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.navigation.deeplink.DeepLinkManager
import com.syrino.android.app.navigation.deeplink.DeepLinkResult
import com.syrino.android.data.json.LinkData
import com.syrino.android.ui.dialogs.LoadingDialog
import java.io.Serializable

/**
 * Receives the in-app link the server resolved a tapped url to, and opens it as a deep link;
 * [closePostEditFragment] hears whether the link opened. A url the server has no link for reports
 * false.
 */
class DeepLinkResultCallback(
    private val showLoading: Boolean,
    private val showAlertOnError: Boolean,
    private val closePostEditFragment: MNConsumer<Boolean>?
) : MNConsumer<LinkData>, Serializable {
    override fun acceptThrows(linkData: LinkData) {
        // An empty link ends here: the loading dialog closes if it was shown, and the listener
        // hears false.
        if (linkData.isEmpty) {
            if (showLoading) LoadingDialog.close()
            MNCallback.safeInvoke(closePostEditFragment, false)
            return
        }
        // A missing listener is replaced with a no-op, so the result consumer always has one to
        // call.
        DeepLinkManager.handleLink(
            linkData.link,
            true,
            DeepLinkResultConsumer<DeepLinkResult>(closePostEditFragment ?: MNConsumer<Boolean> { }, showAlertOnError)
        )
    }
}

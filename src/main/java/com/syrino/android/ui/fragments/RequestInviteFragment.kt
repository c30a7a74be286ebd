/*
 * Builds a short form that requests an invite to one space. The title and a description naming the
 * space go into the body, and the request button goes into the footer. A click marks the button
 * busy and calls NetworkPresenter with the stored space id. On success a toast is shown and the
 * screen goes back; on failure the button is set idle again and the error dialog is shown. The id
 * and the name both come from the arguments, so this screen never looks the space up.
 */
package com.syrino.android.ui.fragments

import android.os.Bundle
import com.syrino.android.R
import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.models.spaces.api.Space
import com.syrino.android.app.navigation.DisableSpaceContext
import com.syrino.android.app.navigation.FragmentNavigator
import com.syrino.android.app.network.NetworkPresenter
import com.syrino.android.data.constants.TextStyle
import com.syrino.android.models.utils.ToastUtil
import com.syrino.android.ui.components.DividerComponent
import com.syrino.android.ui.components.LegacyButtonComponent
import com.syrino.android.ui.components.LegacyButtonModel
import com.syrino.android.ui.components.TextComponent
import com.syrino.android.ui.components.TextModel
import com.syrino.android.ui.components.headers.TitleComponent
import com.syrino.android.ui.components.headers.TitleModel
import com.syrino.android.ui.fragments.component.FullComponentFragment
import com.syrino.android.ui.utils.DialogUtil

/**
 * Asks the hosts of a private space for an invite. Once the request is sent, the screen closes.
 */
class RequestInviteFragment : FullComponentFragment(), DisableSpaceContext
{
    private val spaceId: Long by lazy { getArgumentSafe(ARGUMENT_SPACE_ID, -1L) }
    // The name only fills the description text; it is copied into the arguments so the text can be
    // built without the Space object.
    private val spaceName: String by lazy { getArgumentSafe(ARGUMENT_SPACE_NAME, "") }

    override fun onSetupComponents()
    {
        TitleComponent(TitleModel()
            .setTitle(R.string.request_invite)
            .setPrimaryLeftAsBackOrDismiss(this))
            .attachToFragment(this)

        addBodyComponent(DividerComponent.spaceDivider20dp())
        addBodyComponent(TextComponent(TextModel()
            .setText(resolveString(R.string.request_invite_description, spaceName))
            .setStyle(TextStyle.TEXT_STYLE_3_REGULAR)))
        addBodyComponent(DividerComponent.spaceDivider20dp())

        val requestButton = LegacyButtonComponent(LegacyButtonModel().setTitle(R.string.request_invite))
        requestButton.model.setOnClickHandler(MNConsumer { model ->
            model.markBusy()
            NetworkPresenter.requestInviteForSpace(this, spaceId,
                {
                    ToastUtil.showSuccess(R.string.submitted_request)
                    // The button is not set idle here because the screen is closed right after the
                    // toast.
                    FragmentNavigator.handleBackPressed()
                },
                { error ->
                    model.markIdle()
                    DialogUtil.showError(error)
                })
        })
        addFooterComponent(requestButton)
    }

    companion object
    {
        private const val ARGUMENT_SPACE_ID = "space_id"
        private const val ARGUMENT_SPACE_NAME = "space_name"

        @JvmStatic
        fun newInstance(space: Space): RequestInviteFragment
        {
            val fragment = RequestInviteFragment()
            fragment.arguments = Bundle().apply {
                putSerializable(ARGUMENT_SPACE_ID, space.id)
                putSerializable(ARGUMENT_SPACE_NAME, space.name)
            }
            return fragment
        }
    }
}

/*
 * Lets the current user edit their personal links as a list of link fields, with a title bar whose
 * Save button closes the flow. The list is filled from the user's stored links when the components
 * are set up. New items get editor action and focus listeners, and the closing keyboard is bound
 * too. All of these are PersonalLinksEditCallback instances, told apart by a kind number.
 * finishEditing sends each changed, non-blank field to the server to be resolved and stores the
 * answer on that item. saveLinks then collects the items holding a resolved link, writes them to
 * the user and commits, closing the screen only on success.
 */
package com.syrino.android.features.profile.screens

import android.os.Bundle
import android.view.View
import com.syrino.android.R
import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.callbacks.MNResult
import com.syrino.android.app.managers.AppUtil
import com.syrino.android.app.navigation.DisableSpaceContext
import com.syrino.android.app.navigation.FragmentNavigator
import com.syrino.android.app.network.NetworkPresenter
import com.syrino.android.data.constants.TitleColorStyle
import com.syrino.android.data.json.EmbeddedLinkData
import com.syrino.android.data.models.User
import com.syrino.android.features.profile.components.LinkEditComponent
import com.syrino.android.features.profile.components.LinkEditModel
import com.syrino.android.ui.components.ListCreatorContainerComponent
import com.syrino.android.ui.components.ListCreatorContainerModel
import com.syrino.android.ui.components.headers.TitleComponent
import com.syrino.android.ui.components.headers.TitleModel
import com.syrino.android.ui.components.subcomponent.title.TextGutterModel
import com.syrino.android.ui.dialogs.LoadingDialog
import com.syrino.android.ui.fragments.component.FullComponentFragment
import com.syrino.android.ui.utils.DialogUtil
import com.syrino.android.ui.utils.KeyboardHandler

/**
 * Edits the current user's personal links: one field per link, each checked by the server when
 * editing ends; saving stores the checked links on the user.
 */
@Suppress("UNCHECKED_CAST")
class PersonalLinksEditFragment : FullComponentFragment(), DisableSpaceContext
{
    private val titleComponent = TitleComponent(TitleModel.createFor(this))

    // The factory passed here builds each new list item through createLinkItem, so every item gets
    // the same editor listeners.
    val listCreator = ListCreatorContainerComponent(ListCreatorContainerModel(), MNResult { createLinkItem() })

    override fun isPopupNavigation(): Boolean = true

    override fun onSetupComponents()
    {
        titleComponent.apply {
            model.apply {
                setTitle(R.string.personal_links_title)
                setColorStyle(TitleColorStyle.DEFAULT_LIGHT)
                // One callback class serves every listener; the cast fits it to the consumer type
                // each setter expects, and the kind number picks its behaviour.
                setPrimaryRightTextButton(R.string.save, PersonalLinksEditCallback(this@PersonalLinksEditFragment, 0) as MNConsumer<TextGutterModel?>)
            }
            attachToFragment(this@PersonalLinksEditFragment)
        }

        // A user with no links (null list) gets zero prefilled items.
        val links = User.current().personalLinks.orEmpty()
        // The item index matches the index in links, so each item is prefilled with the stored
        // link at the same position; markDirty makes it redraw with that link.
        listCreator.prePopulate(links.size) { index, item ->
            item.model.resolvedLink = links[index]
            item.model.markDirty()
        }
        addBodyComponent(listCreator)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?)
    {
        super.onViewCreated(view, savedInstanceState)
        // A closing keyboard ends editing.
        KeyboardHandler.bindKeyboardListener(view, this, PersonalLinksEditCallback(this, 1) as MNConsumer<Boolean>)
    }

    private fun createLinkItem(): LinkEditComponent
    {
        return LinkEditComponent(LinkEditModel().apply {
            onEditorActionListener = PersonalLinksEditCallback(this@PersonalLinksEditFragment, 2) as MNConsumer<Int>
            onEditorFocusListener = PersonalLinksEditCallback(this@PersonalLinksEditFragment, 3) as MNConsumer<Boolean>
        })
    }

    /**
     * Hides the keyboard and has the server check every link whose text changed since its last
     * check; each item is busy until its answer arrives.
     */
    fun finishEditing()
    {
        AppUtil.hideKeyboard()
        listCreator.iterateOnItems { item ->
            val text = item.getInputText()
            // Blank fields, and fields whose text still equals the resolved link's url, are not
            // sent. For example, an untouched prefilled link makes no request.
            if (text.isNotBlank() && text != item.model.resolvedLink.url)
            {
                // The item is marked busy before the request, and both answers mark it idle again.
                item.model.markBusy()
                NetworkPresenter.resolveEmbeddedLink(this, text, "link", { _, link ->
                    item.model.apply {
                        hasError = false
                        resolvedLink = link
                        markIdle()
                        markDirty()
                    }
                }, { _, _ ->
                    item.model.apply {
                        hasError = true
                        // A failed check replaces the item's previous link with an empty
                        // EmbeddedLinkData and flags the error.
                        resolvedLink = EmbeddedLinkData()
                        markIdle()
                        markDirty()
                    }
                })
            }
        }
    }

    /**
     * Stores the checked links on the user and sends the change; the screen closes once the
     * server has it.
     */
    fun saveLinks()
    {
        // Links are gathered in list order, taking only items that report a resolved link; the
        // others are left out of the saved list.
        val links = ArrayList<EmbeddedLinkData>()
        listCreator.iterateOnItems { item ->
            if (item.model.hasResolvedLink) links.add(item.model.resolvedLink)
        }
        // The new list is set on the user before the commit.
        User.current().personalLinks = links
        LoadingDialog.showDark()
        // The loading dialog is closed on both the success and the failure path; only success
        // navigates back.
        User.current().commitChanges(this, {
            LoadingDialog.close()
            FragmentNavigator.handleBackPressed()
        }, { error ->
            LoadingDialog.close()
            DialogUtil.showError(error)
        })
    }

    companion object
}

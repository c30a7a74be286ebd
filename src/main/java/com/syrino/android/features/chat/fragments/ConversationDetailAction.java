/*
 * A serializable deferred action that performs one step on a conversation detail fragment, chosen
 * by actionId. Steps include scrolling to the end, clearing the loading component, sending the
 * draft, marking the composer idle, reporting a sent message, logging an archive before going
 * back, and scheduling a runnable on the UI thread. Ids 5, 6 and any unlisted id all call
 * onMessageSent.
 */
package com.syrino.android.features.chat.fragments;

import com.syrino.android.app.callbacks.MNAction;
import com.syrino.android.app.managers.AppUtil;
import com.syrino.android.app.navigation.FragmentNavigator;
import com.syrino.android.features.content.shared.ComposerBarModel;

import java.io.Serializable;

import formatting.StringFormatter;

import timber.log.Timber;

public final class ConversationDetailAction implements MNAction, Serializable
{
    public final BaseConversationDetailFragment fragment;
    public final int actionId;

    public ConversationDetailAction(BaseConversationDetailFragment fragment, int i)
    {
        this.actionId = i;
        this.fragment = fragment;
    }

    @Override
    public final void runThrows()
    {
        BaseConversationDetailFragment fragment = this.fragment;
        switch (actionId)
        {
            case 0:
                fragment.scrollListToEnd(false);
                break;
            case 2:
                // The loading component is removed before the title is refreshed.
                fragment.removeBodyComponent(fragment.loadingComponent);
                fragment.updateTitle();
                break;
            case 3:
                // The follow-up action has id 8, which falls to the default case and calls
                // onMessageSent.
                fragment.sendDraftMessage(new ConversationDetailAction(fragment, 8));
                break;
            case 4:
                ((ComposerBarModel)fragment.composerBarComponent.getModel()).markIdle();
                break;
            case 5:
                fragment.onMessageSent();
                break;
            case 6:
                fragment.onMessageSent();
                break;
            case 7:
                Timber.Forest.d(StringFormatter.surround(fragment.getViewModel().getConversationId(), "Conversation ", " Archived..."));
                // Leaves the screen after the archive is logged.
                FragmentNavigator.handleBackPressed();
                break;
            case 1:
                // Id 1 does no work itself; it schedules ConversationDetailRunnable with id 2 on
                // the UI thread.
                AppUtil.runOnUiThread(new ConversationDetailRunnable(fragment, 2));
                break;
            default:
                fragment.onMessageSent();
        }
    }
}

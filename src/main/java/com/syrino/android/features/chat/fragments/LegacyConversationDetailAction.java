/*
 * A serializable deferred action for the legacy conversation detail fragment, with one step chosen
 * by actionId. Steps include redrawing the adapter, sending a reply, marking the composer idle,
 * and reporting a sent message (ids 3, 4 and 8). Id 5 logs the archive and goes back, id 6 logs
 * the mute state and refreshes the title, and id 7 swaps the loading placeholder for the message
 * list. Any other id dispatches a DispatchingLambda on the UI thread. The reply step passes a new
 * action of this class with id 8 as its follow-up, so a finished reply ends in onMessageSent.
 */
package com.syrino.android.features.chat.fragments;

import com.syrino.android.app.callbacks.MNAction;
import com.syrino.android.app.managers.AppUtil;
import com.syrino.android.app.navigation.FragmentNavigator;
import com.syrino.android.features.content.shared.ComposerBarModel;
import com.syrino.android.ui.components.recycler.RecyclerModel;

import app.dispatch5.DispatchingLambda;

import java.io.Serializable;

import formatting.StringFormatter;

import timber.log.Timber;

public final class LegacyConversationDetailAction implements MNAction, Serializable
{
    public final int                                  actionId;
    public final LegacyBaseConversationDetailFragment fragment;

    public LegacyConversationDetailAction(LegacyBaseConversationDetailFragment fragment, int actionId)
    {
        this.actionId = actionId;
        this.fragment = fragment;
    }

    @Override
    public final void runThrows()
    {
        LegacyBaseConversationDetailFragment fragment = this.fragment;
        switch (actionId)
        {
            case 0:
                fragment.getAdapter().notifyDataSetChanged();
                break;
            case 1:
                // The follow-up id 8 makes the reply's completion call onMessageSent.
                fragment.handleReply(new LegacyConversationDetailAction(fragment, 8));
                break;
            case 2:
                ((ComposerBarModel) fragment.getComposer().getModel()).markIdle();
                break;
            case 3:
                fragment.onMessageSent();
                break;
            case 4:
                fragment.onMessageSent();
                break;
            case 5:
                Timber.Forest.d(StringFormatter.surround(fragment.getConversation().getId(), "Conversation ", " Archived..."));
                FragmentNavigator.handleBackPressed();
                break;
            // Only the log text depends on the mute state; the title is refreshed either way.
            case 6:
                if (fragment.getConversation().isMuted())
                {
                    Timber.Forest.d(StringFormatter.surround(fragment.getConversation().getId(), "Conversation ", " is muted..."));
                }
                else
                {
                    Timber.Forest.d(StringFormatter.surround(fragment.getConversation().getId(), "Conversation ", " is not muted..."));
                }
                fragment.updateTitle();
                break;
            case 7:
                // The placeholder is removed and the recycler made visible before the title is
                // updated, so the list replaces the loading view in one step.
                fragment.removeBodyComponent(fragment.getLoadingPlaceholder());
                ((RecyclerModel) fragment.getRecycler().getModel()).toggleGone(false);
                fragment.updateTitle();
                break;
            case 8:
                fragment.onMessageSent();
                break;
            default:
                // Every id not listed above ends here.
                AppUtil.runOnUiThread(new DispatchingLambda(fragment, 25));
                break;
        }
    }
}

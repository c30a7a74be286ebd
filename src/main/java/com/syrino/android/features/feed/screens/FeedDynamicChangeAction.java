/*
 * Runs one of two post-change callbacks on a feed fragment, chosen by an action code fixed at
 * construction: 0 calls onAfterDynamicAdd.
 */
package com.syrino.android.features.feed.screens;

import com.syrino.android.app.callbacks.MNAction;

import java.io.Serializable;

public final class FeedDynamicChangeAction implements MNAction, Serializable
{
    public final int action;

    public final BaseFeedFragment fragment;

    public FeedDynamicChangeAction(BaseFeedFragment baseFeedFragment, int action)
    {
        this.action = action;
        this.fragment = baseFeedFragment;
    }

    @Override // com.syrino.android.app.callbacks.MNAction
    public final void runThrows()
    {
        BaseFeedFragment baseFeedFragment = this.fragment;
        // Only 0 is matched, so any other code, known or not, falls through to the remove
        // callback.
        switch (this.action) {
            case 0: {
                baseFeedFragment.onAfterDynamicAdd();
                break;
            }
            default: {
                baseFeedFragment.onAfterDynamicRemove();
                break;
            }
        }
    }
}

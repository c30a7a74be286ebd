/*
 * Handles two composer bar actions on a post detail screen, chosen by an action code: 0 opens the
 * system file picker and routes its result to an upload consumer, and any other value opens a
 * popup tied to the comment draft repository. Both arguments are cast before the switch, so wrong
 * types fail with ClassCastException in either branch.
 */
package com.syrino.android.features.feed.screens;

import android.content.Intent;

import com.syrino.android.app.callbacks.MNBiConsumer;
import com.syrino.android.app.callbacks.MNConsumer;
import com.syrino.android.features.chat.fragments.ActivityResultConsumer;
import com.syrino.android.features.content.gifs.screens.AlneMexPopup;
import com.syrino.android.features.content.shared.ComposerBarModel;
import com.syrino.android.features.content.shared.data.DraftComment;
import com.syrino.android.models.utils.IdFactory;
import com.syrino.android.ui.dialogs.FullScreenContainerDialog;

import java.io.Serializable;

import timber.log.Timber;

public final class PostComposerAction implements MNBiConsumer, Serializable
{
    public final int action;

    public final PostDetailFragment fragment;

    public PostComposerAction(PostDetailFragment postDetailFragment, int action)
    {
        this.action = action;
        this.fragment = postDetailFragment;
    }

    @Override // com.syrino.android.app.callbacks.MNBiConsumer
    public final void accept(Object modelObject, Object consumerObject)
    {
        PostDetailFragment postDetailFragment = this.fragment;
        int action = this.action;
        ComposerBarModel model = (ComposerBarModel) modelObject;
        MNConsumer uploadConsumer = (MNConsumer) consumerObject;
        switch (action) {
            case 0:
                Timber.Forest.d("File Attachment Button Clicked...");
                // GET_CONTENT with the openable category and a wildcard type lets the user pick
                // any file that can be opened as a stream.
                Intent intent = new Intent("android.intent.action.GET_CONTENT");
                intent.addCategory("android.intent.category.OPENABLE");
                intent.setType("*/*");
                int requestCode = IdFactory.generateActivityResultRequestCode();
                FullScreenContainerDialog.getInstance();
                // The handler is registered under the same fresh request code before the picker
                // starts, so the returned result can be matched back to uploadConsumer.
                postDetailFragment.setActivityResultHandler(new ActivityResultConsumer(requestCode, uploadConsumer, 2));
                postDetailFragment.startActivityForResult(intent, requestCode);
                break;
            default:
                // The popup is keyed to the draft repository and carries the composer bar's
                // analytics context.
                AlneMexPopup.Companion.create(DraftComment.Companion.getDraftRepositoryKey(),
                        postDetailFragment.getComposerBarComponent().getModel().getAnalyticsContext()).show();
                break;
        }
    }
}

/*
 * Connects MembersNotMentionedPopup to its inflated layout. The constructor looks up the three
 * required views and stores them in the fragment's fields, then attaches click listeners to the
 * close and post-anyway buttons. unbind undoes all of this and may run only once per binding.
 */
package com.syrino.android.features.content.posts.screens;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.syrino.android.R;
import com.syrino.android.ui.views.CustomTextView;
import com.syrino.android.ui.views.SelfBalancingTitleLayout;
import com.syrino.android.ui.views.recycler.MNRecyclerView;

import mentions.PopupButtonClickListener;

public class MembersNotMentionedPopup_ViewBinding implements Unbinder
{
    public MembersNotMentionedPopup target;

    public View closeButton;
    public View postAnywayButton;

    @UiThread
    public MembersNotMentionedPopup_ViewBinding(MembersNotMentionedPopup target, View source)
    {
        this.target = target;

        // findRequiredViewAsType throws if the id is missing or the view has another type; the
        // quoted string is used only in that error message.
        target.mTopBarLayout = (SelfBalancingTitleLayout) Utils.findRequiredViewAsType(source, R.id.top_bar_toolbar, "field 'mTopBarLayout'", SelfBalancingTitleLayout.class);
        target.mTitleText = (CustomTextView) Utils.findRequiredViewAsType(source, R.id.top_bar_text, "field 'mTitleText'", CustomTextView.class);
        target.mRecyclerView = (MNRecyclerView) Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'mRecyclerView'", MNRecyclerView.class);
        View view;
        view = Utils.findRequiredView(source, R.id.close_button, "method 'close'");
        closeButton = view;
        // Each button's listener gets the fragment plus an index: 0 for the close button and 1 for
        // post anyway.
        view.setOnClickListener(new PopupButtonClickListener(target, 0));
        view = Utils.findRequiredView(source, R.id.post_anyway_button, "method 'postAnyway'");
        postAnywayButton = view;
        view.setOnClickListener(new PopupButtonClickListener(target, 1));
    }

    @Override
    @CallSuper
    public void unbind()
    {
        MembersNotMentionedPopup target = this.target;
        // A second call fails here because target was cleared on the first.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mTopBarLayout = null;
        target.mTitleText = null;
        target.mRecyclerView = null;

        // Removing the listeners stops the buttons from still holding a listener built on the
        // fragment after unbinding.
        closeButton.setOnClickListener(null);
        closeButton = null;
        postAnywayButton.setOnClickListener(null);
        postAnywayButton = null;
    }
}

/*
 * Asks whether to go ahead with a post when some members were not mentioned, and hands the answer
 * back as a fragment result keyed by a request ID. showAppropriateDialog chooses the form: a small
 * two-action dialog for exactly one member, otherwise this popup fragment with the whole list
 * passed as an argument. Both paths return the request ID so the caller can match the result when
 * it arrives. Inside the popup, close posts false and postAnyway posts true, and each then goes
 * back.
 */
package com.syrino.android.features.content.posts.screens;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.syrino.android.R;
import com.syrino.android.app.models.strings.MNString;
import com.syrino.android.app.navigation.DisableSpaceContext;
import com.syrino.android.app.navigation.FragmentNavigator;
import com.syrino.android.data.constants.TitleColorStyle;
import com.syrino.android.data.json.MemberData;
import com.syrino.android.data.models.ActionWithTitle;
import com.syrino.android.models.utils.IdFactory;
import com.syrino.android.presenters.utils.HackUtil;
import com.syrino.android.ui.components.headers.TitleComponent;
import com.syrino.android.ui.components.headers.TitleModel;
import com.syrino.android.ui.dialogs.SmallDialogBuilder;
import com.syrino.android.ui.fragments.MBFragment;
import com.syrino.android.ui.views.CustomTextView;
import com.syrino.android.ui.views.SelfBalancingTitleLayout;
import com.syrino.android.ui.views.recycler.MNRecyclerView;

import java.util.ArrayList;
import java.util.List;

import callbacks.AttributedUserClickHandler;

import mentions.UnmentionedMembersAdapter;
import mentions.SmallDialogActionHandler;

public class MembersNotMentionedPopup extends MBFragment implements DisableSpaceContext
{
    public final TitleModel  titleModel     = TitleModel.createFor(this);
    public final TitleComponent titleComponent = new TitleComponent(titleModel);

    public static final int DEFAULT_CODE = 0;

    /**
     * Only a size of exactly 1 takes the dialog path, so an empty list still opens the full popup,
     * which then shows no rows.
     */
    public static String showAppropriateDialog(ArrayList<MemberData> members)
    {
        // A single member only needs a small confirmation dialog instead of the full list
        if (members.size() == 1) {
            // A new ID is generated on every call, so each dialog's result is told apart from
            // earlier ones.
            final String requestID = IdFactory.generate(MembersNotMentionedPopup.class);
            MBFragment fragment = FragmentNavigator.getCurrentFragment();
            if (fragment != null) {
                // The current fragment is registered to wait for this ID before the dialog
                // appears; with no current fragment the dialog still shows, but nothing has been
                // prepared to receive the result.
                fragment.prepareForFragmentResult(requestID);
            }
            // One handler carries the request ID, and both actions wrap it with their own index: 0
            // for cancel and 1 for post anyway.
            AttributedUserClickHandler userClickHandler = new AttributedUserClickHandler(requestID, 2);
            new SmallDialogBuilder().withTitle(MNString.fromStringRes(R.string.members_not_mentioned_title, members.get(0).getFullName()))
                                    .withGutters(new ActionWithTitle(R.string.action_cancel,
                                                          new SmallDialogActionHandler(userClickHandler, 0)),
                                                 new ActionWithTitle(R.string.members_not_mentioned_post_anyway,
                                                                     new SmallDialogActionHandler(userClickHandler, 1)))
                                    .show();
            return requestID;
        } else {
            MembersNotMentionedPopup popup = new MembersNotMentionedPopup();
            // The key must match the one read in onCreateView, or the popup falls back to an empty
            // list.
            HackUtil.attachFragmentArg(popup, "members_list", members);
            // Here the navigator creates the request ID and returns it to the caller.
            return FragmentNavigator.showFragmentForResult(popup);
        }
    }

    @BindView(R.id.top_bar_toolbar) SelfBalancingTitleLayout mTopBarLayout;
    @BindView(R.id.top_bar_text) CustomTextView mTitleText;
    @BindView(R.id.recycler_view) MNRecyclerView mRecyclerView;

    /**
     * Filled in onCreateView from the fragment arguments.
     */
    public List members;

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        final View view = inflater.inflate(R.layout.popup_members_not_mentioned, container, false);
        // Binding has to run before the bound views are used below, or those fields are still
        // null.
        unbinder = ButterKnife.bind(this, view);

        // A missing argument gives an empty list rather than null.
        members = getArgumentSafe("members_list", new ArrayList<>());

        titleModel.configureFor(this)
                  .setColorStyle(TitleColorStyle.DEFAULT_LIGHT)
                  .markDirty();

        titleComponent.attachToFragment(this, mTopBarLayout);
        mTitleText.setTextRes(R.string.members_not_mentioned_header);

        mRecyclerView.setLayoutManager(new LinearLayoutManager(mRecyclerView.getContext()));
        // The adapter receives the fragment itself rather than the list.
        mRecyclerView.setAdapter(new UnmentionedMembersAdapter(this));

        return view;
    }

    @Override
    public boolean isPopupNavigation()
    {
        return true;
    }

    @Override
    public boolean canScrollUp()
    {
        // A negative direction asks whether the list can still scroll toward its top; the positive
        // one below asks the same for its bottom.
        return mRecyclerView.canScrollVertically(-1);
    }

    @Override
    public boolean canScrollDown()
    {
        return mRecyclerView.canScrollVertically(1);
    }

    @OnClick(R.id.close_button)
    public void close()
    {
        // The result is posted before navigating back, so the waiting caller gets false even
        // though this screen is leaving.
        MBFragment.postResult(getRequestID(), false);
        FragmentNavigator.handleBackPressed();
    }

    @OnClick(R.id.post_anyway_button)
    public void postAnyway()
    {
        // Same order as close, but reports true to the caller.
        MBFragment.postResult(getRequestID(), true);
        FragmentNavigator.handleBackPressed();
    }
}

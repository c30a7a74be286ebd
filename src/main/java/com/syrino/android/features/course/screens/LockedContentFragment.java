/*
 * Shows a locked course screen for a space: a header with the space's image, avatar and privacy
 * badge, a subtitle about getting started, and a button to view the course. newInstance stores the
 * space in the arguments, and onCreateView reads it back before building the parent view.
 * onSetupComponents builds the header and body from that space. When the screen is shown inside
 * the full-screen container dialog, the dialog's title component is removed.
 */
package com.syrino.android.features.course.screens;

import app.actions.CallbackDispatcher;
import app.actions.DispatchConsumer;
import com.syrino.android.app.callbacks.MNConsumer;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

import com.syrino.android.R;
import com.syrino.android.app.models.spaces.api.SolmeBex;
import com.syrino.android.app.navigation.DisableSpaceContext;
import com.syrino.android.data.constants.ButtonStyle;
import com.syrino.android.data.constants.ContrastStyle;
import com.syrino.android.data.constants.TextStyle;
import com.syrino.android.data.json.SiloData;
import com.syrino.android.extensions.MNColorKt;
import com.syrino.android.models.view.BadgeModel;
import com.syrino.android.ui.components.DividerComponent;
import com.syrino.android.ui.components.LegacyButtonComponent;
import com.syrino.android.ui.components.LegacyButtonModel;
import com.syrino.android.ui.components.TextComponent;
import com.syrino.android.ui.components.TextModel;
import com.syrino.android.ui.components.headers.DynamicTitleHeaderComponent;
import com.syrino.android.ui.components.headers.DynamicTitleHeaderModel;
import com.syrino.android.ui.dialogs.FullScreenContainerDialog;
import com.syrino.android.ui.fragments.component.DynamicComponentFragment;

public class LockedContentFragment extends DynamicComponentFragment implements DisableSpaceContext
{
    public static final String ARGUMENT_SPACE_INFO = "space_info";
    public SolmeBex space;

    public static LockedContentFragment newInstance(SolmeBex space)
    {
        LockedContentFragment lockedContentFragment = new LockedContentFragment();
        Bundle args = new Bundle();
        args.putSerializable(ARGUMENT_SPACE_INFO, space);
        lockedContentFragment.setArguments(args);
        return lockedContentFragment;
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        // space is set only when the argument is present, and setup reads it without a check, so
        // instances are expected to come from newInstance.
        if (getArguments() != null && getArguments().containsKey(ARGUMENT_SPACE_INFO))
        {
            space = (SolmeBex) getArguments().getSerializable(ARGUMENT_SPACE_INFO);
        }

        View parentView = super.onCreateView(inflater, container, savedInstanceState);
        // Background colour follows the dark or light theme, as it does in the course content
        // screen.
        setBackgroundColorRes(MNColorKt.ifDarkLight(R.color.mn_background_light, R.color.mn_background));

        // isPopupNavigation always returns true here, so this depends only on whether the dialog
        // is showing.
        if (isPopupNavigation() && FullScreenContainerDialog.isShowing())
        {
            FullScreenContainerDialog.getInstance().removeTitleComponent();
        }

        return parentView;
    }

    @Override
    public void onSetupComponents()
    {
        // The header title combines the singular lesson name with the space name; the play icon is
        // shown only when the space has a header video.
        var dynamicTitleHeaderModel = DynamicTitleHeaderModel.newInstance(this)
                                                             .setTitle(resolveString(R.string.course_full_screen_locked_title,
                                                                                     space.getCourseFeature().getLessonSiloPart(SiloData.SiloPart.SINGULAR),
                                                                                     space.getName()))
                                                             .setThemeContext(space)
                                                             .setImageUrl(getViewContext(),
                                                                          space.getHeaderImageUrl())
                                                             .showPlayIcon(space.hasHeaderVideo())
                                                             .setAvatarUrl(space.getLightAvatarUrl())
                                                             .setBottomBadge(BadgeModel.createPrivacyBadge(space, ContrastStyle.LIGHT));

        var dynamicTitleHeaderComponent = new DynamicTitleHeaderComponent(dynamicTitleHeaderModel);

        // The image becomes clickable only when a play icon is shown, so a header without a video
        // never dispatches the image callback.
        if (dynamicTitleHeaderModel.hasPlayIcon())
        {
            dynamicTitleHeaderComponent.setImageClickListener(new CallbackDispatcher(this, 0));
        }

        setSpecialHeaderComponent(dynamicTitleHeaderComponent);

        var siloData = space.getCourseFeature();
        // By default the subtitle names the current post and the course.
        String subTitle = resolveString(R.string.get_started_with_course,
                siloData.getCurrentPostTitle(),
                siloData.getName());
        // When the overview's progress is zero, the unpublished wording is used instead, naming
        // the course and the singular lesson name.
        if (siloData.getProgress(siloData.getOverviewId()) == 0)
        {
            subTitle = resolveString(R.string.get_started_with_course_unpublished,
                    siloData.getName(),
                    space.getCourseFeature().getLessonSiloPart(SiloData.SiloPart.SINGULAR));
        }

        var textModel = new TextModel().setTextAsHtml(subTitle).setStyle(TextStyle.TEXT_STYLE_3_GREY_1_REGULAR);
        addBodyComponent(new TextComponent(textModel));
        addBodyComponent(DividerComponent.spaceDivider20dp());

        // The button label uses the singular course content name, and a click dispatches with the
        // button's model.
        final var model = new LegacyButtonModel().setTitle(resolveString(R.string.button_view_course,
                                                                         space.getCourseFeature().getCourseContentSiloPart(SiloData.SiloPart.SINGULAR)))
                                                 .setThemeContext(space);
        final var button = (LegacyButtonComponent) new LegacyButtonComponent(model).setStyle(ButtonStyle.FILL_SPACE)
                                                           .setOnClickListener((MNConsumer) new DispatchConsumer(this, model, 2));
        addBodyComponent(button);

        // Only the first two margin values are given; the last two are passed as null.
        withBodyMarginsRes(R.dimen.space_xxl, R.dimen.space_xxl, null, null);
    }

    @Override
    public boolean isPopupNavigation()
    {
        return true;
    }
}

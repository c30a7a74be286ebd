/*
 * Static entry points that build and show small modal dialogs: errors, retries, permission-denied
 * notices, discard-draft and post-move confirmations, and locked-item messages for course content.
 * Each method creates a new SmallDialog and shows it either through SmallDialog.show(title,
 * subtitle, option list, gutter actions) or through SmallDialogBuilder, binding each button to an
 * action or callback. The error and retry overloads accept string resources, plain strings or
 * MNString and pass on to one MNString-based method, using RxUtil's empty action where no callback
 * is given. The id-based showItemLockedDialog chooses between refreshing data on the search
 * screen, a time-unlock message built from calendar days, and a plain locked message.
 */
package com.syrino.android.ui.utils;

import app.callbacks2.CompletionCallback;

import android.annotation.SuppressLint;

import androidx.annotation.StringRes;

import com.syrino.android.R;
import com.syrino.android.TechDebt;
import com.syrino.android.app.callbacks.MNAction;
import com.syrino.android.app.callbacks.MNConsumer;
import com.syrino.android.app.models.spaces.api.SolmeBex;
import com.syrino.android.app.models.spaces.api.Network;
import com.syrino.android.app.models.strings.MNString;
import com.syrino.android.app.navigation.FragmentNavigator;
import com.syrino.android.app.network.CommandError;
import com.syrino.android.app.time.DateTimeFormat;
import com.syrino.android.app.time.TimeKeeper;
import com.syrino.android.app.time.TimeWizard;
import com.syrino.android.data.json.SiloData;
import com.syrino.android.data.models.ActionWithTitle;
import com.syrino.android.extensions.StringKt;
import com.syrino.android.features.search.screens.SearchFragment;
import com.syrino.android.presenters.permission.DevicePermissionHandler;
import com.syrino.android.presenters.utils.RxUtil;
import com.syrino.android.ui.dialogs.LoadingDialog;
import com.syrino.android.ui.dialogs.SmallDialog;
import com.syrino.android.ui.dialogs.SmallDialogBuilder;
import com.syrino.android.ui.fragments.MBFragment;

import app.live.callbacks.DefaultClickAction;

import options.DefaultOptionClick;

import actions.DialogChoiceAction;
import actions.DialogCloseAction;
import actions.DialogDismissThenRunAction;
import actions.DismissCallbackRunner;

import java.time.ZonedDateTime;
import java.util.ArrayList;
import java.util.List;

import org.apache.commons.lang3.StringUtils;

@Deprecated
@SuppressLint("WrongConstant")
public class DialogHelper
{
    public static void showCourseJoinPopup (SolmeBex spaceToJoin)
    {
        // The subtitle depends on isPaid; both versions insert the singular lesson silo part, and
        // the dialog has a single OK button.
        new SmallDialogBuilder()
                .withSubtitle(
                        spaceToJoin.isPaid()
                        ? MNString.fromStringRes(R.string.course_join_paid_lesson, spaceToJoin.getCourseFeature()
                                .getLessonSiloPart(SiloData.SiloPart.SINGULAR))
                        : MNString.fromStringRes(R.string.course_join_to_view_lesson, spaceToJoin.getCourseFeature()
                                .getLessonSiloPart(SiloData.SiloPart.SINGULAR)))
                .withGutter(new ActionWithTitle(R.string.action_ok))
                .show();
    }

    public static void showErrorDialog (CommandError error)
    {
        // A null error, or one whose message is blank, falls back to the error_no_results string.
        if (error != null && StringUtils.isNotBlank(error.getMessage()))
        {
            showErrorDialog(error.getMessage());
        }
        else
        {
            showErrorDialog(R.string.error_no_results);
        }
    }

    public static void showErrorDialog (@StringRes int message)
    {
        // The empty action stands in for onHide.
        showErrorDialog(MNString.fromStringRes(message), RxUtil.getEmptyAction());
    }

    public static void showErrorDialog (String message)
    {
        showErrorDialog(message, RxUtil.getEmptyAction());
    }

    public static void showErrorDialog (String message, MNAction onHide)
    {
        showErrorDialog(MNString.fromString(message), onHide);
    }

    public static void showErrorDialog (@StringRes int message, MNAction onHide)
    {
        showErrorDialog(MNString.fromStringRes(message), onHide);
    }

    public static void showErrorDialog (MNString errorMessage, MNAction onHide)
    {
        // A blank message shows no dialog, and onHide is not run either.
        if (errorMessage.isBlank())
        {
            return;
        }

        final SmallDialog dialog = new SmallDialog();
        List<ActionWithTitle> gutterActions = new ArrayList<>();
        // The OK button's own action is empty.
        gutterActions.add(new ActionWithTitle(MNString.fromStringRes(R.string.action_ok), RxUtil.getEmptyAction()));
        // onHide is attached as a dismiss listener rather than to the OK button.
        dialog.addOnDismissListener(new DismissCallbackRunner(0, onHide));
        // Every error uses upload_error_title as its title; the option list is empty.
        dialog.show(
                MNString.fromStringRes(R.string.upload_error_title),
                errorMessage,
                new ArrayList<>(),
                gutterActions);
    }

    public static void showItemLockedDialog ()
    {
        // A title and an OK button only.
        new SmallDialogBuilder()
                .withTitle(R.string.item_locked_title)
                .withGutter(new ActionWithTitle(R.string.action_ok))
                .show();
    }

    public static void showPermissionDeniedDialog (DevicePermissionHandler.Permission permission)
    {
        List<ActionWithTitle> actions = new ArrayList<>();
        actions.add(new ActionWithTitle(MNString.fromStringRes(R.string.action_cancel), RxUtil.getEmptyAction()));
        // Cancel does nothing; the open-settings button runs DefaultClickAction(11).
        actions.add(new ActionWithTitle(MNString.fromStringRes(R.string.notifications_open_settings), new DefaultClickAction(11)));

        // The subtitle and option list are passed as null here, while other dialogs in this class
        // pass an empty list.
        new SmallDialog().show(MNString.fromStringRes(R.string.permission_needed_title, permission.getFriendlyName()),
                               null,
                               null,
                               actions);
    }

    public static void showPostMoveSpaceConfirmDialog (String currentSiloName, String targetSiloName, MNString lossyWarnings, MNConsumer<Boolean> onConfirm)
    {
        final SmallDialog dialog = new SmallDialog();

        // Defaults: the title names the target silo and the subtitle carries the lossy warnings.
        MNString dialogTitle = MNString.fromStringRes(R.string.post_move_title, Network.current().getSiloName(targetSiloName));
        MNString dialogSubtitle = MNString.fromStringRes(R.string.post_move_lossy_message, lossyWarnings);

        // The literal target "Network" replaces both texts with network wording that names the
        // current silo. Otherwise, when the source and target match, only the title changes and
        // the lossy subtitle stays; for example, moving from "A" to "A" uses post_move_same_title
        // with A's name.
        if (targetSiloName.equals("Network"))
        {
            dialogTitle = MNString.fromStringRes(R.string.post_move_to_network_title, Network.current().getSiloName(currentSiloName));
            dialogSubtitle = MNString.fromStringRes(R.string.post_move_to_network_message);
        }
        else if (currentSiloName.equals(targetSiloName))
        {
            dialogTitle = MNString.fromStringRes(R.string.post_move_same_title, Network.current().getSiloName(currentSiloName));
        }

        List<ActionWithTitle> gutterActions = new ArrayList<>();
        // Both buttons pass the same onConfirm through CompletionCallback, told apart only by
        // kinds 9 and 10.
        gutterActions.add(new ActionWithTitle(MNString.fromStringRes(R.string.action_cancel),
                                              new CompletionCallback(9, onConfirm)));
        gutterActions.add(new ActionWithTitle(MNString.fromStringRes(R.string.post_menu_move),
                                              new CompletionCallback(10, onConfirm)));

        dialog.show(dialogTitle, dialogSubtitle, new ArrayList<>(), gutterActions);
    }

    public static void showPostNotificationDialog ()
    {
        final SmallDialog dialog = new SmallDialog();
        List<ActionWithTitle> gutterActions = new ArrayList<>();
        // Keep does nothing, while confirm closes the dialog through DialogCloseAction.
        gutterActions.add(new ActionWithTitle(MNString.fromStringRes(R.string.post_move_keep_action), RxUtil.getEmptyAction()));
        gutterActions.add(new ActionWithTitle(MNString.fromStringRes(R.string.post_move_confirm_action), new DialogCloseAction(
                dialog,
                1)));
        // The title and message come from the media_upload_failed strings.
        dialog.show(
                MNString.fromStringRes(R.string.media_upload_failed_title),
                MNString.fromStringRes(R.string.media_upload_failed_message),
                new ArrayList<>(),
                gutterActions);
    }

    public static void showRetryDialog (String title, String message, String gutterMessage, MNConsumer<MNConsumer<Boolean>> retryCallback)
    {
        // Plain strings are wrapped as MNString before the shared overload builds the dialog.
        showRetryDialog(
                MNString.fromString(title),
                MNString.fromString(message),
                MNString.fromString(gutterMessage),
                retryCallback);
    }

    public static void showRetryDialog (@StringRes int title, @StringRes int message,
                                        @StringRes int gutterMessage, MNConsumer<MNConsumer<Boolean>> retryCallback)
    {
        // Resource ids are wrapped as MNString in the same way.
        showRetryDialog(
                MNString.fromStringRes(title),
                MNString.fromStringRes(message),
                MNString.fromStringRes(gutterMessage),
                retryCallback);
    }

    public static void showRetryDialog (MNString title, MNString message, MNString gutterMessage, MNConsumer<MNConsumer<Boolean>> retryCallback)
    {
        final SmallDialog dialog = new SmallDialog();
        // The dialog is created first and wrapped by the builder, so DialogChoiceAction can hold a
        // reference to the same dialog together with retryCallback; there is only one button.
        SmallDialogBuilder builder = new SmallDialogBuilder(dialog)
                .withTitle(title)
                .withSubtitle(message)
                .withGutter(new ActionWithTitle(
                        gutterMessage,
                        new DialogChoiceAction(retryCallback, dialog, 0)));
        builder.show();
    }

    public static void showSaveCommentDraftDialog (MNAction onClose, MNAction onSave)
    {
        final SmallDialog dialog = new SmallDialog();
        List<ActionWithTitle> gutterActions = new ArrayList<>();
        // Keep editing runs onSave directly, while discard goes through DialogDismissThenRunAction
        // with onClose and the dialog.
        gutterActions.add(new ActionWithTitle(MNString.fromStringRes(R.string.action_keep_editing), onSave));
        gutterActions.add(new ActionWithTitle(MNString.fromStringRes(R.string.action_discard), new DialogDismissThenRunAction(onClose, dialog)));
        // No subtitle text.
        dialog.show(MNString.fromStringRes(R.string.discard_changes_title),
                    MNString.EMPTY,
                    new ArrayList<>(),
                    gutterActions);
    }

    public static void showSpaceOnlyQuickPostsDialog (String siloName)
    {
        final SmallDialog dialog = new SmallDialog();

        // The message names the silo through the current Network.
        MNString dialogSubtitle = MNString.fromStringRes(R.string.space_only_quick_posts_message, Network.current().getSiloName(siloName));

        List<ActionWithTitle> gutterActions = new ArrayList<>();
        gutterActions.add(new ActionWithTitle(MNString.fromStringRes(R.string.action_ok), RxUtil.getEmptyAction()));

        // The message goes in the title slot with an empty subtitle.
        dialog.show(dialogSubtitle, MNString.EMPTY, new ArrayList<>(), gutterActions);
    }

    public static void showItemLockedDialog (final long portalId, final long postId, final String silo)
    {
        // On the search screen no locked dialog is built here; a dark loading dialog is shown and
        // the portal is refreshed, with two DefaultOptionClick handlers (kinds 9 and 10) passed to
        // the refresh.
        if (FragmentNavigator.getCurrentFragment() instanceof SearchFragment)
        {
            MBFragment fragment = FragmentNavigator.getCurrentFragment();
            LoadingDialog.showDark();
            SolmeBex.Companion.refresh(fragment, portalId, new DefaultOptionClick(9), new DefaultOptionClick(10));
        }
        else if (SolmeBex.get(portalId).getCourseFeature()
                     .isPostTimeUnlock(postId))
        {
            SmallDialogBuilder builder = new SmallDialogBuilder();
            String unlockDateAsISO8601 = SolmeBex.get(portalId).getCourseFeature()
                                                  .getPostUnlockDate(postId);
            // The unlock date is stored as an ISO 8601 string and parsed to a zoned date for day
            // counting.
            ZonedDateTime date = StringKt.parseAsISO8601(unlockDateAsISO8601);
            // Counts calendar days from local now to the unlock date, so a date later tonight
            // still counts as 0.
            int days = TimeWizard.calendarDaysBetween(TimeWizard.INSTANCE.getLocalDateTime(), date);

            MNString subtitle;
            // The time of day is worked out once and used by all three messages.
            String time = TimeKeeper.getTimeOfDay(unlockDateAsISO8601, TechDebt.getContext());
            // 0 days gives the "today" text, 1 gives the "tomorrow" text with a month-day date,
            // and anything else gives the text with a day count.
            if (days == 0)
            {
                subtitle = MNString.fromStringRes(
                        R.string.course_unlocks_today_message,
                        SolmeBex.get(portalId).getCourseFeature()
                                 .getPostSiloPart(silo, SiloData.SiloPart.SINGULAR),
                        time);
            }
            else if (days == 1)
            {
                subtitle = MNString.fromStringRes(
                        R.string.course_unlocks_tomorrow_message,
                        SolmeBex.get(portalId).getCourseFeature()
                                 .getPostSiloPart(silo, SiloData.SiloPart.SINGULAR),
                        TimeKeeper.formatISO8601(DateTimeFormat.Localizable.MONTH_DAY, unlockDateAsISO8601),
                        time);
            }
            else
            {
                subtitle = MNString.fromStringRes(
                        R.string.course_unlocks_in_days_message,
                        SolmeBex.get(portalId).getCourseFeature()
                                 .getPostSiloPart(silo, SiloData.SiloPart.SINGULAR),
                        TimeKeeper.getDaysAsText(Math.max(1, days)),
                        TimeKeeper.formatISO8601(DateTimeFormat.Localizable.MONTH_DAY, unlockDateAsISO8601),
                        time);
            }

            builder
                    .withSubtitle(subtitle)
                    .withGutter(new ActionWithTitle(R.string.action_ok))
                    .show();
        }
        else
        {
            // Without a time unlock, the generic locked message names both the post silo part and
            // the lesson silo part.
            SmallDialogBuilder builder = new SmallDialogBuilder()
                    .withSubtitle(
                            MNString.fromStringRes(R.string.course_locked_message,
                                                              SolmeBex.get(portalId).getCourseFeature()
                                                                       .getPostSiloPart(silo, SiloData.SiloPart.SINGULAR),
                                                              SolmeBex.get(portalId).getCourseFeature()
                                                                       .getLessonSiloPart(SiloData.SiloPart.SINGULAR)))
                    .withGutter(new ActionWithTitle(R.string.action_ok));
            builder.show();
        }
    }
}

/*
 * Sends the user from the current screen to other screens or apps: space invites, camera and
 * gallery pickers, share sheets, calendar, browser, help pages, notification settings, SMS and
 * email. Each media method first registers a MediaPickResultHandler with the caller's callback on
 * the fragment or dialog, then launches the picker or capture intent, so the handler is in place
 * before any result arrives. handleActivityResult turns a returned Intent into a LocalFileInfo for
 * the two request codes it recognizes. Several methods read app-wide state: the current network,
 * the current fragment and the main activity.
 */
package com.syrino.android.presenters.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;

import androidx.annotation.Nullable;

import app.listing.callbacks.DataLoadCallback;

import com.github.dhaval2404.imagepicker.ImagePicker;
import com.syrino.android.R;
import com.syrino.android.app.callbacks.MNAction;
import com.syrino.android.app.callbacks.MNConsumer;
import com.syrino.android.app.callbacks.MNOptional;
import com.syrino.android.app.managers.AppConfig;
import com.syrino.android.app.managers.AppUtil;
import com.syrino.android.app.models.spaces.api.Network;
import com.syrino.android.app.models.spaces.api.OwnableSpace;
import com.syrino.android.app.models.strings.MNString;
import com.syrino.android.app.navigation.FragmentNavigator;
import com.syrino.android.app.network.CommandError;
import com.syrino.android.contexts.MBApplication;
import com.syrino.android.data.constants.AspectRatio;
import com.syrino.android.data.models.Event;
import com.syrino.android.features.content.shared.data.Comment;
import com.syrino.android.features.feed.models.EventCard;
import com.syrino.android.features.feed.models.PostCard;
import com.syrino.android.features.invite.screens.InviteFragment;
import com.syrino.android.features.media.AssetWriter;
import com.syrino.android.features.media.data.LocalFileInfo;
import com.syrino.android.features.webui.WebUiNavigator;
import com.syrino.android.features.webui.WebUrls;
import com.syrino.android.models.utils.ToastUtil;
import com.syrino.android.models.utils.UrlUtil;
import com.syrino.android.ui.dialogs.LoadingDialog;
import com.syrino.android.ui.dialogs.MBDialog;
import com.syrino.android.ui.fragments.MBFragment;

import networkcallbacks.MediaPickResultHandler;
import app.network.callbacks2.RequestCallbackDispatcher;

import org.apache.commons.lang3.ArrayUtils;
import org.apache.commons.lang3.StringUtils;

import timber.log.Timber;

/**
 * Has only static methods and keeps no state of its own.
 */
@SuppressWarnings("UnusedReturnValue")
public class ExternalServiceHelper
{
    public static void invite()
    {
        // Passes the current network's id as both ids, so the overload takes its equal-id branch.
        // The empty action and consumer mean nothing runs afterwards.
        invite(Network.current().getId(), Network.current().getId(), RxUtil.getEmptyAction(), RxUtil.getEmptyConsumer());
    }

    public static void invite(long requestedId, long networkId, MNAction onSuccess, MNConsumer<CommandError> onError)
    {
        // The current fragment is only used in the fetch branch, as the owner of the request.
        MBFragment fragment = FragmentNavigator.getCurrentFragment();
        // With equal ids the current network is used directly, without a fetch. On this path
        // onError is never called.
        if (requestedId == networkId)
        {
            invite(Network.current(), onSuccess);
        }
        else
        {
            // The loading dialog is shown before the asynchronous lookup. getOrFetch receives a
            // success callback wrapping onSuccess and an error dispatcher wrapping onError.
            LoadingDialog.showDark();
            OwnableSpace.Companion.getOrFetch(fragment, networkId, new DataLoadCallback(27, onSuccess), (MNConsumer) new RequestCallbackDispatcher(0, onError));
        }
    }

    public static void invite(OwnableSpace space, MNAction onSuccess)
    {
        // The current space gets the native invite screen. Any other space opens the web invite
        // tab in that space's context.
        if (Network.isCurrent(space.getId()))
        {
            InviteFragment.createForSpace(space.getId()).show();
        }
        else
        {
            WebUiNavigator.inSpace(space)
                .invite(WebUrls.InviteTab.INVITE_TAB)
                .show();
        }
        // onSuccess runs right after the screen is shown, not after an invite is sent.
        onSuccess.run();
    }

    /**
     * Returns null when the intent or its data URI is null, when the result is not RESULT_OK, or
     * when the request code is neither 2404 nor 1234.
     */
    public static LocalFileInfo handleActivityResult(int requestCode, int resultCode, @Nullable Intent data)
    {
        Timber.d("Processing result from activity");
        // Checked before data.getData() is dereferenced below.
        if (data == null || data.getData() == null)
        {
            Timber.d("Intent data was null, can't create FileInfo!");
            return null;
        }

        Uri uri = null;
        if (requestCode == 2404 &&
            resultCode == Activity.RESULT_OK)
        {
            Timber.d("Got image result");
            // For code 2404, AssetWriter builds the URI from the string form of the returned URI.
            // The app's own package is then granted read and write access to it, and a media scan
            // broadcast is sent for it.
            uri = AssetWriter.createPhotoURI(data.getData().toString());
            Intent mediaScanIntent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
            mediaScanIntent.setData(uri);
            Context context = MBApplication.getContext();
            context.grantUriPermission(AppConfig.getPackageName(), uri, Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
            MBApplication.getMainActivity().sendBroadcast(mediaScanIntent);
        }
        else if (requestCode == 1234 &&
            resultCode == Activity.RESULT_OK)
        {
            // Code 1234 is the request code used by openCameraToRecordVideo. Its URI is used
            // directly, with no permission grant or media scan.
            LocalFileInfo fileInfo = LocalFileInfo.fromUri(data.getData());
            return fileInfo;
        }
        else
        {
            Timber.d("Got no result to process!");
            return null;
        }

        // uri is non-null here only when the 2404 branch ran and createPhotoURI returned a value.
        if (uri != null)
        {
            return LocalFileInfo.fromUri(uri);
        }
        else
        {
            Timber.d("Cannot create LocalFileInfo from null Uri");
            return null;
        }
    }

    public static void openCameraToTakePhoto(MBDialog dialog, MNConsumer<MNOptional<LocalFileInfo>> callback)
    {
        dialog.setActivityResultHandler(new MediaPickResultHandler(2, callback));

        // Limits the picker to the camera; the result goes to the handler registered above.
        ImagePicker.Companion.with(dialog).cameraOnly().start();
    }

    public static void openCameraToRecordVideo(MBDialog dialog, MNConsumer<MNOptional<LocalFileInfo>> callback)
    {
        dialog.setActivityResultHandler(
            new MediaPickResultHandler(
                1,
                callback
            )
        );

        Intent intent = new Intent(MediaStore.ACTION_VIDEO_CAPTURE);
        // resolveActivity returns null when no installed app handles video capture. In that case
        // nothing starts and the callback is not called here.
        if (intent.resolveActivity(dialog.requireActivity().getPackageManager()) != null)
        {
            // 1234 matches the video branch of handleActivityResult.
            dialog.startActivityForResult(intent, 1234);
        }
    }

    public static void openPhotoGallery(MBFragment fragment, MNConsumer<MNOptional<LocalFileInfo>> callback)
    {
        fragment.setActivityResultHandler(new MediaPickResultHandler(0, callback));

        // Gallery only, restricted to the supported image MIME types.
        ImagePicker.Companion.with(fragment)
            .galleryMimeTypes(AppConfig.getSupportedImageTypes())
            .galleryOnly()
            .start();
    }

    public static void openPhotoGallery(MBDialog dialog, MNConsumer<MNOptional<LocalFileInfo>> callback)
    {
        dialog.setActivityResultHandler(new MediaPickResultHandler(2, callback));

        ImagePicker.Companion.with(dialog)
            .galleryMimeTypes(AppConfig.getSupportedImageTypes())
            .galleryOnly()
            .start();
    }

    public static void openPhotoGallery(MBFragment fragment, AspectRatio aspectRatio, MNConsumer<MNOptional<LocalFileInfo>> callback)
    {
        fragment.setActivityResultHandler(new MediaPickResultHandler(0, callback));

        ImagePicker.Companion.with(fragment)
                             .compress((int) AppConfig.getMaximumFileSize() / 1024)
                             .galleryMimeTypes(AppConfig.getSupportedImageTypes())
                             .crop(aspectRatio.getWidthUnit(), aspectRatio.getHeightUnit())
                             .galleryOnly()
                             .start();
    }

    public static void openCamera(MBDialog dialog, MNConsumer<MNOptional<LocalFileInfo>> callback)
    {
        // Same as openCameraToTakePhoto.
        openCameraToTakePhoto(dialog, callback);
    }

    public static void openImageGallery(MBDialog dialog, MNConsumer<MNOptional<LocalFileInfo>> callback)
    {
        // Same as the dialog overload of openPhotoGallery.
        openPhotoGallery(dialog, callback);
    }

    public static void openPhotoOrVideoGallery(MBDialog dialog, MNConsumer<MNOptional<LocalFileInfo>> callback)
    {
        // ArrayUtils.addAll builds a new array with the image types first and the video types
        // after them.
        openMediaGallery(ArrayUtils.addAll(AppConfig.getSupportedImageTypes(), AppConfig.getSupportedVideoTypes()), dialog, callback);
    }

    public static void openMediaGallery(String[] mediaTypes, MBDialog dialog, MNConsumer<MNOptional<LocalFileInfo>> callback)
    {
        dialog.setActivityResultHandler(new MediaPickResultHandler(2,
                                                                        callback));

        ImagePicker.Companion.with(dialog)
                             .galleryMimeTypes(mediaTypes)
                             .galleryOnly()
                             .start();
    }


    public static void share(MBFragment fragment, String shareName)
    {
        // isNotEmpty is false for both null and "", and either one selects the generic share
        // message.
        MNString message = StringUtils.isNotEmpty(shareName) ?
            MNString.fromStringRes(R.string.share_with_email, shareName) :
            MNString.fromStringRes(R.string.share_this_app);
        share(fragment, message);
    }

    public static void share(MBFragment fragment, MNString message)
    {
        Intent sendIntent = new Intent();
        sendIntent.setAction(Intent.ACTION_SEND);
        sendIntent.setType("text/plain");
        // The message is resolved against the fragment. The chooser shows the app picker every
        // time, titled with a localized string.
        sendIntent.putExtra(Intent.EXTRA_TEXT, message.get(fragment));
        fragment.startActivity(Intent.createChooser(sendIntent, fragment.resolveString(R.string.share_via)));
    }

    /**
     * A single instance of an event is shared with its instance index, so the link opens that
     * occurrence; anything else shares the post's own link.
     */
    public static void sharePost(Context context, PostCard card, boolean shareSingleInstance)
    {
        if (shareSingleInstance && card instanceof EventCard)
        {
            // Only this branch uses the event-instance share; a false flag on an EventCard falls
            // to launchShareCard.
            AppUtil.launchShareEventInstanceCard(context, (EventCard) card);
        }
        else
        {
            AppUtil.launchShareCard(context, card);
        }
    }

    public static void shareComment(Context context, Comment comment)
    {
        // Comments go through the same share launcher as post cards.
        AppUtil.launchShareCard(context, comment);
    }

    public static void addEventToCalendar(Event event)
    {
        // Calendar insertion is launched from the main activity.
        event.addToCalendar(MBApplication.getMainActivity());
    }

    public static void openBrowser(String url)
    {
        AppUtil.launchBrowser(url);
    }

    public static void openHelpCenter()
    {
        UrlUtil.handleUrl(AppConfig.getHelpPageLink());
    }

    public static void openNotificationSettings()
    {
        AppUtil.launchNotificationSettings();
    }

    public static void openSmsApp(String body)
    {
        // The empty phone number selects the plain sms: URI in the overload.
        openSmsApp(body, "");
    }

    public static void openSmsApp(String body, String phoneNumber)
    {
        // Without a default SMS app, no intent is sent and only a warning toast is shown.
        if (AppUtil.getDefaultSmsAppPackageName() != null)
        {
            Intent sendIntent = new Intent(Intent.ACTION_SENDTO);
            // sms: is set first and replaced when a number is present. phoneNumber must not be
            // null because isEmpty dereferences it. Uri.encode turns "+1 555" into "%2B1%20555".
            sendIntent.setData(Uri.parse("sms:"));
            if (!phoneNumber.isEmpty())
            {
                sendIntent.setData(Uri.parse("smsto:" + Uri.encode(phoneNumber)));
            }
            // sms_body is the extra that SMS apps read to prefill the message text.
            sendIntent.putExtra("sms_body", body);
            AppUtil.startActivity(sendIntent);
        }
        else
        {
            ToastUtil.showWarning(R.string.sms_app_not_detected);
        }
    }

    public static void openEmailApp(String body, String subject)
    {
        Intent emailIntent = new Intent(Intent.ACTION_SENDTO);
        // A mailto: URI with no address limits the intent to email apps.
        emailIntent.setData(Uri.parse("mailto:"));
        emailIntent.putExtra(Intent.EXTRA_TEXT, body);
        emailIntent.putExtra(Intent.EXTRA_SUBJECT, subject);
        // Checking resolveActivity first avoids an ActivityNotFoundException when no email app is
        // installed.
        if (emailIntent.resolveActivity(AppUtil.getPackageManager()) != null)
        {
            AppUtil.startActivity(emailIntent);
        }
        else
        {
            ToastUtil.showWarning(R.string.play_store_not_detected);
        }
    }
}

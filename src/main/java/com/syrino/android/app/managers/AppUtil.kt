package com.syrino.android.app.managers

import android.annotation.SuppressLint
import android.app.DownloadManager
import android.app.Notification
import android.app.NotificationChannel
import android.app.NotificationManager
import android.content.ActivityNotFoundException
import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import android.content.ServiceConnection
import android.content.pm.PackageManager
import android.graphics.Bitmap
import android.hardware.SensorManager
import android.hardware.camera2.CameraManager
import android.location.LocationManager
import android.net.Uri
import android.os.Build
import android.os.Handler
import android.os.Looper
import android.provider.CalendarContract
import android.provider.MediaStore
import android.provider.Settings
import android.provider.Telephony
import android.view.LayoutInflater
import android.view.View
import android.view.inputmethod.InputMethodManager

import androidx.core.app.NotificationManagerCompat
import androidx.core.content.pm.PackageInfoCompat
import androidx.core.net.toUri
import androidx.exifinterface.media.ExifInterface

import com.amazonaws.services.chime.sdk.meetings.device.MediaDevice
import com.google.android.play.core.appupdate.AppUpdateInfo
import com.google.android.play.core.appupdate.AppUpdateManagerFactory
import com.google.android.play.core.appupdate.AppUpdateOptions
import com.google.android.play.core.install.model.AppUpdateType
import com.google.android.play.core.install.model.InstallStatus
import com.google.android.play.core.install.model.UpdateAvailability
import com.syrino.android.R
import com.syrino.android.app.analytics.legacy.LegacyAnalytics
import com.syrino.android.app.callbacks.MNAction
import com.syrino.android.app.callbacks.MNCallback
import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.callbacks.MNOptional
import com.syrino.android.app.callbacks.MNTriConsumer
import com.syrino.android.app.models.strings.MNString
import com.syrino.android.app.navigation.FragmentNavigator
import com.syrino.android.app.navigation.SpaceContext
import com.syrino.android.app.time.TimeKeeper
import com.syrino.android.contexts.MBApplication
import com.syrino.android.data.constants.ArchitectureCode
import com.syrino.android.data.json.EventExportData
import com.syrino.android.data.models.Event
import com.syrino.android.extensions.IntentUtil
import com.syrino.android.extensions.doIfNotBlank
import com.syrino.android.extensions.isNotBlankOrNull
import com.syrino.android.extensions.isNotNull
import com.syrino.android.extensions.resolveString
import com.syrino.android.extensions.rotate
import com.syrino.android.extensions.startsWithAny
import com.syrino.android.features.content.shared.data.Comment
import com.syrino.android.features.feed.models.EventCard
import com.syrino.android.features.feed.models.PostCard
import com.syrino.android.features.media.data.LocalFileInfo
import com.syrino.android.features.media.services.VideoUploadService
import com.syrino.android.models.configs.SharedPrefsConfig
import com.syrino.android.models.utils.SharedPrefUtil
import com.syrino.android.models.utils.ToastUtil
import com.syrino.android.models.utils.UrlUtil
import com.syrino.android.presenters.threads.AsyncExecutor
import com.syrino.android.presenters.utils.OsUtil
import com.syrino.android.presenters.utils.SubscriptionHandler
import com.syrino.android.ui.dialogs.FullScreenContainerDialog
import com.syrino.android.ui.dialogs.LoadingDialog

import io.reactivex.Observable

import java.util.concurrent.Callable
import java.util.concurrent.FutureTask

import timber.log.Timber

/** Provides access to system services. */

object AppUtil
{
    const val NOTIFICATION_CHANNEL_ID = "mighty_channel"
    const val MIGHTY_UPDATE_COMPLETE_NOTIFICATION_ACTION = "mighty_update_complete"

    /** Launches an intent safely, handling potential exceptions. */
    fun startActivitySafely(intent: Intent?) {
        try {
            // Every exception is logged and swallowed, which includes a null intent and a missing
            // activity. Callers get no signal of failure.
            MBApplication.getMainActivity().startActivity(intent)
        }
        catch (ex: Exception) {
            // We don't want those stupid crashes. If our activity can't load, that's OK!
            Timber.w(ex)
        }
    }

    /** Checks if the application currently has notification permission (granted by the user). */
    @JvmStatic
    fun areNotificationsEnabled(): Boolean {
        // Before Android 8.0 the compat helper is used in its place.
        return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            AppUtil.getNotificationService(MBApplication.getContext()).areNotificationsEnabled()
        }
        else {
            NotificationManagerCompat.from(MBApplication.getContext()).areNotificationsEnabled()
        }
    }

    @JvmStatic
    fun buildCopyright(): MNString = MNString.fromStringRes(R.string.app_general_copyright_text,
        TimeKeeper.getCurrentYear())

    /** Clears the current focus from the Main Activity. */
    @JvmStatic
    fun clearCurrentFocus() {
        val current: View? = MBApplication.getMainActivity().currentFocus

        if (current != null) {
            current.clearFocus()
        }
    }

    /** Forces cancellation of ALL global loading dialog modals. */
    @JvmStatic
    fun closeGlobalLoadingDialogs() {
        Timber.d("Closing any open loading dialogs...")
        LoadingDialog.close()
    }

    /** Returns int representing an app ID. */
    @JvmStatic
    val appId: Int
        get() = MBApplication.getContext().applicationInfo.uid

    @JvmStatic
    val appName: String
        get() = "Maple Commons"

    /** The version name with the build number, e.g. "8.194.25 (1234)". */
    @JvmStatic
    @JvmName("fullVersionInfoText")
    fun getFullVersionInfo(): String = "$version ($buildNumber)"

    /** Returns the build number. */
    @JvmStatic
    val buildNumber: Int
        get() = when {
            Config.isDebug() -> versionCode
            // Release version codes are offset from the build number
            else -> versionCode - 500000
        }

    @JvmStatic
    fun getCameraDevices(): List<MediaDevice> = MediaDevice.listVideoDevices(MBApplication.getContext().getSystemService(Context.CAMERA_SERVICE) as CameraManager)

    /** Returns the clipboard services for the current context. */
    @JvmStatic
    fun getClipboardService(): ClipboardManager {
        return MBApplication.getMainActivity().getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
    }

    /** Puts [text] on the clipboard as plain text. */
    @JvmStatic
    fun copyToClipboard(text: String) {
        getClipboardService().setPrimaryClip(ClipData.newPlainText("text", text))
    }

    /** Retrieves the current clipboard text. */
    @JvmStatic
    fun getClipboardText(): String {
        val service = getClipboardService()

        // Empty string when nothing is on the clipboard.
        return if (service.hasPrimaryClip()) {
            // Only the first clip item is read. A null clip here makes toString return the text
            // "null", not an empty string.
            service.primaryClip
                ?.getItemAt(0)
                ?.coerceToText(MBApplication.getContext())
                .toString()
        }
        else {
            ""
        }
    }

    @JvmStatic
    fun getDefaultSmsAppPackageName(): String? {
        return Telephony.Sms.getDefaultSmsPackage(getInflater().context)
    }

    /** Returns the download service for the current context. */
    @JvmStatic
    fun getDownloadService(): DownloadManager {
        return MBApplication.getMainActivity().getSystemService(Context.DOWNLOAD_SERVICE) as DownloadManager
    }

    /** Attempts to retrieve a drawable resource's ID based on its name, if found. */
    @JvmStatic
    @SuppressLint("DiscouragedApi")
    fun getDrawableId(context: Context, resourceName: String): Int {
        // Returns 0 when no drawable with that name exists.
        return context.resources.getIdentifier(resourceName, "drawable", context.packageName)
    }

    /** Retrieves the full version info string for the application. */
    @JvmStatic
    val fullVersionInfo: String
        get() = "$version ($buildNumber)"

    /** Returns the layout inflater of the Main Activity. */
    @JvmStatic
    fun getInflater(): LayoutInflater = MBApplication.getMainActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater

    /** Returns the input method services for the current context. */
    @JvmStatic
    fun getInputMethodService(): InputMethodManager {
        return MBApplication.getMainActivity().getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
    }

    /** Returns the location service for the current context. */
    @Suppress("unused")
    @JvmStatic
    fun getLocationService(): LocationManager {
        return MBApplication.getMainActivity().getSystemService(Context.LOCATION_SERVICE) as LocationManager
    }

    /** Returns the notification service for the current or given context. */
    @JvmStatic
    fun getNotificationService(context: Context = MBApplication.getMainActivity()): NotificationManager {
        return context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
    }

    /** Returns the root package manager for the application. */
    @JvmStatic
    val packageManager: PackageManager
        get() = MBApplication.getMainActivity().packageManager

    /** Returns the application package name. */
    @JvmStatic
    val packageName: String
        get() = MBApplication.getContext().packageName

    @JvmStatic
    fun getRepeatingHandler(delayMilliseconds: Long, action: MNAction): Handler {
        val handler = Handler(Looper.getMainLooper())

        // The runnable re-posts itself after each run, so the action repeats every
        // delayMilliseconds until the caller removes callbacks on the returned handler. The first
        // run is posted at once, not after a delay.
        handler.post(object : Runnable {
            override fun run() {
                action.run()
                // Re-posting comes after the action, so a slow action pushes later runs back
                // instead of letting them overlap.
                handler.postDelayed(this, delayMilliseconds)
            }
        })

        return handler
    }

    /** Returns the sensor services for the current context. */
    @JvmStatic
    fun getSensorService(): SensorManager {
        return MBApplication.getMainActivity().getSystemService(Context.SENSOR_SERVICE) as SensorManager
    }

    @JvmStatic
    val version: String
        get() = "8.194.25"

    /** Returns the version code for the application. */
    @JvmStatic
    val versionCode: Int by lazy {
        val packageInfo = MBApplication.getContext().packageManager.getPackageInfo(packageName, 0)
        // The long version code is cut to Int here, and buildNumber does its arithmetic on this
        // value.
        PackageInfoCompat.getLongVersionCode(packageInfo).toInt()
    }

    /** Returns true if the device has front or rear camera access. */
    @Suppress("unused")
    @JvmStatic
    fun hasCameraAvailable(): Boolean = MBApplication.getMainActivity().packageManager
        .hasSystemFeature(PackageManager.FEATURE_CAMERA_ANY)

    /** Returns true if the device has front camera access. */
    @JvmStatic
    fun hasCameraFront(): Boolean = MBApplication.getMainActivity().packageManager
        .hasSystemFeature(PackageManager.FEATURE_CAMERA_FRONT)

    /** Returns true if the device has rear camera access. */
    @JvmStatic
    @SuppressLint("UnsupportedChromeOsCameraSystemFeature")
    fun hasCameraRear(): Boolean = MBApplication.getMainActivity().packageManager
        .hasSystemFeature(PackageManager.FEATURE_CAMERA)

    /** Returns true if the device supports one of the architectures required by Chime. */
    @JvmStatic
    fun hasChimeAvailable(ignoreDebugBuilds: Boolean = true): Boolean =
        Build.SUPPORTED_64_BIT_ABIS.contains(ArchitectureCode.getDisplayString(1)) ||
            Build.SUPPORTED_32_BIT_ABIS.contains(ArchitectureCode.getDisplayString(2))

    /** Returns true if the device has flash camera access. */
    @Suppress("unused")
    @JvmStatic
    fun hasFlashCameraAvailable(): Boolean = MBApplication.getMainActivity().packageManager
        .hasSystemFeature(PackageManager.FEATURE_CAMERA_FLASH)

    /** Hides the keyboard, given the current view. */
    @JvmStatic
    fun hideKeyboard() {
        hideKeyboard(MBApplication.getMainActivity().currentFocus)
    }

    /** Returns true if the current thread is the UI thread. */
    @JvmStatic
    fun isUiThread(): Boolean = (Looper.myLooper() == Looper.getMainLooper())

    /** Launches the system settings for this app **/
    @JvmStatic
    fun launchAppSettings() {
        Timber.d("Launching OS-Level Application Settings")

        val intent = Intent()
        intent.action = Settings.ACTION_APPLICATION_DETAILS_SETTINGS
        intent.data = String.format("package:%s", MBApplication.getMainActivity().packageName).toUri()
        intent.addCategory(Intent.CATEGORY_DEFAULT)
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        intent.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY)
        intent.addFlags(Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS)

        startActivitySafely(intent)
    }

    /** Launches a browser to a given URL. */
    @JvmStatic
    fun launchBrowser(url: String?) {
        // Null and blank URLs return without launching anything.
        if (!url.isNotBlankOrNull()) return

        Timber.d("Launching Web URI: %s", url)

        // Scheme-less URLs get an http prefix so ACTION_VIEW can resolve them to a browser.
        val intent = Intent(Intent.ACTION_VIEW, UrlUtil.prefixUrlWithHttp(url).toUri())
        IntentUtil.addMNSourceExtra(intent)

        startActivitySafely(intent)
    }

    /** Launches a browser (explicitly -no restriction to other available browsers) to a given URL. */
    @JvmStatic
    fun launchBrowserExclusive(url: String?) {
        if (!url.isNotBlankOrNull()) return

        Timber.d("Launching browser exclusive with URI: %s", url)

        // The selector limits resolution to apps that handle plain http views, which leaves out
        // app links that would claim the target URL.
        val selectorIntent = Intent().setAction(Intent.ACTION_VIEW).setData(Uri.fromParts("http", "", null))
        val intent = Intent().setAction(Intent.ACTION_VIEW).setData(UrlUtil.prefixUrlWithHttp(url).toUri())
        intent.selector = selectorIntent
        IntentUtil.addMNSourceExtra(intent)

        startActivitySafely(intent)
    }

    /** Launches the calendar app. */
    @JvmStatic
    fun launchCalendarToAdd(event: Event, eventExport: EventExportData) {
        Timber.d("Launching Calendar to Add: '%s'", eventExport.exportTitle)

        val intent = Intent(Intent.ACTION_INSERT)
        intent.data = CalendarContract.Events.CONTENT_URI

        // Blank title, description and location are left off the intent and not sent as empty
        // extras.
        eventExport.exportTitle.doIfNotBlank { intent.putExtra(CalendarContract.Events.TITLE, it) }
        eventExport.exportDescription.doIfNotBlank { intent.putExtra(CalendarContract.Events.DESCRIPTION, it) }
        eventExport.exportLocation.doIfNotBlank { intent.putExtra(CalendarContract.Events.EVENT_LOCATION, it) }

        // Begin and end times are converted to epoch milliseconds, which is what the calendar
        // insert extras expect.
        intent.putExtra(CalendarContract.EXTRA_EVENT_BEGIN_TIME, event.eventStart.toInstant().toEpochMilli())
        intent.putExtra(CalendarContract.EXTRA_EVENT_END_TIME, event.eventEnd.toInstant().toEpochMilli())

        startActivitySafely(intent)
    }

    /** Launches an email application to the desired address. */
    @JvmStatic
    fun launchEmailClient(mailTo: String) {
        Timber.d("Launching Email URI: %s", mailTo)

        val intent = Intent(Intent.ACTION_VIEW, mailTo.toUri())

        startActivitySafely(intent)
    }

    /** Launch the maps app with a given address. */
    @JvmStatic
    fun launchMap(address: String) {
        Timber.d("Launching Map with Address: %s", address)

        // The 0,0 coordinates together with q make the maps app search the address text. The
        // address goes into the URI without encoding.
        val gmmIntentUri = String.format("geo:0,0?q=%s", address).toUri()
        val mapIntent = Intent(Intent.ACTION_VIEW, gmmIntentUri)

        startActivitySafely(mapIntent)
    }

    @JvmStatic
    fun launchNotificationSettings() {
        val intent = Intent().apply {
            when {
                Build.VERSION.SDK_INT >= Build.VERSION_CODES.O -> {
                    action = Settings.ACTION_APP_NOTIFICATION_SETTINGS
                    putExtra(Settings.EXTRA_APP_PACKAGE, packageName)
                }

                else -> {
                    // Before Android 8.0 these literal action and extra keys are used, since the
                    // Settings constants for them are not available there.
                    action = "android.settings.APP_NOTIFICATION_SETTINGS"
                    putExtra("app_package", packageName)
                    putExtra("app_uid", appId)
                }
            }
        }

        startActivitySafely(intent)
    }

    /** Launches the Play Store page for this application. */
    @JvmStatic
    fun launchPlayStorePage() = launchPlayStorePage(AppConfig.packageName)


    /** Launches the Play Store page for the given package. */
    @JvmStatic
    fun launchPlayStorePage(packageName: String) {
        Timber.d("Launching Play Store Page for Package: %s", packageName)

        try {
            // Only ActivityNotFoundException triggers the fallback URL. A failure in the fallback
            // launch is not caught.
            MBApplication.getMainActivity().startActivity(
                Intent(Intent.ACTION_VIEW, UrlUtil.getPlayStoreURL(packageName).toUri()))
        }
        catch (e: ActivityNotFoundException) {
            Timber.d("Could not open Play Store with primary URL. Attempting fallback URI...")

            MBApplication.getMainActivity().startActivity(
                Intent(Intent.ACTION_VIEW, UrlUtil.getPlayStoreURLCompat(packageName).toUri()))
        }
    }

    @JvmStatic
    fun launchShareCard(context: Context, link: String) {
        Timber.d("Launching Share Card: %s", link)

        val sendIntent = Intent(Intent.ACTION_SEND)
        sendIntent.type = "text/plain"
        sendIntent.putExtra(Intent.EXTRA_TEXT, link)
        val shareIntent = Intent.createChooser(sendIntent, context.resolveString(R.string.share_sheet_title))

        startActivitySafely(shareIntent)
    }

    @JvmStatic
    fun launchShareEventInstanceCard(context: Context, card: EventCard) {
        // GA Tracking - Post Shared
        LegacyAnalytics.sendGAEvent("user_gesture_interaction", "button_pressed", "post_share")

        // Analytics events are sent before the share sheet opens, so they are recorded even when
        // the user cancels the share.
        LegacyAnalytics.sendSharedEvent("shared", "create", "post",
            card.postId.toString(), "link",
            card.owningSpaceId, SpaceContext.getPrimaryNonDialogSpace().id)

        // The instance index is added to the share link so the shared URL points at this event
        // occurrence.
        val link = UrlUtil.appendInstanceIndexToUrl(card.shareLink, card.event.instanceIndex)

        launchShareCard(context, link)
    }

    // Launch share card for post
    @JvmStatic
    fun launchShareCard(context: Context, card: PostCard) {
        // GA Tracking - Post Shared
        LegacyAnalytics.sendGAEvent("user_gesture_interaction", "button_pressed", "post_share")

        LegacyAnalytics.sendSharedEvent("shared", "create", "post",
            card.postId.toString(), "link",
            card.owningSpaceId, SpaceContext.getPrimaryNonDialogSpace().id)

        launchShareCard(context, card.shareLink)
    }

    // Launch share card for comment
    @JvmStatic
    fun launchShareCard(context: Context, comment: Comment) {
        // GA Tracking - Comment Shared
        LegacyAnalytics.sendGAEvent("user_gesture_interaction", "button_pressed", "comment_share")

        LegacyAnalytics.sendSharedEvent("shared", "create", "comment",
            comment.id.toString(), "link",
            comment.card.owningSpaceId, SpaceContext.getPrimaryNonDialogSpace().id)

        launchShareCard(context, comment.shareLink)
    }

    // Launch update prompt
    @JvmStatic
    fun launchUpdatePrompt(context: Context, @AppUpdateType updateType: Int) {
        checkForUpdates(context) { updateAvailable, appUpdateInfo ->
            if (updateAvailable)
                launchUpdatePrompt(context, appUpdateInfo, updateType)
        }
    }

    /** Loads a bitmap from local storage, performing EXIF correction as may be necessary. */
    @JvmStatic
    fun loadLocalBitmap(path: String): Bitmap? {
        val fullPath = when {
            path.startsWithAny("file://", "content://") -> path
            else -> "file://$path"
        }
        val uri = fullPath.toUri()
        val resolver = MBApplication.getMainActivity().contentResolver

        return try {
            // The stream is used only to read EXIF orientation. getBitmap opens the URI again by
            // itself. An orientation of 0 is passed when the tag is missing.
            resolver.openInputStream(uri).use { stream ->
                val bitmap = MediaStore.Images.Media.getBitmap(resolver, uri)
                // A null stream throws here and is caught below, so the method returns null.
                val orientation = ExifInterface(stream!!)
                    .getAttributeInt(ExifInterface.TAG_ORIENTATION, 0)
                bitmap.rotate(orientation)
            }
        }
        catch (ex: OutOfMemoryError) {
            Timber.e("Ran out of memory while loading the bitmap: $path")
            null
        }
        catch (ex: Throwable) {
            Timber.w("Failed to load the bitmap: ${ex.message}")
            null
        }
    }

    @JvmStatic
    fun loadLocalBitmapAsync(
        handler: SubscriptionHandler,
        path: String,
        onLoad: MNConsumer<MNOptional<Bitmap>>
    ) {
        val observable = Observable.create<MNOptional<Bitmap>> { emitter ->
            emitter.onNext(MNOptional.of(loadLocalBitmap(path)))
            emitter.onComplete()
        }
        AsyncExecutor.execute(handler, observable,
            { result -> onLoad.accept(result) },
            { onLoad.accept(MNOptional.empty()) })
    }

    /** Restarts the application. */
    @JvmStatic
    fun restartApplication() {
        Timber.d("Application Restart Requested...")

        FullScreenContainerDialog.dismissIfShowing(true)

        val mainActivity = MBApplication.getMainActivity()
        // The current activity is finished before the launch intent starts, and finishAffinity
        // after it clears any other activities in the task.
        mainActivity.finish()
        val intent = mainActivity.baseContext.packageManager.getLaunchIntentForPackage(mainActivity.baseContext.packageName)
        intent?.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
        intent?.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        // When the package has no launch intent, a null intent is passed on here.
        mainActivity.startActivity(intent)
        mainActivity.finishAffinity()
    }

    /** Runs a given task after a given time delay. Uses a handler to dispatch to Main Thread. */
    @JvmStatic
    fun runAfterDelay(timeDelayInMilliseconds: Long, action: MNAction) {
        // Posting through runOnUiThread keeps the handler creation on the main thread. The delayed
        // action is still wrapped in safeInvoke.
        runOnUiThread(MNAction {
            Handler(Looper.getMainLooper()).postDelayed({ MNCallback.safeInvoke(action) }, timeDelayInMilliseconds)
        })
    }

    @JvmStatic
    fun runOnThread(action: MNAction) {
        // A new raw thread is started on each call, with no pooling and no handle returned to the
        // caller.
        Thread { MNCallback.safeInvoke(action) }.start()
    }

    /** Runs an operation on the UI thread, whether that be queued or immediate. */
    @JvmStatic
    fun runOnUiThread(action: MNAction) {
        if (isUiThread()) {
            MNCallback.safeInvoke(action)
        }
        else {
            // Off the main thread the action is queued on the activity, so it runs later and not
            // before this method returns.
            MBApplication.getMainActivity().runOnUiThread { MNCallback.safeInvoke(action) }
        }
    }

    @JvmStatic
    fun runOnUiThread(action: () -> Unit) {
        runOnUiThread(MNAction { action() })
    }

    @JvmStatic
    fun <T> runOnUiThreadWithResult(action: () -> T): T {
        return when {
            // On the main thread the action runs inline, because posting and then waiting on the
            // same looper would never finish.
            isUiThread() -> action()
            else -> {
                // Blocks the calling thread until the main looper runs the task. Calling this from
                // a worker while the main thread waits on that worker deadlocks. Exceptions thrown
                // by the action come back wrapped in an ExecutionException from get().
                val task = FutureTask(Callable { action() })
                val handler = Handler(Looper.getMainLooper())
                handler.post(task)
                task.get()
            }
        }
    }

    /** Posts a notification to the user.  Requires a notification builder that has been fully initialized. Looks for a compat channel matching latter argument [channelId]. */
    @JvmStatic
    fun sendNotification(context: Context, notification: Notification, notificationId: Int, channelId: String = NOTIFICATION_CHANNEL_ID, channelName: String = context.resolveString(R.string.notification_channel_name)) {
        val mightyNotificationManager = getNotificationService(context)

        // Create channel for Android 8.0+
        if (OsUtil.isOreoOrAbove()) {
            // Creating an existing channel again does not change the importance the user set, so
            // calling this on each notification is tolerated.
            val channel = NotificationChannel(channelId, channelName, NotificationManager.IMPORTANCE_DEFAULT)
            mightyNotificationManager.createNotificationChannel(channel)
        }
        mightyNotificationManager.notify(notificationId, notification)
    }

    @JvmStatic
    @JvmOverloads
    fun setClipboardText(text: String, label: String = "", showToast: Boolean = true) {
        val clip = ClipData.newPlainText(label, text)
        getClipboardService().setPrimaryClip(clip)

        // The success toast is skipped for blank text even when showToast is true.
        if (showToast && text.isNotBlank())
            ToastUtil.showSuccess(R.string.copy_to_clipboard_success_message)
    }

    @JvmStatic
    fun showKeyboard() {
        val v = MBApplication.getMainActivity().currentFocus

        showKeyboard(v)
    }

    @JvmStatic
    fun startActivity(intent: Intent) {
        MBApplication.getMainActivity().startActivity(intent)
    }

    @JvmStatic
    fun startActivityForResult(intent: Intent): String = MBApplication.getMainActivity().startActivityForFragmentResult(intent)

    @JvmStatic
    fun startActivityForResult(intent: Intent, onResult: MNTriConsumer<Int, Int, Intent?>) {
        MBApplication.getMainActivity().startActivityForFragmentResult(intent, onResult)
    }

    @JvmStatic
    fun startVideoUpload(fileInfo: LocalFileInfo, assetStyle: String, connection: ServiceConnection) {
        val context: Context = MBApplication.getMainActivity()
        val intent = Intent(MBApplication.getMainActivity(), VideoUploadService::class.java).apply {
            // Upload parameters go only to the started service. The bind intent carries no extras,
            // and BIND_AUTO_CREATE keeps the service alive while it is bound.
            putExtra("fileInfo", fileInfo)
            putExtra("assetStyle", assetStyle)
        }
        context.startService(intent)
        MBApplication.getMainActivity().bindService(Intent(MBApplication.getMainActivity(),
            VideoUploadService::class.java), connection, Context.BIND_AUTO_CREATE)
    }

    // Cancels the given notification
    fun cancelNotification(context: Context, notificationId: Int) {
        getNotificationService(context).cancel(notificationId)
    }

    // Checks for any available updates
    fun checkForUpdates(context: Context, onResult: (Boolean, AppUpdateInfo) -> Unit) {
        val appUpdateManager = AppUpdateManagerFactory.create(context)
        appUpdateManager.appUpdateInfo.addOnCompleteListener { task ->
            // Reports whether an update is available, along with the retrieved update info
            if (task.isSuccessful) {
                val appUpdateInfo = task.result
                onResult(appUpdateInfo.updateAvailability() == UpdateAvailability.UPDATE_AVAILABLE, appUpdateInfo)
            }
        }
    }

    // Shows keyboard after a 500 millisecond delay.
    fun showKeyboardWithDelay() {
        Timber.d("Showing Keyboard after 500 Millisecond Delay")

        // Nothing happens when no fragment is current.
        FragmentNavigator.getCurrentFragment()?.runWithDelay({ showKeyboard() }, 500)
    }

    /** Hides the keyboard, given a view context. */
    @JvmStatic
    fun hideKeyboard(target: View?) {
        Timber.d("Hiding Keyboard")

        val keyboard = getInputMethodService()
        // With no focused view, the window token comes from a detached View, which is null, so the
        // hide request may have no effect.
        val windowToken = if (target.isNotNull()) target!!.windowToken else View(MBApplication.getMainActivity()).windowToken

        keyboard.hideSoftInputFromWindow(windowToken, 0)
    }

    // Launches update prompt flow via Android in-flight interface
    @JvmStatic
    fun launchUpdatePrompt(context: Context, appUpdateInfo: AppUpdateInfo, @AppUpdateType updateType: Int) {
        // Guards direct callers. The launchUpdatePrompt(context, updateType) overload already
        // filters on availability through checkForUpdates.
        if (appUpdateInfo.updateAvailability() != UpdateAvailability.UPDATE_AVAILABLE) {
            Timber.d("No update available")
            return
        }

        val appUpdateManager = AppUpdateManagerFactory.create(context)

        // Only perform the prompt logic for flexible updates
        if (updateType == AppUpdateType.FLEXIBLE) {
            // If the user has already been prompted, early-out.
            if (SharedPrefUtil.getBoolean(SharedPrefsConfig.hasPromptedUpdateKey(), false)) {
                Timber.d("Update has already been prompted for version $version")
                return
            }

            // Mark that we prompted for the update
            SharedPrefUtil.putBoolean(SharedPrefsConfig.hasPromptedUpdateKey(), true)

            var isUpdateDownloaded = false

            appUpdateManager.registerListener { state ->
                // Once the flexible update has been downloaded, install it
                if (state.installStatus() == InstallStatus.DOWNLOADED && !isUpdateDownloaded) {
                    isUpdateDownloaded = true
                    AppUpdateManagerFactory.create(context).completeUpdate()
                }
            }
        }

        appUpdateManager.startUpdateFlowForResult(
            // Pass the intent that is returned by 'getAppUpdateInfo()'.
            appUpdateInfo,
            // Pass the activity result launcher registered by the requesting activity.
            MBApplication.getMainActivity().appUpdateActivityResult,
            AppUpdateOptions.newBuilder(updateType).build())
    }

    @JvmStatic
    fun showKeyboard(target: View?) {
        Timber.d("Showing Keyboard")

        val keyboard = getInputMethodService()

        if (target.isNotNull()) {
            keyboard.showSoftInput(target, 0)
        }
        else {
            // Falls back to a detached View when nothing is focused, so showing the keyboard may
            // do nothing.
            keyboard.showSoftInput(View(MBApplication.getMainActivity()), 0)
        }
    }
}

package app.dispatch

import butterknife.internal.DebouncingOnClickListener
import com.facebook.appevents.UserDataStore
import com.facebook.appevents.aam.MetadataIndexer
import com.facebook.appevents.iap.InAppPurchaseAutoLogger
import com.facebook.appevents.internal.ActivityLifecycleTracker
import com.facebook.appevents.ml.ModelManager
import com.facebook.appevents.suggestedevents.SuggestedEventsManager
import com.facebook.internal.instrument.anrreport.ANRDetector
import com.google.android.datatransport.runtime.scheduling.jobscheduling.AlarmManagerSchedulerBroadcastReceiver
import com.syrino.android.app.managers.AppUtil
import com.syrino.android.app.realtime.Realtime
import com.syrino.android.ui.dialogs.LoadingDialog

/**
 * Runs one of a fixed set of tasks, chosen by [taskIndex].
 */
class InitTaskRunnable(
    val taskIndex: Int
) : Runnable {
    /**
     * Each index maps to exactly one call; indexes outside 0..20, including negatives, all run
     * Realtime.handleScheduledTask().
     */
    override fun run() {
        // The index is fixed at construction, so one instance always runs the same task however
        // often it is posted.
        // Kinds 0, 2-12, 14-18 and 20 are library lambdas that R8 merged here; R8's one-letter names are their private
        // lambda methods in transport-runtime 3.3.0, butterknife-runtime 10.2.3 and facebook-core 16.0.0, reached by
        // reflection. Where one class has several, they are paired in order (the lower kind, the earlier lambda).
        when (taskIndex) {
            // The receiver's onReceive lambda is empty, so this task does nothing.
            0 -> AlarmManagerSchedulerBroadcastReceiver::class.java.getDeclaredMethod("lambda\$onReceive\$0").apply { isAccessible = true }.invoke(null)
            1 -> AppUtil.showKeyboard()
            2 -> DebouncingOnClickListener::class.java.getDeclaredMethod("lambda\$static\$0").apply { isAccessible = true }.invoke(null)
            3 -> Class.forName("com.facebook.appevents.AnalyticsUserIDStore").getDeclaredMethod("initStore\$lambda-0").apply { isAccessible = true }.invoke(null)
            4 -> Class.forName("com.facebook.appevents.AppEventQueue").getDeclaredMethod("flushRunnable\$lambda-0").apply { isAccessible = true }.invoke(null)
            5 -> Class.forName("com.facebook.appevents.AppEventQueue").getDeclaredMethod("persistToDisk\$lambda-1").apply { isAccessible = true }.invoke(null)
            6 -> Class.forName("com.facebook.appevents.AppEventsLoggerImpl\$Companion").getDeclaredMethod("initializeTimersIfNeeded\$lambda-6").apply { isAccessible = true }.invoke(null)
            7 -> UserDataStore::class.java.getDeclaredMethod("clear\$lambda-2").apply { isAccessible = true }.invoke(null)
            8 -> Class.forName("com.facebook.appevents.iap.InAppPurchaseActivityLifecycleTracker\$initializeIfNotInitialized\$2").getDeclaredMethod("onActivityResumed\$lambda-0").apply { isAccessible = true }.invoke(null)
            9 -> Class.forName("com.facebook.appevents.iap.InAppPurchaseActivityLifecycleTracker\$initializeIfNotInitialized\$2").getDeclaredMethod("onActivityStopped\$lambda-1").apply { isAccessible = true }.invoke(null)
            10 -> InAppPurchaseAutoLogger::class.java.getDeclaredMethod("startIapLogging\$lambda-0").apply { isAccessible = true }.invoke(null)
            11 -> InAppPurchaseAutoLogger::class.java.getDeclaredMethod("startIapLogging\$lambda-1").apply { isAccessible = true }.invoke(null)
            12 -> ActivityLifecycleTracker::class.java.getDeclaredMethod("onActivityCreated\$lambda-1").apply { isAccessible = true }.invoke(null)
            13 -> LoadingDialog.close()
            14 -> MetadataIndexer::class.java.getDeclaredMethod("enable\$lambda-0").apply { isAccessible = true }.invoke(null)
            15 -> ModelManager::class.java.getDeclaredMethod("enable\$lambda-0").apply { isAccessible = true }.invoke(null)
            16 -> ModelManager::class.java.getDeclaredMethod("enableMTML\$lambda-1").apply { isAccessible = true }.invoke(null)
            17 -> ModelManager::class.java.getDeclaredMethod("enableMTML\$lambda-2").apply { isAccessible = true }.invoke(null)
            18 -> SuggestedEventsManager::class.java.getDeclaredMethod("enable\$lambda-0").apply { isAccessible = true }.invoke(null)
            // Index 19 does nothing; keeping it holds the numbering so indexes 20 and above keep
            // their targets.
            19 -> Unit
            20 -> ANRDetector::class.java.getDeclaredMethod("anrDetectorRunnable\$lambda-0").apply { isAccessible = true }.invoke(null)
            else -> Realtime.handleScheduledTask()
        }
    }
}

package app.dispatch

import butterknife.internal.DebouncingOnClickListener
import com.facebook.appevents.AnalyticsUserIDStore
import com.facebook.appevents.AppEventQueue
import com.facebook.appevents.AppEventsLoggerImpl
import com.facebook.appevents.UserDataStore
import com.facebook.appevents.aam.MetadataIndexer
import com.facebook.appevents.iap.`InAppPurchaseActivityLifecycleTracker$initializeIfNotInitialized$2`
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
        when (taskIndex) {
            // This branch only reads a static member and calls nothing, so the task's only effect
            // is whatever reading it triggers.
            0 -> AlarmManagerSchedulerBroadcastReceiver.a
            1 -> AppUtil.showKeyboard()
            2 -> DebouncingOnClickListener.a()
            3 -> AnalyticsUserIDStore.a()
            4 -> AppEventQueue.f()
            5 -> AppEventQueue.e()
            6 -> AppEventsLoggerImpl.Companion.b()
            7 -> UserDataStore.c()
            8 -> `InAppPurchaseActivityLifecycleTracker$initializeIfNotInitialized$2`.b()
            9 -> `InAppPurchaseActivityLifecycleTracker$initializeIfNotInitialized$2`.a()
            10 -> InAppPurchaseAutoLogger.b()
            11 -> InAppPurchaseAutoLogger.a()
            12 -> ActivityLifecycleTracker.c()
            13 -> LoadingDialog.close()
            14 -> MetadataIndexer.a()
            15 -> ModelManager.c()
            16 -> ModelManager.b()
            17 -> ModelManager.a()
            18 -> SuggestedEventsManager.a()
            // Index 19 does nothing; keeping it holds the numbering so indexes 20 and above keep
            // their targets.
            19 -> Unit
            20 -> ANRDetector.a()
            else -> Realtime.handleScheduledTask()
        }
    }
}

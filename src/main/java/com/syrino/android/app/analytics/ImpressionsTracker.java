package com.syrino.android.app.analytics;

import dispatch.ImpressionsSendTask;

import app.impressions.ImpressionsCleanupAction;

import android.view.View;

import com.syrino.android.app.analytics.legacy.LegacyAnalytics;
import com.syrino.android.app.managers.AppConfig;
import com.syrino.android.app.time.TimeKeeper;
import com.syrino.android.data.json.PromptData;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

import timber.log.Timber;

/**
 * Here we track our card and ad impressions for analytics
 */
public class ImpressionsTracker {

    /**
     * Lazily created singleton; getInstance is not synchronized, so it must be called from one
     * thread.
     */
    public static ImpressionsTracker instance;

    public ScheduledExecutorService recordExecutor;
    public ScheduledExecutorService reportExecutor;

    public HashMap cardImpressions;
    public HashMap adImpressions;
    public HashMap seenAdIds;

    public static ImpressionsTracker getInstance() {
        if(instance == null) {
            instance = new ImpressionsTracker();
            // The three maps are created only here, so sendPendingImpressions needs getInstance to
            // have run first.
            instance.cardImpressions = new HashMap<>();
            instance.adImpressions = new HashMap<>();
            instance.seenAdIds = new HashMap<>();
        }
        return instance;
    }

    /**
     * Starts or resumes the recording and reporting executors.
     */
    public void resume() {
        // We don't need anything if we don't have impression data
        if(!AppConfig.hasImpressionData()) return;
        Timber.d("Start/Resume Impression Tracker");
        // Kill any previous executors
        if(recordExecutor != null) recordExecutor.shutdownNow();
        if(reportExecutor != null) reportExecutor.shutdownNow();
        // Start the impression recording executor
        recordExecutor = Executors.newScheduledThreadPool(1);
        // Runs immediately, then repeats recordInterval milliseconds after each run ends.
        recordExecutor.scheduleWithFixedDelay(new ImpressionsSendTask(this, 14),
                0, AppConfig.getImpressionData().recordInterval, TimeUnit.MILLISECONDS);
        // ... and the hourly task in a separate thread
        reportExecutor = Executors.newScheduledThreadPool(1);
        // Also starts immediately, then repeats every 60 minutes after each run ends.
        reportExecutor.scheduleWithFixedDelay(new app.dispatch.InitTaskRunnable(19),
                0, 60, TimeUnit.MINUTES);
    }

    /**
     * Stop call pauses the impression tracker and sends whatever remaining pending events there are
     */
    public void pause() {
        // Stopping both executors before flushing means no new scheduled work overlaps the final
        // send.
        if(recordExecutor != null) recordExecutor.shutdownNow();
        if(reportExecutor != null) reportExecutor.shutdownNow();
        // Send any pending events
        sendPendingImpressions();
    }

    /**
     * Sends any pending card and ad impressions.
     */
    public final void sendPendingImpressions() {
        // Keys are copied so the cleanup action removes exactly the ids that were sent, even if
        // new ones arrive meanwhile.
        if(!cardImpressions.isEmpty()) {
            // First make a copy of the set of card ids to send
            ArrayList<Long> cardImpressionList = new ArrayList<>(cardImpressions.keySet());
            // ... and cleanup after sending the event
            LegacyAnalytics.sendCardImpressionsEvent(cardImpressionList, new ImpressionsCleanupAction(this, cardImpressionList, 0));
        }

        if(!adImpressions.isEmpty()) {
            // First make a copy of the set of ad ids to send
            ArrayList<String> adImpressionList = new ArrayList<>(adImpressions.keySet());
            // ... and cleanup after sending the event
            LegacyAnalytics.sendAdImpressionsEvent(adImpressionList, new ImpressionsCleanupAction(this, adImpressionList, 1));
        }
    }

    /**
     * This method updates the PromptData model with starting and ending impression time
     */
    public void setImpressionForAdvertisementPrompt(PromptData data, View view, boolean beingScrolledUp, int screenHeight) {

        if (!AppConfig.hasImpressionData()) {
            Timber.d("No Impression Data available for setting impression for advertisement prompt");
            return;
        }

        if (data.isAnyType("advertisement")) {
            double hiddenPercentage = AppConfig.getImpressionData().hiddenPercentage;
            double visiblePercentage = AppConfig.getImpressionData().visiblePercentage;

            // Threshold measured from the top; with a height of 2000 and hiddenPercentage 10 this
            // gives 1800.
            int hiddenScreenHeight = (int) (screenHeight - (screenHeight * (hiddenPercentage / 100.0)));
            // With a height of 2000 and visiblePercentage 10 this gives 200.
            int visibleScreenHeight = (int) (screenHeight * (visiblePercentage / 100.0));
            // The strip scrolls horizontally and the threshold is the screen width, so edges are
            // read from getLeft and getRight.
            int viewTop = view.getLeft();
            int viewBottom = view.getRight();
            long serverTime = TimeKeeper.getInstance().getServerTimeMillis();

            // Scrolling up starts the impression only while the view's far edge is under the
            // hidden line; otherwise it ends it.
            if (beingScrolledUp) {
                if (viewTop > visibleScreenHeight) {
                    if (viewBottom < hiddenScreenHeight) {
                        data.setStartImpressionTime(serverTime);
                    } else {
                        data.setEndImpression();
                    }
                }
            } else {
                if (viewTop < visibleScreenHeight) {
                    data.setEndImpression();
                } else if (viewBottom < hiddenScreenHeight) {
                    data.setStartImpressionTime(serverTime);
                }
            }

            // If impression delta (time of ad visibility) is longer than the transition time,
            // add this advertisement id to the impressions map for recording.
            if (AppConfig.hasImpressionData() && data.getImpressionDelta() >= AppConfig.getImpressionData().transitionTime) {
                // seenAdIds keeps an ad counted once, even after adImpressions is cleared by a
                // send.
                if (!seenAdIds.containsKey(data.advertisementId)) {
                    adImpressions.put(data.advertisementId, data.advertisementId);
                    seenAdIds.put(data.advertisementId, data.advertisementId);
                }
            }
        }
    }

}

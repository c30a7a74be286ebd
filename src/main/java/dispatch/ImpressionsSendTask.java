/*
 * A Runnable that asks its tracker to send its pending impressions each time it runs. Scheduling,
 * and what counts as pending, are left to the tracker.
 */
package dispatch;

import com.syrino.android.app.analytics.ImpressionsTracker;

/**
 * The impression tracker's recording task (kind 14), run on its fixed-delay executor: sends the
 * impressions gathered since the last run.
 */
public final class ImpressionsSendTask implements Runnable {
  public final ImpressionsTracker tracker;
  public final int kind;

  public ImpressionsSendTask(final ImpressionsTracker tracker, final int kind) {
    this.tracker = tracker;
    this.kind = kind;
  }

  @Override
  public final void run() {
    tracker.sendPendingImpressions();
  }
}

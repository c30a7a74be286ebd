/*
 * Decides whether to show the Play in-app review prompt, using app-start counters and a
 * last-prompt timestamp kept in shared preferences. trackAppStart writes the counters on each
 * call: the total start count always, and the unique-day count only when the stored last-start
 * timestamp is not from today. showPromptForReviewIfNecessary reads those counters together with a
 * feature flag and a user check, then requests and launches the review flow, recording when it did
 * so. The two methods share state only through these preference keys, so the prompt can only
 * become due after trackAppStart has run on enough starts.
 */
package com.syrino.android.features.reviews

import android.app.Activity
import com.google.android.play.core.review.ReviewManagerFactory
import com.syrino.android.app.models.spaces.FeatureFlag
import com.syrino.android.app.models.spaces.api.Network
import com.syrino.android.app.time.DateTimeFormat
import com.syrino.android.app.time.TimeKeeper
import com.syrino.android.app.time.TimeWizard
import com.syrino.android.data.models.User
import com.syrino.android.extensions.isToday
import com.syrino.android.extensions.parseAsISO8601
import com.syrino.android.models.utils.SharedPrefUtil
import java.time.ZonedDateTime
import java.util.Date
import timber.log.Timber

object AppReviewHelper
{
    fun showPromptForReviewIfNecessary(activity: Activity)
    {
        // The manager is created before the checks because the completion listener uses it again
        // to launch the flow.
        val manager = ReviewManagerFactory.create(activity)

        // The checks run in order and stop at the first that fails: feature flag, then user
        // eligibility, then the counters and the 7-day gap.
        if (!Network.current().isFeatureFlagEnabled(FeatureFlag.APP_REVIEW_PROMPT)) {
            Timber.d("shouldPromptForReview() -> false, feature flag is disabled")
        } else if (!User.current().shouldPromptForStoreReview()) {
            Timber.d("shouldPromptForReview() -> false, user is not eligible for the prompt yet")
        } else {
            val now = ZonedDateTime.now()
            val lastReviewTimestampString = SharedPrefUtil.getString("pref_app_last_review_prompt_timestamp")
            val lastReviewTimestamp = when {
                // A blank stored value means no prompt has been recorded yet, so there is no last
                // timestamp.
                lastReviewTimestampString.isNotBlank() -> lastReviewTimestampString.parseAsISO8601()
                else -> null
            }
            val daysSinceLastReviewPrompt = when {
                // With no earlier prompt, Int.MAX_VALUE always passes the 7-day test, so only the
                // start counters decide the first prompt.
                lastReviewTimestamp != null -> TimeWizard.calendarDaysBetween(lastReviewTimestamp, now)
                else -> Int.MAX_VALUE
            }

            // Both counters default to 0 and are only increased by trackAppStart.
            val appStartCount = SharedPrefUtil.getLong("pref_total_app_start_count", 0)
            val uniqueDayStartCount = SharedPrefUtil.getLong("pref_app_unique_day_start_count", 0)

            Timber.d("shouldPromptForReview() -> appStartCount: $appStartCount, uniqueDayStartCount: $uniqueDayStartCount, daysSinceLastPrompt: $daysSinceLastReviewPrompt (${lastReviewTimestamp})")
            // Prompt only after 10 app starts on at least 3 distinct days, and at most once every 7 days
            if (appStartCount >= 10L &&
                uniqueDayStartCount >= 3L &&
                daysSinceLastReviewPrompt >= 7)
            {
                // The prompt timestamp key is written below when the review flow is launched, so
                // the 7-day gap applies from that launch.
                manager.requestReviewFlow()
                    .addOnCompleteListener { task ->
                        if (task.isSuccessful) {
                            // This runs only when requestReviewFlow succeeded. A failed request
                            // leaves the old timestamp in place, so a later call can try again
                            // without waiting another 7 days.
                            manager.launchReviewFlow(activity, task.result)
                            SharedPrefUtil.putString("pref_app_last_review_prompt_timestamp", TimeKeeper.formatDate(DateTimeFormat.Fixed.ISO_8601, Date()))
                        }
                    }
            }
        }
    }

    // Call once per app start. The unique-day decision compares against the previous start's
    // timestamp, which is then replaced with the current time.
    fun trackAppStart()
    {
        val output = StringBuilder("Tracking App Start: ")

        val lastStartTimestamp = SharedPrefUtil.getString("pref_app_last_start_timestamp")
        output.append("Last App Start Timestamp -> '$lastStartTimestamp', ")

        // A blank or missing last-start value gives null, which is counted as a new day.
        val lastAppStartTimestamp = when {
            lastStartTimestamp.isNotBlank() -> lastStartTimestamp.parseAsISO8601()
            else -> null
        }

        val uniqueDayStartCount = SharedPrefUtil.getLong("pref_app_unique_day_start_count", 0L)
        // Example: the last start was yesterday and the count is 2, so it becomes 3. If the last
        // start was earlier today, the count stays at 2.
        if (lastAppStartTimestamp != null && lastAppStartTimestamp.toLocalDate().isToday()) {
            output.append("NOT incrementing Unique Day Start Count ($uniqueDayStartCount), ")
        } else {
            output.append("incrementing Unique Day Start Count -> ${uniqueDayStartCount + 1}, ")
            SharedPrefUtil.putLong("pref_app_unique_day_start_count", uniqueDayStartCount + 1)
        }

        val nowDateString = TimeKeeper.formatDate(DateTimeFormat.Fixed.ISO_8601, Date())

        output.append("Current Timestamp -> $nowDateString, ")
        // The last-start timestamp is overwritten only after the same-day check. Writing it first
        // would make every start look like it happened today.
        SharedPrefUtil.putString("pref_app_last_start_timestamp", nowDateString)

        val appStartCount = SharedPrefUtil.getLong("pref_total_app_start_count", 0)
        output.append("incrementing Total App Start Count -> ${appStartCount + 1}")
        // The total count grows on every call, including repeated starts on the same day.
        SharedPrefUtil.putLong("pref_total_app_start_count", appStartCount + 1)

        Timber.d(output.toString())
    }
}

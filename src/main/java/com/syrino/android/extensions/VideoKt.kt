/*
 * Estimates progress of video processing as the share of time elapsed between the video's creation
 * and its predicted completion, scaled to a percentage.
 */
package com.syrino.android.extensions

import androidx.annotation.FloatRange
import com.syrino.android.app.managers.AppConfig
import com.syrino.android.app.time.TimeKeeper

const val PERCENT_MULTIPLIER = 100

@FloatRange(from = 0.0, to = 0.95)
fun getEstimatedVideoProgressInPercent(createdAt: String, predictedCompletionTime: String): Float {
    val videoCreateTime = TimeKeeper.parseISO8601(createdAt , false).time
    val completionTime = TimeKeeper.parseISO8601(predictedCompletionTime, false).time

    // Handle case where completion time precedes the creation time
    if (completionTime < videoCreateTime) return 0.95F

    // Clamping the server time to the window keeps the ratio within 0 to 1; created at 0 s, due at
    // 100 s, with the server at 40 s, gives 0.4.
    val currentTimeInMillis = TimeKeeper.instance.getServerTimeMillis().coerceIn(videoCreateTime..completionTime)
    // The configured cap is applied to the ratio before scaling, so 0.4 becomes 40.
    return ((currentTimeInMillis - videoCreateTime).toFloat() / (completionTime - videoCreateTime)).coerceIn(0F, AppConfig.videoProcessingProgressCap ) * PERCENT_MULTIPLIER
}

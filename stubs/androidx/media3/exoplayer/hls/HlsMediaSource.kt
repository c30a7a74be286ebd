/*
 * Stand-in for androidx.media3:media3-exoplayer-hls 1.4.1 (the registry serves it only at 1.8.0+,
 * which does not fit media3 1.4). Only the members the app calls. It has no HLS playlist parser:
 * it loads the URI as a progressive stream, so a real HLS playlist fails as a source error, which
 * the player's error handling reports.
 */
package androidx.media3.exoplayer.hls

import androidx.annotation.OptIn
import androidx.media3.common.C
import androidx.media3.common.MediaItem
import androidx.media3.common.util.UnstableApi
import androidx.media3.datasource.DataSource
import androidx.media3.exoplayer.drm.DrmSessionManagerProvider
import androidx.media3.exoplayer.source.MediaSource
import androidx.media3.exoplayer.source.ProgressiveMediaSource
import androidx.media3.exoplayer.source.WrappingMediaSource
import androidx.media3.exoplayer.upstream.LoadErrorHandlingPolicy

@OptIn(UnstableApi::class)
class HlsMediaSource private constructor(mediaSource: MediaSource) : WrappingMediaSource(mediaSource)
{
    /** Also what the player's DefaultMediaSourceFactory loads by name for an HLS item (a MediaSource.Factory). */
    class Factory(dataSourceFactory: DataSource.Factory) : MediaSource.Factory
    {
        private val progressive = ProgressiveMediaSource.Factory(dataSourceFactory)

        override fun createMediaSource(mediaItem: MediaItem): HlsMediaSource = HlsMediaSource(progressive.createMediaSource(mediaItem))

        override fun setDrmSessionManagerProvider(provider: DrmSessionManagerProvider): Factory = apply { progressive.setDrmSessionManagerProvider(provider) }

        override fun setLoadErrorHandlingPolicy(policy: LoadErrorHandlingPolicy): Factory = apply { progressive.setLoadErrorHandlingPolicy(policy) }

        override fun getSupportedTypes(): IntArray = intArrayOf(C.CONTENT_TYPE_HLS)
    }
}

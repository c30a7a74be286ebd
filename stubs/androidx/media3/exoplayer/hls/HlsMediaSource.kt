/*
 * Stand-in for androidx.media3:media3-exoplayer-hls 1.4.1 (the registry serves it only at 1.8.0+,
 * which does not fit media3 1.4). Only the members the app calls. It has no HLS playlist parser:
 * it loads the URI as a progressive stream, so a real HLS playlist fails as a source error, which
 * the player's error handling reports.
 */
package androidx.media3.exoplayer.hls

import androidx.annotation.OptIn
import androidx.media3.common.MediaItem
import androidx.media3.common.util.UnstableApi
import androidx.media3.datasource.DataSource
import androidx.media3.exoplayer.source.MediaSource
import androidx.media3.exoplayer.source.ProgressiveMediaSource
import androidx.media3.exoplayer.source.WrappingMediaSource

@OptIn(UnstableApi::class)
class HlsMediaSource private constructor(mediaSource: MediaSource) : WrappingMediaSource(mediaSource)
{
    class Factory(private val dataSourceFactory: DataSource.Factory)
    {
        fun createMediaSource(mediaItem: MediaItem): HlsMediaSource =
            HlsMediaSource(ProgressiveMediaSource.Factory(dataSourceFactory).createMediaSource(mediaItem))
    }
}

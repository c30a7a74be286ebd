/*
 * Stacks two children in a FrameLayout: a SurfaceView that fills the view, with an AvatarView
 * centred above it. One ExoPlayer at a time draws into the surface. It is created by
 * `initializePlayer`, from `setMediaUri` or on attach, and released on detach or when the URI is
 * cleared. The shared listener hides the avatar on the first rendered frame. After an error it
 * re-prepares the player up to three times, then shows the avatar and writes a debug log entry for
 * `livespaceId`. Most setters only store values. `setMute` and `setFallbackAvatar` act at once;
 * size, colours and border take effect when `updateLayout` is called.
 */
package com.syrino.android.features.live.views.ui;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.net.Uri;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.media3.common.MediaItem;
import androidx.media3.common.PlaybackException;
import androidx.media3.common.Player;
import androidx.media3.exoplayer.ExoPlayer;
import androidx.media3.exoplayer.trackselection.DefaultTrackSelector;

import com.syrino.android.app.models.colors.MNColor;
import com.syrino.android.features.live.logging.LivestreamDebugLog;
import com.syrino.android.features.live.logging.body.PreviewVideoFailedRetriesExceededBody;
import com.syrino.android.ui.views.AvatarView;

/**
 * A muted-by-choice preview of a live space's stream, sized from its aspect ratio and a fixed
 * height. The fallback avatar shows until the first frame is drawn, and again if the stream cannot
 * be played after {@link #MAX_RETRIES} retries, which is logged against the live space.
 * Written in Java because its callers use both the property and the setter forms.
 */
public class LiveVideoAvatarView extends FrameLayout {
    /**
     * Counts re-prepares after consecutive errors. With 3, errors one to three each retry
     * (`retries` becomes 1, 2, 3). The fourth error shows the avatar and logs.
     */
    private static final int MAX_RETRIES = 3;
    /**
     * Converted to pixels in `updateLayout`; at density 2.0 the border is 4 px.
     */
    private static final int BORDER_WIDTH_DP = 2;

    private final SurfaceView surfaceView;
    private final AvatarView avatarView;

    @Nullable private ExoPlayer player = null;
    @Nullable private Uri mediaUri = null;
    /**
     * -1 means unknown. `updateLayout` then gives the view its parent's full width.
     */
    private float aspectRatio = -1f;
    /**
     * WRAP_CONTENT is negative, so it also fails the `fixedHeight > 0` test in `updateLayout`.
     */
    private int fixedHeight = ViewGroup.LayoutParams.WRAP_CONTENT;
    private boolean shouldUseLowDefinition = false;
    private boolean mute = false;
    private long livespaceId = -1L;
    @NonNull private String fallbackAvatar = "";
    @Nullable private MNColor surfaceBackgroundColor = null;
    @Nullable private MNColor borderColor = null;
    /**
     * Shared between `initializePlayer`, which sets it to 0, and the listener, which increments
     * it.
     */
    private int retries = 0;

    private final Player.Listener playerListener = new Player.Listener() {
        @Override
        public void onRenderedFirstFrame() {
            // A frame that renders resets the count, so a later error gets a fresh set of three
            // retries.
            retries = 0;
            avatarView.setVisibility(View.GONE);
        }

        @Override
        public void onPlayerError(@NonNull PlaybackException error) {
            // With no player there is nothing to re-prepare, and the error is ignored.
            if (player == null) return;

            if (retries < MAX_RETRIES) {
                retries++;
                // After an error the player is idle; `prepare()` loads the same media item again.
                player.prepare();
                return;
            }

            // Once the retries are used up, the avatar comes back over the blank surface.
            avatarView.setVisibility(View.VISIBLE);
            PreviewVideoFailedRetriesExceededBody log = new PreviewVideoFailedRetriesExceededBody();
            log.setPlayerContext(PreviewVideoFailedRetriesExceededBody.PlayerContext.SPACE_PREVIEW.getValue());
            LivestreamDebugLog.Companion.toLivestreamDebug(livespaceId, log);
        }
    };

    public LiveVideoAvatarView(@NonNull Context context) {
        this(context, null);
    }

    public LiveVideoAvatarView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        surfaceView = new SurfaceView(context);
        // FrameLayout draws children in the order added, so the avatar, added second, covers the
        // surface until it is hidden.
        addView(surfaceView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT, Gravity.CENTER));
        avatarView = new AvatarView(context);
        addView(avatarView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
    }

    public float getAspectRatio() {
        return aspectRatio;
    }

    public void setAspectRatio(float aspectRatio) {
        this.aspectRatio = aspectRatio;
    }

    public int getFixedHeight() {
        return fixedHeight;
    }

    public void setFixedHeight(int fixedHeight) {
        this.fixedHeight = fixedHeight;
    }

    public boolean getShouldUseLowDefinition() {
        return shouldUseLowDefinition;
    }

    public void setShouldUseLowDefinition(boolean shouldUseLowDefinition) {
        this.shouldUseLowDefinition = shouldUseLowDefinition;
    }

    public boolean getMute() {
        return mute;
    }

    public void setMute(boolean mute) {
        this.mute = mute;
        // A running player's volume changes immediately; otherwise `initializePlayer` applies the
        // stored value later.
        if (player != null) player.setVolume(mute ? 0f : 1f);
    }

    public long getLivespaceId() {
        return livespaceId;
    }

    public void setLivespaceId(long livespaceId) {
        this.livespaceId = livespaceId;
    }

    @Nullable
    public Uri getMediaUri() {
        return mediaUri;
    }

    /**
     * A new stream replaces the one playing, and starts at once while the view is attached; the
     * same stream keeps playing.
     */
    public void setMediaUri(@Nullable Uri mediaUri) {
        // Null to null counts as unchanged, null to non-null as changed, and two non-null URIs are
        // compared with `equals`.
        boolean changed = mediaUri == null ? this.mediaUri != null : !mediaUri.equals(this.mediaUri);
        this.mediaUri = mediaUri;
        // While detached and with no player, the new URI is only stored; `onAttachedToWindow`
        // starts it later.
        if (changed && (player != null || isAttachedToWindow())) {
            // Clearing the URI stops and frees the current player.
            if (mediaUri == null) releasePlayer();
            else initializePlayer(mediaUri);
        }
    }

    @NonNull
    public String getFallbackAvatar() {
        return fallbackAvatar;
    }

    public void setFallbackAvatar(@NonNull String fallbackAvatar) {
        this.fallbackAvatar = fallbackAvatar;
        // The avatar is set at once, and `updateLayout` sets it again from the stored value.
        avatarView.setAvatarUrl(fallbackAvatar);
    }

    @Nullable
    public MNColor getSurfaceBackgroundColor() {
        return surfaceBackgroundColor;
    }

    public void setSurfaceBackgroundColor(@Nullable MNColor surfaceBackgroundColor) {
        this.surfaceBackgroundColor = surfaceBackgroundColor;
    }

    @Nullable
    public MNColor getBorderColor() {
        return borderColor;
    }

    public void setBorderColor(@Nullable MNColor borderColor) {
        this.borderColor = borderColor;
    }

    /**
     * Starts playing the stream from the beginning of what the server offers, at the current mute
     * state; a player already running is replaced.
     */
    public void initializePlayer(@NonNull Uri uri) {
        // Releasing first means only one player is held and attached to the surface and listener
        // at any time.
        releasePlayer();
        mediaUri = uri;
        retries = 0;
        // The avatar stays over the surface until the new stream's first frame arrives.
        avatarView.setVisibility(View.VISIBLE);

        DefaultTrackSelector trackSelector = new DefaultTrackSelector(getContext());
        if (shouldUseLowDefinition) {
            // Caps the video tracks the selector may pick to standard definition.
            trackSelector.setParameters(trackSelector.buildUponParameters().setMaxVideoSizeSd());
        }

        ExoPlayer newPlayer = new ExoPlayer.Builder(getContext()).setTrackSelector(trackSelector).build();
        newPlayer.setVideoSurfaceView(surfaceView);
        newPlayer.addListener(playerListener);
        newPlayer.setVolume(mute ? 0f : 1f);
        newPlayer.setMediaItem(MediaItem.fromUri(uri));
        // Playback starts on its own once enough media is buffered.
        newPlayer.setPlayWhenReady(true);
        newPlayer.prepare();
        // The field is set only after the player is fully configured.
        player = newPlayer;
    }

    /**
     * Applies the size, colours and fallback avatar set so far. Width follows the height through
     * the aspect ratio when both are known, and fills the parent otherwise.
     */
    public void updateLayout() {
        // Params are null while the view has no parent; the size step is then skipped.
        ViewGroup.LayoutParams params = getLayoutParams();
        if (params != null) {
            params.height = fixedHeight;
            // For example, `fixedHeight` 200 and `aspectRatio` 1.5 give width 300. With
            // `fixedHeight` WRAP_CONTENT or `aspectRatio` -1, the width is MATCH_PARENT.
            params.width = fixedHeight > 0 && aspectRatio > 0
                    ? (int) (fixedHeight * aspectRatio)
                    : ViewGroup.LayoutParams.MATCH_PARENT;
            setLayoutParams(params);
        }

        if (surfaceBackgroundColor != null) {
            setBackgroundColor(surfaceBackgroundColor.get(getContext()));
        }

        if (borderColor != null) {
            GradientDrawable border = new GradientDrawable();
            float density = getResources().getDisplayMetrics().density;
            // The stroke is drawn as the foreground, so it sits over both children.
            border.setStroke((int) (BORDER_WIDTH_DP * density), borderColor.get(getContext()));
            setForeground(border);
        } else {
            // A null border colour removes any border set before.
            setForeground(null);
        }

        avatarView.setAvatarUrl(fallbackAvatar);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // The player released on detach is rebuilt from the stored URI when the view returns.
        if (player == null && mediaUri != null) initializePlayer(mediaUri);
    }

    @Override
    protected void onDetachedFromWindow() {
        // The player is freed before the base class finishes detaching.
        releasePlayer();
        super.onDetachedFromWindow();
    }

    private void releasePlayer() {
        if (player != null) {
            // The listener is removed before release, so callbacks from the old player no longer
            // reach the shared listener.
            player.removeListener(playerListener);
            player.release();
            player = null;
        }
    }
}

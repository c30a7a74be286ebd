/*
 * Runs, as a no-argument callback returning Unit, an action picked by the stored event code and
 * applied to a live broadcast fragment. With variant 0 the code is compared with
 * LiveBroadcastEvent ordinals and copies one changed setting into the live session: the camera
 * device into the camera capture source, mirroring into the local speaker's video view, voice
 * focus into the meeting's audio-video facade, or background blur into the local video pipeline.
 * With any other variant the code is a control index that drives the fragment's primary or
 * secondary control, its close action or its loading state. Each branch reads the new value back
 * from the fragment's settings, so settings must already hold it when invoke runs.
 */
package app.live.callbacks;

import com.amazonaws.services.chime.sdk.meetings.audiovideo.AudioVideoControllerFacade;
import com.amazonaws.services.chime.sdk.meetings.audiovideo.video.gl.SurfaceRenderView;
import com.amazonaws.services.chime.sdk.meetings.realtime.RealtimeControllerFacade;
import com.amazonaws.services.chime.sdk.meetings.session.DefaultMeetingSession;
import com.syrino.android.features.live.constants.LiveBroadcastEvent;
import com.syrino.android.features.live.views.adapters.LiveSpeakerAdapter;
import com.syrino.android.features.live.views.fragments.LiveBroadcastFragment;
import com.syrino.android.features.live.views.ui.LiveSpeakerView;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class LiveBroadcastEventHandler implements Function0 {
    // Selects which of the merged handlers runs
    public final int variant;
    /**
     * For variant 0 this is a LiveBroadcastEvent ordinal; otherwise it is a control index from 0
     * to 2. A value that matches no branch makes invoke just return Unit.
     */
    public final int event;
    public final LiveBroadcastFragment fragment;

    public LiveBroadcastEventHandler(int i, LiveBroadcastFragment fragment, int i1) {
        variant = i1;
        event = i;
        this.fragment = fragment;
    }

    @Override
    public final Object invoke() {
        switch (variant) {
            case 0:
                {
                    // Events are matched by ordinal, so the int given to the constructor must come
                    // from LiveBroadcastEvent's ordinal(). The checks run in order and at most one
                    // branch fires.
                    int ordinal = LiveBroadcastEvent.CAMERA_CHANGED.ordinal();
                    int event = this.event;
                    LiveBroadcastFragment fragment = this.fragment;
                    if (event == ordinal) {
                        LiveBroadcastFragment.access$getCameraCaptureSource$p(fragment).setDevice(fragment.getSettings().getSelectedCamera());
                    } else if (event == LiveBroadcastEvent.MIRROR_CHANGED.ordinal()) {
                        // The null checks make the mirror change a no-op when there is no speaker
                        // adapter, local speaker view or video view yet.
                        LiveSpeakerAdapter adapter = fragment.speakerAdapter;
                        if (adapter != null) {
                            LiveSpeakerView localSpeakerView = adapter.getLocalSpeakerView();
                            if (localSpeakerView != null) {
                                SurfaceRenderView video = localSpeakerView.getVideo();
                                if (video != null) {
                                    video.setMirror(fragment.getSettings().isCameraMirrored());
                                }
                            }
                        }
                    } else if (event == LiveBroadcastEvent.VOICE_FOCUS_CHANGED.ordinal()) {
                        // Without a meeting session or an audio-video facade, the voice focus
                        // value stays in settings and is not applied.
                        DefaultMeetingSession session = fragment.meetingSession;
                        if (session != null) {
                            RealtimeControllerFacade audioVideo = session.getAudioVideo();
                            if (audioVideo != null) {
                                audioVideo.realtimeSetVoiceFocusEnabled(fragment.getSettings().isVoiceFocusEnabled());
                            }
                        }
                    } else if (event == LiveBroadcastEvent.BACKGROUND_BLUR_CHANGED.ordinal() && fragment.cameraButton.getModel().isToggleOn()) {
                        if (fragment.getSettings().isBackgroundBlurEnabled()) {
                            DefaultMeetingSession session = fragment.meetingSession;
                            if (session != null) {
                                AudioVideoControllerFacade audioVideo = session.getAudioVideo();
                                if (audioVideo != null) {
                                    // Enabling blur first restarts local video from the blur
                                    // processor, then adds the processor as a sink of the camera
                                    // source, so camera frames reach local video through it.
                                    audioVideo.startLocalVideo(fragment.blurVideoProcessor);
                                }
                            }
                            LiveBroadcastFragment.access$getCameraCaptureSource$p(fragment).addVideoSink(fragment.blurVideoProcessor);
                        } else {
                            // Disabling runs in the opposite order: the processor is detached from
                            // the camera first, then local video restarts straight from the camera
                            // capture source.
                            LiveBroadcastFragment.access$getCameraCaptureSource$p(fragment).removeVideoSink(fragment.blurVideoProcessor);
                            DefaultMeetingSession session = fragment.meetingSession;
                            if (session != null) {
                                AudioVideoControllerFacade audioVideo = session.getAudioVideo();
                                if (audioVideo != null) {
                                    audioVideo.startLocalVideo(LiveBroadcastFragment.access$getCameraCaptureSource$p(fragment));
                                }
                            }
                        }
                    }
                    return Unit.INSTANCE;
                }
            default:
                {
                    int event = this.event;
                    LiveBroadcastFragment fragment = this.fragment;
                    // Control index 0 runs onPrimaryControl. Index 1 runs the close action in
                    // picture-in-picture mode and onSecondaryControl otherwise. Index 2 sets
                    // loading mode 1, and any other value does nothing.
                    if (event != 0) {
                        if (event != 1) {
                            if (event == 2) {
                                LiveBroadcastFragment._access$getLoadingComponent(fragment).setLoadingMode(1);
                            }
                        } else if (LiveBroadcastFragment._access$isInPictureInPictureMode(fragment)) {
                            fragment.getCloseAction().run();
                        } else {
                            fragment.onSecondaryControl();
                        }
                    } else {
                        fragment.onPrimaryControl();
                    }
                    return Unit.INSTANCE;
                }
        }
    }
}

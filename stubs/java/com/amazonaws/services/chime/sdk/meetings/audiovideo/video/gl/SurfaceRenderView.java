/*
 * Stand-in for the Amazon Chime SDK for Android (software.aws.chimesdk:amazon-chime-sdk), which
 * the registry does not serve. Only the members the app calls.
 */
package com.amazonaws.services.chime.sdk.meetings.audiovideo.video.gl;

import android.content.Context;
import android.util.AttributeSet;
import android.view.SurfaceView;

import com.amazonaws.services.chime.sdk.meetings.audiovideo.video.VideoFrame;
import com.amazonaws.services.chime.sdk.meetings.audiovideo.video.VideoRenderView;
import com.amazonaws.services.chime.sdk.meetings.audiovideo.video.VideoScalingType;
import com.amazonaws.services.chime.sdk.meetings.utils.logger.Logger;

/**
 * A surface that shows the video frames it receives, mirrored or not, scaled by its scaling type.
 * It draws only between {@link #init(EglCoreFactory)} and {@link #release()}.
 */
public class SurfaceRenderView extends SurfaceView implements VideoRenderView {
    private boolean mirror = false;
    private VideoScalingType scalingType = VideoScalingType.AspectFill;
    private Logger logger = null;
    private EglCoreFactory eglCoreFactory = null;
    private int frameWidth = 0;
    private int frameHeight = 0;

    public SurfaceRenderView(Context context) {
        super(context);
    }

    public SurfaceRenderView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public boolean getMirror() {
        return mirror;
    }

    public void setMirror(boolean mirror) {
        this.mirror = mirror;
        setScaleX(mirror ? -1f : 1f);
    }

    public VideoScalingType getScalingType() {
        return scalingType;
    }

    public void setScalingType(VideoScalingType scalingType) {
        this.scalingType = scalingType;
        requestLayout();
    }

    public Logger getLogger() {
        return logger;
    }

    public void setLogger(Logger logger) {
        this.logger = logger;
    }

    /**
     * Only keeps the factory, where the SDK's view sets up EGL rendering.
     */
    public void init(EglCoreFactory eglCoreFactory) {
        this.eglCoreFactory = eglCoreFactory;
    }

    public void release() {
        eglCoreFactory = null;
        frameWidth = 0;
        frameHeight = 0;
    }

    /**
     * Draws nothing, unlike the SDK's view, which renders each frame onto the surface with EGL; it
     * only notes a changed frame size and asks for a layout.
     */
    @Override
    public void onVideoFrameReceived(VideoFrame frame) {
        if (eglCoreFactory == null) return;

        if (frame.getWidth() != frameWidth || frame.getHeight() != frameHeight) {
            frameWidth = frame.getWidth();
            frameHeight = frame.getHeight();
            if (logger != null) {
                logger.debug("SurfaceRenderView", "Frame size " + frameWidth + "x" + frameHeight);
            }
            post(this::requestLayout);
        }
    }
}

/*
 * Stand-in for the Amazon Chime SDK for Android (software.aws.chimesdk:amazon-chime-sdk), which
 * the registry does not serve. Only the members the app calls.
 */
package com.amazonaws.services.chime.sdk.meetings.audiovideo.video.capture;

import android.content.Context;
import android.hardware.camera2.CameraManager;

import com.amazonaws.services.chime.sdk.meetings.audiovideo.video.VideoSink;
import com.amazonaws.services.chime.sdk.meetings.device.MediaDevice;
import com.amazonaws.services.chime.sdk.meetings.device.MediaDeviceType;
import com.amazonaws.services.chime.sdk.meetings.utils.logger.Logger;

import java.util.LinkedHashSet;
import java.util.Set;

/**
 * Captures from the chosen camera while started and hands the frames to its sinks. The stand-in
 * opens no camera, so its sinks get no frames. The torch can only be lit on a camera that does not
 * face the user.
 */
public class DefaultCameraCaptureSource implements CameraCaptureSource {
    private static final String TAG = "DefaultCameraCaptureSource";

    private final Context context;
    private final Logger logger;
    private final DefaultSurfaceTextureCaptureSourceFactory surfaceTextureCaptureSourceFactory;
    private final Set<VideoSink> sinks = new LinkedHashSet<>();
    private MediaDevice device = null;
    private boolean torchEnabled = false;
    private boolean started = false;

    public DefaultCameraCaptureSource(Context context,
                                      Logger logger,
                                      DefaultSurfaceTextureCaptureSourceFactory surfaceTextureCaptureSourceFactory) {
        this.context = context;
        this.logger = logger;
        this.surfaceTextureCaptureSourceFactory = surfaceTextureCaptureSourceFactory;
    }

    @Override
    public MediaDevice getDevice() {
        return device;
    }

    @Override
    public void setDevice(MediaDevice device) {
        this.device = device;
        // A camera facing the user has no torch.
        if (device != null && device.getType() == MediaDeviceType.VIDEO_FRONT_CAMERA) {
            torchEnabled = false;
        }
    }

    @Override
    public boolean getTorchEnabled() {
        return torchEnabled;
    }

    @Override
    public void setTorchEnabled(boolean torchEnabled) {
        this.torchEnabled = torchEnabled
                && started
                && device != null
                && device.getType() != MediaDeviceType.VIDEO_FRONT_CAMERA;
    }

    @Override
    public void start() {
        // Here start only sets a flag and logs. The SDK's start opens the camera through Camera2,
        // with a surface texture source built by the factory, which this stub never calls.
        started = true;
        logger.info(TAG, "Camera capture started on " + (device == null ? "no device" : device.getLabel()));
    }

    @Override
    public void stop() {
        started = false;
        torchEnabled = false;
        logger.info(TAG, "Camera capture stopped");
    }

    /** Moves to the first camera that faces the other way from the current one, if there is one. */
    public void switchCamera() {
        MediaDeviceType wanted = device != null && device.getType() == MediaDeviceType.VIDEO_FRONT_CAMERA
                ? MediaDeviceType.VIDEO_BACK_CAMERA : MediaDeviceType.VIDEO_FRONT_CAMERA;
        CameraManager cameraManager = (CameraManager) context.getSystemService(Context.CAMERA_SERVICE);
        if (cameraManager == null) return;
        for (MediaDevice candidate : MediaDevice.listVideoDevices(cameraManager)) {
            if (candidate.getType() == wanted) {
                setDevice(candidate);
                return;
            }
        }
    }

    @Override
    public void addVideoSink(VideoSink sink) {
        sinks.add(sink);
    }

    @Override
    public void removeVideoSink(VideoSink sink) {
        sinks.remove(sink);
    }

    /** Stops capturing and lets go of the sinks; the source is not used again. */
    public void release() {
        // Here stop only clears the flags, while the SDK's stop also closes the open camera.
        stop();
        sinks.clear();
    }
}

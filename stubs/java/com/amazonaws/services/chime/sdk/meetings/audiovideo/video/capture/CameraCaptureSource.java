/*
 * Stand-in for the Amazon Chime SDK for Android (software.aws.chimesdk:amazon-chime-sdk), which
 * the registry does not serve. Only the members the app calls.
 */
package com.amazonaws.services.chime.sdk.meetings.audiovideo.video.capture;

import com.amazonaws.services.chime.sdk.meetings.audiovideo.video.VideoSource;
import com.amazonaws.services.chime.sdk.meetings.device.MediaDevice;

/** A video source fed by one of the device's cameras. */
public interface CameraCaptureSource extends VideoSource {
    MediaDevice getDevice();

    void setDevice(MediaDevice device);

    boolean getTorchEnabled();

    void setTorchEnabled(boolean torchEnabled);

    void start();

    void stop();
}

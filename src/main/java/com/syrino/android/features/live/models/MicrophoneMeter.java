package com.syrino.android.features.live.models;

import android.media.MediaRecorder;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.syrino.android.app.callbacks.MNCallback;
import com.syrino.android.app.callbacks.MNConsumer;
import com.syrino.android.app.managers.AppUtil;
import com.syrino.android.contexts.MBApplication;

import java.io.File;

import app.ui.dispatch.UiActionRunner;
import timber.log.Timber;

/**
 * Listens to the microphone for the live setup screen. While live it reads the loudest level five
 * times a second and reports it in decibels; whoever listens is told each time the microphone goes
 * live or stops. Written in Java because its callers use both the property and the method form of
 * {@link #isMicrophoneLive()}.
 */
public final class MicrophoneMeter {
    private static final String RECORDING_FILE_NAME = "microphone_meter.3gp";
    private static final long POLL_INTERVAL_MS = 200L;

    @Nullable private MediaRecorder recorder = null;
    @NonNull private MNConsumer<Boolean> onMicrophoneStateChanged;
    private double lastDecibels = 0.0;

    /**
     * Keeps the newest reading, so that the level can be read between polls.
     */
    @NonNull private final MNConsumer<Double> decibelConsumer = decibels -> lastDecibels = decibels;

    private MicrophoneMeter(@NonNull MNConsumer<Boolean> onMicrophoneStateChanged) {
        this.onMicrophoneStateChanged = onMicrophoneStateChanged;
    }

    @NonNull
    public static MicrophoneMeter create(@NonNull MNConsumer<Boolean> onMicrophoneStateChanged) {
        return new MicrophoneMeter(onMicrophoneStateChanged);
    }

    public boolean isMicrophoneLive() {
        return recorder != null;
    }

    @Nullable
    public MediaRecorder getRecorder() {
        return recorder;
    }

    @NonNull
    public MNConsumer<Double> getDecibelConsumer() {
        return decibelConsumer;
    }

    /**
     * The loudest level of the last reading, in decibels; 0 before the first reading.
     */
    public double getLastDecibels() {
        return lastDecibels;
    }

    /**
     * Starts listening and tells the new listener whether the microphone went live.
     */
    public void start(@NonNull MNConsumer<Boolean> onMicrophoneStateChanged) {
        this.onMicrophoneStateChanged = onMicrophoneStateChanged;
        start();
    }

    /**
     * Starts listening unless already live. A microphone that cannot be opened (no permission, in
     * use elsewhere) reports not live.
     */
    public void start() {
        if (isMicrophoneLive()) return;

        File output = new File(MBApplication.getContext().getCacheDir(), RECORDING_FILE_NAME);
        MediaRecorder newRecorder = new MediaRecorder();
        try {
            newRecorder.setAudioSource(MediaRecorder.AudioSource.MIC);
            newRecorder.setOutputFormat(MediaRecorder.OutputFormat.THREE_GPP);
            newRecorder.setAudioEncoder(MediaRecorder.AudioEncoder.AMR_NB);
            newRecorder.setOutputFile(output.getAbsolutePath());
            newRecorder.prepare();
            newRecorder.start();
        } catch (Exception e) {
            Timber.w(e, "Unable to open the microphone for the meter");
            newRecorder.release();
            MNCallback.safeInvoke(onMicrophoneStateChanged, false);
            return;
        }

        recorder = newRecorder;
        MNCallback.safeInvoke(onMicrophoneStateChanged, true);
        AppUtil.runAfterDelay(POLL_INTERVAL_MS, new UiActionRunner(this, 4));
    }

    /**
     * Stops listening and drops what was recorded; polling ends with it.
     */
    public void stop() {
        MediaRecorder current = recorder;
        if (current == null) return;

        recorder = null;
        try {
            current.stop();
        } catch (RuntimeException e) {
            // Stopping right after starting throws when nothing was recorded yet.
            Timber.d(e, "Microphone meter stopped before any audio was recorded");
        }
        current.release();
        new File(MBApplication.getContext().getCacheDir(), RECORDING_FILE_NAME).delete();
        MNCallback.safeInvoke(onMicrophoneStateChanged, false);
    }
}

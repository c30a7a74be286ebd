/*
 * Packs four unrelated deferred actions into one Runnable, with kind choosing which one run
 * performs and the untyped target, payload and extra fields cast to that branch's types. Kind 0
 * drives one upload attempt for a transport context. Kind 1 hands a media session and notification
 * to a K_2 holder. Kind 2 forwards a player command to a media session, going by its log tag. Any
 * other kind reports a status change to a listener. All fields are final and set in the
 * constructor, so nothing else has to be set up before run.
 */
package app.dispatch;

import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.os.RemoteException;

import androidx.media.MediaSessionManager;
import androidx.media3.common.util.Log;
import androidx.media3.session.K_2;
import androidx.media3.session.MediaNotification;
import androidx.media3.session.MediaSession;
import androidx.media3.session.Q;
import androidx.media3.session.V_2;
import androidx.media3.session.W_2;

import app.extractor.EventStoreTask;

import com.google.android.datatransport.runtime.TransportContext;
import com.google.android.datatransport.runtime.scheduling.jobscheduling.Uploader;
import com.google.android.datatransport.runtime.scheduling.persistence.EventStore;
import com.google.android.datatransport.runtime.synchronization.SynchronizationException;
import com.google.android.datatransport.runtime.synchronization.SynchronizationGuard;

import java.util.Objects;

import location.ListenerHolder;
import location.SessionCallbackHolder;

public final class DispatchRunnable implements Runnable {
    public final int kind;
    public final Object target;
    public final int index;
    public final Object payload;
    public final Object extra;

    public DispatchRunnable(Object target, int index, Object payload, Object extra, int kind) {
        this.kind = kind;
        this.target = target;
        this.index = index;
        this.payload = payload;
        this.extra = extra;
    }

    /**
     * This second constructor exists because callers pass the int either second or third. Java
     * picks the constructor by argument types, and both constructors store the same fields.
     */
    public DispatchRunnable(Object target, Object payload, int index, Object extra, int kind) {
        this.kind = kind;
        this.target = target;
        this.payload = payload;
        this.index = index;
        this.extra = extra;
    }

    @Override
    public final void run() {
        switch (this.kind) {
            case 0:
                Uploader uploader = (Uploader) target;
                TransportContext context = (TransportContext) payload;
                int attemptNumber = index;
                Runnable callback = (Runnable) extra;
                SynchronizationGuard guard = uploader.f;

                try {
                    EventStore eventStore = uploader.c;
                    Objects.requireNonNull(eventStore);
                    // The event-store task runs under the guard before the network check. If the
                    // guard throws SynchronizationException here, the attempt is rescheduled
                    // without checking the network.
                    guard.runCriticalSection(new EventStoreTask(eventStore, 3));

                    Object connectivityService = uploader.a.getSystemService("connectivity");
                    // getActiveNetworkInfo can return null when no network is active, and the next
                    // check treats that the same as being disconnected.
                    NetworkInfo activeNetwork = ((ConnectivityManager) connectivityService).getActiveNetworkInfo();

                    if (activeNetwork != null && activeNetwork.isConnected()) {
                        uploader.logAndUpdateState(context, attemptNumber);
                    } else {
                        // With no connection, the attempt goes to AlmeMexService inside the guard
                        // instead of logAndUpdateState, carrying the same attempt number.
                        guard.runCriticalSection(new AlmeMexService(uploader, context, attemptNumber));
                    }
                } catch (SynchronizationException e) {
                    // A failed critical section reschedules the same context with the attempt
                    // number raised by one, so attempt 2 is rescheduled as attempt 3.
                    uploader.d.schedule(context, attemptNumber + 1);
                } finally {
                    // The callback runs on every exit path, including the reschedule path and any
                    // unchecked exception, so the caller's completion signal is never skipped.
                    callback.run();
                }
                break;

            case 1:
                K_2 block = (K_2) target;
                // Work happens only when the captured index still equals the holder's h field, so
                // a runnable built for an earlier h value does nothing.
                if (index == block.h) {
                    MediaSession primarySession = (MediaSession) payload;
                    // The boolean returned by c is passed straight into d, together with the same
                    // session and notification.
                    boolean metadataUpdated = block.c(primarySession, false);
                    MediaNotification notification = (MediaNotification) extra;
                    block.d(primarySession, notification, metadataUpdated);
                }
                break;
            case 2:
                W_2 listener = (W_2) target;
                Q sessionImpl = listener.g;

                // Nothing happens at all when m() on the session object returns true.
                if (!sessionImpl.m()) {
                    boolean isActive = listener.k.isActive();
                    MediaSession.ControllerInfo controllerInfo;
                    int commandCode = index;
                    MediaSessionManager.RemoteUserInfo remoteUserInfo = (MediaSessionManager.RemoteUserInfo) payload;

                    // A command that arrives before k reports itself active is logged with its
                    // command code and caller pid, then dropped.
                    if (!isActive) {
                        Log.w("MediaSessionLegacyStub", "Ignore incoming player command before initialization. command=" + commandCode + ", pid=" + remoteUserInfo.getPid());
                        break;
                    }

                    controllerInfo = listener.h(remoteUserInfo);
                    // A caller for which h finds no controller info is dropped without logging.
                    if (controllerInfo == null) {
                        break;
                    }

                    // If i rejects the command for this controller, it is dropped. Command 1 while
                    // playWhenReady is false also logs a warning that play was skipped.
                    if (!listener.f.i(controllerInfo, commandCode)) {
                        if (commandCode == 1 && !sessionImpl.s.getPlayWhenReady()) {
                            Log.w("MediaSessionLegacyStub", "Calling play() omitted due to COMMAND_PLAY_PAUSE not being available. If this play command has started the service for instance for playback resumption, this may prevent the service from being started into the foreground.");
                        }
                        break;
                    }
                    MediaSession.ControllerInfo connectedController = sessionImpl.w(controllerInfo);
                    // The session callback decides, and only a result code of 0 lets the command
                    // run.
                    int resultCode = sessionImpl.e.onPlayerCommandRequest(sessionImpl.k, connectedController, commandCode);

                    if (resultCode == 0) {
                        V_2 controllerStub = (V_2) extra;
                        // The w field holds the calling controller only while d runs and is
                        // cleared afterwards. This also happens when d throws RemoteException,
                        // which is logged rather than propagated.
                        sessionImpl.w = controllerInfo;

                        try {
                            controllerStub.d(controllerInfo);
                        } catch (RemoteException e) {
                            Log.w("MediaSessionLegacyStub", "Exception in " + controllerInfo, e);
                        }
                        sessionImpl.w = null;
                    }
                }
                break;
            default:
                ListenerHolder listenerHolder = (ListenerHolder) target;
                String action = (String) payload;
                int statusCode = index;
                Bundle extras = (Bundle) extra;
                SessionCallbackHolder listenerCallback = listenerHolder.callbackHolder;

                // Without a callback holder the status change is dropped.
                if (listenerCallback != null) {
                    listenerCallback.listener.onStatusChanged(action, statusCode, extras);
                }
                break;
        }
    }
}

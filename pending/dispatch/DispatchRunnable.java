/*
 * Packs one of seven unrelated jobs into a single Runnable. The kind chosen at construction picks
 * a branch in run, and that branch casts the four Object slots to the types it needs, so each slot
 * must hold the type its kind expects or run fails with ClassCastException. Kinds 0 to 5 do these
 * jobs: draw views into a bitmap, unsubscribe a media browser client, load an item for a client,
 * open a cascading submenu, write camera bytes to a file, and deliver a media encoder event. Any
 * other kind fires a Completable timeout. All fields are final, so each instance runs one fixed
 * job and reports its outcome only through the objects passed in, such as a latch, an error
 * reference, a flag or a counter.
 */
package dispatch;

import common.BrowserConnection;

import mediabrowser.ClientCallbackHolder;

import app.layout.ComposeNodeHelper;

import android.graphics.Bitmap;
import android.os.Handler;
import android.os.IBinder;
import android.support.v4.os.ResultReceiver;
import android.util.Log;
import android.view.MenuItem;

import androidx.appcompat.view.menu.CascadingMenuPopup;
import androidx.appcompat.view.menu.MenuBuilder;
import androidx.core.util.Pair;
import androidx.media.MediaBrowserServiceCompat;
import androidx.media.e;

import com.jraska.falcon.Falcon;
import com.otaliastudios.cameraview.CameraLogger;
import com.otaliastudios.cameraview.CameraUtils;
import com.otaliastudios.cameraview.video.encoding.MediaEncoder;

import io.reactivex.CompletableObserver;
import io.reactivex.CompletableSource;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.internal.operators.completable.CompletableTimeout;
import io.reactivex.internal.util.ExceptionHelper;

import java.io.File;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeoutException;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.atomic.AtomicReference;

import camera.CaptureFileTask;

import rx.TimeoutObserver;

/** Runnable whose work is chosen by kind. */
public final class DispatchRunnable implements Runnable {
    /**
     * Chooses the branch of run: 0 to 5 select specific jobs, and every other value, negative ones
     * included, falls to the timeout branch.
     */
    public final int kind;
    /**
     * The slots have no fixed type. For example, primary is a view list for kind 0, a callback
     * holder for kinds 1 and 2, a menu info for kind 3, a byte array for kind 4, a counter for
     * kind 5 and a flag for the timeout branch.
     */
    public final Object primary;
    public final Object secondary;
    public final Object tertiary;
    /**
     * For kinds 1, 2 and 3 this holds the BrowserConnection whose owner is cast to the media
     * browser service or cascading popup being acted on.
     */
    public final Object quaternary;

    public DispatchRunnable(int kind, Object primary, Object secondary, Object tertiary, Object quaternary) {
        this.kind = kind;
        this.primary = primary;
        this.secondary = secondary;
        this.tertiary = tertiary;
        this.quaternary = quaternary;
    }

    @Override
    public final void run() {
        switch (this.kind) {
            default: {
                // Only the first party to flip the shared flag from false to true goes on. If it
                // is already true, the timeout has lost the race and nothing happens, so this
                // branch acts at most once per flag.
                if (!((AtomicBoolean)((Object)this.primary)).compareAndSet(false, true)) return;
                CompositeDisposable compositeDisposable = (CompositeDisposable)this.secondary;
                // Clearing disposes every subscription held in the set, which stops the main
                // source before the timeout outcome is delivered.
                compositeDisposable.clear();
                CompletableTimeout completableTimeout = (CompletableTimeout)this.quaternary;
                CompletableSource completableSource = completableTimeout.other;
                // With no fallback source, the observer in tertiary receives a TimeoutException
                // whose message is built from the configured timeout and unit. Otherwise the
                // fallback is subscribed with a TimeoutObserver that is handed this runnable.
                if (completableSource == null) {
                    TimeoutException timeoutException = new TimeoutException(ExceptionHelper.timeoutMessage(completableTimeout.timeout, completableTimeout.unit));
                    ((CompletableObserver)this.tertiary).onError(timeoutException);
                    return;
                }
                completableSource.subscribe((CompletableObserver)new TimeoutObserver(this));
                return;
            }
            case 5: {
                CameraLogger logger = MediaEncoder.LOG;
                // The pending count is read before it is decremented after onEvent, so the logged
                // value still counts this event.
                Object[] objectArray = new Object[]{((MediaEncoder)this.quaternary).mName, "Notify was called. Executing. pendingEvents:", ((AtomicInteger)this.primary).intValue()};
                logger.v(objectArray);
                ((MediaEncoder)this.quaternary).onEvent((String)this.secondary, this.tertiary);
                ((AtomicInteger)this.primary).decrementAndGet();
                return;
            }
            case 4: {
                byte[] byArray = (byte[])this.primary;
                File file = (File)this.secondary;
                // The write happens on the thread running this runnable. The returned file is then
                // wrapped in a CaptureFileTask and posted to the handler in tertiary, so the
                // follow-up runs on that handler's thread.
                File file2 = CameraUtils.writeToFile(byArray, file);
                CaptureFileTask captureFileTask = new CaptureFileTask(this, file2, false, 20);
                Handler handler = (Handler)this.tertiary;
                handler.post((Runnable)captureFileTask);
                return;
            }
            case 3: {
                CascadingMenuPopup.CascadingMenuInfo subMenuHolder = (CascadingMenuPopup.CascadingMenuInfo)this.primary;
                // A submenu that is already showing is closed with mShouldCloseImmediately set to
                // true only for that one close call, then reset to false, so later closes behave
                // as usual.
                if (subMenuHolder != null) {
                    BrowserConnection browserConnection = (BrowserConnection)this.quaternary;
                    CascadingMenuPopup cascadingMenuPopup = (CascadingMenuPopup)browserConnection.owner;
                    cascadingMenuPopup.mShouldCloseImmediately = true;
                    subMenuHolder.menu.close(false);
                    cascadingMenuPopup = (CascadingMenuPopup)browserConnection.owner;
                    cascadingMenuPopup.mShouldCloseImmediately = false;
                }
                MenuItem menuItem = (MenuItem)this.secondary;
                // The item action, with flag value 4, runs only for an item that is both enabled
                // and has a submenu. A disabled or plain item ends here, after any earlier submenu
                // has been closed.
                if (!menuItem.isEnabled()) return;
                if (!menuItem.hasSubMenu()) return;
                ((MenuBuilder)this.tertiary).performItemAction(menuItem, 4);
                return;
            }
            case 2: {
                // The client's messenger binder is the key into the service's connection map. A
                // client that is not registered there is only logged, and the request is dropped.
                Object object = ((ClientCallbackHolder)this.primary).messenger.getBinder();
                BrowserConnection browserConnection = (BrowserConnection)this.quaternary;
                MediaBrowserServiceCompat.ConnectionRecord clientRecord = (MediaBrowserServiceCompat.ConnectionRecord)((MediaBrowserServiceCompat)browserConnection.owner).mConnections.get(object);
                String string = (String)this.secondary;
                if (clientRecord == null) {
                    String string2 = "MBServiceCompat";
                    Log.w((String)string2, (String)("getMediaItem for callback that isn't registered id=" + string));
                    return;
                }
                MediaBrowserServiceCompat mediaBrowserServiceCompat = (MediaBrowserServiceCompat)browserConnection.owner;
                MediaBrowserServiceCompat.Result result = new e(string, (ResultReceiver)this.tertiary);
                // mCurConnection is set just around onLoadItem so the service can tell which
                // client the call is for, and it is cleared again afterwards.
                mediaBrowserServiceCompat.mCurConnection = clientRecord;
                mediaBrowserServiceCompat.onLoadItem(string, result);
                mediaBrowserServiceCompat.mCurConnection = null;
                // onLoadItem must leave the result done, either by sending it or by detaching it
                // for later. A result left pending raises IllegalStateException with the id
                // appended.
                if (result.isDone()) return;
                String string3 = "onLoadItem must call detach() or sendResult() before returning for id=";
                throw new IllegalStateException(ComposeNodeHelper.concat(string3, string));
            }
            case 1: {
                // Same lookup as kind 2: an unregistered client is logged and ignored.
                Object object = ((ClientCallbackHolder)this.primary).messenger.getBinder();
                BrowserConnection browserConnection = (BrowserConnection)this.quaternary;
                MediaBrowserServiceCompat.ConnectionRecord clientRecord = (MediaBrowserServiceCompat.ConnectionRecord)((MediaBrowserServiceCompat)browserConnection.owner).mConnections.get(object);
                String string = (String)this.secondary;
                if (clientRecord == null) {
                    String string4 = "MBServiceCompat";
                    Log.w((String)string4, (String)("removeSubscription for callback that isn't registered id=" + string));
                    return;
                }
                MediaBrowserServiceCompat mediaBrowserServiceCompat = (MediaBrowserServiceCompat)browserConnection.owner;
                HashMap hashMap = clientRecord.subscriptions;
                IBinder token = (IBinder)this.tertiary;
                int n = 0;
                try {
                    // A null token removes every subscription under the id. A non-null token
                    // removes only the pairs whose first element is that exact token object,
                    // compared by identity.
                    if (token == null) {
                        if (hashMap.remove(string) != null) {
                            n = 1;
                        }
                    } else {
                        List list = (List)hashMap.get(string);
                        if (list != null) {
                            Iterator iterator = list.iterator();
                            while (iterator.hasNext()) {
                                if (token == ((Pair)iterator.next()).first) {
                                    iterator.remove();
                                    n = 1;
                                }
                            }
                            // An id left with no pairs is dropped from the map. For example, id
                            // "a" with tokens T1 and T2 keeps its entry after T1 is removed but
                            // loses it once T2 goes too.
                            if (list.size() == 0) {
                                hashMap.remove(string);
                            }
                        }
                    }
                }
                finally {
                    // Because this is in finally, onUnsubscribe runs with the caller set as the
                    // current connection even if the removal threw, and the connection is cleared
                    // afterwards.
                    mediaBrowserServiceCompat.mCurConnection = clientRecord;
                    mediaBrowserServiceCompat.onUnsubscribe(string);
                    mediaBrowserServiceCompat.mCurConnection = null;
                }
                // n stays 0 when nothing matched, such as an unknown id or a token not in the
                // list, and that only produces a warning.
                if (n != 0) return;
                String string5 = "MBServiceCompat";
                Log.w((String)string5, (String)("removeSubscription called for " + string + " which is not subscribed"));
                return;
            }
            case 0: {
                CountDownLatch countDownLatch = (CountDownLatch)this.quaternary;
                try {
                    // Any exception from drawing is stored in the reference in tertiary instead of
                    // being thrown, so whoever waits on the latch can check it.
                    Falcon.drawRootsToBitmap((List)this.primary, (Bitmap)this.secondary);
                    return;
                }
                catch (Exception exception) {
                    ((AtomicReference)this.tertiary).set(exception);
                    return;
                }
                finally {
                    // Counting down in finally releases a waiter on success and on failure alike.
                    countDownLatch.countDown();
                }
            }
        }
    }

    // Same as the main constructor, but takes the last argument first.
    public DispatchRunnable(int kind, Object quaternary, Object primary, Object secondary, Object tertiary, boolean ownerFirst) {
        this.kind = kind;
        this.quaternary = quaternary;
        this.primary = primary;
        this.secondary = secondary;
        this.tertiary = tertiary;
    }
}

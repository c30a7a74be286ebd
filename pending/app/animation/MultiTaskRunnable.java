/*
 * Packs several unrelated deferred jobs into one Runnable, with the job chosen by the kind set at
 * construction. The three Object fields carry different things for each kind, so run casts them to
 * the types its branch expects, and any mismatch throws ClassCastException. Kinds 0 to 7 each have
 * their own branch, and every other value takes the default branch. Kind 0 is posted by
 * HeaderBehavior to step a fling, and it reposts itself until the scroller finishes.
 */
package app.animation;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.graphics.PointF;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.view.ViewCompat;
import androidx.media.m_2;
import androidx.work.Logger;
import androidx.work.impl.Processor;
import androidx.work.impl.background.systemalarm.ConstraintProxy$BatteryChargingProxy;
import androidx.work.impl.background.systemalarm.ConstraintProxy$BatteryNotLowProxy;
import androidx.work.impl.background.systemalarm.ConstraintProxy$NetworkStateProxy;
import androidx.work.impl.background.systemalarm.ConstraintProxy$StorageNotLowProxy;
import androidx.work.impl.background.systemalarm.ConstraintProxyUpdateReceiver;
import androidx.work.impl.model.WorkGenerationalId;
import androidx.work.impl.utils.PackageManagerHelper;

import callback.ResultCallback;

import com.google.android.gms.tasks.TaskCompletionSource;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.badge.BadgeDrawable;
import com.google.common.util.concurrent.ListenableFuture;
import com.google.firebase.crashlytics.internal.common.CrashlyticsReportWithSessionId;
import com.otaliastudios.cameraview.CameraListener;
import com.otaliastudios.cameraview.gesture.Gesture;
import com.otaliastudios.cameraview.markers.AutoFocusMarker;
import com.otaliastudios.cameraview.markers.AutoFocusTrigger;

import io.branch.referral.Branch;
import io.branch.referral.n_2;
import io.reactivex.internal.operators.flowable.j0_2;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.IOException;
import java.util.Locale;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.ExecutionException;

import org.json.JSONException;
import org.json.JSONObject;

import reporting.ReportQueue;

public final class MultiTaskRunnable implements Runnable{

    /**
     * What each field holds depends on kind; the casts in the matching branch of run show the
     * expected types.
     */
    public Object owner;
    public Object parent;
    public Object view;
    public final int kind;

    public MultiTaskRunnable(Object owner, Object parent, int kind, Object view){
        this.kind = kind;
        this.owner = owner;
        this.parent = parent;
        this.view = view;
    }

    /**
     * Same as the first constructor with the arguments in another order; the boolean is not
     * stored.
     */
    public MultiTaskRunnable(int type, Object parent, Object view, Object owner, boolean replace){
        this.kind = type;
        this.owner = owner;
        this.parent = parent;
        this.view = view;
    }

    /**
     * BadgeDrawable Constructor
     * */
    public MultiTaskRunnable(BadgeDrawable badgeDrawable, View anchorView, FrameLayout badgeContainerView){
        this.kind = 1;
        this.owner = badgeDrawable;
        this.view = anchorView;
        this.parent = badgeContainerView;
    }

    /**
     * Creates a runnable of kind 7; its fields are assigned afterwards
     * */
    public MultiTaskRunnable(){
        // Kind 7 reads parent as the callable, view as the callback and owner as the Handler, so
        // all three must be set before run.
        this.kind = 7;
    }

    @Override
    public final void run() {
        switch (kind){
            case 0:
                // HeaderBehavior fling step
                View child = (View) this.view;
                // Stops silently if there is no child or no scroller.
                if (child != null) {
                    HeaderBehavior h = (HeaderBehavior)this.owner;
                    if (h.scroller != null) {
                        CoordinatorLayout coordinatorLayout = (CoordinatorLayout)this.parent;
                        // While the scroller has distance left, the header moves to the scroller's
                        // current y and this runnable is posted for the next frame; once done, the
                        // header is settled and, for lift-on-scroll bars, its lift state is
                        // recomputed.
                        if (h.scroller.computeScrollOffset()) {
                            h.scrollToOffset(coordinatorLayout, child, h.scroller.getCurrY());
                            ViewCompat.postOnAnimation(child, this);
                        } else {
                            AppBarLayout appBar = (AppBarLayout)child;
                            ((AppBarLayout.BaseBehavior)h).g(coordinatorLayout, appBar);
                            if (appBar.isLiftOnScroll()) {
                                appBar.setLiftedState(appBar.shouldLift(AppBarLayout.BaseBehavior.e(coordinatorLayout)), !appBar.i);
                            }
                        }
                    }
                }
                break;
            case 1:
                // BadgeDrawable
                View anchorView = (View)view;
                FrameLayout badgeContainerView = (FrameLayout)this.parent;
                ((BadgeDrawable)this.owner).updateBadgeCoordinates(anchorView, badgeContainerView);
                break;
            case 2:
                // Processor
                boolean res = true;
                try {
                    // get blocks this thread until the future completes; if it fails or the wait
                    // is interrupted, res keeps its starting value of true.
                    res = ((ListenableFuture<Boolean>) this.owner).get();
                } catch (ExecutionException | InterruptedException ignored) {
                }
                ((Processor)this.parent).onExecuted((WorkGenerationalId) view, res);
                break;
            case 3:
                // ConstraintProxyUpdateReceiver
                BroadcastReceiver.PendingResult pendingResult = (BroadcastReceiver.PendingResult) this.owner;
                Context context = (Context)view;
                Intent intent = (Intent)this.parent;
                try {
                    // Each flag defaults to false when its extra is missing, which disables that
                    // proxy component.
                    boolean batteryNotLowProxyEnabled = intent.getBooleanExtra("KEY_BATTERY_NOT_LOW_PROXY_ENABLED", false);
                    boolean batteryChargingProxyEnabled = intent.getBooleanExtra("KEY_BATTERY_CHARGING_PROXY_ENABLED", false);
                    boolean storageNotLowProxyEnabled = intent.getBooleanExtra("KEY_STORAGE_NOT_LOW_PROXY_ENABLED", false);
                    boolean networkStateProxyEnabled = intent.getBooleanExtra("KEY_NETWORK_STATE_PROXY_ENABLED", false);
                    Logger.get().debug(ConstraintProxyUpdateReceiver.a, "Updating proxies: "
                            + "(BatteryNotLowProxy (" + batteryNotLowProxyEnabled + "), "
                            + "BatteryChargingProxy ("  +  batteryChargingProxyEnabled + "), "
                            + "StorageNotLowProxy ("  +  storageNotLowProxyEnabled + "), "
                            + "NetworkStateProxy (" +  networkStateProxyEnabled + "), ");
                    PackageManagerHelper.setComponentEnabled(context, ConstraintProxy$BatteryNotLowProxy.class, batteryNotLowProxyEnabled);
                    PackageManagerHelper.setComponentEnabled(context, ConstraintProxy$BatteryChargingProxy.class, batteryChargingProxyEnabled);
                    PackageManagerHelper.setComponentEnabled(context, ConstraintProxy$StorageNotLowProxy.class, storageNotLowProxyEnabled);
                    PackageManagerHelper.setComponentEnabled(context, ConstraintProxy$NetworkStateProxy.class, networkStateProxyEnabled);
                } finally {
                    // finish runs even if a component update throws, so the broadcast's pending
                    // result is always released.
                    pendingResult.finish();
                }
                break;
            case 4:
                // Forwards the change to every connected client
                m_2 dispatcher = (m_2)this.owner;
                // Walks the map's keys and passes each mapped value to the dispatch call, with
                // parent cast to a String and view cast to a Bundle.
                for (IBinder binder : (Set<IBinder>) dispatcher.d.e.keySet()) {
                    dispatcher.c((androidx.media.h_2) dispatcher.d.e.get(binder), (String)this.parent, (Bundle) this.view);
                }
                break;
            case 5:
                // Auto focus start
                com.otaliastudios.cameraview.m_2 cameraEventHub = (com.otaliastudios.cameraview.m_2)this.owner;
                // parent holds the focus point, which is sent to the event hub, the marker and
                // each listener.
                cameraEventHub.b.z.onEvent(1, new PointF[]{(PointF) this.parent});
                AutoFocusMarker autoFocusMarker = cameraEventHub.b.r_3;
                if (autoFocusMarker != null) {
                    // The trigger is GESTURE when a gesture was supplied in view, and METHOD when
                    // view is null.
                    autoFocusMarker.onAutoFocusStart(
                            (Gesture) this.view != null ? AutoFocusTrigger.GESTURE : AutoFocusTrigger.METHOD,
                            (PointF)this.parent
                    );
                }
                // The copy-on-write list lets listeners be added or removed while this loop runs
                // without a ConcurrentModificationException.
                for (CameraListener cameraListener : (CopyOnWriteArrayList<CameraListener>) cameraEventHub.b.s) {
                    cameraListener.onAutoFocusStart((PointF) this.parent);
                }
                break;
            case 6:
                // Branch Session Async Runnable
                String referringParams;
                try {
                    StringBuilder sb = new StringBuilder();
                    String line;

                    // parent is a file path; its lines are joined with the line breaks dropped,
                    // then trimmed and parsed as JSON.
                    BufferedReader br = new BufferedReader(new FileReader(new File((String) parent)));
                    while ((line = br.readLine()) != null) {
                        sb.append(line);
                    }
                    br.close();
                    referringParams = sb.toString().trim();
                    JSONObject referringParamsJSON = new JSONObject(referringParams);
                    // Missing files, read errors and malformed or empty JSON all end in the
                    // catches below, so nothing is passed on and no error escapes.
                    if (!TextUtils.isEmpty(referringParamsJSON.toString())) {
                        n_2.a(referringParamsJSON, (Branch)view, (Context)owner);
                    } else {
                        throw new FileNotFoundException();
                    }

                } catch (FileNotFoundException ignore) {
                } catch (IOException ignore) {
                } catch (JSONException ignore) {
                }
                break;
            case 7:
                // Runs the callable and posts its result
                Object result = null;
                try {
                    // Any exception from the callable leaves result null, and that null is still
                    // posted to the callback.
                    result = ((androidx.core.provider.f_2)this.parent).call();
                } catch (Exception exception) {
                }
                // The callback and the result are wrapped together and posted to the Handler in
                // owner, so delivery happens on that Handler's thread.
                j0_2 emitTask = new j0_2((ResultCallback) view, result, 7);
                ((Handler)owner).post(emitTask);
                break;
            // Reached for kind 8 and for any other value not handled above.
            default:
                // Sends the report, then waits before the next one
                CrashlyticsReportWithSessionId reportWithSessionId = (CrashlyticsReportWithSessionId)this.parent;
                ((ReportQueue)owner).sendReport(reportWithSessionId, (TaskCompletionSource<CrashlyticsReportWithSessionId>) this.view);
                ((ReportQueue)owner).onDemandCounter.resetDroppedOnDemandExceptions();
                // The base delay in milliseconds spreads reports evenly at the per-minute rate; it
                // then grows by base raised to the current step and is capped at 3.6e6 ms. With a
                // rate of 1, base 2 and step 3, the delay is 60000 × 8 = 480000 ms, logged as
                // 480.00 s.
                double delay = 6.0e4 / ((ReportQueue)owner).ratePerMinute;
                delay = Math.min(3.6e6, Math.pow(((ReportQueue)owner).base, ((ReportQueue)owner).currentStep()) * delay);
                // Seconds are formatted with two decimals in the US locale, so the decimal
                // separator is always a dot.
                com.google.firebase.crashlytics.internal.Logger.getLogger().d("Delay for: " + String.format(Locale.US, "%.2f", delay / 1000.0) + " s" + " for report: " + reportWithSessionId.getSessionId());
                try {
                    // Sleeping blocks the calling thread for the whole delay; an interrupt ends
                    // the wait early and is swallowed.
                    Thread.sleep((long) delay);
                } catch(InterruptedException ignored){
                }
        }
    }
}

/*
 * Keeps one root view in step with a component model: createView inflates the layout or
 * attachRootView takes a given view, then initializeLayout binds views once, wires click handling
 * and subscribes to the model's dirty, busy, enabled, alpha, visibility, animation, property and
 * focus signals. A dirty signal drives renderAndPopulate, which first runs renderLayout (margins,
 * padding, scale and size rules), then populateView (the subclass's onPopulateView plus alpha,
 * visibility and spinner state from the model), and finally marks the model clean. The
 * lifecycleRegistry follows window attachment, STARTED while attached and CREATED otherwise, and
 * getLifecycle exposes it as this component's lifecycle for subscriptions. The margin, padding and
 * listener withers return C for chaining; stored margins and padding reach the view when
 * applyMargins and applyPadding run, which renderLayout does on every render.
 */
package com.syrino.android.ui.components.todo.base;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.CallSuper;
import androidx.annotation.DimenRes;
import androidx.annotation.Dimension;
import androidx.annotation.FloatRange;
import androidx.annotation.LayoutRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleRegistry;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.syrino.android.R;
import com.syrino.android.app.callbacks.MNAction;
import com.syrino.android.app.callbacks.MNCallback;
import com.syrino.android.app.callbacks.MNConsumer;
import com.syrino.android.app.component.HeightAdjustableModel;
import com.syrino.android.app.component.HorizontallyAdjustableModel;
import com.syrino.android.app.component.WidthAdjustableModel;
import com.syrino.android.app.managers.Config;
import com.syrino.android.app.models.dimensions.MNDimen;
import com.syrino.android.app.navigation.FragmentNavigator;
import com.syrino.android.contexts.MBApplication;
import com.syrino.android.data.json.ThemeData;
import com.syrino.android.extensions.ViewKt;
import com.syrino.android.presenters.utils.SubscriptionHandler;
import com.syrino.android.ui.adapters.holders.ComponentViewHolder;
import com.syrino.android.ui.fragments.MBFragment;
import com.syrino.android.ui.utils.AnimationHelper;
import com.syrino.android.ui.utils.ViewHelper;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

import org.jetbrains.annotations.NotNull;

import timber.log.Timber;

/* Base class wrapping a view that is driven by a component model */
public abstract class BaseComponent<C extends BaseComponent, M extends BaseComponentModel>
        implements SubscriptionHandler
{
    /**
     * The model is fixed for the component's life; initializeLayout subscribes to its signals and
     * populateView marks it clean after each pass.
     */
    public final M model;

    /**
     * Stays null until createView inflates a layout or attachRootView supplies one; createView
     * reuses an existing root, so it inflates at most once.
     */
    public View rootView;
    protected LayoutInflater mInflater;
    /**
     * Holds whatever bundle createView received; the one- and two-argument overloads pass a new
     * empty Bundle, never null.
     */
    protected Bundle mSavedInstanceState;
    /**
     * Set by ButterKnife.bind during the first initializeLayout only.
     */
    protected Unbinder mUnbinder;

    public MNConsumer      clickListener;
    /**
     * Becomes true at the end of the first initializeLayout and is never reset here; renderLayout
     * and populateView leave the view alone while it is false.
     */
    public boolean         layoutBound;
    public  MNConsumer     renderCompleteListener;
    /**
     * Held weakly, so once the referenced handler is collected getSubscriptionContext falls back
     * to the current fragment; the raw reference is cast to SubscriptionHandler on read.
     */
    public  WeakReference  subscriptionContext;

    // whether to skip attaching click listeners to the views
    public boolean skipClickListeners = false;
    /**
     * Both flags are read only inside attachViewClickListener and attachViewLongClickListener, so
     * changing them after views are wired has no effect on those views.
     */
    public boolean skipLongClickListeners = false;

    /**
     * Starts INITIALIZED, then moves between CREATED and STARTED as the root view detaches and
     * attaches; getLifecycle hands it to subscribers.
     */
    public final LifecycleRegistry lifecycleRegistry;

    // These represent the margin and padding (if any) of the view.
    // By default, they are not specified.
    // Left and right are specified separately.
    public MNDimen leftMargin = null;
    public MNDimen rightMargin = null;
    public MNDimen topMargin = null;
    public MNDimen bottomMargin = null;

    public MNDimen leftPadding = null;
    public MNDimen rightPadding = null;
    public MNDimen topPadding = null;
    public MNDimen bottomPadding = null;

    /**
     * Each listener gets true on every attach notification and false on every detach.
     */
    public final ArrayList<MNConsumer<Boolean>> viewAttachedListeners = new ArrayList<>();

    /**
     * Weak references keep the component from holding views alive; setOnClickListener skips
     * entries whose view is gone or was null.
     */
    public final ArrayList<WeakReference<View>> clickViews = new ArrayList<>();
    public final ArrayList<WeakReference<View>> longClickViews = new ArrayList<>();

    public BaseComponent(@NonNull M model)
    {
        this.model = model;
        this.lifecycleRegistry = new LifecycleRegistry(this);
        this.lifecycleRegistry.setCurrentState(Lifecycle.State.INITIALIZED);
    }

    /* Root View */

    public final boolean hasRootView()
    {
        return rootView != null;
    }

    public final View getRootView()
    {
        return rootView;
    }

    /**
     * Returns whether the root view is non-null and attached to a window
     */
    @Override
    public boolean isViewAvailable()
    {
        // True only once a root view exists and is currently in a window; a created but unattached
        // view gives false.
        return rootView != null && rootView.isAttachedToWindow();
    }

    /* Inflater */

    public final boolean hasInflater()
    {
        return mInflater != null;
    }

    public final LayoutInflater getInflater()
    {
        return mInflater;
    }

    /* ViewHolder */
    public <VH> VH wrapInVH()
    {
        // The cast is unchecked, so a caller asking for a type that ComponentViewHolder does not
        // fit gets a ClassCastException where the result is used, not here.
        return (VH)new ComponentViewHolder<>(this);
    }

    /* Model */
    public M getModel()
    {
        return model;
    }

    /* Subscription Context */
    public boolean hasSubscriptionContext()
    {
        return subscriptionContext != null && subscriptionContext.get() != null;
    }

    public SubscriptionHandler getSubscriptionContext()
    {
        // Without an attached context, or once its referent is collected, the current fragment is
        // returned; getViewContext treats that fragment as possibly null.
        if (hasSubscriptionContext())
        {
            return (SubscriptionHandler)subscriptionContext.get();
        }

        return FragmentNavigator.getCurrentFragment();
    }

    /* Theme */
    public ThemeData getThemeContext()
    {
        return model.getThemeContext();
    }

    /* Context */
    @Override
    public @NotNull Context getViewContext()
    {
        // Fallback order: the root view's context; when Config.isDebug() is true a
        // NullPointerException instead of any fallback; otherwise the current fragment's view
        // context, and last the application context.
        if(hasRootView()){
            return rootView.getContext();
        }

        if(Config.isDebug())
        {
            String className = this.getClass().getSimpleName();
            throw new NullPointerException("Trying to access " + className + "'s Context before it has a Root View!");
        }

        MBFragment currentFragment = FragmentNavigator.getCurrentFragment();
        if(currentFragment != null)
        {
            return currentFragment.getViewContext();
        }

        return MBApplication.getContext();
    }

    /* Screen Getters */
    public int getXCenterOnScreen()
    {
        // Integer.MIN_VALUE marks "no layout yet", so callers must check for it before using the
        // result as a coordinate.
        if(isLayoutInitialized())
        {
            return ViewHelper.getViewXCenterOnScreen(rootView);
        }
        return Integer.MIN_VALUE;
    }

    public int getXOnScreen()
    {
        // Same sentinel as getXCenterOnScreen when the layout has not been bound.
        if(isLayoutInitialized())
        {
            return ViewHelper.getViewXOnScreen(rootView);
        }
        return Integer.MIN_VALUE;
    }

    /* Initialization / Creation */
    public abstract @LayoutRes int getLayoutResource();

    public View createView(LayoutInflater inflater)
    {
        // With a null parent the inflater has no parent to build the layout's root layout params
        // from.
        return createView(inflater, null);
    }

    public View createView(LayoutInflater inflater, ViewGroup viewGroup)
    {
        // Supplies an empty Bundle so mSavedInstanceState is never null on this path.
        return createView(inflater, viewGroup, new Bundle());
    }

    public View createView(LayoutInflater pInflater, ViewGroup viewGroup, Bundle pSavedInstanceState)
    {
        mInflater = pInflater;
        mSavedInstanceState = pSavedInstanceState;

        // An existing root view is kept, so a repeated createView only updates the inflater and
        // bundle; initializeLayout then sees layoutBound and just reports attachment again.
        if (!hasRootView())
        {
            // attachToRoot is false: the parent only supplies layout params and the caller must
            // add the returned view itself.
            rootView = mInflater.inflate(getLayoutResource(), viewGroup, false);
        }

        // Runs on every createView call, first or repeated, so model handlers are registered again
        // each time.
        initializeLayout();
        return rootView;
    }

    // This is called when we're just attaching the root view ourselves.
    public final C attachRootView(View view)
    {
        // Builds an inflater from the view's own context.
        attachRootView(view, LayoutInflater.from(view.getContext()));
        return (C)this;
    }

    // This is called when we want to explicitly attach the root view with the inflater we already have.
    public final void attachRootView(@NonNull View view, LayoutInflater inflater)
    {
        mInflater = inflater;
        // Replaces any current root view; if layout was already bound, initializeLayout does not
        // rebind ButterKnife or click listeners to the new view.
        rootView = view;
        initializeLayout();
    }

    public final void initializeLayout()
    {
        // One-time setup guarded by layoutBound; later calls take the else branch and only report
        // attachment again.
        if (!layoutBound)
        {
            mUnbinder = ButterKnife.bind(this, rootView);
            // Only the root view is wired here; a subclass can call attachViewClickListener with
            // other views, which replaces this list.
            attachViewClickListener(rootView);
            attachViewLongClickListener(rootView);
            // Sets STARTED and tells viewAttachedListeners true even if the view is not yet in a
            // window; the check at the end of this method lowers only the lifecycle state back to
            // CREATED, not what the listeners were told.
            onComponentViewAttached();
            onInitializeLayout(rootView);
            // Set after onInitializeLayout, so inside that hook renderLayout does nothing and
            // populateView only marks the model clean.
            layoutBound = true;
            // Registered once, on the first root view; it keeps lifecycle state and
            // viewAttachedListeners in step with later window attach and detach events.
            rootView.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener()
            {
                @Override
                public void onViewAttachedToWindow(@NonNull View view)
                {
                    onComponentViewAttached();
                }

                @Override
                public void onViewDetachedFromWindow(@NonNull View view)
                {
                    onComponentViewDetached();
                }
            });
        } else {
            onComponentViewAttached();
        }

        // Route model signals to this component
        model.resetAllHandlers();
        // Any dirty signal triggers a full renderAndPopulate, whatever changed.
        model.addOnDirtyHandler(dirtyModel -> renderAndPopulate());
        model.addOnBusyHandler(busy -> onShowSpinner((Boolean) busy));
        model.addOnEnabledHandler(enabled -> onEnableChanged((Boolean) enabled));
        model.addOnAlphaChangedHandler(alpha -> onAlphaChanged((Float) alpha));
        model.addOnVisibilityChangedHandler(visibility -> {
            // Values other than VISIBLE, INVISIBLE and GONE are ignored.
            switch ((Integer) visibility)
            {
                case View.VISIBLE:
                    onVisibilityShown();
                    break;
                case View.INVISIBLE:
                    onVisibilityHidden();
                    break;
                case View.GONE:
                    onVisibilityGone();
                    break;
            }
        });
        model.addOnAnimationChangedHandler(animation -> onAnimationChanged((Integer) animation));
        model.addOnPropertyChangedHandler(property -> onPropertyChanged((String) property));
        model.addOnRequestFocusHandler(this::onFocusRequested);
        // Initialization ends in CREATED unless the root view is already attached to a window, in
        // which case the STARTED state set by onComponentViewAttached above is kept.
        if (!rootView.isAttachedToWindow())
        {
            lifecycleRegistry.setCurrentState(Lifecycle.State.CREATED);
        }
    }

    @CallSuper
    public void onComponentViewDetached() {
        // Detach always drops to CREATED and notifies false, even if no attach was reported
        // before.
        lifecycleRegistry.setCurrentState(Lifecycle.State.CREATED);

        for (MNConsumer<Boolean> viewAttachedListener : viewAttachedListeners) {
            viewAttachedListener.accept(false);
        }
    }

    @CallSuper
    public void onComponentViewAttached() {
        lifecycleRegistry.setCurrentState(Lifecycle.State.STARTED);

        for (MNConsumer<Boolean> viewAttachedListener : viewAttachedListeners) {
            viewAttachedListener.accept(true);
        }
    }

    public abstract void onInitializeLayout(@NonNull View rootView);

    /**
     * Shared gate for click and long click: nothing fires while the model is disabled unless
     * invocation is forced.
     */
    public boolean shouldInvokeOnClick()
    {
        return model.isEnabled();
    }

    public final boolean isLayoutInitialized() {
        // Requires both the one-time binding and a root view.
        return layoutBound && rootView != null;
    }

    /* Enable Properties */
    public void onEnableChanged(@NonNull Boolean isEnabled)
    {
    }

    /* Signal Properties */
    public void onAlphaChanged(@FloatRange(from = 0.f, to = 1.f) float alpha)
    {
        // With no root view the value is dropped, but populateView reapplies
        // model.getTransparency() on the next pass.
        if(hasRootView())
        {
            rootView.setAlpha(alpha);
        }
    }

    public void onVisibilityGone()
    {
        if(hasRootView()){
            rootView.setVisibility(View.GONE);
        }
    }

    public void onVisibilityHidden()
    {
        if(hasRootView()){
            rootView.setVisibility(View.INVISIBLE);
        }
    }

    public void onVisibilityShown()
    {
        if(hasRootView()){
            rootView.setVisibility(View.VISIBLE);
        }
    }

    /* Property Change Handling */
    public void onPropertyChanged(@NotNull String property)
    {
        // Any property name leads to a full re-render; subclasses can narrow this.
        renderAndPopulate();
    }

    /* Animations */
    public void onAnimationChanged(int animation)
    {
        // Without a root view the request is ignored and the model is marked neither playing nor
        // stopped.
        if(!hasRootView()) return;

        // Each handled code except 0 marks the model playing and marks it stopped from the
        // animation's completion callback; 0 clears any running animation at once; other codes do
        // nothing.
        switch (animation)
        {
            case 20:
                model.markAnimationPlaying();
                AnimationHelper.zoomWobbleView(() -> model.markAnimationStopped(), getRootView());
                break;
            case 10:
                model.markAnimationPlaying();
                AnimationHelper.fadeIn(() -> model.markAnimationStopped(), getRootView());
                break;
            case 11:
                model.markAnimationPlaying();
                AnimationHelper.fadeOut(() -> model.markAnimationStopped(), getRootView());
                break;
            case 15:
                model.markAnimationPlaying();
                AnimationHelper.fadeOut(() -> model.markAnimationStopped(), getRootView());
                break;
            case 16:
                model.markAnimationPlaying();
                AnimationHelper.fadeOut(() -> model.markAnimationStopped(), getRootView());
                break;
            case 0:
                getRootView().clearAnimation();
                model.markAnimationStopped();
        }
    }

    /**
     * True while the model is not busy.
     */
    public boolean isIdle()
    {
        return !model.isBusy();
    }

    /**
     * Runs onIdle at once when the model is idle, otherwise once, the next time it stops being
     * busy.
     */
    public void onIdle(MNAction onIdle)
    {
        // When already idle the action runs synchronously, before this method returns.
        if (isIdle())
        {
            onIdle.run();
            return;
        }

        // A one-element array lets the lambda flip a flag; the handler stays registered, so on
        // busy true then false onIdle runs, and a second true then false does nothing.
        final boolean[] handled = {false};
        model.addOnBusyHandler((MNConsumer<Boolean>) busy -> {
            if (!busy && !handled[0])
            {
                handled[0] = true;
                onIdle.run();
            }
        });
    }

    /* Layout Specific Controls */
    public void onShowSpinner(@NonNull Boolean isShown)
    {
    }

    /* Subscription Handler */
    @Override
    public @NotNull Lifecycle getLifecycle() {
        return lifecycleRegistry;
    }

	/* Rendering */

    public void renderAndPopulate()
    {
        // Layout is rendered before content, so onPopulateView sees margins, size and scale
        // already applied.
        renderLayout();
        populateView();

        if (isLayoutInitialized())
        {
            // Posted to the root view's queue, so the listener runs later on the UI thread, after
            // this pass returns.
            rootView.post(() -> MNCallback.safeInvoke(renderCompleteListener, this));
        }
    }

    public void renderLayout()
    {
        // Nothing here runs until the first initializeLayout has finished.
        if (layoutBound)
        {
            applyMargins();
            applyPadding();

            // Scale is written only when it differs; with an expansion ratio of 0.5 and current
            // scale 1, scaleY becomes 0.5.
            if (rootView.getScaleY() != model.getExpansionRatio())
            {
                rootView.setScaleY(model.getExpansionRatio());
            }

            if (model instanceof HeightAdjustableModel)
            {
                onApplyHeightAdjustment((HeightAdjustableModel)this.model);
            }

            if (model instanceof WidthAdjustableModel)
            {
                onApplyWidthAdjustment((WidthAdjustableModel)this.model);

                // Horizontal anchoring applies only to models that are also width-adjustable.
                if (model instanceof HorizontallyAdjustableModel)
                {
                    onApplyHorizontalAdjustment((HorizontallyAdjustableModel)this.model);
                }
            }

            onRenderLayout();
        }
    }

    public abstract void onRenderLayout();

    public void onApplyHeightAdjustment(HeightAdjustableModel model)
    {
        // An empty height falls back to WRAP_CONTENT and minimum height to 0, so clearing a value
        // on the model undoes the earlier one on the next render.
        if (model.getHeight().isNotEmpty())
        {
            ViewKt.setLayoutParamsHeight(rootView, model.getHeight().get(this));
        }
        else
        {
            ViewKt.setLayoutParamsHeight(rootView, ViewGroup.LayoutParams.WRAP_CONTENT);
        }

        if (model.getMinimumHeight().isNotEmpty())
        {
            rootView.setMinimumHeight(model.getMinimumHeight().get(this));
        }
        else
        {
            rootView.setMinimumHeight(0);
        }
    }

    public void onApplyWidthAdjustment(WidthAdjustableModel model)
    {
        // Unlike height, an empty width falls back to MATCH_PARENT; minimum width resets to 0.
        if (model.getWidth().isNotEmpty())
        {
            ViewKt.setLayoutParamsWidth(rootView, model.getWidth().get(this));
        }
        else
        {
            ViewKt.setLayoutParamsWidth(rootView, ViewGroup.LayoutParams.MATCH_PARENT);
        }

        if (model.getMinimumWidth().isNotEmpty())
        {
            rootView.setMinimumWidth(model.getMinimumWidth().get(this));
        }
        else
        {
            rootView.setMinimumWidth(0);
        }
    }

    public void onApplyHorizontalAdjustment(HorizontallyAdjustableModel model)
    {
        // Sets the root view's layout gravity from the model's horizontal anchor.
        ViewKt.setLayoutParamsGravity(getRootView(), model.getHorizontalAnchor().getGravity());
    }

    public void renderAndPopulateIfDirty()
    {
        // Skips all work while the model is clean, for example right after populateView has marked
        // it so.
        if (getModel().isDirty())
        {
            renderAndPopulate();
        }
    }

    public abstract void onPopulateView();

    public void populateView()
    {
        if (layoutBound)
        {
            // Subclass content goes first, then alpha, visibility and spinner are reapplied from
            // the model, so model values override what onPopulateView set on the root view.
            onPopulateView();
            onAlphaChanged(this.model.getTransparency());

            switch (this.model.getVisibilityFlag())
            {
                case View.VISIBLE:
                    onVisibilityShown();
                    break;
                case View.INVISIBLE:
                    onVisibilityHidden();
                    break;
                case View.GONE:
                    onVisibilityGone();
                    break;
            }

            onShowSpinner(this.model.isBusy());
        }

        // Runs even when layout is not bound, so a model handled before binding counts as clean
        // and renderAndPopulateIfDirty skips it until it is marked dirty again.
        model.markClean();
    }

    /**
     * @deprecated Use request focus method in component model instead
     */
    @Deprecated
    public C requestFocus()
    {
        // Focus is requested only once bound; otherwise a verbose log and nothing else.
        if (isLayoutInitialized())
        {
            rootView.requestFocus();
        }
        else
        {
            Timber.v("Trying to request focus on %s, but rootView is not initialized yet!", this.getClass().getSimpleName());
        }

        return (C)this;
    }

    public void onFocusRequested()
    {
        // Focus requests from the model arrive here through the handler registered in
        // initializeLayout.
        requestFocus();
    }

    public void runAfterDelay(long delay, MNAction runnable)
    {
        if (hasRootView())
        {
            // The model is marked dirty just before the action runs; without a root view the
            // action is never run, only logged.
            getRootView().postDelayed(() ->
            {
                model.markDirty();
                runnable.run();
            }, delay);
        }
        else
        {
            Timber.d("Couldn't start runAfterDelay(), %s has no root view!", this.getClass().getSimpleName());
        }
    }

    /* Click Listeners */

    public final void detachRootViewClickListener()
    {
        // Clears only the root view's listener; clickViews keeps its references.
        if (hasRootView())
        {
            rootView.setOnClickListener(null);
        }
    }

    public final void detachRootViewLongClickListener()
    {
        if (hasRootView())
        {
            rootView.setOnLongClickListener(null);
        }
    }

    public final void attachViewClickListener(View ... views)
    {
        // Cleared first, so each call replaces the set of click views; when skipped the list stays
        // empty and setOnClickListener has nothing to wire.
        clickViews.clear();

        if(skipClickListeners)
        {
            return;
        }

        for (View view : views)
        {
            // Null views are stored too; setOnClickListener skips them.
            clickViews.add(new WeakReference<>(view));
        }

        // Wires the new views with the currently stored listener.
        setOnClickListener(clickListener);
    }

    public final void attachViewLongClickListener(View ... views) {
        longClickViews.clear();

        if (skipLongClickListeners) {
            return;
        }

        for (View view : views) {
            WeakReference<View> ref = new WeakReference<>(view);

            // Null views are skipped and not recorded, unlike the click path.
            if (view != null) {
                view.setOnLongClickListener(v -> {
                    invokeLongClickListener(false);
                    // Returning true consumes the long press, so no regular click follows it.
                    return true;
                });
                longClickViews.add(ref);
            }
        }
    }

    /**
     * This method manually sets the click listener
     *
     * @param listener - the on click listener to attach
     * @return - returns itself for method chaining!
     * @deprecated Use click listener hooks in model instead
     */
    @Deprecated
    public C setOnClickListener(MNConsumer<C> listener)
    {
        for (WeakReference<View> clickView : clickViews)
        {
            View view = clickView.get();

            if (view != null)
            {
                // The view's handler reads clickListener when tapped, so storing the listener
                // after this loop still takes effect; taps go through invokeClickListener and its
                // enabled check.
                ViewHelper.setOnClickToViews(v -> invokeClickListener(false), view);
            }
        }

        clickListener = listener;
        return (C)this;
    }

    public C setOnRenderComplete(MNConsumer<C> consumer)
    {
        // Called after each renderAndPopulate once layout is initialized.
        this.renderCompleteListener = consumer;
        return (C)this;
    }

    public C setSkipAttachingClickListeners(boolean skip)
    {
        this.skipClickListeners = skip;
        return (C)this;
    }

    public C setSkipAttachingLongClickListeners(boolean skip)
    {
        this.skipLongClickListeners = skip;
        return (C)this;
    }

    /**
     * Without user interaction no click listeners are attached, so taps reach the view that holds
     * this component instead.
     */
    public C withUserInteraction(boolean enabled)
    {
        // Affects only later attach calls; call before initializeLayout to leave the root view
        // unwired.
        setSkipAttachingClickListeners(!enabled);
        setSkipAttachingLongClickListeners(!enabled);
        return (C) this;
    }

    public void onClick() {}
    public void onLongClick() {}

    public final void invokeClickListener(boolean forced)
    {
        // forced bypasses the enabled check; order is the subclass onClick, then the external
        // listener, then the model's click signal.
        if (forced || shouldInvokeOnClick())
        {
            Timber.d("Invoking Default Click Listener");
            onClick();
            MNCallback.safeInvoke(clickListener, this);
            model.signalClick();
        }
    }

    public final void invokeLongClickListener(boolean forced)
    {
        // Same gate as clicks; there is no external long-click listener, only the onLongClick hook
        // and the model signal.
        if (forced || shouldInvokeOnClick())
        {
            Timber.d("Invoking Default Long Click Listener");
            onLongClick();
            model.signalLongClick();
        }
    }

    /* MARGINS */

    public C applyMargins()
    {
        // Each set side is resolved through MNDimen.get(this) at apply time and null sides are
        // passed as null; nothing happens before layout is initialized.
        if(isLayoutInitialized()){
            ViewHelper.alterMargins(
                    rootView,
                    leftMargin == null ? null : leftMargin.get(this),
                    rightMargin == null ? null : rightMargin.get(this),
                    topMargin == null ? null : topMargin.get(this),
                    bottomMargin == null ? null : bottomMargin.get(this)
            );
        }

        return (C)this;
    }

	/* PADDINGS */

    public C applyPadding()
    {
        if(isLayoutInitialized())
        {
            // Same rules as applyMargins, applied to padding.
            ViewHelper.alterPadding(
                    rootView,
                    leftPadding == null ? null : leftPadding.get(this),
                    rightPadding == null ? null : rightPadding.get(this),
                    topPadding == null ? null : topPadding.get(this),
                    bottomPadding == null ? null : bottomPadding.get(this)
            );
        }

        return (C)this;
    }

    /* WITHER */
    public C attachSubscriptionContext(SubscriptionHandler context)
    {
        // Held weakly; getSubscriptionContext falls back to the current fragment once the referent
        // is collected.
        subscriptionContext = new WeakReference<>(context);
        return (C)this;
    }

    public C withHorizontalMarginsRes(int horizontalMarginRes)
    {
        // Two separate MNDimen instances are built for the same resource.
        this.leftMargin = MNDimen.fromDimensionRes(horizontalMarginRes);
        this.rightMargin = MNDimen.fromDimensionRes(horizontalMarginRes);
        return (C)this;
    }

    public C withHorizontalMargins(int horizontalMarginPixels)
    {
        this.leftMargin = MNDimen.fromDimension(horizontalMarginPixels);
        this.rightMargin = MNDimen.fromDimension(horizontalMarginPixels);
        return (C)this;
    }

    public C withVerticalMarginRes(int verticalMarginRes)
    {
        this.topMargin = MNDimen.fromDimensionRes(verticalMarginRes);
        this.bottomMargin = MNDimen.fromDimensionRes(verticalMarginRes);
        return (C)this;
    }

    public C withVerticalMargin(int verticalMarginPixels)
    {
        this.topMargin = MNDimen.fromDimension(verticalMarginPixels);
        this.bottomMargin = MNDimen.fromDimension(verticalMarginPixels);
        return (C)this;
    }

    public C withMarginsRes(int marginRes)
    {
        // One shared MNDimen instance serves all four sides.
        MNDimen dimen = MNDimen.fromDimensionRes(marginRes);
        this.leftMargin = dimen;
        this.rightMargin = dimen;
        this.topMargin = dimen;
        this.bottomMargin = dimen;
        return (C)this;
    }

    /**
     * Allows the ability to declare each margin separately. If any are null, they're not applied.
     * Values should be specified in pixels.
     */
    public C withMargins(@Dimension @Nullable Integer leftMarginPixels, @Dimension @Nullable Integer rightMarginPixels, @Dimension @Nullable Integer topMarginPixels, @Dimension @Nullable Integer bottomMarginPixels)
    {
        // Pixel values are wrapped as given; withMargins(8, null, 0, null) sets left to 8 px and
        // top to 0, leaving right and bottom unapplied.
        this.leftMargin = leftMarginPixels == null ? null : MNDimen.fromDimension(leftMarginPixels);
        this.rightMargin = rightMarginPixels == null ? null : MNDimen.fromDimension(rightMarginPixels);
        this.topMargin = topMarginPixels == null ? null : MNDimen.fromDimension(topMarginPixels);
        this.bottomMargin = bottomMarginPixels == null ? null : MNDimen.fromDimension(bottomMarginPixels);
        return (C)this;
    }

    /**
     * Allows the ability to declare each margin separately. If any are null, they're not applied.
     */
    public C withMarginsRes(@DimenRes @Nullable Integer leftMarginRes, @DimenRes @Nullable Integer rightMarginRes, @DimenRes @Nullable Integer topMarginRes, @DimenRes @Nullable Integer bottomMarginRes)
    {
        this.leftMargin = leftMarginRes == null ? null : MNDimen.fromDimensionRes(leftMarginRes);
        this.rightMargin = rightMarginRes == null ? null : MNDimen.fromDimensionRes(rightMarginRes);
        this.topMargin = topMarginRes == null ? null : MNDimen.fromDimensionRes(topMarginRes);
        this.bottomMargin = bottomMarginRes == null ? null : MNDimen.fromDimensionRes(bottomMarginRes);
        return (C)this;
    }

    public C withMargins(int marginPixels)
    {
        MNDimen dimen = MNDimen.fromDimension(marginPixels);
        this.leftMargin = dimen;
        this.rightMargin = dimen;
        this.topMargin = dimen;
        this.bottomMargin = dimen;
        return (C)this;
    }

    public C withLeftMarginRes(int leftMarginRes)
    {
        this.leftMargin = MNDimen.fromDimensionRes(leftMarginRes);
        return (C)this;
    }

    public C withLeftMargin(int leftMarginPixels)
    {
        this.leftMargin = MNDimen.fromDimension(leftMarginPixels);
        return (C)this;
    }

    public C withRightMarginRes(int rightMarginRes)
    {
        this.rightMargin = MNDimen.fromDimensionRes(rightMarginRes);
        return (C)this;
    }

    public C withRightMargin(int rightMarginPixels)
    {
        this.rightMargin = MNDimen.fromDimension(rightMarginPixels);
        return (C)this;
    }

    public C withTopMarginRes(int topMarginRes)
    {
        this.topMargin = MNDimen.fromDimensionRes(topMarginRes);
        return (C)this;
    }

    public C withTopMargin(int topMarginPixels)
    {
        this.topMargin = MNDimen.fromDimension(topMarginPixels);
        return (C)this;
    }

    public C withBottomMarginRes(int bottomMarginRes)
    {
        this.bottomMargin = MNDimen.fromDimensionRes(bottomMarginRes);
        return (C)this;
    }

    public C withBottomMargin(int bottomMarginPixels)
    {
        this.bottomMargin = MNDimen.fromDimension(bottomMarginPixels);
        return (C)this;
    }

    public C withDefaultHorizontalMargins()
    {
        // Sets spacing_medium on left and right only; top and bottom keep their values.
        return withHorizontalMarginsRes(R.dimen.spacing_medium);
    }

    public C withZeroMargins()
    {
        // ZERO is a value that gets applied, whereas a null side is passed to ViewHelper as null.
        MNDimen dimen = MNDimen.ZERO;
        this.leftMargin = dimen;
        this.rightMargin = dimen;
        this.topMargin = dimen;
        this.bottomMargin = dimen;
        return (C)this;
    }

    public C withZeroLeftMargin()
    {
        this.leftMargin = MNDimen.ZERO;
        return (C)this;
    }

    public C withZeroRightMargin()
    {
        this.rightMargin = MNDimen.ZERO;
        return (C)this;
    }

    public C withZeroTopMargin()
    {
        this.topMargin = MNDimen.ZERO;
        return (C)this;
    }

    public C withZeroBottomMargin()
    {
        this.bottomMargin = MNDimen.ZERO;
        return (C)this;
    }

    public C withHorizontalPaddingRes(int horizontalPaddingRes)
    {
        this.leftPadding = MNDimen.fromDimensionRes(horizontalPaddingRes);
        this.rightPadding = MNDimen.fromDimensionRes(horizontalPaddingRes);
        return (C)this;
    }

    public C withHorizontalPadding(int horizontalPaddingPixels)
    {
        this.leftPadding = MNDimen.fromDimension(horizontalPaddingPixels);
        this.rightPadding = MNDimen.fromDimension(horizontalPaddingPixels);
        return (C)this;
    }

    public C withVerticalPaddingRes(int verticalPaddingRes)
    {
        this.topPadding = MNDimen.fromDimensionRes(verticalPaddingRes);
        this.bottomPadding = MNDimen.fromDimensionRes(verticalPaddingRes);
        return (C)this;
    }

    public C withVerticalPadding(int verticalPaddingPixels)
    {
        this.topPadding = MNDimen.fromDimension(verticalPaddingPixels);
        this.bottomPadding = MNDimen.fromDimension(verticalPaddingPixels);
        return (C)this;
    }

    public C withPaddingRes(int paddingRes)
    {
        MNDimen dimen = MNDimen.fromDimensionRes(paddingRes);
        this.leftPadding = dimen;
        this.rightPadding = dimen;
        this.topPadding = dimen;
        this.bottomPadding = dimen;
        return (C)this;
    }

    /**
     * Allows the ability to declare each padding separately. If any are null, they're not applied.
     * Values should be specified in pixels.
     */
    public C withPadding(@Dimension @Nullable Integer leftPaddingPixels, @Dimension @Nullable Integer rightPaddingPixels, @Dimension @Nullable Integer topPaddingPixels, @Dimension @Nullable Integer bottomPaddingPixels)
    {
        // Same null handling as withMargins; withPadding(null, 4, null, null) sets only right
        // padding to 4 px.
        this.leftPadding = leftPaddingPixels == null ? null : MNDimen.fromDimension(leftPaddingPixels);
        this.rightPadding = rightPaddingPixels == null ? null : MNDimen.fromDimension(rightPaddingPixels);
        this.topPadding = topPaddingPixels == null ? null : MNDimen.fromDimension(topPaddingPixels);
        this.bottomPadding = bottomPaddingPixels == null ? null : MNDimen.fromDimension(bottomPaddingPixels);
        return (C)this;
    }

    /**
     * Allows the ability to declare each padding separately. If any are null, they're not applied.
     */
    public C withPaddingRes(@DimenRes @Nullable Integer leftPaddingRes, @DimenRes @Nullable Integer rightPaddingRes, @DimenRes @Nullable Integer topPaddingRes, @DimenRes @Nullable Integer bottomPaddingRes)
    {
        this.leftPadding = leftPaddingRes == null ? null : MNDimen.fromDimensionRes(leftPaddingRes);
        this.rightPadding = rightPaddingRes == null ? null : MNDimen.fromDimensionRes(rightPaddingRes);
        this.topPadding = topPaddingRes == null ? null : MNDimen.fromDimensionRes(topPaddingRes);
        this.bottomPadding = bottomPaddingRes == null ? null : MNDimen.fromDimensionRes(bottomPaddingRes);
        return (C)this;
    }

    public C withPadding(int paddingPixels)
    {
        MNDimen dimen = MNDimen.fromDimension(paddingPixels);
        this.leftPadding = dimen;
        this.rightPadding = dimen;
        this.topPadding = dimen;
        this.bottomPadding = dimen;
        return (C)this;
    }

    public C withLeftPaddingRes(int leftPaddingRes)
    {
        this.leftPadding = MNDimen.fromDimensionRes(leftPaddingRes);
        return (C)this;
    }

    public C withLeftPadding(int leftPaddingPixels)
    {
        this.leftPadding = MNDimen.fromDimension(leftPaddingPixels);
        return (C)this;
    }

    public C withRightPaddingRes(int rightPaddingRes)
    {
        this.rightPadding = MNDimen.fromDimensionRes(rightPaddingRes);
        return (C)this;
    }

    public C withRightPadding(int rightPaddingPixels)
    {
        this.rightPadding = MNDimen.fromDimension(rightPaddingPixels);
        return (C)this;
    }

    public C withTopPaddingRes(int topPaddingRes)
    {
        this.topPadding = MNDimen.fromDimensionRes(topPaddingRes);
        return (C)this;
    }

    public C withTopPadding(int topPaddingPixels)
    {
        this.topPadding = MNDimen.fromDimension(topPaddingPixels);
        return (C)this;
    }

    public C withBottomPaddingRes(int bottomPaddingRes)
    {
        this.bottomPadding = MNDimen.fromDimensionRes(bottomPaddingRes);
        return (C)this;
    }

    public C withBottomPadding(int bottomPaddingPixels)
    {
        this.bottomPadding = MNDimen.fromDimension(bottomPaddingPixels);
        return (C)this;
    }

    public C withDefaultHorizontalPadding()
    {
        // Sets spacing_medium padding on left and right only.
        return withHorizontalPaddingRes(R.dimen.spacing_medium);
    }

    public C withZeroPadding()
    {
        MNDimen dimen = MNDimen.ZERO;
        this.leftPadding = dimen;
        this.rightPadding = dimen;
        this.topPadding = dimen;
        this.bottomPadding = dimen;
        return (C)this;
    }

    public C addViewAttachedListener(MNConsumer<Boolean> onAttachedListener)
    {
        // Duplicates are allowed and each copy is called; the listener is first invoked at the
        // next attach or detach notification.
        viewAttachedListeners.add(onAttachedListener);
        return (C) this;
    }

}

/*
 * Base fragment that builds its screen from groups of components, each group pairing a container
 * ViewGroup with a ComponentGroup under an int id. onCreateView inflates getLayout() and binds
 * views, or reuses the earlier root view. onViewCreated then clears the groups and calls
 * onSetupContainer, onSetupComponents and onCreateComponents in that order; createGroup must run
 * for an id before components are added under it, since an unknown id has no group to add to. Each
 * onResume renders and populates every group, and add, remove and replace keep each ComponentGroup
 * in step with its container's children.
 */
package com.syrino.android.ui.fragments.component;

import android.content.Context;
import android.os.Bundle;
import android.util.Pair;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.ColorInt;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import butterknife.ButterKnife;

import com.syrino.android.app.models.colors.MNColor;
import com.syrino.android.ui.components.todo.base.BaseComponent;
import com.syrino.android.ui.components.todo.base.ComponentGroup;
import com.syrino.android.ui.components.todo.base.ContainerHost;
import com.syrino.android.ui.components.todo.base.DummyContainerHost;
import com.syrino.android.ui.dialogs.MBDialog;
import com.syrino.android.ui.fragments.MBFragment;

import java.util.List;

import org.apache.commons.lang3.ArrayUtils;

import timber.log.Timber;

public abstract class BaseComponentFragment extends MBFragment
{
    protected MBDialog mHostDialog;
    protected ContainerHost mHost;
    /**
     * Root view from onCreateView, kept across view recreation so it can be returned again when
     * reinitializeOnCreate() is false.
     */
    protected View mView;

    /**
     * Set after the first full inflation; together with reinitializeOnCreate() it decides whether
     * onCreateView inflates again.
     */
    public boolean initialized = false;

    /**
     * Maps group id to its (container, component group) pair; it is cleared in every
     * onViewCreated, so groups are rebuilt with each new view.
     */
    public final SparseArray<Pair<ViewGroup, ComponentGroup>> groups = new SparseArray<>();

    public void attachContainerHost(ContainerHost host)
    {
        mHost = host;
    }

    public void attachHostDialog(MBDialog dialog)
    {
        mHostDialog = dialog;
    }

    public ContainerHost getContainerHost()
    {
        // Each call made without a host returns a fresh DummyContainerHost, so nothing set on one
        // is seen by the next call.
        return mHost != null ? mHost : new DummyContainerHost();
    }

    public MBDialog getHostDialog() { return mHostDialog; }

    @Nullable
    public View getRootView()
    {
        return mView;
    }

    @NonNull
    @Override
    public Context getViewContext()
    {
        // Before the first inflation this falls back to the superclass context.
        if(mView != null)
            return mView.getContext();

        return super.getViewContext();
    }

    public void onViewDestroy() {}

    public boolean reinitializeOnCreate() { return true; }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState)
    {
        // When already initialized and the subclass opts out of reinitializing, the earlier root
        // view is returned as is and only the ButterKnife binding is redone; onViewCreated still
        // follows and rebuilds the groups.
        if(initialized && !reinitializeOnCreate())
        {
            Timber.v("Skipping Initialization");
            unbinder = ButterKnife.bind(this, mView);
            return mView;
        }
        initialized = true;
        Timber.v("Creating Base Container Views");

        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        mView = inflater.inflate(getLayout(), container, false);
        unbinder = ButterKnife.bind(this, mView);

        return mView;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState)
    {
        super.onViewCreated(view, savedInstanceState);
        // Clearing first drops pairs that point at containers of an earlier view before the hooks
        // register groups again.
        groups.clear();
        onSetupContainer();
        onSetupComponents();
        onCreateComponents(getLayoutInflater(), savedInstanceState);
    }

    @Override
    public void onResume()
    {
        super.onResume();
        Timber.v("Resuming Base Container");
        // Runs on every resume, not just the first, so components render and populate again after
        // the user comes back to the fragment.
        renderAndPopulate();
    }

    @Override
    public void onDestroy()
    {
        super.onDestroy();
        Timber.v("Destroying Base Container");
        // onViewDestroy is called from onDestroy, after the superclass, not from onDestroyView.
        onViewDestroy();
    }

    public void createGroup(int groupId, ViewGroup container)
    {
        // SparseArray.append is the fast path for an id larger than all others, and a reused id
        // replaces its existing pair.
        groups.append(groupId, new Pair<>(container, new ComponentGroup()));
    }

    public ComponentGroup getComponentGroup(int groupId)
    {
        // An unknown id gives null here, while getViewGroup has no such check.
        return groups.get(groupId) == null ? null : groups.get(groupId).second;
    }

    public ViewGroup getViewGroup(int groupId)
    {
        return groups.get(groupId).first;
    }

    public void addComponent(int groupId, BaseComponent component)
    {
        // Index -1 is passed on, which ViewGroup.addView treats as adding at the end.
        addComponent(groupId, component, -1);
    }

    public void addComponent(int groupId, BaseComponent component, int index)
    {
        ComponentGroup componentGroup = getComponentGroup(groupId);
        ViewGroup viewGroup = getViewGroup(groupId);

        componentGroup.addComponent(component, index);
        // The component's view is detached from any parent it already has, because
        // ViewGroup.addView throws IllegalStateException for a child that still has a parent.
        View view = component.createView(getLayoutInflater(), (ViewGroup) mView, null);
        if (view.getParent() != null) {
            ((ViewGroup) view.getParent()).removeView(view);
        }

        viewGroup.addView(view, index);
    }

    public int removeComponent(int groupId, BaseComponent component)
    {
        ComponentGroup componentGroup = getComponentGroup(groupId);
        ViewGroup viewGroup = getViewGroup(groupId);

        // The position comes from the component's root view in the container, and a component not
        // found there gives -1 and leaves both the container and the group unchanged.
        int index = viewGroup.indexOfChild(component.getRootView());
        if (index != -1) {
            viewGroup.removeViewAt(index);
            componentGroup.removeComponent(component);
        }

        // The returned index lets replaceComponent insert the replacements at the same spot.
        return index;
    }

    public void clearComponents(int groupId)
    {
        ComponentGroup componentGroup = getComponentGroup(groupId);
        ViewGroup viewGroup = getViewGroup(groupId);

        componentGroup.clear();
        viewGroup.removeAllViews();
    }

    public void replaceComponent(int groupId, BaseComponent oldComponent, BaseComponent... components)
    {
        int index = removeComponent(groupId, oldComponent);
        if (index != -1) {
            // Each replacement is inserted at the same index and pushes earlier inserts right, so
            // the array is reversed first to keep the given order: for [A, B] at index 2, B goes
            // in at 2, then A at 2, giving A, B. The reversal is in place on the array passed in,
            // and nothing is added when oldComponent was not found.
            ArrayUtils.reverse(components);
            for (BaseComponent component : components) {
                addComponent(groupId, component, index);
            }
        }
    }

    public void replaceComponent(int groupId, BaseComponent oldComponent, List<BaseComponent> newComponents)
    {
        replaceComponent(groupId, oldComponent, newComponents.toArray(new BaseComponent[newComponents.size()]));
    }

    public void renderAndPopulate() {
        // Groups are visited in ascending id order, since SparseArray keeps its keys sorted.
        for (int i = 0, l = groups.size(); i < l; i++) {
            Pair<ViewGroup, ComponentGroup> pair = groups.valueAt(i);
            pair.second.renderAndPopulate();
        }
    }

    //region: ABSTRACT METHODS
    public abstract void onSetupContainer();

    /**
     * Layout resource inflated as the root view in onCreateView.
     */
    public abstract int getLayout();

    /**
     * Runs after onSetupContainer and before onCreateComponents in every onViewCreated.
     */
    public abstract void onSetupComponents();

    /**
     * Runs last in onViewCreated and receives the fragment's getLayoutInflater(), not the inflater
     * passed to onCreateView.
     */
    public abstract void onCreateComponents(@NonNull LayoutInflater inflater, @Nullable Bundle savedInstanceState);

    public abstract void setBackgroundColor(@ColorInt int color);

    public abstract void setBackgroundColor(MNColor color);
    //endregion
}

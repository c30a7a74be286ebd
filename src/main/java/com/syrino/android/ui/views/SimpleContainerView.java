/*
 * Vertical LinearLayout that hosts BaseComponent views and keeps a ComponentGroup in step with its
 * children. Adding registers the component, inflates its view into this layout, renders it and
 * reapplies the group's margins. Removing detaches the view and unregisters the component only
 * when the view is a direct child.
 */
package com.syrino.android.ui.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;

import com.syrino.android.models.utils.StringUtil;
import com.syrino.android.ui.components.todo.base.BaseComponent;
import com.syrino.android.ui.components.todo.base.ComponentGroup;
import com.syrino.android.ui.utils.ViewHelper;

import org.apache.commons.lang3.ArrayUtils;

import timber.log.Timber;

public class SimpleContainerView extends LinearLayout
{
    public final ComponentGroup componentGroup;
    public final LayoutInflater inflater;

    public SimpleContainerView(Context context, AttributeSet attrs)
    {
        super(context, attrs);

        setOrientation(VERTICAL);

        this.inflater = LayoutInflater.from(context);
        this.componentGroup = new ComponentGroup();
    }

    public void addComponent(BaseComponent component)
    {
        // A position of -1 makes addView append at the end.
        addComponent(component, -1);
    }

    public int removeComponent(BaseComponent component)
    {
        Timber.d(StringUtil.formatNumberedTemplate("Removing Component {0}", component.getClass().getSimpleName()));

        View componentView = component.getRootView();
        int index = indexOfChild(componentView);
        if (index != -1) {
            removeViewAt(index);
            componentGroup.removeComponent(component);
        }

        // Returns the removed view's child index, or -1 when the view was not a child and nothing
        // changed.
        return index;
    }

    public void renderAndPopulate()
    {
        componentGroup.renderAndPopulate();

        componentGroup.applyMargins(this);
    }

    public void replaceComponent(BaseComponent oldComponent, BaseComponent... newComponents)
    {
        Timber.d(StringUtil.formatNumberedTemplate("Replacing Component {0}", oldComponent.getClass().getSimpleName()));

        int index = removeComponent(oldComponent);
        if (index != -1) {
            // Reverses the caller's array in place, then inserts each component at the same index
            // so the original order is kept: with the old one at 2 and new A and B, B goes in at
            // 2, then A at 2, leaving A at 2 and B at 3.
            ArrayUtils.reverse(newComponents);
            for (BaseComponent component : newComponents) {
                addComponent(component, index);
            }
        }
    }

    public void withBodyMargins(@Nullable Integer left, @Nullable Integer top, @Nullable Integer right, @Nullable Integer bottom)
    {
        ViewHelper.alterMargins(this, left, top, right, bottom);
    }

    public void addComponent(BaseComponent component, int position)
    {
        Timber.d(StringUtil.formatNumberedTemplate("Adding Component {0}", component.getClass().getSimpleName()));

        componentGroup.addComponent(component);

        View componentView = component.createView(inflater, this, null);
        // A view already attached elsewhere is detached first, since addView rejects a child that
        // has a parent.
        if (componentView.getParent() != null) {
            ((ViewGroup) componentView.getParent()).removeView(componentView);
        }

        addView(componentView, position);
        component.renderAndPopulate();

        componentGroup.applyMargins(this);
    }
}

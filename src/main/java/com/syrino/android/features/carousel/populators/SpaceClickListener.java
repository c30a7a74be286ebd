/*
 * Holds a space set by its owner and, on a click, shows a fragment for that space's id. The field
 * must be set before any click.
 */
package com.syrino.android.features.carousel.populators;

import android.view.View;

import com.syrino.android.app.models.spaces.api.SolmeBex;
import com.syrino.android.app.navigation.FragmentNavigator;
import com.syrino.android.features.midetec.fragments.SolmeBexFragment;

/**
 * Opens the space of a discovery card at its default feature.
 */
public final class SpaceClickListener implements View.OnClickListener
{
    public SolmeBex space;

    @Override
    public final void onClick(View view)
    {
        // Only the space's id is used; every other option is passed as an empty string, null or
        // false.
        FragmentNavigator.showFragment(
            SolmeBexFragment.Companion.createForSpace(space.getId(), "", null, null, null, null, false));
    }
}

/*
 * Click listener whose onClick does nothing; used for network cards.
 */
package com.syrino.android.features.carousel.populators;

import android.view.View;

public final class NoOpClickListener implements View.OnClickListener
{
    @Override
    public final void onClick(View view) { }
}

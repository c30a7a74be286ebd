/*
 * Large container dialog whose initial container is a new SignedOutFragment each time it is asked
 * for.
 */
package com.syrino.android.ui.dialogs;

import com.syrino.android.ui.fragments.component.BaseComponentFragment;
import com.syrino.android.ui.screens.SignedOutFragment;

public class SignedOutDialog extends LargeContainerDialog
{
    @Override
    public BaseComponentFragment onCreateInitialContainer()
    {
        return new SignedOutFragment();
    }
}

/*
 * Supplier tied to one MBFragment. Index 0 asks the fragment for its model through
 * onCreateFragmentModel, while any other index creates a new AppBackgroundingObserver for the
 * fragment on each invoke.
 */
package com.syrino.android.ui.fragments;

import kotlin.jvm.functions.Function0;

public final class FragmentModelFactory implements Function0 {
    public final int index;
    public final MBFragment fragment;

    public FragmentModelFactory(MBFragment fragment, int index) {
        this.index = index;
        this.fragment = fragment;
    }

    @Override
    public final Object invoke() {
        MBFragment mBFragment = this.fragment;
        switch (this.index) {
            case 0:
                return mBFragment.onCreateFragmentModel();
            default:
                return new AppBackgroundingObserver(mBFragment);
        }
    }
}

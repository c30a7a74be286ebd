/*
 * The index set at construction chooses the value: 0 gives the plan data, 1 gives the bundle data,
 * and any other value gives the dismiss handler. Each read goes through getArgumentSafe with a
 * freshly built default. A missing argument therefore yields an empty PlanData or BundleData, or
 * the empty consumer.
 */
package web3.wallet;

import com.syrino.android.app.callbacks.MNConsumer;
import com.syrino.android.data.json.finance.BundleData;
import com.syrino.android.data.json.finance.PlanData;
import com.syrino.android.features.web3.screens.internal.InternalSelectWalletFragment;
import com.syrino.android.presenters.utils.RxUtil;

import kotlin.jvm.functions.Function0;

/**
 * Reads one of the select-wallet screen's arguments, chosen by index.
 */
public final class SelectWalletArgs implements Function0 {
    public final int index;
    public final InternalSelectWalletFragment fragment;

    public SelectWalletArgs(InternalSelectWalletFragment fragment, int index) {
        this.index = index;
        this.fragment = fragment;
    }

    @Override
    public final Object invoke() {
        switch (index) {
            case 0:
                InternalSelectWalletFragment.Companion companion = InternalSelectWalletFragment.Companion;
                // The default PlanData is built on every call, even when the argument is present,
                // because Java evaluates arguments before the call.
                return (PlanData) this.fragment.getArgumentSafe("plan_data", new PlanData());
            case 1:
                InternalSelectWalletFragment.Companion companion2 = InternalSelectWalletFragment.Companion;
                return (BundleData) this.fragment.getArgumentSafe("bundle_data", new BundleData());
            default:
                InternalSelectWalletFragment.Companion companion3 = InternalSelectWalletFragment.Companion;
                // The default consumer from RxUtil means callers always get a handler, even when
                // none was passed in.
                return (MNConsumer) this.fragment.getArgumentSafe("on_dismiss_handler", RxUtil.getEmptyConsumer());
        }
    }
}

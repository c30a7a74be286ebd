/*
 * Lazily reads one argument of the wallet confirmation fragment: index 0 gives the plan data, 1
 * the bundle data, 2 the wallet, and any other value the dismiss handler. Each read passes a key
 * and a default to getArgumentSafe. invoke returns Object, so callers must cast to the type that
 * matches the index they chose.
 */
package web3.wallet;

import com.syrino.android.app.callbacks.MNConsumer;
import com.syrino.android.data.json.finance.BundleData;
import com.syrino.android.data.json.finance.PlanData;
import com.syrino.android.features.web3.models.json.Wallet;
import com.syrino.android.features.web3.screens.internal.InternalWalletConfirmationFragment;
import com.syrino.android.presenters.utils.RxUtil;

import kotlin.jvm.functions.Function0;

/**
 * Reads one of the wallet confirmation screen's arguments, chosen by index.
 */
public final class WalletConfirmationArgs implements Function0 {
    public final int index;
    public final InternalWalletConfirmationFragment fragment;

    public WalletConfirmationArgs(InternalWalletConfirmationFragment fragment, int index) {
        this.index = index;
        this.fragment = fragment;
    }

    @Override
    public final Object invoke() {
        switch (index) {
            case 0:
                InternalWalletConfirmationFragment.Companion companion = InternalWalletConfirmationFragment.Companion;
                // A new PlanData is built as the default on every call, even when the argument
                // exists, because Java evaluates arguments before the call.
                return (PlanData) this.fragment.getArgumentSafe("plan_data", new PlanData());
            case 1:
                InternalWalletConfirmationFragment.Companion companion2 = InternalWalletConfirmationFragment.Companion;
                return (BundleData) this.fragment.getArgumentSafe("bundle_data", new BundleData());
            case 2:
                InternalWalletConfirmationFragment.Companion companion3 = InternalWalletConfirmationFragment.Companion;
                // A missing wallet argument yields a freshly constructed Wallet, not null.
                return (Wallet) this.fragment.getArgumentSafe("wallet_data", new Wallet());
            default:
                InternalWalletConfirmationFragment.Companion companion4 = InternalWalletConfirmationFragment.Companion;
                // A missing dismiss handler falls back to the empty consumer from RxUtil.
                return (MNConsumer) this.fragment.getArgumentSafe("on_dismiss", RxUtil.getEmptyConsumer());
        }
    }
}

/*
 * Kotlin Function0 that reads one fragment argument of a product list popup: the "bundle" entry
 * for code 0 and the "plan" entry for any other code.
 */
package payments.plan.callbacks;

import com.syrino.android.data.json.finance.BundleData;
import com.syrino.android.data.json.finance.PlanData;
import com.syrino.android.features.payments.screens.ProductListPopup;
import com.syrino.android.ui.fragments.MBFragment;

import kotlin.jvm.functions.Function0;

public final class ProductArgumentSupplier implements Function0 {

    public final int kinematic;
    public final ProductListPopup popup;

    public ProductArgumentSupplier(ProductListPopup popup, int kinematic) {
        this.kinematic = kinematic;
        this.popup = popup;
    }

    @Override
    public Object invoke() {
        MBFragment cof = this.popup;
        switch (this.kinematic) {
            case 0:
                ProductListPopup.Companion companion = ProductListPopup.Companion;
                // A new BundleData is built on every call and passed to getArgumentSafe as the
                // second argument, and the result is cast to BundleData.
                return (BundleData) cof.getArgumentSafe("bundle", new BundleData());
            default:
                ProductListPopup.Companion companion4 = ProductListPopup.Companion;
                // Follows the same pattern for the "plan" key, using a new PlanData and a cast to
                // PlanData.
                return (PlanData) cof.getArgumentSafe("plan", new PlanData());
        }
    }
}

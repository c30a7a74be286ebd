/*
 * Kotlin Function0 that returns one of the two plans in a plan fragment's bundle, chosen by an int
 * code fixed at construction.
 */
package payments.plan.callbacks;

import com.syrino.android.features.payments.screens.BaseAboutPlanFragment;

import kotlin.jvm.functions.Function0;

public final class PlanSupplier implements Function0 {

    public final int kinematic;
    public final BaseAboutPlanFragment fragment;

    public PlanSupplier(BaseAboutPlanFragment fragment, int kinematic) {
        this.kinematic = kinematic;
        this.fragment = fragment;
    }

    @Override
    public Object invoke() {
        BaseAboutPlanFragment con = this.fragment;
        // Code 0 yields getBundle().getFirstPlan(); any other value yields getSecondPlan(). The
        // bundle is read on each invoke, not captured when the supplier is built.
        switch (this.kinematic) {
            case 0:
                BaseAboutPlanFragment.Companion companion = BaseAboutPlanFragment.Companion;
                return con.getBundle().getFirstPlan();
            default:
                BaseAboutPlanFragment.Companion companion4 = BaseAboutPlanFragment.Companion;
                return con.getBundle().getSecondPlan();
        }
    }
}

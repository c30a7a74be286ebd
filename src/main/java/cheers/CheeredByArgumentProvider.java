/*
 * Supplies values for the cheered-by fragment. Variant 0 reads the "post_id" argument as a long
 * and uses -1 when it is absent. Any other variant builds a CheerLoader for the post id read
 * through postIdDelegate, with 20 as its second argument and a use case over a new cheers service.
 */
package cheers;

import com.syrino.android.features.cheers.fragments.CheeredByFragment;
import com.syrino.android.features.cheers.models.CheerLoader;
import com.syrino.android.features.cheers.service.CheersServiceImpl;
import com.syrino.android.features.cheers.usecases.GetCheersUseCaseImpl;

import kotlin.jvm.functions.Function0;

public final class CheeredByArgumentProvider implements Function0 {
    // Selects which value this provider builds: 0 the post id, otherwise the cheer loader
    public final int variant;
    public final CheeredByFragment fragment;

    public CheeredByArgumentProvider(CheeredByFragment fragment, int i) {
        variant = i;
        this.fragment = fragment;
    }

    @Override
    public final Object invoke() {
        CheeredByFragment fragment = this.fragment;
        switch (variant) {
            case 0:
                {
                    return ((Number) fragment.getArgumentSafe("post_id", -1L)).longValue();
                }
            default:
                {
                    // Each call builds a new loader, use case and service. The id is not checked,
                    // so whatever value the delegate yields is passed on as it is.
                    return new CheerLoader(((Number) fragment.postIdDelegate.getValue()).longValue(), 20,
                            new GetCheersUseCaseImpl(new CheersServiceImpl()));
                }
        }
    }
}

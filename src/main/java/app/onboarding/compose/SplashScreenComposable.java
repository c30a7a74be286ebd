/*
 * Captures the splash screen's logo and loading flags, its completion callback and two flag ints.
 * It replays them into SplashScreenKt.SplashScreen with the Composer passed to invoke, so the
 * runtime can redraw the screen with the same inputs.
 */
package app.onboarding.compose;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;

import com.syrino.android.features.onboarding.external.screens.compose.SplashScreenKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

public final class SplashScreenComposable implements Function2 {
    public final boolean showLogo;
    public final boolean isLoading;
    public final Function0 onFinished;
    public final int changedFlags;
    public final int defaultFlags;

    public SplashScreenComposable(boolean showLogo, boolean isLoading, Function0 onFinished, int changedFlags, int defaultFlags) {
        this.showLogo = showLogo;
        this.isLoading = isLoading;
        this.onFinished = onFinished;
        this.changedFlags = changedFlags;
        this.defaultFlags = defaultFlags;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object obj, Object obj2) {
        ((Integer) obj2).intValue();
        Composer composer = (Composer) obj;
        boolean showLogo = this.showLogo;
        boolean isLoading = this.isLoading;
        Function0 onFinished = this.onFinished;
        // The low bit is set on the stored change flags before updateChangedFlags, while
        // defaultFlags is forwarded as recorded. The Integer second argument is read only as a
        // type check.
        int updateChangedFlags = RecomposeScopeImplKt.updateChangedFlags(this.changedFlags | 1);
        int defaultFlags = this.defaultFlags;
        SplashScreenKt.SplashScreen(showLogo, isLoading, onFinished, composer, updateChangedFlags, defaultFlags);
        return Unit.INSTANCE;
    }
}

/*
 * Packs many small no-argument actions into one Function0, picked by the kind given at
 * construction. Kinds 0 and 1 write a debug log line, kinds 12 to 14 build new objects on every
 * call, and kinds 15, 16, 24 and 25 read the current user or network. Every other kind, including
 * any number not listed, returns Unit and does nothing else. The result type therefore varies by
 * kind, and callers must cast it to match.
 */
package app.onboarding.compose;

import com.syrino.android.app.models.spaces.FeatureFlag;
import com.syrino.android.app.models.spaces.api.SolmeBex;
import com.syrino.android.app.models.spaces.api.Network;
import com.syrino.android.contexts.MBApplication;
import com.syrino.android.data.models.User;
import com.syrino.android.features.drawer.pages.NavigationDrawerViewModel;
import com.syrino.android.features.indicators.api.IndicatorsRepository;
import com.squareup.moshi.Moshi;
import com.squareup.moshi.kotlin.reflect.KotlinJsonAdapterFactory;

import dev.pinkroom.walletconnectkit.common.Dispatchers;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

import timber.log.Timber;

public final class StartupActions implements Function0 {
    public final int kind;

    public StartupActions(int kind) {
        this.kind = kind;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        Object current;
        switch (this.kind) {
            case 0:
                // A Timber debug log with a fixed message and no format arguments; the log line is
                // its only effect.
                Timber.Forest.d("SEARCH", new Object[0]);
                return Unit.INSTANCE;
            case 1:
                Timber.Forest.d("CREATE", new Object[0]);
                return Unit.INSTANCE;
            case 2:
                return Unit.INSTANCE;
            case 3: {
                return Unit.INSTANCE;
            }
            case 4:
                return Unit.INSTANCE;
            case 5:
                return Unit.INSTANCE;
            case 6:
                return Unit.INSTANCE;
            case 7:
                return Unit.INSTANCE;
            case 8:
                return Unit.INSTANCE;
            case 9:
                return Unit.INSTANCE;
            case 10:
                return Unit.INSTANCE;
            case 11:
                return Unit.INSTANCE;
            case 12: {
                return new Dispatchers();
            }
            case 13: {
                // Builds a fresh Moshi instance on each call, with KotlinJsonAdapterFactory
                // registered so Kotlin classes can be adapted by reflection.
                return new Moshi.Builder().add(new KotlinJsonAdapterFactory()).build();
            }
            case 14: {
                // Kinds 15 and 16 are passed as suppliers rather than values, so each time the
                // factory invokes them it gets the user or network current at that moment.
                return new NavigationDrawerViewModel.Factory(new StartupActions(15), new StartupActions(16), SolmeBex.Companion, IndicatorsRepository.INSTANCE, MBApplication.Companion.getNavigationBus());
            }
            case 15: {
                current = User.Companion.current();
                return current;
            }
            case 16: {
                current = Network.Companion.current();
                return current;
            }
            case 17:
                return Unit.INSTANCE;
            case 18:
                return Unit.INSTANCE;
            case 19:
                return Unit.INSTANCE;
            case 20:
                return Unit.INSTANCE;
            case 21:
                return Unit.INSTANCE;
            case 22:
                return Unit.INSTANCE;
            case 23:
                return Unit.INSTANCE;
            case 24: {
                // Returns a boxed Boolean, so callers of kinds 24 and 25 must cast the result to
                // Boolean rather than Unit.
                current = Boolean.valueOf(User.Companion.current().canNetworkInvite());
                return current;
            }
            case 25: {
                current = Boolean.valueOf(Network.Companion.current().isFeatureFlagEnabled(FeatureFlag.AMBASSADOR));
                return current;
            }
            case 26:
                return Unit.INSTANCE;
            case 27:
                return Unit.INSTANCE;
            case 28:
                return Unit.INSTANCE;
            default:
                return Unit.INSTANCE;
        }
    }
}

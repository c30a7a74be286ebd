/*
 * Runs one of several argument-less actions or factories chosen by an integer kind and returns its
 * result as Object. Kinds 24 to 28 and the default write a debug tag through Timber, and kinds 1
 * and 4 trigger navigation. Kinds 3, 13 and 22 build and return an object rather than Unit, and
 * the remaining kinds return Unit without doing anything. Callers must cast the result according
 * to the kind they built the lambda with.
 */
package app.compose.lambdas3;

import com.facebook.appevents.AppEventsLogger;
import com.syrino.android.app.analytics.legacy.LegacyAnalytics;
import com.syrino.android.app.navigation.FragmentNavigator;
import com.syrino.android.contexts.MBApplication;
import com.syrino.android.features.gamification.models.SendGiftDialogModel;
import com.syrino.android.ui.components.recycler.RecyclerModel;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

import timber.log.Timber;

public final class DeferredActionLambda implements Function0 {
    // selects which deferred action or factory is run
    public final int kind;

    public DeferredActionLambda(int kind) {
        this.kind = kind;
    }

    @Override
    public final Object invoke() {
        // The default branch comes first in source but only runs for kinds outside 0 to 28; it
        // logs SIGN_IN, the same tag as kinds 24 and 26.
        switch (this.kind) {
            default: {
                Timber.Forest.d("SIGN_IN", new Object[0]);
                return Unit.INSTANCE;
            }
            case 28: {
                Timber.Forest.d("CREATE", new Object[0]);
                return Unit.INSTANCE;
            }
            case 27: {
                Timber.Forest.d("SEARCH", new Object[0]);
                return Unit.INSTANCE;
            }
            case 26: {
                Timber.Forest.d("SIGN_IN", new Object[0]);
                return Unit.INSTANCE;
            }
            case 25: {
                Timber.Forest.d("SEARCH", new Object[0]);
                return Unit.INSTANCE;
            }
            case 24: {
                Timber.Forest.d("SIGN_IN", new Object[0]);
                return Unit.INSTANCE;
            }
            // Kinds 0, 2, 5 to 12, 14 to 21 and 23 all return Unit with no side effect.
            case 23: {
                return Unit.INSTANCE;
            }
            case 22: {
                // Returns the RecyclerModel itself, with nested scrolling enabled and
                // swipe-to-refresh turned off.
                final RecyclerModel recyclerModel = new RecyclerModel();
                recyclerModel.setEnableNestedScrolling(true);
                recyclerModel.setSwipeToRefreshEnabled(false);
                return recyclerModel;
            }
            case 21: {
                return Unit.INSTANCE;
            }
            case 20: {
                return Unit.INSTANCE;
            }
            case 19: {
                return Unit.INSTANCE;
            }
            case 18: {
                return Unit.INSTANCE;
            }
            case 17: {
                return Unit.INSTANCE;
            }
            case 16: {
                return Unit.INSTANCE;
            }
            case 15: {
                return Unit.INSTANCE;
            }
            case 14: {
                return Unit.INSTANCE;
            }
            case 13: {
                final LegacyAnalytics instance = LegacyAnalytics.INSTANCE;
                // Returns an AppEventsLogger from the Facebook SDK, built from the context held by
                // MBApplication rather than from any caller-supplied context.
                return AppEventsLogger.Companion.newLogger(MBApplication.Companion.getContext());
            }
            case 12: {
                return Unit.INSTANCE;
            }
            case 11: {
                return Unit.INSTANCE;
            }
            case 10: {
                return Unit.INSTANCE;
            }
            case 9: {
                return Unit.INSTANCE;
            }
            case 8: {
                return Unit.INSTANCE;
            }
            case 7: {
                return Unit.INSTANCE;
            }
            case 6: {
                return Unit.INSTANCE;
            }
            case 5: {
                return Unit.INSTANCE;
            }
            case 4: {
                // Reaches the drawer through the application-wide main activity rather than
                // through any view passed in.
                MBApplication.Companion.getMainActivity().openDrawer(true);
                return Unit.INSTANCE;
            }
            case 3: {
                // Returns a new SendGiftDialogModel.Factory on each call, so no instance is shared
                // between invocations.
                return new SendGiftDialogModel.Factory();
            }
            case 2: {
                return Unit.INSTANCE;
            }
            case 1: {
                FragmentNavigator.handleBackPressed();
                return Unit.INSTANCE;
            }
            case 0: {
                return Unit.INSTANCE;
            }
        }
    }
}

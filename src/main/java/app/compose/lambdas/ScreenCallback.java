/*
 * Groups many zero-argument callbacks in one Function0, with the branch picked by kind alone and
 * no captured state. Some kinds only return Unit, and some navigate back, open a screen, show a
 * toast or write a log line. Others build and return an object: a view-model factory, a
 * BlankFragment or a feature-flag result. A caller has to cast the result to whatever its kind
 * produces.
 */
package app.compose.lambdas;

import com.syrino.android.R;
import com.syrino.android.app.models.spaces.TransitionalFeatureFlag;
import com.syrino.android.app.models.spaces.api.Network;
import com.syrino.android.app.models.spaces.api.Space;
import com.syrino.android.app.navigation.FragmentNavigator;
import com.syrino.android.app.navigation.commands.NavigateToProfile;
import com.syrino.android.data.repositories.Segments;
import com.syrino.android.features.badges.usecases.GetBadgeUseCaseImpl;
import com.syrino.android.features.badges.viewmodels.BadgeDetailPopupFragmentModel;
import com.syrino.android.features.badges.viewmodels.BadgeListFragmentModel;
import com.syrino.android.features.gamification.screens.ReceivedGiftsFragment;
import com.syrino.android.features.hashtags.service.HashtagsServiceImpl;
import com.syrino.android.features.hashtags.usecases.GetHighlightedHashtagsUseCaseImpl;
import com.syrino.android.features.notifications.NotificationsFragmentModel;
import com.syrino.android.features.peopleexplorer.services.MembersServiceImpl;
import com.syrino.android.features.search.viewmodel.SearchFragmentModel;
import com.syrino.android.features.settings.fragments.SettingsNotificationsFragment;
import com.syrino.android.features.settings.viewmodels.SettingsPrivateResponsesFragmentModel;
import com.syrino.android.models.utils.ToastUtil;
import com.syrino.android.ui.screens.BlankFragment;
import com.syrino.android.utils.NavigationUtilsKt;


import kotlin.Unit;
import kotlin.jvm.functions.Function0;

import kotlinx.coroutines.Dispatchers;

import timber.log.Timber;

public final class ScreenCallback implements Function0 {

    /**
     * The class's only state. Kinds 0 to 28 have explicit branches, and any other value, including
     * a negative one, opens the profile.
     */
    public final int kind;

    public ScreenCallback(int i) {
        this.kind = i;
    }

    @Override
    public final Object invoke() {
        // Kinds 0, 1, 2, 7, 10, 11, 12, 14, 15, 18, 19, 25, 26 and 27 do nothing and return Unit,
        // so they serve as no-op callbacks.
        switch (this.kind) {
            case 0:
                return Unit.INSTANCE;
            case 1:
                return Unit.INSTANCE;
            case 2:
                return Unit.INSTANCE;
            case 3:
                // Kinds 3, 4, 17 and 20 all go back through FragmentNavigator.handleBackPressed.
                FragmentNavigator.handleBackPressed();
                return Unit.INSTANCE;
            case 4:
                FragmentNavigator.handleBackPressed();
                return Unit.INSTANCE;
            case 5:
                SettingsNotificationsFragment.Companion.create().show();
                return Unit.INSTANCE;
            case 6:
                // Each factory kind builds a new instance on every invoke, and kinds 9, 13 and 16
                // also create new service or use-case objects each time.
                return new NotificationsFragmentModel.Factory();
            case 7:
                return Unit.INSTANCE;
            case 8:
                return new BlankFragment();
            case 9:
                // The search factory gets Space.Companion and a highlighted-hashtags use case
                // built over a new HashtagsServiceImpl.
                return new SearchFragmentModel.Factory(Space.Companion, new GetHighlightedHashtagsUseCaseImpl(new HashtagsServiceImpl()));
            case 10:
                return Unit.INSTANCE;
            case 11:
                return Unit.INSTANCE;
            case 12:
                return Unit.INSTANCE;
            case 13:
                // Both badge factories receive Segments.INSTANCE and the IO dispatcher from
                // Dispatchers.getIO().
                return new BadgeDetailPopupFragmentModel.Factory(new GetBadgeUseCaseImpl(Segments.INSTANCE), Dispatchers.getIO());
            case 14:
                return Unit.INSTANCE;
            case 15:
                return Unit.INSTANCE;
            case 16:
                return new BadgeListFragmentModel.Factory(Segments.INSTANCE, new MembersServiceImpl(), Dispatchers.getIO());
            case 17:
                FragmentNavigator.handleBackPressed();
                return Unit.INSTANCE;
            case 18:
                return Unit.INSTANCE;
            case 19:
                return Unit.INSTANCE;
            case 20:
                FragmentNavigator.handleBackPressed();
                return Unit.INSTANCE;
            case 21:
                // Returns a boxed Boolean rather than Unit, telling whether the current network
                // has the email-verification payment-migration flag enabled.
                return Network.Companion.current().isFeatureFlagEnabled(TransitionalFeatureFlag.PAYMENT_MIGRATIONS_EMAIL_VERIFICATION);
            case 22:
                ToastUtil.Companion.showSuccess(R.string.account_email_updated_toast);
                return Unit.INSTANCE;
            case 23:
                Timber.Forest.d("Successfully updated user Gif Autoplay toggle.");
                return Unit.INSTANCE;
            case 24:
                return new SettingsPrivateResponsesFragmentModel.Factory();
            case 25:
                return Unit.INSTANCE;
            case 26:
                return Unit.INSTANCE;
            case 27:
                return Unit.INSTANCE;
            case 28:
                // Opens the received-gifts screen for the current user.
                ReceivedGiftsFragment.Companion.createForCurrentUser().show();
                return Unit.INSTANCE;
            default:
                // The default branch sends a NavigateToProfile command built with no arguments.
                NavigationUtilsKt.sendNavigationCommand(new NavigateToProfile());
                return Unit.INSTANCE;
        }
    }
}

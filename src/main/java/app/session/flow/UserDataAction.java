/*
 * Session-loading step that always works on AppSession.currentNetwork. Variant 0 fetches user data
 * if a user token exists for that network; the success and error results pass through two
 * UserRefreshConsumers that share one SessionCallbackRouter(20) wrapping the consumer. Without a
 * token it sets session state 11 and reports invalidSession. Any other variant fetches the
 * network's collections through a CompletionCallback(7) and SessionCallbackRouter(26) over the
 * same consumer.
 */
package app.session.flow;

import app.callbacks2.CompletionCallback;

import com.syrino.android.app.callbacks.MNAction;
import com.syrino.android.app.callbacks.MNCallback;
import com.syrino.android.app.callbacks.MNConsumer;
import com.syrino.android.app.managers.AppSession;
import com.syrino.android.app.managers.AppSessionResult;
import com.syrino.android.app.models.spaces.api.Network;
import com.syrino.android.app.network.NetworkPresenter;
import com.syrino.android.presenters.utils.SubscriptionHandler;

import java.io.Serializable;

import timber.log.Timber;

public final class UserDataAction implements MNAction, Serializable {
    public final MNConsumer consumer;
    public final SubscriptionHandler handler;
    // Selects which call site this action was created for
    public final int variant;

    /**
     * Argument order (handler, consumer, variant) differs from field declaration order.
     */
    public UserDataAction(SubscriptionHandler subscriptionHandler, MNConsumer mNConsumer, int n) {
        this.variant = n;
        this.handler = subscriptionHandler;
        this.consumer = mNConsumer;
    }

    @Override
    public final void runThrows() {
        switch (this.variant) {
            case 0: {
                // The token check and the token lookup both key on the current network id, so the
                // token fetched below belongs to the checked network.
                boolean bl = AppSession.hasUserToken(AppSession.currentNetwork.getId());
                MNConsumer mNConsumer = this.consumer;
                if (bl) {
                    SessionCallbackRouter sessionCallbackRouter = new SessionCallbackRouter(20, mNConsumer);
                    String userToken = AppSession.getUserToken(AppSession.currentNetwork.getId());
                    Timber.d("Fetching User Data (Network: " + AppSession.currentNetwork.getId() + ")");
                    long id = AppSession.currentNetwork.getId();
                    // Both handlers wrap the same router; variant 0 fills the success position and
                    // variant 1 the error position of getUserBubbleErrors.
                    UserRefreshConsumer successHandler = new UserRefreshConsumer(sessionCallbackRouter, 0);
                    UserRefreshConsumer errorHandler = new UserRefreshConsumer(sessionCallbackRouter, 1);
                    NetworkPresenter.getUserBubbleErrors(this.handler, id, userToken, successHandler, errorHandler);
                    break;
                }
                Timber.d("No user token exists for the current network.");
                // The state is set before the consumer is invoked, so the consumer already sees
                // state 11 when it handles invalidSession.
                AppSession.setState(11);
                AppSessionResult appSessionResult = AppSessionResult.Companion.invalidSession();
                MNCallback.safeInvoke(mNConsumer, appSessionResult);
                break;
            }
            default: {
                // This branch performs no token check; it fetches regardless of whether a user
                // token exists.
                Network network = AppSession.currentNetwork;
                CompletionCallback completionCallback = new CompletionCallback(7, this.consumer);
                SessionCallbackRouter sessionCallbackRouter = new SessionCallbackRouter(26, this.consumer);
                network.fetchSolmeBexCollections(this.handler, completionCallback, sessionCallbackRouter);
            }
        }
    }
}

/*
 * Session follow-up action keyed by a conversation id. Variant 0 runs after a successful
 * termination: it logs, cleans up the terminated session in AppSession and reports
 * AppSessionResult.success() to the consumer. Any other variant archives the conversation through
 * NetworkPresenter, using the FragmentNavigator singleton's subscription handler, with the
 * consumer wrapped in CompletionCallback(18) and DefaultOptionClick(22) passed alongside.
 */
package app.session.flow;

import app.callbacks2.CompletionCallback;

import com.syrino.android.app.callbacks.MNAction;
import com.syrino.android.app.callbacks.MNCallback;
import com.syrino.android.app.callbacks.MNConsumer;
import com.syrino.android.app.managers.AppSession;
import com.syrino.android.app.managers.AppSessionResult;
import com.syrino.android.app.navigation.FragmentNavigator;
import com.syrino.android.app.network.NetworkPresenter;
import com.syrino.android.presenters.utils.SubscriptionHandler;

import java.io.Serializable;

import timber.log.Timber;

public final class SessionTerminateAction implements MNAction, Serializable {
    public final long conversationId;
    public final MNConsumer consumer;
    // Selects which call site this action was created for
    public final int variant;

    /**
     * Argument order (id, consumer, variant) differs from field declaration order.
     */
    public SessionTerminateAction(long l, MNConsumer mNConsumer, int n) {
        this.variant = n;
        this.conversationId = l;
        this.consumer = mNConsumer;
    }

    @Override
    public final void runThrows() {
        long l = this.conversationId;
        MNConsumer mNConsumer = this.consumer;
        switch (this.variant) {
            default: {
                // The request is bound to whatever subscription handler the FragmentNavigator
                // singleton holds at the moment this runs.
                SubscriptionHandler subscriptionHandler = FragmentNavigator.INSTANCE.getSubscriptionHandler();
                CompletionCallback completionCallback = new CompletionCallback(18, mNConsumer);
                NetworkPresenter.archiveConversation(subscriptionHandler, l, completionCallback, new options.DefaultOptionClick(22));
                break;
            }
            case 0: {
                Timber.d("Session Successfully Terminated!");
                // Cleanup happens before the consumer is notified, so the consumer observes the
                // session already removed.
                AppSession.INSTANCE.cleanUpTerminatedSession(l);
                AppSessionResult appSessionResult = AppSessionResult.Companion.success();
                MNCallback.safeInvoke(mNConsumer, appSessionResult);
            }
        }
    }
}

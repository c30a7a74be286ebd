/*
 * A serializable deferred action whose actionId selects what runSafely does with target and flag.
 * Id 0 archives the target conversation and passes a new action of this class as the callback.
 * That new action has id 1, which mutes the conversation when flag is true. Id 2 opens a thread
 * conversation detail screen with the conversation and an input-focus flag as arguments. Any other
 * id treats target as an onboarding model: it starts membership validation for a current member
 * when flag is true, or else moves forward.
 */
package com.syrino.android.features.chat.fragments;

import android.os.Bundle;

import com.syrino.android.app.callbacks.MNAction;
import com.syrino.android.app.callbacks.MNConsumer;
import com.syrino.android.app.managers.App;
import com.syrino.android.app.navigation.FragmentNavigator;
import com.syrino.android.data.models.User;
import com.syrino.android.features.chat.data.Conversation;
import com.syrino.android.features.onboarding.external.screens.authentication.social.BaseExternalSocialAuthFragmentModel;
import com.syrino.android.presenters.utils.SubscriptionHandler;

import app.onboarding.OnboardingStrategyConsumer;

import java.io.Serializable;
import java.util.LinkedHashMap;
import java.util.Map;

public final class ConversationCreateAction implements MNAction, Serializable
{
    /**
     * Its meaning depends on actionId: mute after archive, focus the input, or allow membership
     * validation.
     */
    public final boolean                    flag;
    /**
     * A Conversation for ids 0 to 2; a BaseExternalSocialAuthFragmentModel for any other id.
     */
    public final Object                     target;
    public final int                        actionId;

    /**
     * Always uses actionId 1; case 0 uses it to chain the mute step.
     */
    public ConversationCreateAction(Conversation conversation, boolean isFreeConversation)
    {
        this.actionId = 1;
        this.flag = isFreeConversation;
        this.target = conversation;
    }

    @Override
    public final void runThrows()
    {
        switch (actionId)
        {
            case 0:
                SubscriptionHandler handler = FragmentNavigator.INSTANCE.getSubscriptionHandler();

                Conversation conversation = (Conversation)target;

                boolean flag = this.flag;
                // The chained action keeps the same flag, so it mutes only when flag is true, once
                // archive runs it.
                conversation.archive(handler, new ConversationCreateAction(conversation, flag));
                break;
            case 1:
                if (this.flag)
                {
                    SubscriptionHandler handler2 = FragmentNavigator.INSTANCE.getSubscriptionHandler();

                    Conversation conversation2 = (Conversation)target;
                    conversation2.mute(handler2);
                }
                break;
            case 2:
                ThreadConversationDetailFragment detailFragment = new ThreadConversationDetailFragment();

                Bundle arguments = detailFragment.getArguments();
                // Existing arguments are kept, and the two keys below are added to them.
                if (arguments == null) arguments = new Bundle();

                // Each value is cast to Serializable when copied, so the conversation must be
                // Serializable or a ClassCastException is thrown.
                Map<String, Object> paramsMap = new LinkedHashMap();
                paramsMap.put("conversation", (Conversation) target);
                paramsMap.put("input_focused", this.flag);

                for (Map.Entry entry : paramsMap.entrySet())
                {
                    arguments.putSerializable((String) entry.getKey(), (Serializable) entry.getValue());
                }

                detailFragment.setArguments(arguments);
                detailFragment.show();
                break;
            default:
                BaseExternalSocialAuthFragmentModel model = (BaseExternalSocialAuthFragmentModel)target;
                // Throws NullPointerException when target is null, before the member check.
                model.getClass();

                // Both the current user's membership and flag must hold; the break skips
                // goForward.
                if (User.Companion.current().isMember() && this.flag)
                {
                    App.INSTANCE.beginMembershipValidation(model.getHandler(), (MNConsumer) new OnboardingStrategyConsumer(model, 1));
                    break;
                }
                model.goForward();
        }
    }

    /**
     * General form used for every actionId.
     */
    public ConversationCreateAction(Object conversation, boolean isFreeConversation, int actionId)
    {
        this.actionId = actionId;
        this.target = conversation;
        this.flag = isFreeConversation;
    }
}

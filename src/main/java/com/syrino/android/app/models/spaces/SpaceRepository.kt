/*
 * Describes how spaces of one type are looked up and loaded. get answers synchronously, while
 * getOrFetch and refresh report through success and error callbacks, optionally tied to a
 * subscription handler. The short overloads forward to the token-taking forms with null invite and
 * referral tokens, so implementers only supply the full forms.
 */
package com.syrino.android.app.models.spaces

import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.models.spaces.api.Space
import com.syrino.android.app.network.CommandError
import com.syrino.android.presenters.utils.SubscriptionHandler

interface SpaceRepository<T: Space>
{
    fun getOrFetch(subHandler: SubscriptionHandler?,
                   spaceId: Long,
                   onSuccess: MNConsumer<T>,
                   onError: MNConsumer<CommandError>)
    {
        getOrFetch(subHandler, spaceId, null, null, onSuccess, onError)
    }

    fun get(spaceId: Long): T

    fun getOrFetch(subHandler: SubscriptionHandler?,
                   spaceId: Long,
                   inviteToken: String?,
                   referralToken: String?,
                   onSuccess: MNConsumer<T>,
                   onError: MNConsumer<CommandError>)

    fun refresh(subHandler: SubscriptionHandler?,
                spaceId: Long,
                onSuccess: MNConsumer<T>,
                onError: MNConsumer<CommandError>)
    {
        refresh(subHandler, spaceId, null, null, onSuccess, onError)
    }

    /**
     * Default eviction touches only the shared Spaces cache; an id that is not cached is ignored.
     */
    fun remove(spaceId: Long)
    {
        Spaces.removeCached(spaceId)
    }

    fun refresh(subHandler: SubscriptionHandler?,
                spaceId: Long,
                inviteToken: String?,
                referralToken: String?,
                onSuccess: MNConsumer<T>,
                onError: MNConsumer<CommandError>)
}

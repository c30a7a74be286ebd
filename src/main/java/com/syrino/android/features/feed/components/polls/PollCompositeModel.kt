/*
 * Composite model for poll cards; it adds nothing to PostCardCompositeModel beyond its type
 * parameters.
 */
package com.syrino.android.features.feed.components.polls

import com.syrino.android.features.feed.components.PostCardCompositeModel
import com.syrino.android.features.feed.models.PostCard

open class PollCompositeModel<M : PollCompositeModel<M, PC>, PC : PostCard> :
    PostCardCompositeModel<M, PC>()

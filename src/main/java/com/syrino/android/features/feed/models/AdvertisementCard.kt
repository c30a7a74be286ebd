/*
 * Wraps feed data as a prompt set card and adds no behavior of its own.
 */
package com.syrino.android.features.feed.models

import com.syrino.android.data.json.FeedData
import com.syrino.android.features.feed.cards.prompt.PromptSetCard

class AdvertisementCard(feedData: FeedData) : PromptSetCard(feedData)

/*
 * Exposes the set's first prompt and, in item order, the user behind each of its items; the face
 * explorer component lays these users out.
 */
package com.syrino.android.features.feed.cards.prompt.faceexplorer

import com.syrino.android.data.json.FeedData
import com.syrino.android.data.json.MemberData
import com.syrino.android.data.json.PromptData
import com.syrino.android.features.feed.cards.prompt.PromptSetCard

class FaceExplorerCard(feedData: FeedData) : PromptSetCard(feedData) {
  val prompt: PromptData get() = firstPrompt
  val users: List<MemberData> get() = prompt.items.map { it.user }
}

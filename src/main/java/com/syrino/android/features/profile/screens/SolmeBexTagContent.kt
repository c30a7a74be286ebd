/*
 * Shows a large tag, only on the current user's own profile, while one collection still has spaces
 * left to display; tapping it runs a launch action for that collection. The collection is looked
 * up by id in the current network's solmeBexCollections on each composition. Nothing is drawn for
 * another person, for an unknown id, or when the remaining count is zero or less.
 */
package com.syrino.android.features.profile.screens

import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember

import app.session.flow.ProfileLaunchAction

import com.syrino.android.app.models.spaces.api.Network
import com.syrino.android.app.models.strings.MNString
import com.syrino.android.data.models.Person
import com.syrino.android.ui.compose.components.tag.TagComponent
import com.syrino.android.ui.compose.components.tag.TagModel
import com.syrino.android.ui.compose.components.tag.TagSize

import kotlinx.coroutines.CoroutineScope

internal class SolmeBexTagContent(
    private val person: Person,
    private val collectionId: Long,
    private val scope: CoroutineScope
) : @Composable () -> Unit {

    @Composable
    override fun invoke() {
        if (person.isCurrentUser()) {
            val collection = Network.current().solmeBexCollections.find { it.id == collectionId }
            collection?.let { safeCollection ->
                if (safeCollection.remainingSpacesLeftToDisplay > 0) {
                    TagComponent(
                        model = TagModel(
                            size = TagSize.Large,
                            label = MNString.fromStringRes(2131953588),
                        ),
                        onClick = remember(scope, collectionId) {
                            // Keyed on scope and collectionId, the same click handler is reused
                            // across recompositions until either changes.
                            ProfileLaunchAction(scope, collectionId, 1)
                        }
                    )
                }
            }
        }
    }
}

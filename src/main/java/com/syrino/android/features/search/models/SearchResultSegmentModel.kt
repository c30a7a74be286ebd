/*
 * Models a search-result segment as a closed set of two immutable data variants sharing title,
 * custom field name and member count text models; only the badge variant adds a single avatar.
 * @Immutable lets Compose treat instances as stable, and data-class equality compares every
 * constructor field.
 */
package com.syrino.android.features.search.models

import androidx.compose.runtime.Immutable
import com.syrino.android.ui.compose.components.avatar.single.SingleAvatarModel
import com.syrino.android.ui.compose.components.text.TextModel

@Immutable
sealed class SearchResultSegmentModel {
    abstract val titleModel: TextModel
    abstract val customFieldNameModel: TextModel
    abstract val memberCountModel: TextModel

    @Immutable
    data class BadgeSegmentModel(
        override val titleModel: TextModel,
        override val customFieldNameModel: TextModel,
        override val memberCountModel: TextModel,
        val singleAvatarModel: SingleAvatarModel
    ) : SearchResultSegmentModel()

    @Immutable
    data class MemberCategorySegmentModel(
        override val titleModel: TextModel,
        override val customFieldNameModel: TextModel,
        override val memberCountModel: TextModel
    ) : SearchResultSegmentModel()
}

package com.syrino.android.features.badges.components.models

import com.syrino.android.data.contracts.IndexablePageableModel

/**
 * The badges of a list, loaded page by page.
 */
class BadgeListModel(
    val pageableModel: IndexablePageableModel<BadgeListItemModel>,
)

package com.syrino.android.features.drawer.components.links

import com.syrino.android.app.models.strings.MNString

/**
 * One quick link row of the drawer: its label and what tapping it does.
 */
class LinkItemState(
    val id: Long,
    val name: MNString,
    val onClick: () -> Unit = {},
)

/*
 * Asks for the badge list screen by sending a NavigateToBadgeList command on the application
 * navigation bus.
 */
package com.syrino.android.features.profile.screens

import com.syrino.android.app.models.spaces.api.Network
import com.syrino.android.app.navigation.commands.NavigateToBadgeList
import com.syrino.android.contexts.MBApplication
import com.syrino.android.data.models.Person

internal class BadgeListNavigator(private val person: Person) {
    /**
     * The field id is read from Network.current() at send time, so it follows whichever network is
     * current when navigate is called.
     */
    suspend fun navigate() = MBApplication.navigationBus.send(
        NavigateToBadgeList(
            person.id,
            Network.current().badgeCustomFieldId
        )
    )
}

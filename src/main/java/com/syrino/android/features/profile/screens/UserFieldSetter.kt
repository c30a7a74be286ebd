/*
 * Callback that writes the given text into one chosen User property. The property is fixed at
 * construction by Field.
 */
package com.syrino.android.features.profile.screens

import com.syrino.android.data.models.User

internal class UserFieldSetter(
    private val user: User,
    private val field: Field,
) : (String) -> Unit {
    @Suppress("unused")
    enum class Field {
        FirstName,
        LastName,
        MiniBio,
        Bio
    }

    override fun invoke(text: String) {
        when (field) {
            Field.FirstName -> user.firstName = text
            Field.LastName -> user.lastName = text
            Field.MiniBio -> user.miniBio = text
            // Bio is stored in introductionText; there is no separate bio property here.
            Field.Bio -> user.introductionText = text
        }
    }
}

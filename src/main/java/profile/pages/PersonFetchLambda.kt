/*
 * Delegates to fetchPerson to reload the given person's data into this model.
 */
package profile.pages

import com.syrino.android.features.profile.models.YourProfileFragmentModel

suspend fun YourProfileFragmentModel.refreshPerson(personId: Long) {
    fetchPerson(personId)
}

/*
 * Suspends while the first page of up to 20 nearby members for the current user is requested, then
 * returns what the deferred is completed with.
 */
package app.profile.location

import app.chat.DeferredCompleter
import app.navigation.main.TaggedConsumer
import com.syrino.android.app.navigation.FragmentNavigator
import com.syrino.android.app.network.NetworkPresenter
import com.syrino.android.data.models.User
import kotlinx.coroutines.CompletableDeferred

suspend fun NearbyMembersCoroutine(suggestedMembersModel: Any): Any? {
	val deferred = CompletableDeferred<Any?>()
	NetworkPresenter.getNearbyMember(
		handler = FragmentNavigator.subscriptionHandler,
		memberId = User.current().id,
		page = 1,
		perPage = 20,
		onSuccess = TaggedConsumer(suggestedMembersModel, deferred, 21),
		onError = DeferredCompleter(deferred, 19)
	)
	// The deferred reaches only the two callbacks passed above, so await resumes only through
	// them.
	return deferred.await()
}

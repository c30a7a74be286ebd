package lambdas

import com.syrino.android.app.callbacks.MNAction
import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.network.CommandError
import com.syrino.android.features.feed.screens.BaseFeedFragment
import timber.log.Timber

/**
 * A refresh task of [fragment] failed ([kind] 29). The tasks only fetch extra data, so the refresh
 * still ends as it does on success and [action] (the feed's own work) runs.
 */
class FragmentActionCallback(
    private val fragment: BaseFeedFragment,
    private val action: MNAction,
    val kind: Int
) : MNConsumer<CommandError>
{
    override fun acceptThrows(error: CommandError)
    {
        when (kind)
        {
            29 ->
            {
                // The error is only logged; it is not shown to the user.
                Timber.w("A feed refresh task failed: %s", error.message)
                // The refresh ends before action runs, the same order as on success; any kind but
                // 29 throws.
                fragment.onRefreshComplete()
                action.run()
            }
            else -> throw IllegalArgumentException("Unknown callback kind: $kind")
        }
    }
}

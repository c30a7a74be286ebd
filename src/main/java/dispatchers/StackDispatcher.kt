package dispatchers

import app.delay.ActionBiConsumer
import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.data.json.UserData
import com.syrino.android.data.json.UserTokenData
import java.io.Serializable

/**
 * Success path of fetching the user behind a new user token ([kind] 16): hands the token string
 * and the fetched user on to [consumer] (which takes them as token, user).
 */
class StackDispatcher(
    private val consumer: ActionBiConsumer,
    private val userToken: UserTokenData,
    private val kind: Int
) : MNConsumer<UserData>, Serializable {

    override fun acceptThrows(user: UserData) {
        // Only the token's string form goes on, token first and user second, as the consumer
        // expects them.
        consumer.accept(userToken.tokenString, user)
    }
}

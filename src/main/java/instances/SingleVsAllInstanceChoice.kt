/*
 * When run, turns the chosen kind into a Boolean for the consumer: any kind other than 1, not just
 * 0, yields false.
 */
package instances

import com.syrino.android.app.callbacks.MNAction
import com.syrino.android.app.callbacks.MNConsumer

/**
 * A choice of the "this event or the whole series" dialog: [kind] 0 tells [consumer] false (this
 * occurrence only), 1 true (every occurrence).
 */
class SingleVsAllInstanceChoice(
    private val consumer: MNConsumer<Boolean>,
    val kind: Int
) : MNAction
{
    override fun runThrows()
    {
        consumer.accept(kind == 1)
    }
}

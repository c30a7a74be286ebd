package remoteconfig

import java.util.concurrent.Callable
import org.apache.commons.lang3.concurrent.Computable

/**
 * The task a memoizing cache runs for a missing key ([kind] 6): computes [computable] for [arg].
 */
class CallableAdapter(
    private val computable: Computable<Any?, Any?>,
    private val arg: Any?,
    private val kind: Int
) : Callable<Any?> {

    /**
     * Every call computes again; any caching lies with whatever runs this task.
     */
    override fun call(): Any? = computable.compute(arg)
}

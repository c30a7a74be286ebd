/*
 * Builds a new AndroidTracer configured with the given tracing header types on every invocation.
 */
package app.tracing

import com.datadog.android.tracing.AndroidTracer
import com.datadog.android.tracing.TracingHeaderType

object TracerFromHeaderTypes : (Set<TracingHeaderType>) -> AndroidTracer {
    override fun invoke(types: Set<TracingHeaderType>) =
        AndroidTracer.Builder().setTracingHeaderTypes(types).build()
}

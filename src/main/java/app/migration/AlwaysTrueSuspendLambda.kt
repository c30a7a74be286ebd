/*
 * Returns a suspend function that yields true for any argument, including null.
 */
package app.migration

internal fun alwaysTrueSuspendLambda(): suspend (Any?) -> Boolean =
    {
        true
    }

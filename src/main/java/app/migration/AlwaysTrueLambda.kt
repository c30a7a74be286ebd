/*
 * Builds a suspend predicate that ignores its argument and always yields true.
 */
package app.migration

internal fun alwaysTrueLambda(): suspend (Any?) -> Boolean =
    { true }

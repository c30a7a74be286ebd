// ComposeUiNode is the node type the public inline Layout emits; it is @PublishedApi internal.
@file:Suppress(
    "INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "EXPOSED_FUNCTION_RETURN_TYPE", "EXPOSED_PARAMETER_TYPE"
)
@file:OptIn(ExperimentalComposeUiApi::class)

package app.layout

import androidx.compose.runtime.Composer
import androidx.compose.runtime.CompositionLocalMap
import androidx.compose.runtime.Updater
import androidx.compose.ui.ExperimentalComposeUiApi
import androidx.compose.ui.layout.MeasurePolicy
import androidx.compose.ui.node.ComposeUiNode

/**
 * Steps of emitting a layout node by hand, as the inline Layout call does them, and a few list and
 * string helpers that the same callers use.
 */
object ComposeNodeHelper {

    /**
     * Sets the measure policy and the composition locals on the node being emitted through
     * [composer] and returns the setter for its composite key hash. [updaterComposer] is the
     * composer of the node's updater (the same one).
     */
    @JvmStatic
    @Suppress("UNUSED_PARAMETER")
    fun setMeasurePolicyAndLocals(
        companion: ComposeUiNode.Companion,
        composer: Composer,
        measurePolicy: MeasurePolicy,
        updaterComposer: Composer,
        locals: CompositionLocalMap
    ): ComposeUiNode.(Int) -> Unit {
        // Updater.set writes only when the node is new or the value differs from the remembered
        // one.
        val updater = Updater<ComposeUiNode>(updaterComposer)
        updater.set(measurePolicy, ComposeUiNode.SetMeasurePolicy)
        updater.set(locals, ComposeUiNode.SetResolvedCompositionLocals)
        // The key hash setter is returned rather than applied. The caller applies it only for a
        // new node or a changed hash.
        return ComposeUiNode.SetCompositeKeyHash
    }

    /**
     * This and the following node setters all delegate unchanged to setMeasurePolicyAndLocals.
     */
    @JvmStatic
    fun applyMeasurePolicyAndLocals(
        companion: ComposeUiNode.Companion,
        composer: Composer,
        measurePolicy: MeasurePolicy,
        updaterComposer: Composer,
        locals: CompositionLocalMap
    ): ComposeUiNode.(Int) -> Unit = setMeasurePolicyAndLocals(companion, composer, measurePolicy, updaterComposer, locals)

    @JvmStatic
    fun setPolicyAndLocals(
        companion: ComposeUiNode.Companion,
        composer: Composer,
        measurePolicy: MeasurePolicy,
        updaterComposer: Composer,
        locals: CompositionLocalMap
    ): ComposeUiNode.(Int) -> Unit = setMeasurePolicyAndLocals(companion, composer, measurePolicy, updaterComposer, locals)

    @JvmStatic
    fun initNode(
        companion: ComposeUiNode.Companion,
        composer: Composer,
        measurePolicy: MeasurePolicy,
        updaterComposer: Composer,
        locals: CompositionLocalMap
    ): ComposeUiNode.(Int) -> Unit = setMeasurePolicyAndLocals(companion, composer, measurePolicy, updaterComposer, locals)

    @JvmStatic
    fun setUpNode(
        companion: ComposeUiNode.Companion,
        composer: Composer,
        measurePolicy: MeasurePolicy,
        updaterComposer: Composer,
        locals: CompositionLocalMap
    ): ComposeUiNode.(Int) -> Unit = setMeasurePolicyAndLocals(companion, composer, measurePolicy, updaterComposer, locals)

    @JvmStatic
    fun nodeSetter(
        companion: ComposeUiNode.Companion,
        composer: Composer,
        measurePolicy: MeasurePolicy,
        updaterComposer: Composer,
        locals: CompositionLocalMap
    ): ComposeUiNode.(Int) -> Unit = setMeasurePolicyAndLocals(companion, composer, measurePolicy, updaterComposer, locals)

    /**
     * Remembers [hash] in the node's slot and writes it to the node with [setter]. Callers check
     * first that the node is new or that the remembered hash differs. [key] is the same hash.
     */
    @JvmStatic
    @Suppress("UNUSED_PARAMETER")
    fun applyCompositeKeyHash(hash: Int, composer: Composer, key: Int, setter: ComposeUiNode.(Int) -> Unit) {
        // The hash is remembered before applying, so the next composition compares against it.
        composer.updateRememberedValue(hash)
        // The setter is queued to run on the node with the hash when changes are applied.
        composer.apply(hash, setter)
    }

    /**
     * This and the next two delegate unchanged to applyCompositeKeyHash.
     */
    @JvmStatic
    fun updateNodeKey(hash: Int, composer: Composer, key: Int, setter: ComposeUiNode.(Int) -> Unit) =
        applyCompositeKeyHash(hash, composer, key, setter)

    @JvmStatic
    fun updateCompositeKey(hash: Int, composer: Composer, key: Int, setter: ComposeUiNode.(Int) -> Unit) =
        applyCompositeKeyHash(hash, composer, key, setter)

    @JvmStatic
    fun restoreCompositeKey(hash: Int, composer: Composer, key: Int, setter: ComposeUiNode.(Int) -> Unit) =
        applyCompositeKeyHash(hash, composer, key, setter)

    /**
     * For a when over a size with no matching branch: records an empty replace group under [key],
     * as the other branches do, and returns the exception for the caller to throw.
     */
    @JvmStatic
    fun invalidSizeError(composer: Composer, key: Int): NoWhenBranchMatchedException {
        // An empty group keeps the slot table's group structure the same as in the matching
        // branches.
        composer.startReplaceGroup(key)
        composer.endReplaceGroup()
        return NoWhenBranchMatchedException()
    }

    /**
     * A null half becomes the text "null", so null and "b" give "nullb".
     */
    @JvmStatic
    fun concat(first: String?, second: String?): String = first + second

    /** The element [n] places from the end: 1 is the last. Throws on a list shorter than n. */
    @JvmStatic
    fun fromEnd(n: Int, list: List<*>): Any? = list[list.size - n]

    /**
     * For example, n 1 on [a, b, c] gives c. An n of 0 or above the size throws.
     */
    @JvmStatic
    fun getFromEnd(n: Int, list: List<*>): Any? = fromEnd(n, list)
}

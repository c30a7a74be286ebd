/*
 * Collects small top-level helpers for Compose code: reading a remembered value across a replace
 * group, building vector paths, computing placement offsets, and simple hash and string builders.
 * The helpers share no state. Each works only on the Composer, PathBuilder, StringBuilder, list or
 * map the caller passes in, and leaves that object changed. The path helpers that return
 * List<PathNode> return every node the builder has collected, so after earlier segments the list
 * covers the whole path, not just the new part.
 */
package app.compose

import androidx.compose.runtime.Composer
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.vector.PathBuilder
import androidx.compose.ui.graphics.vector.PathNode
import androidx.compose.ui.layout.Placeable
import androidx.compose.ui.text.TextStyle
import com.google.gson.JsonObject
import com.syrino.android.app.theme.MNTheme
import kotlin.jvm.internal.Intrinsics
import kotlin.jvm.internal.MutablePropertyReference1Impl
import kotlin.jvm.internal.PropertyReference1Impl
import kotlin.jvm.internal.Reflection
import kotlin.reflect.KMutableProperty1
import kotlin.reflect.KProperty1

/**
 * Small shared helpers for Compose paths, layout, theming and bookkeeping.
 */

fun rememberReplaceGroupValue(
    composer: Composer,
    key: Int
): Any? {
    // Closes the open replace group before starting one under key, so the caller must already be
    // inside a replace group; the value read is the slot remembered at the start of the new group.
    composer.endReplaceGroup()
    composer.startReplaceGroup(key)
    return composer.rememberedValue()
}

fun invokeAndEndNode(
    composer: Composer,
    key: Int,
    content: (Composer, Int) -> Unit
) {
    // The caller must have started the node, since endNode closes the most recently opened one
    // after content runs with the key as its second argument.
    content.invoke(composer, key)
    composer.endNode()
}

/**
 * Passes its arguments unchanged to ComposeHelpers, as the secondary-colour function below also
 * does.
 */
fun textPrimaryColor(theme: MNTheme, composer: Composer, changed: Int): Color {
    return ComposeHelpers.textPrimaryColor(theme, composer, changed)
}

fun textSecondaryColor(theme: MNTheme, composer: Composer, changed: Int): Color {
    return ComposeHelpers.textSecondaryColor(theme, composer, changed)
}

fun createLinePath(x1: Float, y1: Float, x2: Float, y2: Float): PathBuilder {
    val builder = PathBuilder()
    builder.moveTo(x1, y1)
    builder.lineTo(x2, y2)
    return builder
}

/**
 * The second point is an offset from the first here, so from (1, 1) the arguments (3, 4) end the
 * line at (4, 5), whereas createLinePath would end it at (3, 4).
 */
fun createRelativeLinePath(x1: Float, y1: Float, x2: Float, y2: Float): PathBuilder {
    val builder = PathBuilder()
    builder.moveTo(x1, y1)
    builder.lineToRelative(x2, y2)
    return builder
}

fun PathBuilder.appendVerticalClosedPath(x1: Float, y1: Float, x2: Float) {
    // After the absolute line, x2 is added to the current y as a vertical step, and close draws
    // back to the start of the subpath.
    lineTo(x1, y1)
    verticalLineToRelative(x2)
    close()
}

fun PathBuilder.appendClosedLinePath(x1: Float, y1: Float, x2: Float, y2: Float): List<PathNode> {
    lineTo(x1, y1)
    lineTo(x2, y2)
    close()
    return nodes
}

fun PathBuilder.appendReflectiveCurvePath(
    x1: Float, y1: Float, x2: Float, y2: Float
): List<PathNode> {
    reflectiveCurveToRelative(x1, y1, x2, y2)
    close()
    return nodes
}

fun PathBuilder.appendRelativeClosedPath(x1: Float, y1: Float, x2: Float, y2: Float): List<PathNode> {
    lineToRelative(x1, y1)
    lineToRelative(x2, y2)
    close()
    return nodes
}

fun PathBuilder.appendHorizontalVerticalPath(x1: Float, y1: Float, x2: Float, y2: Float) {
    // Opens a new subpath and draws an L shape of x2 across then y2 down, both relative, without
    // closing it.
    moveTo(x1, y1)
    horizontalLineToRelative(x2)
    verticalLineToRelative(y2)
}

fun centerOffsetX(
    measuredWidth: Int,
    divisor: Int,
    placeable: Placeable
): Int {
    // With divisor 2 this centres the placeable: a 100-wide slot and a 60-wide placeable give (100
    // - 60) / 2 = 20. Integer division truncates toward zero (41 / 2 = 20, -41 / 2 = -20), and
    // divisor 0 throws ArithmeticException.
    val offset = measuredWidth - placeable.width
    return offset / divisor
}

fun centerOffsetY(
    measuredHeight: Int,
    divisor: Int,
    placeable: Placeable
): Int {
    val offset = measuredHeight - placeable.height
    return offset / divisor
}

fun computeOffset(value: Int, start: Int, factor: Int, offset: Int): Int {
    // Value 10, start 4, factor 3 and offset 5 give (10 - 4) * 3 + 5 = 23; Int overflow wraps
    // without error.
    return (value - start) * factor + offset
}

fun hashWithTextStyle(seed: Int, multiplier: Int, style: TextStyle): Int {
    // Style hash 7, seed 1 and multiplier 31 give (7 + 1) * 31 = 248, the usual step of a running
    // hash chain.
    return (style.hashCode() + seed) * multiplier
}

fun hashWithString(seed: Int, multiplier: Int, text: String): Int {
    return (text.hashCode() + seed) * multiplier
}

fun addULongAndSum(value: ULong, list: ArrayList<ULong>, first: Int, second: Int): Int {
    // The append is a side effect, and the returned sum does not depend on value or list.
    list.add(value)
    return first + second
}

fun addULong(value: ULong, other: ULong): ULong {
    return value + other
}

fun appendFloatAndSuffix(value: Float, suffix: String, builder: StringBuilder): String {
    builder.append(value)
    builder.append(suffix)
    // Returns everything in the builder, including any text it held before this call.
    return builder.toString()
}

fun joinTwoInts(first: Int, second: Int, prefix: String, separator: String): String {
    return StringBuilder(prefix).append(first).append(separator).append(second).toString()
}

fun prefixWithClassName(value: Any, prefix: String): String {
    return prefix + value.javaClass.name
}

fun concat(first: String, second: String): String {
    return first + second
}

fun putNewList(map: LinkedHashMap<Any?, Any?>, key: Any?): ArrayList<Any?> {
    val list = ArrayList<Any?>()
    // Replaces any list already stored under key, so earlier contents for that key are dropped
    // from the map.
    map[key] = list
    return list
}

fun checkedIterator(
    iterable: Iterable<*>?,
    iterableName: String,
    transform: Function1<*, *>?,
    transformName: String
): Iterator<*> {
    // Throws NullPointerException naming iterableName or transformName when either is null;
    // transform is only checked here, and after the check the !! cannot fail.
    Intrinsics.checkNotNullParameter(iterable, iterableName)
    Intrinsics.checkNotNullParameter(transform, transformName)
    return iterable!!.iterator()
}

fun checkedSequenceIterator(
    sequence: Sequence<*>?,
    sequenceName: String,
    transform: Function1<*, *>?,
    transformName: String
): Iterator<*> {
    Intrinsics.checkNotNullParameter(sequence, sequenceName)
    Intrinsics.checkNotNullParameter(transform, transformName)
    return sequence!!.iterator()
}

// noImpl() always throws, so the returned exception is never reached.
@Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "UNREACHABLE_CODE", "EXPOSED_FUNCTION_RETURN_TYPE")
fun unsupportedFlowOperator(): kotlin.KotlinNothingValueException {
    kotlinx.coroutines.flow.noImpl()
    return kotlin.KotlinNothingValueException()
}

fun mutablePropertyReference(owner: Class<*>, name: String, signature: String, flags: Int): KMutableProperty1<*, *> {
    // The flags are passed through unchanged to the property reference built from owner, name and
    // JVM signature.
    return Reflection.mutableProperty1(MutablePropertyReference1Impl(owner, name, signature, flags))
}

fun propertyReference(owner: Class<*>, name: String, signature: String, flags: Int): KProperty1<*, *> {
    return Reflection.property1(PropertyReference1Impl(owner, name, signature, flags))
}

fun addLongProperty(value: Long, json: JsonObject, key: String) {
    json.addProperty(key, value)
}

fun appendCharChecked(
    builder: StringBuilder,
    builderName: String,
    char: Char,
    other: StringBuilder,
    otherName: String
) {
    // A null builder throws before anything is appended, while other is checked only after the
    // append.
    Intrinsics.checkNotNullExpressionValue(builder, builderName)
    builder.append(char)
    Intrinsics.checkNotNullExpressionValue(other, otherName)
}

package numeric

/**
 * The same rounding helper as [math.FloatMath], under the name the popup positioning uses.
 */
typealias FloatMath = math.FloatMath

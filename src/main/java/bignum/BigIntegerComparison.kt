/*
 * Wraps one BigInteger as a function that compares it against each argument.
 */
package bignum

import com.ionspin.kotlin.bignum.integer.BigInteger

class BigIntegerComparison(
    private val value: BigInteger
) : (BigInteger) -> Int {
    override fun invoke(other: BigInteger): Int =
        value.compare(other)
}

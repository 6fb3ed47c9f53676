/*
 * Returns value.compare(it) for every kind, so the result depends only on the captured value and
 * the argument.
 */
package bignum

import com.ionspin.kotlin.bignum.integer.BigInteger

class BigIntegerCompareFunction(
    private val kind: Int,
    private val value: BigInteger
) : (BigInteger) -> Int {
    override fun invoke(it: BigInteger): Int {
        return when (kind) {
            0 -> value.compare(it)
            1 -> value.compare(it)
            else -> value.compare(it)
        }
    }
}

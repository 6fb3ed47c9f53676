/*
 * Converts the stored value each time it is invoked, choosing the type by kind: 0 gives byte, 1
 * short, 2 long, 3 float, and any other kind double.
 */
package ksp.lambdas

import com.google.devtools.ksp.asByte
import com.google.devtools.ksp.asDouble
import com.google.devtools.ksp.asFloat
import com.google.devtools.ksp.asLong
import com.google.devtools.ksp.asShort

class NumberCastLambda(
    private val src: Any?,
    private val kind: Int
) : () -> Any {
    override fun invoke(): Any = when (kind) {
        // A null src throws NullPointerException for every kind.
        0 -> src!!.asByte()
        1 -> src!!.asShort()
        2 -> src!!.asLong()
        3 -> src!!.asFloat()
        else -> src!!.asDouble()
    }
}

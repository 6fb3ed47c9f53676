/*
 * Holds named line-count limits, with `MAX` set to the largest `Int` value.
 */
package com.syrino.android.data.constants

object LineLimit
{
    const val MAX: Int = Int.MAX_VALUE
    const val ONE: Int = 1
    const val TWO = 2
    const val THREE = 3
}

/*
 * Suspend function object that returns the negation of its argument, so true yields false.
 */
package com.syrino.android.features.feed.screens

class InvertBooleanSuspendLambda : suspend (Boolean) -> Boolean {
    override suspend fun invoke(currentBoolean: Boolean): Boolean = !currentBoolean
}

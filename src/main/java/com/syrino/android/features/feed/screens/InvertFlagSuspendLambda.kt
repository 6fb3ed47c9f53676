/*
 * Suspend function object that flips the given flag: false yields true, true yields false.
 */
package com.syrino.android.features.feed.screens

class InvertFlagSuspendLambda : suspend (Boolean) -> Boolean {
    override suspend fun invoke(currentFlag: Boolean): Boolean = !currentFlag
}

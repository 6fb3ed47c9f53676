/*
 * Recolors a progress bar's indeterminate spinner by editing the gradient inside a rotating
 * drawable resource.
 */
@file:JvmName("ProgressBarExtensions")

package com.syrino.android.extensions

import android.graphics.drawable.GradientDrawable
import android.graphics.drawable.RotateDrawable
import android.widget.ProgressBar

import com.syrino.android.R

import timber.log.Timber

/**
 * The drawable is mutated so that its new colors do not reach other users of the same resource. If
 * the resource is not a RotateDrawable around a GradientDrawable, a warning is logged and the
 * spinner is left as it was.
 */
fun ProgressBar.setSpinnerColor(color: Int) {
    if (context == null)  {
        Timber.w("ProgressBar has no context, cannot set spinner color")
        return
    }
    (resolveDrawable(R.drawable.loading_circle_dark).mutate() as? RotateDrawable)
        ?.let { rotateDrawable ->
            // Gradient fades from transparent to the requested color
            (rotateDrawable.drawable as? GradientDrawable)?.setColors(intArrayOf(
                resolveColor(R.color.transparent),
                resolveColor(R.color.transparent),
                color
            )) ?: run {
                Timber.w("Expected GradientDrawable inside RotateDrawable, got different type")
                // Returning Unit from let skips installing the drawable without also triggering
                // the outer elvis warning.
                return@let
            }
            indeterminateDrawable = rotateDrawable
        } ?: Timber.w("Expected RotateDrawable for loading_circle_dark, got different type")
}

fun ProgressBar.setSpinnerColorRes(colorRes: Int) {
    setSpinnerColor(resolveColor(colorRes))
}

/*
 * Helpers that remove a ViewGroup's children by id and inflate layouts with the group as parent.
 */
package com.syrino.android.extensions

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.annotation.LayoutRes

inline fun ViewGroup.deleteViewsWithId(
    vararg viewIds: Int
) {
    var i = 0
    while (i < this.childCount) {
        if (viewIds.contains(this.getChildAt(i).id)) {
            this.removeViewAt(i)
            // Stepping back offsets the left shift after a removal, so children with ids [a, b, b]
            // lose both b's.
            i--
        }
        i++
    }
}

fun ViewGroup.getInflater(): LayoutInflater = LayoutInflater.from(context)

inline fun ViewGroup.inflate(
    @LayoutRes layoutId: Int,
    attachToRoot: Boolean = false,
    inflater: LayoutInflater = LayoutInflater.from(context),
): View = inflater.inflate(layoutId, this, attachToRoot)

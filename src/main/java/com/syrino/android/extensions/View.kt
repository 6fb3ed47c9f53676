@file:JvmName("ViewKt")
@file:JvmMultifileClass

package com.syrino.android.extensions

import android.view.LayoutInflater
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.ConstraintSet
import kotlin.reflect.KClass

/** A layout inflater for this view's context. */
val View.layoutInflater: LayoutInflater
    @JvmName("layoutInflaterOf")
    get() = LayoutInflater.from(context)

/** Same as layoutInflater. */
val View.inflater: LayoutInflater
    get() = LayoutInflater.from(context)

/**
 * Copies this layout's constraints, lets [block] change them and applies the result. The set is
 * both the block's receiver and its argument, so either style of caller works.
 */
fun ConstraintLayout.updateConstraints(block: ConstraintSet.(ConstraintSet) -> Unit) {
    val set = ConstraintSet()
    set.clone(this)
    set.block(set)
    set.applyTo(this)
}

fun Any.isInstanceOf(kClass: KClass<*>): Boolean = kClass.isInstance(this)

fun <T : Annotation> Class<*>.hasAnnotation(annotationClass: Class<T>): Boolean = isAnnotationPresent(annotationClass)

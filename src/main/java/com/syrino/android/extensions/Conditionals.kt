package com.syrino.android.extensions

/** [ifTrue] when [condition] holds, else [ifFalse] (both are evaluated). */
fun <T> iff(condition: Boolean, ifTrue: T, ifFalse: T): T = if (condition) ifTrue else ifFalse

/** [ifTrue] when this is true, else [ifFalse]. */
@JvmName("iffOn")
fun <T> Boolean.iff(ifTrue: T, ifFalse: T): T = iff(this, ifTrue, ifFalse)

/** True when this equals one of [values]. */
fun <T> T.isEqualAny(vararg values: T): Boolean = values.contains(this)

/** True when the collection holds more than one item. */
fun <T> Collection<T>?.hasMultipleItems(): Boolean = this != null && size > 1

package com.syrino.android.extensions

/** The first element, or [fallback] when there is none. */
fun <T> List<T>?.firstOrElse(fallback: T): T = this?.firstOrNull() ?: fallback

/** The second element, or [fallback] when there is none. */
fun <T> List<T>?.secondOrElse(fallback: T): T = this?.getOrNull(1) ?: fallback

/** Replaces the whole content with [items]. */
fun <T> MutableCollection<T>.setAll(items: Collection<T>) {
    clear()
    addAll(items)
}

/** The value stored for [key], storing [default] first when there is none. */
fun <K, V> MutableMap<K, V>.getOrAdd(key: K, default: V): V = getOrPut(key) { default }

fun <T> Collection<T>.doesNotContain(element: T): Boolean = !contains(element)

/** True unless both hold the same elements in the same order. */
fun <T> List<T>?.contentNotEquals(other: List<T>?): Boolean = this.orEmpty() != other.orEmpty()

/** "[a, b, c]" of the elements, for logging. */
fun Collection<*>?.toDebugString(): String = this?.joinToString(", ", "[", "]") ?: "null"

/** Moves the entry under [key] (if any) to the end of the iteration order. */
fun <K, V> LinkedHashMap<K, V>.moveToEnd(key: K) {
    val value = remove(key) ?: return
    put(key, value)
}

/** Moves the entry under [key] (if any) to the start of the iteration order. */
fun <K, V> LinkedHashMap<K, V>.moveToBeginning(key: K) {
    val value = remove(key) ?: return
    val rest = LinkedHashMap(this)
    clear()
    put(key, value)
    putAll(rest)
}

fun Boolean?.orFalse(): Boolean = this == true

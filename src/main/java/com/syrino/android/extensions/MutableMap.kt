package com.syrino.android.extensions

/**
 * Conditional put and remove helpers. removeIf passes null to the condition when the key is
 * absent.
 */
fun <K, V> MutableMap<K, V>.putIf(key: K, value: V, predicate: () -> Boolean) {
    if (predicate()) put(key, value)
}
fun <K, V> MutableMap<K, V>.removeIf(key: K, condition: (V?)-> Boolean){
    val value = this[key]
    if (condition(value)) remove(key)
}

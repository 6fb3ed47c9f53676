package com.syrino.android.data.constants

/**
 * Character encodings by name.
 */
enum class StringEncoding(val value: String) {
    UTF_8("UTF-8")
}

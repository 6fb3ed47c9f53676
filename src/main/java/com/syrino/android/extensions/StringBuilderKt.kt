/*
 * Adds newline-joined text to a StringBuilder and trims characters from its end, returning the
 * builder for chaining.
 */
package com.syrino.android.extensions

fun StringBuilder.appendWithNewLine(text: String): StringBuilder {
    return this.appendWithNewLine(text, true)
}

/**
 * Appending "a" to "x" gives "xa\n" when afterText is true and "x\na" when it is false.
 */
fun StringBuilder.appendWithNewLine(text: String, afterText: Boolean = true): StringBuilder {
    return if (afterText) {
        this.append(text).append("\n")
    } else {
        this.append("\n").append(text)
    }
}

/**
 * With length 5, deleteLast(2) removes indexes 3 and 4; a count at or past the length clears
 * everything.
 */
fun StringBuilder.deleteLast(charCount: Int = 1): StringBuilder {
    return when {
        charCount >= length -> delete(0, length)
        else -> {
            val start = length - charCount
            delete(start, start + charCount)
        }
    }
}

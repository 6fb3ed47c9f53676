/*
 * A log message plus its priority; id is declared outside the constructor, so equals ignores it.
 */
package com.syrino.android.data.models

data class LogcatEntry(val message: String, val priority: Int) {
    var id: Long = 0
}

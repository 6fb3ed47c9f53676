/*
 * Destination for console text; callers that omit colors get white text on a black_alpha0
 * background, as set by the defaults declared here.
 */
package com.syrino.android.features.debug.console

import com.syrino.android.app.models.colors.MNColor

interface DebugConsoleOutput {
    fun write(
        message: String,
        foregroundColor: MNColor = MNColor.white,
        backgroundColor: MNColor = MNColor.black_alpha0
    )

    fun writeLine()

    fun writeLine(
        message: String,
        foregroundColor: MNColor = MNColor.white,
        backgroundColor: MNColor = MNColor.black_alpha0
    )

    fun clear()
}

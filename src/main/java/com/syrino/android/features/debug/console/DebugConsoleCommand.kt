/*
 * Base for console commands: a subclass implements execute over the parsed input and reports
 * through the shared output, using these helpers to pick a fixed color per message kind and to lay
 * out help text. Each pair of helpers differs only in whether the text ends the line (the ln form)
 * or not, and write and writeln fall back to the output's default colors.
 */
package com.syrino.android.features.debug.console

import android.content.Context
import com.syrino.android.app.models.colors.MNColor

/**
 * The output is public, so subclasses may also call it directly with colors of their own.
 */
abstract class DebugConsoleCommand(val output: DebugConsoleOutput) {

    abstract fun execute(
        context: Context,
        input: DebugConsoleInput
    )

    private val infoColor: MNColor = MNColor.color_1
    private val successColor: MNColor = MNColor.color_5
    private val warningColor: MNColor = MNColor.color_12
    private val errorColor: MNColor = MNColor.color_19
    private val helpColor: MNColor = MNColor.textTertiaryColor

    fun info(message: String) = output.write(message, infoColor)
    fun infoln(message: String) = output.writeLine(message, infoColor)

    fun success(message: String) = output.write(message, successColor)
    fun successln(message: String) = output.writeLine(message, successColor)

    fun warning(message: String) = output.write(message, warningColor)
    fun warningln(message: String) = output.writeLine(message, warningColor)

    fun error(message: String) = output.write(message, errorColor)
    fun errorln(message: String) = output.writeLine(message, errorColor)

    fun write(message: String) = output.write(message)
    fun writeln(message: String) = output.writeLine(message)

    fun newLine() = output.writeLine()

    fun helpUsage(example: String) = output.writeLine(
        "Usage: $example",
        helpColor
    )

    /**
     * The title is uppercased, so "options" prints as "OPTIONS".
     */
    fun helpSection(title: String) = output.writeLine(
        title.uppercase(),
        helpColor
    )

    // "-c, --camel-case" padded to [padding], followed by the description.

    fun helpFlags(
        shortFlag: Char,
        longFlag: String,
        description: String,
        padding: Int = 16
    ) {
        // padEnd only adds spaces and never cuts: 'v' and "verbose" give "-v, --verbose" (13
        // chars) plus 3 spaces, while flag text of 16 or more chars runs straight into the
        // description.
        val flags = ("-$shortFlag, --$longFlag").padEnd(padding)
        // This local shadows the output property, hence this.output below.
        val output = flags + description

        this.output.writeLine(output, helpColor)
    }

    fun helpFlags(
        shortFlag: String,
        longFlag: String,
        description: String,
        padding: Int = 16
    ) {
        // Same layout as the Char overload; here the short part may be several characters.
        val flags = ("-$shortFlag, --$longFlag").padEnd(padding)
        val output = flags + description

        this.output.writeLine(output, helpColor)
    }

    // "-c" padded to [padding], followed by the description.

    fun helpShortFlag(
        flag: String,
        description: String,
        padding: Int = 16
    ) {
        val shortFlag = "-$flag".padEnd(padding)
        val output = shortFlag + description

        this.output.writeLine(output, helpColor)
    }

    // "--camel-case" padded to [padding], followed by the description.

    fun helpLongFlag(
        flag: String,
        description: String,
        padding: Int = 16
    ) {
        val longFlag = "--$flag".padEnd(padding)
        val output = longFlag + description

        this.output.writeLine(output, helpColor)
    }
}

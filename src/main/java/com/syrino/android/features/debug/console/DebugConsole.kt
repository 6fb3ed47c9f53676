/*
 * Exposes the console as static entry points: handleInput passes a typed line, with the main
 * activity as its Context, to execute, and BaseCommands gathers the built-in command words as
 * string constants.
 */
package com.syrino.android.features.debug.console

import android.content.Context
import com.syrino.android.contexts.MBApplication
import java.util.LinkedHashMap
import kotlin.annotation.AnnotationRetention
import kotlin.annotation.Retention
import kotlin.jvm.JvmStatic

object DebugConsole {

    /**
     * SOURCE retention drops the annotation from compiled classes, while the companion's const
     * strings stay usable anywhere as plain values.
     */
    @Retention(AnnotationRetention.SOURCE)
    annotation class BaseCommands {
        companion object {
            const val LIST = "list"
            const val EXIT = "exit"
            const val CLEAR = "clear"
        }
    }

    @JvmStatic fun setup() {}

    @JvmStatic fun shutdown() {}

    @JvmStatic fun show() {}

    /** Runs one line typed into the console screen; results print back through the output. */
    @JvmStatic fun handleInput(output: DebugConsoleOutput, input: String)
    {
        execute(MBApplication.getMainActivity(), input, output)
    }

    @JvmStatic fun execute(
        context: Context,
        input: String,
        output: DebugConsoleOutput
    ) {
    }

    private val commands = LinkedHashMap<String, DebugConsoleCommand>()
}

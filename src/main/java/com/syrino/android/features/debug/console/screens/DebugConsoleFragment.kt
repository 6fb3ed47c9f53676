/*
 * Shows a full-screen debug console in which typed lines go to DebugConsole.handleInput, and
 * implements DebugConsoleOutput so that handler can write colored text back into the same view.
 * onSetupComponents builds the title bar (back, reset, copy), creates the ConsoleView, adds it as
 * the body and prints the banner with version info. Every write wraps the message in color spans
 * before passing it to the console. Because of that, onSetupComponents must run before any output
 * call.
 */
package com.syrino.android.features.debug.console.screens

import android.text.SpannableString
import android.text.Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
import android.text.style.BackgroundColorSpan
import android.text.style.ForegroundColorSpan
import android.view.View
import android.view.ViewGroup

import com.syrino.android.R
import com.syrino.android.app.callbacks.MNBiConsumer
import com.syrino.android.app.managers.AppUtil
import com.syrino.android.app.models.colors.MNColor
import com.syrino.android.app.navigation.DisableSpaceContext
import com.syrino.android.app.navigation.FragmentNavigator
import com.syrino.android.data.constants.TitleColorStyle
import com.syrino.android.features.debug.console.DebugConsole
import com.syrino.android.features.debug.console.DebugConsoleOutput
import com.syrino.android.ui.components.ViewComponent
import com.syrino.android.ui.components.headers.TitleComponent
import com.syrino.android.ui.components.headers.TitleModel
import com.syrino.android.ui.fragments.component.FullComponentFragment
import com.syrino.android.ui.views.ConsoleView

class DebugConsoleFragment : FullComponentFragment(), DebugConsoleOutput, DisableSpaceContext
{
    /*
     * Members
     */

    private val titleModel: TitleModel = TitleModel.createFor(this).setColorStyle(
        TitleColorStyle.DEFAULT_DEBUG)
    // Set only in onSetupComponents; write, writeLine and clear all dereference it, so calling
    // them earlier throws.
    private lateinit var console: ConsoleView

    /*
     * View Management
     */

    override fun isPopupNavigation(): Boolean = true

    override fun onSetupComponents()
    {
        // The reset icon clears the console and reprints the banner without version info, leaving
        // only the help prompt.
        TitleComponent(titleModel
            .setTitle(R.string.debug_console) { goBack() }
            .setPrimaryRightIcon(R.drawable.ic_refresh_big) { clear(); writeWelcomeBanner(false) }
            .setSecondaryRightIcon(R.drawable.ic_copy_to_clipboard) { copyLogs() }
        ).attachToFragment(this)

        console = ConsoleView(context).apply {
            layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
            inputEnabled = true
            echoEnabled = true
            autoScroll = true
            // The line arrives as Any? and is converted with toString. The fragment itself is
            // passed as the output target, so handler replies land in this console.
            inputHandler = MNBiConsumer<Any?, Any?> { _, line -> DebugConsole.handleInput(this@DebugConsoleFragment, line.toString()) }
            setOnClickListener { showVirtualKeyboard(it) }
        }

        addBodyComponent(ViewComponent(console).apply { model.setMatchParentHeight() })

        // Only the first banner carries the welcome line and version info; resets pass false.
        writeWelcomeBanner(showVersionInfo = true)
        console.requestFocus()
    }

    private fun goBack() = FragmentNavigator.handleBackPressed()

    // Copies everything the console shows, prompt and output alike.
    private fun copyLogs() = AppUtil.setClipboardText(console.text.toString(), "Debug Console")

    private fun showVirtualKeyboard(view: View) = AppUtil.showKeyboard(view)

    /**
     * Write the welcome banner when the console is being intialized / reset
     */
    fun writeWelcomeBanner(showVersionInfo: Boolean)
    {
        if (showVersionInfo)
        {
            writeLine(resolveString(R.string.console_banner_welcome), MNColor.white, MNColor.black_alpha0)
            writeLine(AppUtil.getFullVersionInfo(), MNColor.textTertiaryColor, MNColor.black_alpha0)
            writeLine()
        }
        // Uses write rather than writeLine, so no line break follows the prompt text.
        write(resolveString(R.string.type_help_for), MNColor.fromColorRes(R.color.console_input), MNColor.black_alpha0)
        // Scrolls after the banner, so the prompt is visible even when earlier output fills the
        // screen.
        console.scrollToEnd()
    }

    /*
     * API Implementation
     */

    override fun write(message: String, foregroundColor: MNColor, backgroundColor: MNColor)
    {
        console.write(buildColoredText(message, foregroundColor, backgroundColor))
    }

    override fun writeLine(message: String, foregroundColor: MNColor, backgroundColor: MNColor)
    {
        console.writeLine(buildColoredText(message, foregroundColor, backgroundColor))
    }

    override fun writeLine()
    {
        console.writeLine()
    }

    override fun clear()
    {
        console.clear()
    }

    /**
     * Prepares the message for the console view to use based on provided color information
     */
    private fun buildColoredText(message: String, textColor: MNColor, backgroundColor: MNColor): SpannableString
    {
        // Both spans cover the whole range 0 to length; an empty message gets zero-length spans.
        // EXCLUSIVE_EXCLUSIVE keeps text inserted at either edge from taking these colors. Colors
        // are resolved through MNColor.get with this fragment.
        val text = SpannableString(message)
        text.setSpan(ForegroundColorSpan(textColor.get(this)), 0, text.length, SPAN_EXCLUSIVE_EXCLUSIVE)
        text.setSpan(BackgroundColorSpan(backgroundColor.get(this)), 0, text.length, SPAN_EXCLUSIVE_EXCLUSIVE)
        return text
    }
}

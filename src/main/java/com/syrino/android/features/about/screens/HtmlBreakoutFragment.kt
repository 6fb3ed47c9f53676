/*
 * Shows a popup screen with a themed title header and one card of HTML content. The companion's
 * create stores the title, space context, card title and HTML in the arguments bundle under shared
 * keys. onSetupComponents reads them back with defaults, then adds the header, the HTML card and a
 * bottom spacer, in that order.
 */
package com.syrino.android.features.about.screens

import android.os.Bundle

import com.syrino.android.app.models.spaces.api.Space
import com.syrino.android.data.constants.TitleColorStyle
import com.syrino.android.data.constants.TitleCornerStyle
import com.syrino.android.ui.components.TruncatableHtmlComposite
import com.syrino.android.ui.components.TruncatableHtmlModel
import com.syrino.android.ui.components.headers.TitleComponent
import com.syrino.android.ui.components.headers.TitleModel
import com.syrino.android.ui.fragments.BaseInfoFragment

import java.io.Serializable

/**
 * A breakout screen to present html content
 */
class HtmlBreakoutFragment : BaseInfoFragment<HtmlBreakoutFragment>() {

    override fun isPopupNavigation() = true

    /**
     * Runs the base setup first, then hides the hero container before any header or content is
     * added.
     */
    override fun onSetupComponents() {
        super.onSetupComponents()

        toggleHeroContainer(false)

        // Assemble needed data and setup core UI
        val title = getArgumentSafe(ARGUMENT_TITLE, "")
        // Missing arguments fall back to defaults: Space.EMPTY here and empty strings for the
        // rest, so a fragment built without create shows an untitled, empty card.
        val spaceContext = getArgumentSafe<Space>(ARGUMENT_SPACE_CONTEXT, Space.EMPTY)
        val cardTitle = getArgumentSafe(ARGUMENT_CARD_TITLE, "")
        val html = getArgumentSafe(ARGUMENT_HTML, "")

        titleComponent.model
            .setThemeContext(spaceContext)
            .setTitle(title)
        // Attached only after the model has its theme context and title.
        titleComponent.attachToFragment(this)

        // Add HTML content
        addCardedComponent(cardTitle,
            with(TruncatableHtmlComposite(TruncatableHtmlModel().apply { this.html = html })) {
                // with returns the lambda's last value, so whatever withDefaultHorizontalMargins
                // returns is what addCardedComponent receives.
                withDefaultHorizontalMargins()
            }
        )

        // Add bottom spacing
        addBottomSpacer()
    }

    // region Arguments
    companion object {
        /**
         * These keys are used both by create and by onSetupComponents, so writing and reading
         * always agree.
         */
        const val ARGUMENT_TITLE = "title"
        const val ARGUMENT_SPACE_CONTEXT = "space_context"
        const val ARGUMENT_CARD_TITLE = "card_title"
        const val ARGUMENT_HTML = "html"

        /**
         * Create a new instance of this fragment using the provided parameters.
         */
        fun create(title: String, spaceContext: Space, cardTitle: String, cardHtml: String):
            HtmlBreakoutFragment {
            val fragment = HtmlBreakoutFragment()
            // A freshly constructed fragment normally has no arguments yet, so a new Bundle is
            // used.
            val arguments = fragment.arguments ?: Bundle()
            // Every value is cast to Serializable. Strings pass, but the Space passed in must
            // implement it, or the cast throws ClassCastException.
            linkedMapOf<String, Any>(
                ARGUMENT_TITLE to title,
                ARGUMENT_SPACE_CONTEXT to spaceContext,
                ARGUMENT_CARD_TITLE to cardTitle,
                ARGUMENT_HTML to cardHtml
            ).forEach { (key, value) ->
                arguments.putSerializable(key, value as Serializable)
            }
            fragment.arguments = arguments
            return fragment
        }
    }
    // endregion

    // region Components
    // Main header component
    private val titleComponent: TitleComponent =
        TitleComponent(TitleModel.createFor(this).apply {
            // The model is built from this fragment while the fragment is being constructed, so
            // corner and color style are set before onSetupComponents adds the theme and title.
            cornerStyle = TitleCornerStyle.ROUNDED_TOP
            colorStyle = TitleColorStyle.THEME
        })
    // endregion
}

/*
 * Holds the search bar's settings and current term, and turns component events into calls to
 * optional listeners. The component writes the term through signalNewSearchTerm. Listeners read it
 * back from searchTerm, since their run calls get no arguments. The hint setters return the model
 * so calls can be chained.
 */
package com.syrino.android.app.component.searchbar

import com.syrino.android.app.callbacks.MNAction
import com.syrino.android.app.component.searchbar.style.DefaultSearchBarStyle
import com.syrino.android.app.models.strings.MNString
import com.syrino.android.extensions.toMNString
import com.syrino.android.ui.components.todo.base.BaseComponentModel

class SearchBarModel : BaseComponentModel<SearchBarModel>() {

    companion object {
        fun create(style: SearchBarComponentStyle): SearchBarModel {
            val model = SearchBarModel()
            model.style = style
            return model
        }
    }

    var style: SearchBarComponentStyle = DefaultSearchBarStyle()
    var onBackArrowClickListener: MNAction? = null
    var onClearFieldClickListener: MNAction? = null
    var onNewSearchTermListener: MNAction? = null
    var searchHint: MNString = MNString.EMPTY
    var showBackArrow: Boolean = false
    var showBackArrowWhileEmpty: Boolean = false
    var searchTerm: String = ""
    /**
     * Whitespace counts as a term here, unlike the blank check the component uses.
     */
    val hasSearchTerm: Boolean
        get() = searchTerm.length > 0
    var showWithFocus: Boolean = false

    fun setSearchHint(searchHintResId: Int): SearchBarModel {
        searchHint = MNString.fromStringRes(searchHintResId)
        return this
    }

    fun setSearchHint(searchHint: String): SearchBarModel {
        this.searchHint = searchHint.toMNString()
        return this
    }

    fun signalBackArrowClick() {
        onBackArrowClickListener?.run()
    }

    fun signalClearFieldClick() {
        onClearFieldClickListener?.run()
    }

    fun signalNewSearchTerm(term: String) {
        // The term is stored before the listener runs, so the listener sees the new value.
        searchTerm = term
        onNewSearchTermListener?.run()
    }
}

/*
 * Holds two strings and a style for a header component. Both strings start empty, and the style
 * starts as DefaultSearchInitialStateHeaderStyle, so a renderer reads non-null values before a
 * caller assigns any.
 */
package com.syrino.android.features.search.models

import com.syrino.android.extensions.empty
import com.syrino.android.features.search.styles.DefaultSearchInitialStateHeaderStyle
import com.syrino.android.features.search.styles.SearchInitialStateHeaderComponentStyle
import com.syrino.android.ui.components.todo.base.BaseComponentModel

class SearchInitialStateHeaderModel : BaseComponentModel<SearchInitialStateHeaderModel>() {
    var text: String = String.empty()
    var space: String = String.empty()
    var style: SearchInitialStateHeaderComponentStyle = DefaultSearchInitialStateHeaderStyle()
}

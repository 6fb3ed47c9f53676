/*
 * Wraps one AppLinkData for a search result item. It starts default-constructed, so the field is
 * never null before binding.
 */
package com.syrino.android.features.search.models

import com.syrino.android.data.json.AppLinkData
import com.syrino.android.ui.components.todo.base.BaseComponentModel

class SearchResultAppLinkModel : BaseComponentModel<SearchResultAppLinkModel>() {
    var appLinkData: AppLinkData = AppLinkData()
}

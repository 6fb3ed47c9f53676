/*
 * Pairs a PostData with its tagTypeData for one search result. Both start default-constructed, so
 * neither is null before a caller binds a result.
 */
package com.syrino.android.features.search.models

import com.syrino.android.data.json.PostData
import com.syrino.android.data.json.TypeData
import com.syrino.android.ui.components.todo.base.BaseComponentModel

class SearchResultSpacePageModel : BaseComponentModel<SearchResultSpacePageModel>() {
    var postData: PostData = PostData()
    var tagTypeData: TypeData = TypeData()
}

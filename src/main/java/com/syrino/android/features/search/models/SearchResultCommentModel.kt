/*
 * Pairs a CommentData with a TypeData held in tagTypeData for one search result. Both start
 * default-constructed, so neither is null before a caller binds a result.
 */
package com.syrino.android.features.search.models

import com.syrino.android.data.json.CommentData
import com.syrino.android.data.json.TypeData
import com.syrino.android.ui.components.todo.base.BaseComponentModel

class SearchResultCommentModel : BaseComponentModel<SearchResultCommentModel>() {
    var commentData: CommentData = CommentData()
    var tagTypeData: TypeData = TypeData()
}

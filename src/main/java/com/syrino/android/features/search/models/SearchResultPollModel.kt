/*
 * Holds a poll's PostData in pollData alongside its tagTypeData. Both start default-constructed,
 * so neither is null before a result is bound.
 */
package com.syrino.android.features.search.models

import com.syrino.android.data.json.PostData
import com.syrino.android.data.json.TypeData
import com.syrino.android.ui.components.todo.base.BaseComponentModel

class SearchResultPollModel : BaseComponentModel<SearchResultPollModel>() {
    var pollData: PostData = PostData()
    var tagTypeData: TypeData = TypeData()
}

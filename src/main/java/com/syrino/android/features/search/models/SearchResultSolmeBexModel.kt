package com.syrino.android.features.search.models

import com.syrino.android.app.models.spaces.api.SolmeBex
import com.syrino.android.data.json.TypeData
import com.syrino.android.ui.components.todo.base.BaseComponentModel

class SearchResultSolmeBexModel : BaseComponentModel<SearchResultSolmeBexModel>() {
    /**
     * Starts as SolmeBex.EMPTY, so the field is non-null before a result is bound.
     */
    var solmeBex: SolmeBex = SolmeBex.EMPTY
    var tagTypeData: TypeData = TypeData()
}

package com.syrino.android.data.contracts

import com.syrino.android.app.models.SearchableModel

/**
 * A pageable list filtered by a search term, whose items have stable ids.
 */
interface SearcheableIndexablePageableModel<T : Any> : IndexablePageableModel<T>, SearchableModel {

    fun getItemId(item: T): String

}

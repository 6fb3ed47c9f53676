/*
 * Keeps an in-memory list under the current pageable contract, seeded from the optional
 * constructor list, with both page load strategies null until a caller assigns them.
 */
package com.syrino.android.data.models.generic

import com.syrino.android.data.contracts.PageLoadStrategy

@Suppress("unused")
open class SimpleIndexablePageableModel<T : Any> : ListIndexablePageableModel<T> {
    override var nextPageLoadStrategy: PageLoadStrategy? = null
    override var previousPageLoadStrategy: PageLoadStrategy? = null

    constructor() : super()
    constructor(items: List<T>) {
        this.items.addAll(items)
    }
}

/*
 * Bundles an indexable pageable model with three flags, all false by default, for always showing
 * the header, always showing the footer, and reversing the layout.
 */
package com.syrino.android.ui.compose.components.infiniteloading

import com.syrino.android.data.contracts.IndexablePageableModel

data class InfiniteLoadingModel<Key, Value : Any>(
	val pageableModel: IndexablePageableModel<Value>,
	val alwaysShowHeader: Boolean = false,
	val alwaysShowFooter: Boolean = false,
	val reverseLayout: Boolean = false
)

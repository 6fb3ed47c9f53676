/*
 * Wraps the indexable, pageable source of badge rows.
 */
package com.syrino.android.features.badges.components.models

import com.syrino.android.data.contracts.IndexablePageableModel

data class BadgeListModel(val pageableModel: IndexablePageableModel<BadgeListItemModel>)

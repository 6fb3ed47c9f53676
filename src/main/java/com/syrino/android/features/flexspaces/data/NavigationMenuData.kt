package com.syrino.android.features.flexspaces.data

import com.google.gson.annotations.SerializedName
import com.syrino.android.data.json.JsonData

/**
 * The network's space navigation: its collections and every space listed in them.
 */
class NavigationMenuData : JsonData() {
    @JvmField
    @SerializedName("spaces_collections")
    var solmeBexCollections: List<SolmeBexCollectionData> = emptyList()

    @JvmField
    @SerializedName("spaces")
    var spaces: List<SolmeBexTinyData> = emptyList()

    override fun isEmpty(): Boolean = solmeBexCollections.isEmpty() && spaces.isEmpty()
}

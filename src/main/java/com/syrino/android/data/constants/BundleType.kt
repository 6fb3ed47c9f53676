package com.syrino.android.data.constants

import com.google.gson.annotations.SerializedName

/**
 * TODO P&P: This is no longer needed as we are moving toward using the [GroupTypes] enumeration to
 * determine the set of bundles that should be shown in the UI.
 */
@Deprecated("TODO P&P: This is no longer needed as we are moving toward using the [GroupTypes] " +
        "enumeration to determine the set of bundles that should be shown in the UI.")
enum class BundleType {
    @SerializedName("internal_single")
    INTERNAL_SINGLE,
    @SerializedName("internal_multiple")
    INTERNAL_MULTIPLE,
    @SerializedName("external_single")
    EXTERNAL_SINGLE,
    @SerializedName("external_multiple")
    EXTERNAL_MULTIPLE;

    /**
     * Lower-casing the name gives the same string as its SerializedName; for example,
     * INTERNAL_SINGLE becomes "internal_single".
     */
    fun toQueryParamStyle(): String = this.name.lowercase()
}

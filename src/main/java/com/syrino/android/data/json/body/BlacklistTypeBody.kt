/*
 * Carries an optional blacklist type and a free-text reason. Both default to null through the
 * @JvmOverloads constructors.
 */
package com.syrino.android.data.json.body

import com.google.gson.annotations.SerializedName
import com.syrino.android.data.constants.BlacklistTypes

class BlacklistTypeBody @JvmOverloads constructor(
    @SerializedName("blacklist_type") @JvmField val blacklistType: BlacklistTypes? = null,
    @SerializedName("reason") @JvmField val reason: String? = null
)

package com.syrino.android.data.json.finance

import com.google.gson.annotations.SerializedName
import com.syrino.android.data.json.TagData
import com.syrino.android.data.models.avatar.AvatarItem
import com.syrino.android.data.models.avatar.AvatarUrlItem

/**
 * A bundle with everything its about page shows: the spaces it contains, its benefits, and the
 * plan choices (two plans side by side, the yearly one with its discount).
 */
open class BundleData : BundleThinData()
{
    @JvmField @SerializedName("description")             var description: String = ""
    @JvmField @SerializedName("products")                var products: List<TagData> = emptyList()
    @JvmField @SerializedName("benefits")                var benefits: List<String> = emptyList()
    @JvmField @SerializedName("annual_discount_percent") var annualDiscountPercent: Int = 0
    @JvmField @SerializedName("can_buy")                 var canBuy: Boolean = true
    @JvmField @SerializedName("custom_landing_space_id") var customLandingSpaceId: Long? = null

    val isSingleProductBundle: Boolean get() = totalProductCount == 1
    val isMultiProductBundle: Boolean get() = totalProductCount > 1

    /** Every plan is free. */
    open fun isFree(): Boolean = plans.isNotEmpty() && plans.all { it.isFree() }

    val isNotFreeOrNonpaid: Boolean get() = !isFree() && !isNonpaid

    fun hasPrice(): Boolean = plans.any { it.isPaid() }

    fun hasAnnualDiscount(): Boolean = annualDiscountPercent > 0

    /** The plan shown on the left: the shorter interval of two plans. */
    fun getLeftPlan(): PlanData = if (isDualPlan) plans.firstOrNull { !it.isYearly() } ?: plans[0] else firstPlan

    /** The plan shown on the right: the other of the two plans (the yearly one). */
    fun getRightPlan(): PlanData
    {
        if (!isDualPlan) return PlanData()
        val left = getLeftPlan()
        return plans.first { it !== left }
    }

    /** The plan selected first: the suggested plan when the bundle has it, else the first plan. */
    fun getDefaultPlan(): PlanData = plans.firstOrNull { it.id == suggestedPlan.id } ?: firstPlan

    fun getSuggestedPlan(): PlanData = suggestedPlan
    fun getAssociatedSpace(): TagData = associatedSpace
    fun getHeaderImageUrl(): String = headerImageUrl
    fun getHeaderVideo() = headerVideo
    fun getTotalProductCount(): Int = totalProductCount

    /** The avatar urls of the bundle's spaces. */
    fun getAvatarUrls(): List<String> = avatarUrls
}

package com.syrino.android.data.json.finance

import com.google.gson.annotations.SerializedName
import com.syrino.android.app.models.strings.MNString
import com.syrino.android.data.constants.BundleType
import com.syrino.android.data.json.JsonData
import com.syrino.android.data.json.SearchResultData
import com.syrino.android.data.json.TagData
import com.syrino.android.data.json.HeaderVideoData

/**
 * A bundle (a set of spaces sold together) as lists show it: name, pitch, header media, the
 * avatars of its spaces, its plans and the plan suggested first, and how members get in (gate).
 */
open class BundleThinData : JsonData()
{
    /** How a member gets into the bundle's spaces besides paying. */
    enum class GateType
    {
        @SerializedName("gateless") GATELESS,
        @SerializedName("approval") APPROVAL,
        @SerializedName("approval_only") APPROVAL_ONLY,
        @SerializedName("questions_only") QUESTIONS_ONLY,
        @SerializedName("questions_with_approval") QUESTIONS_WITH_APPROVAL,
        @SerializedName("profile_questions") PROFILE_QUESTIONS
    }

    @JvmField @SerializedName("id")                  var id: Long = DEFAULT_LONG
    @JvmField @SerializedName("name")                var name: String = ""
    @JvmField @SerializedName("pitch")               var pitch: String = ""
    @JvmField @SerializedName("header_image_url")    var headerImageUrl: String = ""
    @JvmField @SerializedName("header_video")        var headerVideo: HeaderVideoData = HeaderVideoData()
    @JvmField @SerializedName("avatar_urls")         var avatarUrls: List<String> = emptyList()
    @JvmField @SerializedName("total_product_count") var totalProductCount: Int = 0
    @JvmField @SerializedName("product_count")       var productCount: Int = 0
    @JvmField @SerializedName("type")                var type: BundleType? = null
    @JvmField @SerializedName("gate_type")           var gateType: GateType = GateType.GATELESS
    @JvmField @SerializedName("plans")               var plans: List<PlanData> = emptyList()
    @JvmField @SerializedName("suggested_plan")      var suggestedPlan: PlanData = PlanData()
    @JvmField @SerializedName("associated_space")    var associatedSpace: TagData = TagData()
    @JvmField @SerializedName("archived_at")         var archivedAt: String = ""
    @JvmField @SerializedName("profile_questions")   var profileQuestions: List<RequestAccessQuestionData> = emptyList()

    /** The screening questions a member answers to request access through this bundle. */
    fun getProfileQuestions(): List<RequestAccessQuestionData> = profileQuestions

    /** True when every screening question must be answered (membership status checks). */
    val allQuestionsRequired: Boolean
        get() = profileQuestions.all { it.isRequired }

    /** True when no screening question must be answered. */
    val allQuestionsOptional: Boolean
        get() = profileQuestions.none { it.isRequired }

    val isExternalBundle: Boolean
        get() = type == BundleType.EXTERNAL_SINGLE || type == BundleType.EXTERNAL_MULTIPLE

    val isInternalBundle: Boolean
        get() = !isExternalBundle

    val isSinglePlan: Boolean get() = plans.size == 1
    val isDualPlan: Boolean get() = plans.size == 2

    val firstPlan: PlanData get() = plans.getOrElse(0) { suggestedPlan }

    /** The plan shown for the bundle when none is picked: the suggested one. */
    val defaultPlan: PlanData @JvmName("getSuggestedDefaultPlan") get() = suggestedPlan
    val secondPlan: PlanData get() = plans.getOrElse(1) { PlanData() }

    fun hasPlans(): Boolean = plans.isNotEmpty()

    /** True when every plan of the bundle is a non-paid one (as for BundleData). */
    val isNonpaid: Boolean get() = plans.isNotEmpty() && plans.all { it.isNotPaid() }

    /** The suggested plan's price with its interval. */
    fun buildPriceString(): MNString = suggestedPlan.buildPriceAmountWithIntervalText()

    override fun isEmpty(): Boolean = id == DEFAULT_LONG

    companion object
    {
        /** Wraps each bundle in a bundle search result (type 50), for the discovery carousel. */
        @JvmStatic
        fun toHackSearchResult(bundles: List<BundleThinData>): List<SearchResultData> = bundles.map { bundle ->
            SearchResultData().apply {
                id = bundle.id.toString()
                type = 50
                this.bundle = bundle
            }
        }
    }
}

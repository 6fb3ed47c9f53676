package com.syrino.android.data.json

import com.google.gson.annotations.SerializedName
import com.syrino.android.app.models.spaces.SolmeBexImpl
import com.syrino.android.app.models.spaces.api.SolmeBex
import com.syrino.android.app.models.spaces.api.Space
import com.syrino.android.data.json.finance.BundleThinData
import com.syrino.android.data.json.space.NetworkData
import com.syrino.android.data.json.space.SegmentData
import com.syrino.android.features.flexspaces.data.SolmeBexData
import com.syrino.android.features.welcomechecklist.models.json.data.SuggestionData

/**
 * One search or discovery result: a post, a space (SolmeBex), a member, a network, a bundle or a
 * suggestion. The type code tells which; the discovery carousel reads 20 network, 21 space,
 * 30 post, 31 poll, 32/35 article, 33/36 event, 34 suggestion, 50 bundle, 51 external bundle.
 */
open class SearchResultData : JsonData()
{
    @JvmField @SerializedName("id")        var id: String = ""
    @JvmField @SerializedName("type")      var type: Int = 0
    @JvmField @SerializedName("post")      var post: PostData = PostData()
    @JvmField @SerializedName("flex_space") var solmeBex: SolmeBexData = SolmeBexData()
    @JvmField @SerializedName("user")      var user: MemberData = MemberData()
    @JvmField @SerializedName("network")   var network: NetworkData = NetworkData()
    @JvmField @SerializedName("bundle")    var bundle: BundleThinData = BundleThinData()
    @JvmField @SerializedName("suggestion") var suggestion: SuggestionData = SuggestionData()
    @JvmField @SerializedName("gallery")   var gallery: DiscoveryGroupData = DiscoveryGroupData()
    @JvmField @SerializedName("comment")   var comment: CommentData = CommentData()
    @JvmField @SerializedName("app_link")  var appLink: AppLinkData = AppLinkData()
    @JvmField @SerializedName("tag_type")  var tagType: TypeData = TypeData()
    @JvmField @SerializedName("segment")   var segment: SegmentData = SegmentData()

    fun isPost(): Boolean = post.isNotEmpty()

    fun isSolmeBex(): Boolean = solmeBex.isNotEmpty()

    /** The gallery row of a space collection (a type code of its own, outside the carousel's). */
    fun isGallery(): Boolean = type == TYPE_GALLERY

    fun isBundle(): Boolean = bundle.isNotEmpty()

    fun isMember(): Boolean = user.isNotEmpty()

    @get:JvmName("isPostValue")
    val isPost: Boolean get() = isPost()

    @get:JvmName("isSolmeBexValue")
    val isSolmeBex: Boolean get() = isSolmeBex()

    /** The result's space, optionally kept in the space cache. */
    fun toSolmeBex(cacheModel: Boolean = true): SolmeBex = SolmeBexImpl(solmeBex, cacheModel)

    fun toSpace(): Space = if (isSolmeBex()) toSolmeBex(true) else Space.EMPTY

    override fun isEmpty(): Boolean = !isPost() && !isSolmeBex() && user.isEmpty() && !isBundle() && network.isEmpty() && comment.isEmpty() && appLink.isEmpty() && segment.isEmpty()

    companion object
    {
        const val TYPE_GALLERY = 22
    }
}

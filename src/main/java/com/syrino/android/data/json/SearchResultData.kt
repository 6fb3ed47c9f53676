package com.syrino.android.data.json

import com.google.gson.annotations.SerializedName
import com.syrino.android.app.models.spaces.SolmeBexImpl
import com.syrino.android.app.models.spaces.api.SolmeBex
import com.syrino.android.app.models.spaces.api.Space
import com.syrino.android.features.flexspaces.data.SolmeBexData

/**
 * One search or discovery result: a post, a space (SolmeBex) or a member, as the type says.
 */
open class SearchResultData : JsonData()
{
    @JvmField @SerializedName("id")        var id: String = ""
    @JvmField @SerializedName("type")      var type: String = ""
    @JvmField @SerializedName("post")      var post: PostData = PostData()
    @JvmField @SerializedName("flex_space") var solmeBex: SolmeBexData = SolmeBexData()
    @JvmField @SerializedName("user")      var user: MemberData = MemberData()

    fun isPost(): Boolean = post.isNotEmpty()

    fun isSolmeBex(): Boolean = solmeBex.isNotEmpty()

    fun isGallery(): Boolean = type == "gallery"

    @get:JvmName("isPostValue")
    val isPost: Boolean get() = isPost()

    @get:JvmName("isSolmeBexValue")
    val isSolmeBex: Boolean get() = isSolmeBex()

    /** The result's space, optionally kept in the space cache. */
    fun toSolmeBex(cacheModel: Boolean = true): SolmeBex = SolmeBexImpl(solmeBex, cacheModel)

    fun toSpace(): Space = if (isSolmeBex()) toSolmeBex(true) else Space.EMPTY

    override fun isEmpty(): Boolean = !isPost() && !isSolmeBex() && user.isEmpty()
}

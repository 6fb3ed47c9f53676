/*
 * Holds one feed entry as Gson reads it: an id, a position, a timestamp, a story, and a post, a
 * single prompt or a prompt set. The post field is read and written through PostDataSerializer.
 * The space field is marked transient, so Java serialization skips it, and only fromSearchResult
 * sets it. isPost and isPrompt classify the entry by which nested payload is non-empty, and
 * firstPrompt picks the prompt to show.
 */
package com.syrino.android.data.json

import com.google.gson.annotations.JsonAdapter
import com.google.gson.annotations.SerializedName
import com.syrino.android.app.models.spaces.api.Space
import com.syrino.android.extensions.firstOrElse
import com.syrino.android.presenters.network.PostDataSerializer

class FeedData : JsonData(), Cloneable {
    @JvmField
    @SerializedName("id")
    var id: String = ""

    @JvmField
    @SerializedName("position")
    var position: Long = DEFAULT_LONG

    @JvmField
    @SerializedName("action_at")
    var actionAt: String = ""

    @JvmField
    @SerializedName("story")
    var story: String = ""

    @JvmField
    @JsonAdapter(PostDataSerializer::class)
    @SerializedName("post")
    var post: PostData = PostData()

    @JvmField
    @SerializedName("prompt")
    var prompt: PromptData = PromptData()

    @JvmField
    @SerializedName("prompt_set")
    var promptSet: PromptSetData = PromptSetData()

    @Transient
    var space: Space = Space.EMPTY

    /**
     * Object.clone makes a shallow copy, so the copy shares its post, prompt, promptSet and space
     * objects with the original.
     */
    public override fun clone(): Any {
        return super.clone()
    }

    /**
     * Emptiness depends on the id alone, so an id of only spaces also counts as empty.
     */
    override fun isEmpty(): Boolean {
        return id.isBlank()
    }

    /**
     * A non-empty post whose type is "prompt" is not counted as a post here.
     */
    fun isPost(): Boolean {
        return post.isNotEmpty() && post.type != "prompt"
    }

    fun isPrompt(): Boolean {
        return prompt.isNotEmpty() || promptSet.isNotEmpty()
    }

    /**
     * The single prompt wins when present; otherwise the first prompt of the set is used, with a
     * fresh empty PromptData as the fallback through firstOrElse.
     */
    val firstPrompt: PromptData
        get() = when {
            prompt.isNotEmpty() -> prompt
            else -> promptSet.prompts.firstOrElse(PromptData())
        }
    companion object {

        @JvmStatic
        fun fromPostData(post: PostData) = FeedData().apply {
            this.id = post.feedId
            this.post = post
        }

        @JvmStatic
        fun fromSearchResult(searchResultData: SearchResultData): FeedData {
            // The post check runs first; a result that passes isSolmeBex gets its Space from
            // toSpace, and any other result keeps only its id, so its payloads stay at their empty
            // defaults.
            return when {
                searchResultData.isPost() -> fromPostData(searchResultData.post)
                searchResultData.isSolmeBex() -> FeedData().apply {
                    this.id = searchResultData.id
                    this.space = searchResultData.toSpace()
                }
                else -> FeedData().apply {
                    this.id = searchResultData.id
                }
            }
        }

    }
}

/*
 * Holds a poll being written or edited and commits it as a post through the DraftPost flow, with
 * every kind of media disabled. The poll type decides the choices: "list" seeds two blank choices
 * and may allow public answers when a network feature flag is on, while any other type has no
 * choices. The companion builds a draft from a space, from an existing post draft (keeping its
 * text only if it is short enough) or from a poll card for editing. commit then sends an update or
 * a new post depending on isEditing.
 */
package com.syrino.android.features.content.shared.data

import com.syrino.android.app.callbacks.MNAction
import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.managers.AppConfig
import com.syrino.android.app.models.spaces.FeatureFlag
import com.syrino.android.app.models.spaces.api.SolmeBex
import com.syrino.android.app.models.spaces.api.Network
import com.syrino.android.app.network.CommandError
import com.syrino.android.app.network.NetworkPresenter
import com.syrino.android.data.constants.AssetStyle
import com.syrino.android.data.json.AssetData
import com.syrino.android.data.json.ChoiceData
import com.syrino.android.data.json.EmbeddedLinkData
import com.syrino.android.data.json.PostData
import com.syrino.android.data.json.VideoAssetData
import com.syrino.android.data.models.Tag
import com.syrino.android.extensions.isNotNull
import com.syrino.android.features.content.polls.components.PollChoiceComponent
import com.syrino.android.features.content.polls.components.PollChoiceModel
import com.syrino.android.features.feed.models.PollCard
import com.syrino.android.features.feed.models.PostCard
import com.syrino.android.features.media.data.LocalFileInfo
import com.syrino.android.presenters.utils.SubscriptionHandler

import timber.log.Timber

class DraftPoll private constructor() : DraftPost<PollCard>() {
	var pollType = ""
	var tag = Tag.createPoll()
	/**
	 * This is evaluated at construction while pollType is still empty, so it starts false; the
	 * factories recompute it after setting the type.
	 */
	var areAnswersPublic = this.shouldShowPublicResponses
	/**
	 * The list starts with two blank choices, and each choice's id is its own hashCode as text.
	 */
	var choicesList: MutableList<ChoiceData> = run {
		val listSize = 2
		val tempList = ArrayList<ChoiceData>(listSize)

		repeat (listSize) {
			val choice = ChoiceData().apply {
				this.id = this.hashCode().toString()
			}

			tempList.add(choice)
		}

		tempList
	}
	override var postType = "poll"
	override var originalPost = PollCard.empty()

	override val supportsVideoAttachment = false
	override val hasExistingVideo = false
	override val existingVideo: VideoAssetData
		get() = VideoAssetData()
	override val videoAssetStyle = AssetStyle.VIDEO
	override val imageAssetStyle = AssetStyle.POST
	override val supportsMainImageAsset = false
	override val hasExistingImage = false
	override val existingImage: AssetData
		get() = AssetData()
	override val hasExistingImages = false
	override val existingImages: List<AssetData>
		get() = emptyList()
	override val hasExistingFile = false
	override val existingFile: AssetData
		get() = AssetData()
	override val hasExistingLink = false
	override val existingLink: EmbeddedLinkData
		get() = EmbeddedLinkData()

	/**
	 * The space tag comes first when it is set, followed by the poll tag; an empty space tag is
	 * left out.
	 */
	override val tagsList: List<Tag>
		get() = listOfNotNull(
			if (owningSpaceTag.isNotEmpty()) owningSpaceTag else null,
			tag
		)

	val shouldShowPublicResponses: Boolean
		get() = this.pollType == "list" &&
				Network.current().isFeatureFlagEnabled(FeatureFlag.PUBLIC_ANSWERS_MULTIPLE_CHOICE)

	/**
	 * This always fails with a generic error, so no media can be attached to a poll.
	 */
	override fun attachAsset(handler: SubscriptionHandler, onSuccess: MNAction, onError: MNConsumer<CommandError>, localFileInfo: LocalFileInfo) {
		Timber.d("Assets are not supported in DraftPolls!")
		onError.accept(CommandError.genericError())
	}

	/**
	 * There is no pre-commit upload step here; the returned data is passed straight to onSuccess.
	 */
	override fun commit(handler: SubscriptionHandler, onSuccess: MNConsumer<PostData>, onError: MNConsumer<CommandError>) {
		val finalAction = MNConsumer<PostData> { data -> onSuccess.accept(data) }
		if (isEditing) NetworkPresenter.updatePost(handler, this, finalAction, onError)
		else NetworkPresenter.post(handler, this, finalAction, onError)
	}

	/**
	 * An edit is compared only against the original post title and attachments, so changing
	 * choices alone does not make it dirty. A new draft with blank text and no attachment is not
	 * dirty; otherwise, when choices exist, it is dirty only if every choice has text. For
	 * example, title "Q" with choices "A" and "" gives false.
	 */
	override fun isDirty(): Boolean = if (this.isEditing) {
			this.content != this.originalPost.postTitle || this.isAttachmentDirty()
		}
		else {
			// A post is deemed 'not-dirty' if it is mostly blank
			val isIllegitimatePost = this.content.isBlank() && !this.isAttachmentDirty()

			when {
				isIllegitimatePost -> false

				// Further logic to determine if other fields are dirty:
				// Currently only covers if a Draft is a mix of both legit and illegit
				this.choicesList.isNotNull() && this.choicesList.isNotEmpty() -> this.choicesList.all { it.text.isNotBlank() }

				else -> true
			}
		}

	/**
	 * The post type is kept as "poll" whatever the base restore sets.
	 */
	override fun restoreOriginalTags() {
		super.restoreOriginalTags()
		this.postType = "poll"
	}

	/**
	 * The seeding matches the field initializer, but a new list is assigned, so any reference held
	 * to the old list stays unchanged.
	 */
	fun setupChoices() {
		val listSize = 2
		val tempList = ArrayList<ChoiceData>(listSize)

		repeat (listSize) {
			val choice = ChoiceData().apply {
				this.id = this.hashCode().toString()
			}

			tempList.add(choice)
		}

		choicesList = tempList
	}

	/**
	 * The list is cleared in place, so anything holding this same list object sees it empty too.
	 */
	fun clearChoices() {
		choicesList.clear()
	}

	/**
	 * Binds the choice at index to a list creator row. An index outside choicesList throws.
	 */
	fun bindComponentToIndex(index: Int, component: PollChoiceComponent) {
		(component.model as PollChoiceModel).choice = choicesList[index]
	}

	companion object {
		@JvmStatic
		fun createForSpace(space: SolmeBex, type: String): DraftPoll {
			return createForSpace(Tag.from(space), type)
		}

		@JvmStatic
		fun create(draftPost: DraftPost<out PostCard>, type: String): DraftPoll = DraftPoll().apply {
			// Text longer than the question limit is not truncated; it is left out entirely, and
			// the content keeps its default.
			if (draftPost.content.length <= AppConfig.getMaximumQuestionPostLength()) {
				content = draftPost.content
			}
			owningSpaceTag = draftPost.owningSpaceTag
			postType = "poll"
			pollType = type
			areAnswersPublic = shouldShowPublicResponses

			when (type) {
				"list" -> setupChoices()
				else -> clearChoices()
			}
		}

		@JvmStatic
		fun createForSpace(space: Tag, type: String): DraftPoll = DraftPoll().apply {
			owningSpaceTag = space
			postType = "poll"
			pollType = type
			areAnswersPublic = shouldShowPublicResponses

			when (type) {
				"list" -> setupChoices()
				else -> clearChoices()
			}
		}

		@JvmStatic
		fun edit(originalPost: PollCard): DraftPoll = DraftPoll().apply {
			this.originalPost = originalPost
			pollType = originalPost.pollType
			choicesList = originalPost.choices.rawDataList.toMutableList()
			updateContent(originalPost.postTitle)
			updateTags(originalPost.tags)
			commentsEnabled = originalPost.post.commentsEnabled
			isEditing = true
		}

	}
}

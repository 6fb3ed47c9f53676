/*
 * Lists, page by page, the members who publicly picked one poll answer. Each fetch asks for ten
 * members by post id and answer id. The page counter advances on every request, and hasMore turns
 * false once a page comes back empty. resetPagination restores both values. Each row is a member
 * item whose actions open that member's profile.
 */
package com.syrino.android.features.content.polls.views.fragments.lists

import android.os.Bundle
import com.syrino.android.R
import com.syrino.android.app.callbacks.MNAction
import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.component.HorizontalAlignment
import com.syrino.android.app.models.colors.MNColor
import com.syrino.android.app.models.spaces.api.OwnableSpace
import com.syrino.android.app.navigation.LegacyNav
import com.syrino.android.app.models.strings.MNString
import com.syrino.android.app.network.CommandError
import com.syrino.android.app.network.NetworkPresenter
import com.syrino.android.data.json.ChoiceData
import com.syrino.android.data.json.MemberData
import com.syrino.android.data.models.User
import com.syrino.android.features.feed.models.PollCard
import com.syrino.android.ui.adapters.MemberListItemAdapter
import com.syrino.android.ui.components.ContainerComponent
import com.syrino.android.ui.components.ContainerModel
import com.syrino.android.ui.components.text.TextComponent
import com.syrino.android.ui.components.text.TextModel
import com.syrino.android.ui.components.todo.base.BaseComponent
import com.syrino.android.ui.fragments.tabs.LegacyBaseTabbedChildListFragment
import java.io.Serializable

/**
 * A tabbed list fragment containing a paginated list of [MemberData]
 */
class PublicAnswerersList : LegacyBaseTabbedChildListFragment<MemberData>() {

  /**
   * This is the 1-based page for the next request. It advances as soon as a request is sent, so a
   * failed request still skips that page.
   */
  private var page = 1
  /**
   * Cleared only by an empty page, so a short final page costs one extra request. For example,
   * with 23 answerers, pages 1–3 return 10, 10 and 3 members, page 4 returns none, and only then
   * does this become false.
   */
  var hasMore = true
  private val card: PollCard by lazy { arguments?.getSerializable("card") as PollCard }
  /**
   * The space is looked up with get rather than getOrFetch, so it is not loaded here.
   */
  private val space: OwnableSpace by lazy { OwnableSpace.get(card.owningSpaceId) }
  private val answer: ChoiceData by lazy { arguments?.getSerializable("answer") as ChoiceData }

  override fun populateListItem(component: BaseComponent<*, *>, data: MemberData) {
    // Your own row gets no action in the last slot; every other row gets one that opens the
    // member's profile.
    val isMe = User.current().isSelf(data)
    (component as MemberListItemAdapter.Component).apply {
      // The first action also opens the profile, and the second action is always null.
      model.setMember(this@PublicAnswerersList.viewContext, data, space, { LegacyNav.goToUserProfile(this@PublicAnswerersList, data) },
          null, if (isMe) null else { { LegacyNav.goToUserProfile(this@PublicAnswerersList, data) } })
    }
  }

  override fun canFetchMore(): Boolean {
    return hasMore
  }

  override fun createListItem(): BaseComponent<*, *> {
    return MemberListItemAdapter.Component(MemberListItemAdapter.Model())
  }

  override fun fetch(onSuccess: MNConsumer<List<MemberData>>, onError: MNConsumer<CommandError>) {
    // When the card or the answer is empty, no request is made, the page counter stays put, and a
    // generic error is reported.
    if (!card.isEmpty && !answer.isEmpty()) {
      NetworkPresenter.getPublicAnswerers(
          this,
          card.postId,
          answer.id.toLong(),
          page++,
          10,
          {
            hasMore = it.isNotEmpty()
            onSuccess.accept(it)
          },
          onError)
    } else {
      onError.accept(CommandError.genericError())
    }
  }

  /**
   * A new empty-state card with a centred "no results" heading is built on each access.
   */
  override val emptyContainer: ContainerComponent get() {
    return ContainerComponent(ContainerModel().apply { setSecondaryFillColor(false) }).apply {
      setStyle(ContainerComponent.Style.CARD)
      withHorizontalMarginsRes(R.dimen.content_inset)
      withVerticalMarginRes(R.dimen.space_l)
      setAsFullWidth()
      addChild(
          TextComponent(TextModel().apply {
            this.text = MNString.fromStringRes(R.string.polls_public_answers_no_results)
            this.styleResourceId = R.style.MNFont_H2
            this.color = MNColor.textPrimaryColor
            this.horizontalAnchor = HorizontalAlignment.CENTER
          }).withHorizontalMarginsRes(R.dimen.space_m)
              .withVerticalMarginRes(R.dimen.space_s)
      )
    }
  }

  /**
   * Always returns false.
   */
  override fun needsRefresh(): Boolean {
    return false
  }

  override fun onSetupComponents() {
    super.onSetupComponents()
    // Runs after the base setup, so this list shows no header component.
    clearHeaderComponent()
  }

  /**
   * Returns paging to page 1 with more results assumed, matching the field defaults.
   */
  override fun resetPagination() {
    page = 1
    hasMore = true
  }

  companion object {

    fun create(card: PollCard, answer: ChoiceData): PublicAnswerersList {
      val list = PublicAnswerersList()
      // The list is built with putSerializable into a new Bundle, the same way
      // PublicAnswerersFragment.create builds its arguments, but under the keys "card" and
      // "answer".
      val arguments = list.arguments ?: Bundle()
      val map = LinkedHashMap<String, Any>()
      map["card"] = card
      map["answer"] = answer
      for ((key, value) in map) {
        arguments.putSerializable(key, value as Serializable)
      }
      list.arguments = arguments
      return list
    }
  }
}

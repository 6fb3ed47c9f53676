/*
 * Pages forward through a user's badges for one custom field and serves them by index as an
 * IndexablePageableModel. loadBadgeList stores the two ids and asks nextPageLoadStrategy for more,
 * and that strategy runs fetchNext. fetchNext requests page pageIndex from MembersService on the
 * injected dispatcher, maps each badge into a BadgeListItemModel and appends it to a Compose
 * snapshot list. It then advances the page and updates the screen flags. getItem, count and
 * iterator read that same list. clear empties it and rewinds the page but keeps the stored ids.
 */
package com.syrino.android.features.badges.viewmodels

import androidx.compose.runtime.mutableStateListOf
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewModelScope
import com.syrino.android.data.contracts.IndexablePageableModel
import com.syrino.android.data.contracts.PageLoadResult
import com.syrino.android.data.contracts.PageLoadStrategy
import com.syrino.android.data.result.SimpleResult
import com.syrino.android.extensions.toMNString
import com.syrino.android.features.badges.components.models.BadgeListItemModel
import com.syrino.android.features.badges.components.models.BadgeListModel
import com.syrino.android.features.badges.components.models.BadgeListScreenModel
import com.syrino.android.features.badges.extensions.toAvatarModel
import com.syrino.android.features.customfields.repository.SegmentRepository
import com.syrino.android.features.calnorex.services.MembersService
import com.syrino.android.ui.compose.components.text.TextModel
import com.syrino.android.ui.fragments.compose.BaseComposeFragmentModel
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import timber.log.Timber

class BadgeListFragmentModel(
    private val segmentRepository: SegmentRepository,
    private val memberService: MembersService,
    private val ioDispatcher: CoroutineDispatcher
) : BaseComposeFragmentModel<BadgeListFragmentModel>(), IndexablePageableModel<BadgeListItemModel> {

    /**
     * The screen state wraps a BadgeListModel that receives this view model as its item source.
     */
    private val _badgeListScreenModel =
        MutableStateFlow(
            BadgeListScreenModel(BadgeListModel(this))
        )
    val badgeListScreenModel = _badgeListScreenModel.asStateFlow()

    /**
     * Both ids stay null until loadBadgeList runs, and while either is null fetchNext does
     * nothing.
     */
    private var userId: Long? = null
    private var customFieldId: Long? = null

    class Factory(
        private val segmentRepository: SegmentRepository,
        private val memberService: MembersService,
        private val ioDispatcher: CoroutineDispatcher
    ) : ViewModelProvider.Factory {
        override fun <T : ViewModel> create(modelClass: Class<T>): T {
            if (modelClass == BadgeListFragmentModel::class.java) {
                @Suppress("UNCHECKED_CAST")
                return BadgeListFragmentModel(
                    segmentRepository,
                    memberService,
                    ioDispatcher
                ) as T
            }
            throw UnsupportedOperationException("$modelClass is not ${BadgeListFragmentModel::class.java}")
        }
    }

    /**
     * A second call with other ids does not clear items or reset pageIndex. The new user's next
     * page is therefore appended after the old items unless clear is called first.
     */
    fun loadBadgeList(userId: Long, customFieldId: Long) {
        viewModelScope.launch {
            this@BadgeListFragmentModel.userId = userId
            this@BadgeListFragmentModel.customFieldId = customFieldId

            nextPageLoadStrategy.fetchMore()
        }
    }

    /**
     * This is the 1-based page to request next. It only advances on success, so a failed page is
     * requested again on the next fetch.
     */
    private var pageIndex: Int = 1
    /**
     * A snapshot state list lets Compose readers recompose when pages are appended or the list is
     * cleared.
     */
    private val items = mutableStateListOf<BadgeListItemModel>()

    companion object {
        private const val DEFAULT_ITEMS_PER_PAGE = 25
    }

    /**
     * Valid indices run from 0 until count. Any other index throws from the list.
     */
    override fun getItem(index: Int): BadgeListItemModel {
        return items[index]
    }

    /**
     * This returns the first equal item, or -1 when the item is absent.
     */
    override fun getItemPosition(item: BadgeListItemModel): Int {
        return items.indexOf(item)
    }

    override val count: Int
        get() = items.size

    override fun iterator(): Iterator<BadgeListItemModel> {
        return items.iterator()
    }

    /**
     * The ids and the screen flags are left as they are, so the next fetch restarts at page 1 for
     * the same user and field.
     */
    override fun clear() {
        items.clear()
        pageIndex = 1
    }

    /**
     * Null means no backward paging is offered.
     */
    override val previousPageLoadStrategy: PageLoadStrategy? = null

    /**
     * Each fetchMore on this strategy runs one fetchNext call.
     */
    override val nextPageLoadStrategy = PageLoadStrategy {
        fetchNext()
    }

    suspend fun fetchNext(): PageLoadResult {
        val userId = userId ?: return PageLoadResult.NoOp

        val customFieldId = customFieldId ?: return PageLoadResult.NoOp

        // pageIndex is read when the call is made. Two fetches that run concurrently could
        // therefore request the same page.
        val badgesResult = withContext(ioDispatcher) {
            memberService.getAllUserMemberBadges(
                userId = userId,
                customFieldId = customFieldId,
                page = pageIndex
            )
        }
        when (badgesResult) {
            is SimpleResult.Success -> {
                // For example, if page 1 returns 25 badges, count becomes 25, pageIndex becomes 2,
                // and the method returns Success(count = 25, hasMore = true).
                items.addAll(
                    badgesResult.data.items.map {
                        BadgeListItemModel(
                            badgeId = it.id,
                            titleModel = TextModel(it.title.toMNString()),
                            singleAvatarModel = it.toAvatarModel()
                        )
                    },
                )
                ++pageIndex
                _badgeListScreenModel.update {
                    it.copy(isLoading = false)
                }

                // hasMore comes from the response's own isNotEmpty(), not from comparing the item
                // count with a page size.
                return PageLoadResult.Success(
                    count = badgesResult.data.items.size,
                    hasMore = badgesResult.data.isNotEmpty()
                )
            }

            is SimpleResult.Failure -> {
                Timber.e("Failed to load badges", badgesResult.error)

                // isLoading and pageIndex are left unchanged here. The returned Error carries the
                // same error to the pager.
                _badgeListScreenModel.update {
                    it.copy(failedToLoadBadges = true)
                }

                return PageLoadResult.Error(badgesResult.error)
            }
        }
    }
}

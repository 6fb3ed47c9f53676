package com.syrino.android.features.feed.compose.screens.shared

import com.syrino.android.app.models.colors.MNColor
import com.syrino.android.features.events.components.eventheader.EventHeaderModel
import com.syrino.android.features.events.components.seewhosgoing.SeeWhosGoingModel
import com.syrino.android.features.events.components.upcomingevents.UpcomingEventsModel
import com.syrino.android.features.feed.compose.cards.components.coursework.CourseworkModel
import com.syrino.android.features.feed.compose.cards.components.pollcontent.PollContentModel

/**
 * Sealed class representing the different content types that can appear in a card.
 *
 * All content types render full-width except [EventDetail].
 */
sealed class FeedCardContent {
    /**
     * Returns true if this content type should render full-width in the feed grid.
     */
    open val isFullWidth: Boolean = false

    /**
     * QuickPost card - short form content with HTML body and optional background image.
     */
    data class QuickPost(
        val bodyHtml: String?,
        val backgroundImageUrl: String? = null
    ) : FeedCardContent() {
        /**
         * Declared in the body rather than the constructor, so isFullWidth is left out of equals,
         * hashCode, copy and toString.
         */
        override val isFullWidth: Boolean = true
    }

    /**
     * Question card - question text on a background color, with answerers' avatars.
     */
    data class Question(
        val questionText: String,
        val backgroundColor: MNColor,
        val contentColor: MNColor,
        val answererAvatarUrls: List<String>
    ) : FeedCardContent() {
        /**
         * Each full-width subtype needs its own override, because a new subtype that omits it
         * falls back to false and renders narrow.
         */
        override val isFullWidth: Boolean = true
    }

    /**
     * Article card - rich content with header image, title, description, and author info.
     */
    data class Article(
        val headerImageUrl: String?,
        val title: String,
        val description: String?,
        val authorInfo: String?,
        val bodyHtml: String? = null,
        val shareLink: String? = null,
        val heroImageUrl: String? = null,
    ) : FeedCardContent() {
        override val isFullWidth: Boolean = true
    }

    /**
     * Course article card - an [Article] that is part of a course, with its coursework details.
     */
    data class CourseArticle(
        val article: Article,
        val coursework: CourseworkModel,
    ) : FeedCardContent() {
        /**
         * CourseArticle wraps an Article rather than extending it, so the wrapped article's flag
         * is never read; this override alone keeps course articles full-width.
         */
        override val isFullWidth: Boolean = true
    }

    /**
     * Poll card - poll content.
     */
    data class Poll(
        val pollContentModel: PollContentModel
    ) : FeedCardContent() {
        override val isFullWidth: Boolean = true
    }

    /**
     * Event card - event header info.
     */
    data class Event(
        val headerModel: EventHeaderModel
    ) : FeedCardContent() {
        /**
         * Overriding the false default makes a plain Event span the grid, while EventDetail, which
         * has no override, stays narrow.
         */
        override val isFullWidth: Boolean = true
    }

    /**
     * Event detail card - event header, description, upcoming events,
     * optional see-who's-going, and click callbacks.
     */
    data class EventDetail(
        val headerModel: EventHeaderModel,
        val descriptionHtml: String? = null,
        val descriptionBaseUrl: String? = null,
        val upcomingEventsModel: UpcomingEventsModel? = null,
        val seeWhosGoingModel: SeeWhosGoingModel? = null,
        val onDescriptionVideoClick: ((String) -> Unit)? = null,
        val onBackClick: (() -> Unit)? = null,
        val onShareClick: (() -> Unit)? = null,
        val onMoreClick: (() -> Unit)? = null
    ) : FeedCardContent()
}

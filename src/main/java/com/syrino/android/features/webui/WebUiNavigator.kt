/*
 * A mutable description of which web page to open, built up step by step and handed to
 * WebUiLauncher.create. Each targeting method overwrites the shared fields it needs (title and
 * uri, sometimes space, postCard, forResult or skipBack) and then passes the whole navigator to
 * the launcher. Fields a method does not touch keep their earlier values, so calling two targeting
 * methods on one instance can carry flags from the first into the second. When no space is set,
 * most methods fall back to Network.current() for titles and links. Companion factories either
 * return a launcher directly or return a navigator scoped to the network or a space, ready for one
 * targeting call.
 */
package com.syrino.android.features.webui

import android.content.Context

import com.syrino.android.R
import com.syrino.android.app.managers.AppConfig
import com.syrino.android.app.models.spaces.api.SolmeBex
import com.syrino.android.app.models.spaces.api.Network
import com.syrino.android.app.models.spaces.api.OwnableSpace
import com.syrino.android.app.models.spaces.api.Space
import com.syrino.android.app.models.strings.MNString
import com.syrino.android.data.constants.ContrastStyle
import com.syrino.android.data.json.SiloData
import com.syrino.android.data.models.Event
import com.syrino.android.data.models.Tag
import com.syrino.android.extensions.empty
import com.syrino.android.features.feed.cards.post.course.CourseItemCard
import com.syrino.android.features.feed.models.ArticleCard
import com.syrino.android.features.feed.models.EventCard
import com.syrino.android.features.feed.models.PostCard
import com.syrino.android.features.flexspaces.api.SolmeBexCollection
import com.syrino.android.legacy.BroadcastUtil
import com.syrino.android.models.utils.UrlUtil

import java.net.URISyntaxException

import javax.annotation.CheckReturnValue

import kotlin.jvm.JvmStatic

import timber.log.Timber

/**
 * The constructor alone sets external, refreshDataOnExit, contrastStyle, ssoToken and
 * embedProvider, because no targeting method below changes them. The targeting methods rewrite
 * space, title and uri, either from their own arguments or from Network.current().
 */
class WebUiNavigator(
    var space: OwnableSpace?,
    var title: MNString = MNString.EMPTY,
    var uri: String = String.empty(),
    var external: Boolean = false,
    var refreshDataOnExit: Boolean = true,
    var contrastStyle: ContrastStyle = ContrastStyle.THEME,
    var ssoToken: String = String.empty(),
    var embedProvider: EmbedProvider? = null)
{
    /**
     * Holds the card being edited. The edit methods set it, editArticle(postId) clears it, and the
     * other methods leave it as it was.
     */
    var postCard: PostCard? = null
    /**
     * Set to true by filteredCalendar(Event), editEvent and editEventInstance, and never set back
     * to false here. A navigator reused after one of these calls still asks for a result.
     */
    var forResult: Boolean = false
    /**
     * Starts as true. The calendar and event settings methods turn it off, and no method here
     * turns it back on.
     */
    var skipBack: Boolean = true

    @CheckReturnValue
    fun editArticle(postId: Long): WebUiLauncher {
        Timber.d("Targeting Edit Article Page from Post Id")
        space = null
        postCard = null
        title = MNString.fromStringRes(R.string.article)
        uri = Network.current().getArticleEditLink(postId)
        return WebUiLauncher.create(this)
    }

    @CheckReturnValue
    fun filteredCalendar(eventData: Event): WebUiLauncher {
        Timber.d("Targeting Filtered Calendar Page")
        skipBack = false
        forResult = true
        title = MNString.fromStringRes(R.string.event)
        uri = eventData.buildCalendarLink()
        return WebUiLauncher.create(this)
    }

    @CheckReturnValue
    @JvmOverloads
    fun invite(
        tab: WebUrls.InviteTab,
        scrollTo: WebUrls.InviteScrollOption? = null,
        overrideTitle: MNString? = null)
    : WebUiLauncher
    {
        Timber.d("Targeting Invite Page (Tab: %s, Scroll to: %s, Override Title: %s)", tab.name, scrollTo?.name, overrideTitle)
        // Title and link are still computed from the network when space is null. So the title is
        // set even when the check below then empties the uri.
        val target = space ?: Network.current()
        title = overrideTitle ?: target.inviteTitleString
        uri = WebUrls.inviteLink(target, tab, scrollTo)
        // Without an explicit space the link is discarded
        if (space == null) {
            Timber.e("Unable to target Invite Page for a non-ownable spaces")
            uri = String.empty()
        }
        return WebUiLauncher.create(this)
    }

    /** The invite page of the space that the tag names (the members tab's invite button). */
    @CheckReturnValue
    fun inviteMembers(tagData: Tag): WebUiLauncher {
        Timber.d("Targeting Invite Members Page for Space %d", tagData.id)
        // The space must be assigned before calling invite, because invite reads the space field
        // to decide whether the link is kept.
        space = SolmeBex.get(tagData.id)
        return invite(WebUrls.InviteTab.INVITE_TAB)
    }

    /** The settings page of one space, opened from the space header's details button. */
    @CheckReturnValue
    fun showSpaceDetails(spaceId: Long): WebUiLauncher {
        Timber.d("Targeting Space Details Page for Space %d", spaceId)
        // Replaces the space field, so settings() builds its title and link from this space rather
        // than from the earlier one.
        space = SolmeBex.get(spaceId)
        return settings()
    }

    @CheckReturnValue
    fun editArticle(card: ArticleCard): WebUiLauncher {
        Timber.d("Targeting Edit Article Page from ArticleCard")
        space      = null
        postCard   = card
        title      = when {
            // For a course item the title is built from the owning space's singular lesson silo
            // part. Any other card gets the generic article title.
            card.isCourseItem -> MNString.fromStringRes(R.string.lesson_generic, SolmeBex.get(card.owningSpaceId).courseFeature.getLessonSiloPart(SiloData.SiloPart.SINGULAR))
            else -> MNString.fromStringRes(R.string.article)
        }
        uri = Network.current().getArticleEditLink(card.postId)
        return WebUiLauncher.create(this)
    }

    @CheckReturnValue
    fun filteredCalendar(): WebUiLauncher {
        // The same fallback is used for the log and the link, so a navigator with no space opens
        // the network calendar.
        Timber.d("Targeting Filtered Calendar Page for Space: %s", (space ?: Network.current()).name)
        skipBack = false
        title = MNString.fromStringRes(R.string.event)
        uri = (space ?: Network.current()).calendarLink
        return WebUiLauncher.create(this)
    }

    @CheckReturnValue
    fun ambassador(
        space: OwnableSpace,
        tab: String?,
        context: Context)
    : WebUiLauncher
    {
        Timber.d("Targeting Ambassador Page (Tab: %s)", tab)
        title = space.ambassadorReferralsTitle
        // The space parameter shadows the property. This method reads only the parameter and never
        // assigns this.space. The tab is inserted into the path ahead of any query string.
        uri = UrlUtil.appendPathBeforeQuerySafe(space.ambassadorLink.get(context), tab)
        return WebUiLauncher.create(this)
    }


    @CheckReturnValue
    fun createArticle(tagData: Tag? = null): WebUiLauncher {
        Timber.d("Targeting Create Article Page")
        title = MNString.fromStringRes(R.string.create_article)

        // A given tag chooses the space whose creation link is used; with no tag the network's
        // creation link is used.
        val articleCreationLink = tagData?.let {
            Space.getArticleCreationLink(it.id, it.toSpaceType())
        } ?: Network.current().articleCreationLink

        uri = articleCreationLink
        // A null space also passes this check, and then the network id is appended. If appending
        // fails, the log prints the unmodified creation link, because uri was not reassigned
        // before the exception, and uri ends up empty.
        if (space !is Network) {
            uri = try {
                UrlUtil.appendTagIdsToUrl(articleCreationLink, (space ?: Network.current()).id)!!
            } catch (e: URISyntaxException) {
                Timber.w("Server provided illegal URL: %s", uri)
                String.empty()
            }
        }
        return WebUiLauncher.create(this)
    }

    @CheckReturnValue
    fun createEvent(tagData: Tag? = null): WebUiLauncher {
        Timber.d("Targeting Create Event Page")
        // The local broadcast goes out before the page is targeted, as it does in both edit-event
        // methods.
        BroadcastUtil.sendLocalBroadcast("event:data:entered_edit_mode_for_an_event")
        title = MNString.fromStringRes(R.string.create_event)
        // A tag takes precedence over the navigator's space; with neither, the network's event
        // creation link is used.
        uri   = if (tagData != null) {
            Space.getEventCreationLink(tagData.id, tagData.toSpaceType())
        } else {
            (space ?: Network.current()).eventCreationLink
        }
        return WebUiLauncher.create(this)
    }

    @CheckReturnValue
    fun createSolmeBex(solmeBexCollection: SolmeBexCollection?): WebUiLauncher {
        Timber.d("Targeting Add Space Page")
        space = null
        title = Network.current().groupManagementTitle
        uri = WebUrls.createSolmeBex(Network.current(), solmeBexCollection?.getId())
        return WebUiLauncher.create(this)
    }

    @CheckReturnValue
    fun createSolmeBexCollection(): WebUiLauncher {
        Timber.d("Targeting Add Collection Page")
        space = null
        title = Network.current().groupManagementTitle
        uri = WebUrls.createCollection(Network.current())
        return WebUiLauncher.create(this)
    }

    @CheckReturnValue
    fun custom(title: MNString, uri: String): WebUiLauncher {
        Timber.d("Targeting Custom Page (Title: %s): %s", title, uri)
        this.title = title
        this.uri   = uri
        return WebUiLauncher.create(this)
    }

    @CheckReturnValue
    fun editCourseWork(card: CourseItemCard): WebUiLauncher {
        Timber.d("Targeting Edit Course Work Page")
        postCard = card
        // The title uses the singular silo part for the post's prompt type in the owning space.
        // Unlike the article and event edit methods, this one does not clear space.
        title = MNString.fromStringRes(R.string.coursework_generic, SolmeBex.get(card.owningSpaceId).courseFeature.getPostSiloPart(card.post.promptType, SiloData.SiloPart.SINGULAR))
        uri = Network.current().getCourseWorkEditLink(card.postId)
        return WebUiLauncher.create(this)
    }

    @CheckReturnValue
    fun editEvent(card: EventCard): WebUiLauncher {
        Timber.d("Targeting Edit Event Page")
        BroadcastUtil.sendLocalBroadcast("event:data:entered_edit_mode_for_an_event")
        space      = null
        postCard   = card
        title      = MNString.fromStringRes(R.string.edit_event)
        uri        = Network.current().getEventEditLink(card.postId)
        forResult  = true
        return WebUiLauncher.create(this)
    }

    @CheckReturnValue
    fun editEventInstance(card: EventCard): WebUiLauncher {
        Timber.d("Targeting Edit Event Page for specific Instance Index")
        BroadcastUtil.sendLocalBroadcast("event:data:entered_edit_mode_for_an_event")
        space      = null
        postCard   = card
        title      = MNString.fromStringRes(R.string.edit_event)
        // Targets the event's current instance by passing its index along with the post id.
        uri        = Network.current().getEventEditLink(card.postId, card.event.currentInstance.index)
        forResult  = true
        return WebUiLauncher.create(this)
    }

    @CheckReturnValue
    fun eventInstanceSettings(eventData: Event): WebUiLauncher {
        Timber.d("Targeting Event Settings Page")
        skipBack = false
        title = MNString.fromStringRes(R.string.event_settings)
        // Uses the instance index stored on the event itself, while eventSettings uses only the
        // event id.
        uri = Network.current().getEventInstanceSettingsLink(eventData.id, eventData.instanceIndex)
        return WebUiLauncher.create(this)
    }

    @CheckReturnValue
    fun eventSettings(eventData: Event): WebUiLauncher {
        Timber.d("Targeting Event Settings Page")
        skipBack = false
        title = MNString.fromStringRes(R.string.event_settings)
        uri = Network.current().getEventSettingsLink(eventData.id)
        return WebUiLauncher.create(this)
    }

    @CheckReturnValue
    fun manageCollection(collection: SolmeBexCollection): WebUiLauncher {
        Timber.d("Targeting Edit Collection Page")
        title = MNString.fromStringRes(R.string.edit_collection)
        uri   = WebUrls.manageCollection(Network.current(), collection.getId())
        return WebUiLauncher.create(this)
    }

    @CheckReturnValue
    fun manageCustomLinks(): WebUiLauncher {
        Timber.d("Targeting Manage Custom Links Page")
        space = null
        title = Network.current().groupManagementTitle
        uri = WebUrls.manageCustomLinks(Network.current())
        return WebUiLauncher.create(this)
    }

    @CheckReturnValue
    fun manageZoom(): WebUiLauncher {
        Timber.d("Targeting Zoom Management Page")
        title = MNString.fromStringRes(R.string.manage_zoom)
        uri   = Network.current().manageZoomUrl
        return WebUiLauncher.create(this)
    }

    @CheckReturnValue
    fun memberSettings(): WebUiLauncher {
        Timber.d("Targeting Member Settings Page")
        title = (space ?: Network.current()).groupManagementTitle
        uri   = (space ?: Network.current()).settingsMembersLink
        return WebUiLauncher.create(this)
    }

    @CheckReturnValue
    fun settings(): WebUiLauncher {
        Timber.d("Targeting Space Settings Page")
        title = (space ?: Network.current()).groupManagementTitle
        uri   = (space ?: Network.current()).settingsLink
        return WebUiLauncher.create(this)
    }

    @CheckReturnValue
    fun settingsBillingUpgrade(): WebUiLauncher {
        // The title follows the space, but the link is always the network's billing upgrade link,
        // even when a space is set.
        title = (space ?: Network.current()).groupManagementTitle
        uri   = Network.current().billingUpgradeLink
        return WebUiLauncher.create(this)
    }

    @CheckReturnValue
    fun settingsPath(path: String?): WebUiLauncher {
        Timber.d("Targeting Settings Page: %s", path)
        title = (space ?: Network.current()).groupManagementTitle

        // On a malformed link the uri becomes empty
        try {
            // If appending fails, the title above has already changed and the uri is emptied.
            uri = UrlUtil.appendPathBeforeQuery((space ?: Network.current()).settingsLink, path)
        } catch (e: URISyntaxException) {
            Timber.e("Error parsing link: %s", e.message)
            uri = String.empty()
        }

        return WebUiLauncher.create(this)
    }

    @CheckReturnValue
    @Throws(URISyntaxException::class)
    fun welcomeChecklist(): WebUiLauncher {
        // The checklist path is appended to the settings link of the space, or of the network when
        // no space is set.
        return settingsPath(WebUrls.welcomeChecklist(Network.current()))
    }

    companion object {
        /**
         * Builds a fully configured launcher in one call. It uses ContrastStyle.DEFAULT instead of
         * the constructor's THEME, has no space, and refreshes data on exit.
         */
        fun external(
            title: MNString = MNString.EMPTY,
            ssoToken: String = String.empty(),
            embedProvider: EmbedProvider? = null,
            url: String
        ): WebUiLauncher {
            return WebUiLauncher.create(
                WebUiNavigator(
                    space = null,
                    title = title,
                    uri = url,
                    external = true,
                    contrastStyle = ContrastStyle.DEFAULT,
                    ssoToken = ssoToken,
                    embedProvider = embedProvider,
                    refreshDataOnExit = true
                )
            )
        }

        /**
         * The link comes from AppConfig rather than from a network, the title is empty, and no
         * data refresh happens on exit.
         */
        fun createNetwork(): WebUiLauncher {
            return WebUiLauncher.create(
                WebUiNavigator(
                    space = null,
                    title = MNString.EMPTY,
                    uri = AppConfig.getCreateNetworkLink(),
                    external = false,
                    refreshDataOnExit = false
                )
            )
        }

        /**
         * Unlike external(), it keeps the constructor's THEME contrast and sets the current
         * network as space, so the page takes the network's look. It does not refresh data on
         * exit.
         */
        fun externalWithNetworkTheme(title: MNString, url: String): WebUiLauncher {
            return WebUiLauncher.create(
                WebUiNavigator(
                    space = Network.current(),
                    title = title,
                    uri = url,
                    external = true,
                    refreshDataOnExit = false
                )
            )
        }

        /**
         * Returns the navigator itself rather than a launcher, so the caller must still call a
         * targeting method to get something to launch.
         */
        fun inNetwork(): WebUiNavigator {
            return WebUiNavigator(
                space = Network.current(),
                refreshDataOnExit = true
            )
        }

        @JvmStatic
        fun inSpace(space: OwnableSpace?): WebUiNavigator {
            // A null argument falls back to the network, so the navigator starts with a space. The
            // empty-link branch in invite can then apply only after a method such as editArticle
            // sets space back to null.
            val target = space ?: Network.current()
            return WebUiNavigator(
                space = target,
                refreshDataOnExit = true
            )
        }
    }
}

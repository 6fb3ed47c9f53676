package com.syrino.android.features.webui

import android.net.Uri
import com.syrino.android.app.models.spaces.api.Network
import com.syrino.android.app.models.spaces.api.OwnableSpace
import com.syrino.android.models.utils.UrlUtil

/**
 * Builds the web pages the app opens in its web UI, from the links the server gives each space
 * (invite, settings, add-space): a tab or scroll target goes in the query, a settings page is a
 * path under the settings link.
 */
object WebUrls
{
    /** The tab the invite page opens on. */
    enum class InviteTab(val value: String)
    {
        INVITE_TAB("invite"),
    }

    /** A section of the invite page to scroll to once it loads. */
    enum class InviteScrollOption(val value: String);

    @JvmStatic
    fun inviteLink(space: OwnableSpace, tab: InviteTab, scrollTo: InviteScrollOption? = null): String
    {
        val builder = Uri.parse(space.inviteLink).buildUpon().appendQueryParameter("tab", tab.value)
        scrollTo?.let { builder.appendQueryParameter("scroll_to", it.value) }
        return builder.build().toString()
    }

    /** The add-space page; inside a collection when one is given. */
    @JvmStatic
    fun createSolmeBex(network: Network, collectionId: Long?): String
    {
        if (collectionId == null) return network.addSpaceLink
        return Uri.parse(network.addSpaceLink).buildUpon()
            .appendQueryParameter("collection_id", collectionId.toString())
            .build().toString()
    }

    @JvmStatic
    fun createCollection(network: Network): String =
        UrlUtil.appendPathBeforeQuerySafe(network.settingsLink, "collections/new")

    @JvmStatic
    fun manageCollection(network: Network, collectionId: Long): String =
        UrlUtil.appendPathBeforeQuerySafe(network.settingsLink, "collections/$collectionId")

    @JvmStatic
    fun manageCustomLinks(network: Network): String =
        UrlUtil.appendPathBeforeQuerySafe(network.settingsLink, "custom_links")

    /** A path, appended to the settings link by WebUiNavigator.settingsPath. */
    @JvmStatic
    fun welcomeChecklist(network: Network): String = "welcome_checklist"

    /** The settings of one kind of pinned posts in a space. */
    @JvmStatic
    fun pinnedTypeSettings(space: OwnableSpace, pinType: String): String =
        UrlUtil.appendPathBeforeQuerySafe(space.settingsLink, "pinned/$pinType")
}

/*
 * Shows one announcement as a Compose screen in a popup. newInstance serializes the
 * AnnouncementData into the arguments, and onCreate reads it back to initialize the view model
 * that the screen composable renders. Screen keeps its remembered ScrollState in a field, so
 * canScrollUp and canScrollDown can report the live scroll position. The click handlers either
 * open the announcement's external link or close the popup and start a conversation that carries a
 * link to the announcement.
 */
package com.syrino.android.ui.screens.announcement

import androidx.compose.foundation.ScrollState
import androidx.compose.foundation.rememberScrollState
import androidx.compose.runtime.Composable
import android.os.Bundle
import androidx.core.os.BundleCompat
import androidx.fragment.app.viewModels
import com.syrino.android.app.models.spaces.api.Network
import com.syrino.android.app.navigation.DisableSpaceContext
import com.syrino.android.app.navigation.FragmentNavigator
import com.syrino.android.app.theme.MNTheme
import com.syrino.android.data.json.AnnouncementData
import com.syrino.android.data.models.Person
import com.syrino.android.features.chat.fragments.PairConversationDetailFragment
import com.syrino.android.models.utils.UrlUtil
import com.syrino.android.ui.fragments.compose.BaseComposeFragment
import java.io.Serializable
import kotlin.jvm.JvmStatic

class AnnouncementFragment : BaseComposeFragment<AnnouncementFragmentModel>(),
                             DisableSpaceContext // todo why is this in a space context?
{
    override val viewModel by viewModels<AnnouncementFragmentModel>()

    // Replaced by the remembered state each time Screen composes; the private setter keeps the
    // field writable only from inside this class.
    var scrollState = ScrollState(0)
        private set

    fun handleOpenLinkClick()
    {
        UrlUtil.handleUrl(viewModel.announcement.externalLink)
    }

    // Closes this screen and opens a private conversation with the announcement's creator
    fun handleReplyClick()
    {
        val announcement = viewModel.announcement
        // Plain concatenation with no separator added: for id 42 the result is networkLink
        // followed by "announcements/42", so networkLink needs a trailing slash.
        val announcementLink = Network.current().networkLink + "announcements/" + announcement.id
        // This screen is closed before the conversation is launched.
        FragmentNavigator.handleBackPressed()
        PairConversationDetailFragment.launchForMember(Person.create(announcement.creator), "", announcementLink)
    }

    //region Compose
    @Composable
    override fun Screen(content: @Composable () -> Unit)
    {
        // rememberScrollState returns the same instance across recompositions, so the field tracks
        // the state the screen actually scrolls.
        scrollState = rememberScrollState()
        MNTheme {
            AnnouncementScreen(
                viewModel = viewModel,
                state = scrollState,
                onOpenLinkClick = { handleOpenLinkClick() },
                onReplyClick = { handleReplyClick() },
            )
        }
    }

    @Composable
    override fun TitleComponentSlot()
    {
        MNTheme {
            AnnouncementScreenTitle()
        }
    }

    // For example, value 0 with maxValue 300 gives canScrollDown true and canScrollUp false.
    override fun canScrollDown() = scrollState.value < scrollState.maxValue
    override fun canScrollUp() = scrollState.value > 0
    //endregion Compose

    override fun isPopupNavigation(): Boolean = true

    override fun onCreate(savedInstanceState: Bundle?)
    {
        super.onCreate(savedInstanceState)
        // If the arguments are missing or hold no AnnouncementData under this key, the chain stops
        // and initialize is never called.
        arguments
            ?.let { BundleCompat.getSerializable(it, ARG_ANNOUNCEMENT, AnnouncementData::class.java) }
            ?.let { viewModel.initialize(it) }
    }

    companion object
    {
        @JvmStatic
        fun newInstance(
            announcementData: AnnouncementData,
        ): AnnouncementFragment
        {
            val fragment = AnnouncementFragment()
            val arguments = fragment.arguments ?: Bundle()
            // AnnouncementData must be Serializable at runtime for this cast to succeed.
            linkedMapOf<String, Any>(
                ARG_ANNOUNCEMENT to announcementData,
            ).forEach { (key, value) -> arguments.putSerializable(key, value as Serializable) }
            fragment.arguments = arguments
            return fragment
        }
    }
}

private const val ARG_ANNOUNCEMENT = "announcement"

/*
 * Shows a user's badges in a popup fragment whose title names the user and whose back chevron
 * leaves the screen. The fragment is built through create, which stores the user and custom field
 * ids as arguments; on composition it reads them back and asks the view model to load the badges.
 * Screen and TitleComponentSlot both collect the view model's screen model state, so the list and
 * the first name in the title update as that state changes. BadgeListScreen and
 * BadgeListScreenTitle only render the model and callbacks they are given.
 */
package com.syrino.android.features.badges.screens

import kotlinx.coroutines.Dispatchers
import com.syrino.android.features.calnorex.services.MembersServiceImpl
import com.syrino.android.data.repositories.Segments
import android.os.Bundle
import androidx.compose.material.Scaffold
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Modifier
import androidx.fragment.app.viewModels
import com.syrino.android.R
import com.syrino.android.app.models.strings.MNString
import com.syrino.android.app.navigation.CurrentNetworkContext
import com.syrino.android.app.navigation.FragmentNavigator
import com.syrino.android.app.theme.MNTheme
import com.syrino.android.features.badges.components.BadgeListComponent
import com.syrino.android.features.badges.components.models.BadgeListItemModel
import com.syrino.android.features.badges.components.models.BadgeListScreenModel
import com.syrino.android.features.badges.viewmodels.BadgeListFragmentModel
import com.syrino.android.ui.compose.components.icon.IconModel
import com.syrino.android.ui.compose.components.icon.IconWithBackgroundComponent
import com.syrino.android.ui.compose.components.text.TextComponent
import com.syrino.android.ui.compose.components.text.TextModel
import com.syrino.android.ui.compose.components.title.ColorStyle
import com.syrino.android.ui.compose.components.title.TitleComponent
import com.syrino.android.ui.compose.components.title.TitleModel
import com.syrino.android.ui.fragments.compose.BaseComposeFragment
import java.io.Serializable
import themes.formattedTextColor


class BadgeListFragment(): BaseComposeFragment<BadgeListFragmentModel>()
    , CurrentNetworkContext
{

    companion object {
        @JvmStatic
        fun create(
            userId: Long,
            customFieldId: Long
        ): BadgeListFragment {
            val fragment = BadgeListFragment()
            // A newly constructed fragment has no arguments yet, so a fresh Bundle is used; the
            // fallback keeps any arguments that already exist.
            val arguments = fragment.arguments ?: Bundle()
            val extras = linkedMapOf<String, Serializable>(
                "user_id" to userId,
                "custom_field_id" to customFieldId
            )
            // Both ids are stored as serializable Long values under the keys that Screen later
            // reads with getLong.
            for ((key, value) in extras) {
                arguments.putSerializable(key, value)
            }
            fragment.arguments = arguments
            return fragment
        }
    }

    @Composable
    override fun Screen(content: @Composable () -> Unit) {
        val state by viewModel.badgeListScreenModel.collectAsState()

        MNTheme() {
            BadgeListScreen(state, content = content)
        }

        // Keyed on the list model, which the view model keeps for its lifetime, so the badges load
        // once for the ids in the arguments.
        LaunchedEffect(state.badgeListModel) {
            // Bundle.getLong returns 0 for a missing key, so a fragment not built through create
            // would load with ids of 0.
            arguments?.let { viewModel.loadBadgeList(it.getLong("user_id"), it.getLong("custom_field_id")) }
        }

        LaunchedEffect(arguments) {
            animateInByDefault()
        }
    }

    @Composable
    override fun TitleComponentSlot() {
        val state by viewModel.badgeListScreenModel.collectAsState()

        MNTheme() {
            BadgeListScreenTitle(state.usersFirstName, onClick = { FragmentNavigator.handleBackPressed() })
        }
    }

    // The view model is created lazily on first access and scoped to this fragment, with segment
    // and member data sources and the IO dispatcher handed to its factory.
    override val viewModel: BadgeListFragmentModel by viewModels { BadgeListFragmentModel.Factory(Segments, MembersServiceImpl(), Dispatchers.IO) }
    // Scrolling in both directions and swipe-to-dismiss are turned off, and the fragment reports
    // itself as popup navigation.
    override fun canScrollUp() = false
    override fun canScrollDown(): Boolean = false
    override var canSwipeToDismiss = false
    override fun isPopupNavigation() = true
}

/**
 * The optional content goes into the scaffold's top bar; Screen passes the content it receives
 * there and leaves onItemSelect at its no-op default, so badge taps do nothing in this fragment.
 */
@Composable
fun BadgeListScreen(
    model: BadgeListScreenModel,
    modifier: Modifier = Modifier,
    content: (@Composable () -> Unit)? = null,
    onItemSelect: (BadgeListItemModel) -> Unit = {}
) {
    Scaffold(
        modifier = modifier,
        topBar = {
            content?.invoke()
        },
        content = {
            BadgeListComponent(
                model = model.badgeListModel,
                onBadgeClicked = { item ->
                    onItemSelect(item)
                }
            )
        }
    )
}

@Composable
fun BadgeListScreenTitle(
    title: String,
    hasDivider: Boolean = false,
    onClick: () -> Unit = {}
) {
    // The left chevron icon calls onClick, which the fragment wires to the navigator's back
    // handling.
    val iconModel = IconModel(
        iconResourceId = R.drawable.chevron_left,
        iconTint = MNTheme.colors.icon,
        contentDescription = MNString.EMPTY
    )
    // The title text is the about_me string resource formatted with the given name.
    val textModel = TextModel(
        text = MNString.fromStringRes(R.string.about_me, title),
        color = MNTheme.formattedTextColor
    )
    TitleComponent(
        model = TitleModel(
            hasDivider = hasDivider,
            colorStyle = ColorStyle.DEFAULT
        ),
        leading = {
            IconWithBackgroundComponent(
                model = iconModel,
                onClick = onClick
            )
        },
        title = {
            TextComponent(
                model = textModel
            )
        }
    )
}

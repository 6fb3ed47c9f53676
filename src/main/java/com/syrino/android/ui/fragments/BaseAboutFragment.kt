package com.syrino.android.ui.fragments

import app.binding.SwitchFunction
import androidx.annotation.StringRes
import com.syrino.android.R
import com.syrino.android.app.callbacks.MNAction
import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.models.colors.MNColor
import com.syrino.android.app.models.spaces.api.SolmeBex
import com.syrino.android.app.models.strings.MNString
import com.syrino.android.app.navigation.FragmentNavigator
import com.syrino.android.app.navigation.commands.NavigateToDiscovery
import com.syrino.android.app.navigation.commands.NavigateToFeed
import com.syrino.android.ui.components.LinkComponent
import com.syrino.android.ui.components.LinkModel
import com.syrino.android.app.network.NetworkPresenter
import com.syrino.android.data.models.query.BundleQueryOptions
import com.syrino.android.data.models.query.MemberQueryFilterId
import com.syrino.android.data.models.query.MemberQueryOptions
import com.syrino.android.features.members.screens.GeneralMembersListFragment
import com.syrino.android.ui.components.ContainerComponent
import com.syrino.android.ui.components.text.TextComponent
import com.syrino.android.ui.components.text.TextModel
import com.syrino.android.models.utils.ToastUtil
import com.syrino.android.utils.sendNavigationCommand
import app.walletconnect.ActionDispatcher
import com.syrino.android.app.models.spaces.api.Network
import com.syrino.android.app.models.spaces.api.OwnableSpace
import com.syrino.android.models.view.BadgeModel
import com.syrino.android.ui.components.LegacyButtonModel
import com.syrino.android.ui.components.headers.DynamicTitleHeaderComponent
import com.syrino.android.ui.dialogs.FullScreenContainerDialog

/**
 * Base for the about pages of a space. Subclasses name the space and build the page in
 * onSetupComponents, starting with setupHeader.
 */
abstract class BaseAboutFragment : BaseInfoFragment<BaseAboutFragment>() {
    companion object {
        private const val PRESENCE_PER_PAGE = 10
        private const val WELCOME_PER_PAGE = 20
    }

    /**
     * The space this page describes.
     */
    abstract val space: OwnableSpace

    /**
     * Made on first use by SwitchFunction kind 26: a header for this fragment with rounded top
     * corners on a white background.
     */
    val headerComponent: DynamicTitleHeaderComponent by lazy {
        SwitchFunction(this, 26)() as DynamicTitleHeaderComponent
    }

    /**
     * Puts the header at the top of the hero area, with the badge above the title (none when
     * null).
     */
    fun setupHeader(badge: BadgeModel?) {
        headerComponent.model.setTopBadge(badge).setTitle(space.name)
        addHeroComponent(headerComponent)
    }

    /**
     * True when the space belongs to a network other than the current one (the current network itself
     * is inside it).
     */
    fun isOutsideOfCurrentNetwork(): Boolean = space.networkId != Network.current().id && space.id != Network.current().id

    /**
     * The page's main button. For a SolmeBex it joins the space (or offers to join its network
     * first); other spaces leave the button as it is.
     */
    fun onPageActionClicked(model: LegacyButtonModel) {
        ActionDispatcher(this, model, 19)()
    }

    /**
     * Where the about page's links lead.
     */
    fun navigate(): Navigation = Navigation()

    inner class Navigation {
        /**
         * The space's member list with the given filter, titled [title] (the space's name when
         * null).
         */
        fun toMembers(options: MemberQueryOptions, title: String? = null) {
            FragmentNavigator.showFragment(
                GeneralMembersListFragment.forSpaceMembersFiltered(title ?: space.name, space.id, options)
            )
        }

        fun toHosts() = toMembers(
            MemberQueryOptions.create(MemberQueryFilterId.HOSTS_MODERATORS),
            space.attributionDisplayName
        )

        // The space's bundles open in the main container, so the About page over it closes once they show
        fun toBundles() = sendNavigationCommand(
            NavigateToDiscovery(space.id, onSuccess = { FullScreenContainerDialog.dismissIfShowing() })
        )

        fun toFeed() = sendNavigationCommand(NavigateToFeed(space.id))

        /**
         * Asks to join a gated SolmeBex; the join call sends the access request.
         */
        fun toRequestAccess(solmeBex: SolmeBex) {
            solmeBex.join(this@BaseAboutFragment, MNAction { }, MNConsumer { ToastUtil.showError(it) })
        }
    }

    /**
     * The members card in the named-argument form: the title opens [onHeaderClicked], tapping the
     * avatars [onTextClicked].
     */
    fun addPresenceMembersCard(
        title: String?,
        count: Int,
        startCollapsed: Boolean,
        onHeaderClicked: () -> Unit,
        onTextClicked: () -> Unit
    ): ContainerComponent =
        addPresenceMembersCard(
            title,
            count,
            startCollapsed,
            MNConsumer { consumer ->
                NetworkPresenter.getSpaceAllMembers(this, space.id, 1, PRESENCE_PER_PAGE, null, null, null,
                    MNConsumer { consumer.accept(it.items) }, MNConsumer { consumer.accept(emptyList()) })
            },
            MNAction { onTextClicked() }
        ).also { container -> container.model.setOnClickHandler(MNConsumer { onHeaderClicked() }) }

    /**
     * A card with the link that opens the management settings of the space (of a network: its settings).
     */
    fun addManageCard(): ContainerComponent {
        val link = LinkComponent(LinkModel().setTitle(R.string.action_manage_settings))
        link.model.setOnClickHandler(app.dispatch13.CallbackDispatcher(this, space, 28))
        return addCardedComponent(link)
    }

    /**
     * A card listing the titles of the welcome checklist's posts; it stays gone when there are
     * none.
     */
    fun addWelcomePostsCard(): ContainerComponent {
        val container = addCardedComponent(null as String?).apply { model.gone() }
        NetworkPresenter.fetchWelcomeChecklist(this, 1, WELCOME_PER_PAGE, MNConsumer { data ->
            val posts = data?.items.orEmpty().filter { it.isPost }.map { it.post }
            posts.forEach { post ->
                val model = TextModel()
                model.color = MNColor.textPrimaryColor
                model.text = MNString.fromString(post.title)
                container.addChild(TextComponent(model))
            }
            if (posts.isNotEmpty()) container.model.show()
        }, MNConsumer { })
        return container
    }

    /**
     * The bundles carousel of this space: [callback] runs when the card is tapped, [action] when
     * no bundles come back.
     */
    fun addBottomBundleCarouselCard(@StringRes titleResourceId: Int, callback: () -> Unit, action: () -> Unit): ContainerComponent =
        addBottomBundleCarouselCard(
            titleResourceId,
            MNConsumer { consumer ->
                val options = BundleQueryOptions()
                    .withNetworkId(space.networkId)
                    .withSpaceIds(longArrayOf(space.id))
                    .withPromotionSpaceAbout()
                NetworkPresenter.getBundles(this, options, MNConsumer { consumer.accept(it.items) }, MNConsumer { consumer.accept(emptyList()) })
            },
            MNAction { action() }
        ).also { container -> container.model.setOnClickHandler(MNConsumer { callback() }) }
            // The box's title (its first child) takes the taps on it, so it passes them on to the box
            .also { container ->
                (container.getChildAt(0) as TextComponent).model.setOnClickHandler { container.model.signalClick() }
            }
}

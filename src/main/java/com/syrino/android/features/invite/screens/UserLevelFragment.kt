/*
 * Shows the current user's ambassador status in a popup screen: a status card on top, then a
 * scrolling list with one card per ambassador level of the current network. onCreate builds the
 * level list and its adapter, onSetupContainer creates the layout manager, and onSetupComponents
 * assembles the title, the header card and the recycler. That last step reads both lateinit fields
 * set by the earlier two, so it must run after them. Each level is flagged as achieved when the
 * list is built, and that flag sets its badge and chevron.
 */
package com.syrino.android.features.invite.screens

import app.actions.SwitchingConsumer
import com.syrino.android.ui.utils.AnimationHelper
import android.os.Bundle
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import com.syrino.android.R
import com.syrino.android.app.component.HorizontalAlignment
import com.syrino.android.app.models.colors.MNColor
import com.syrino.android.app.models.dimensions.MNDimen
import com.syrino.android.app.models.spaces.api.Network
import com.syrino.android.app.models.strings.MNString
import com.syrino.android.app.navigation.DisableSpaceContext
import com.syrino.android.data.constants.TitleColorStyle
import com.syrino.android.data.json.AmbassadorCollectRewardData
import com.syrino.android.data.models.User
import com.syrino.android.features.invite.adapters.models.Levels
import com.syrino.android.features.invite.components.AmbassadorSummaryComponent
import com.syrino.android.features.invite.components.AmbassadorSummaryModel
import com.syrino.android.features.invite.components.RewardStatusComponent
import com.syrino.android.features.invite.components.RewardStatusModel
import com.syrino.android.features.invite.data.AmbassadorLevel
import com.syrino.android.models.view.BadgeModel
import com.syrino.android.ui.components.ContainerComponent
import com.syrino.android.ui.components.DividerComponent
import com.syrino.android.ui.components.NavigationButtonComponent
import com.syrino.android.ui.components.headers.TitleComponent
import com.syrino.android.ui.components.headers.TitleModel
import com.syrino.android.ui.components.recycler.ComponentBinder
import com.syrino.android.ui.components.recycler.LegacyComponentAdapter
import com.syrino.android.ui.components.recycler.RecyclerComponent
import com.syrino.android.ui.components.recycler.RecyclerModel
import com.syrino.android.ui.components.text.TextComponent
import com.syrino.android.ui.components.text.TextModel
import com.syrino.android.ui.decorations.SpaceDecoration
import com.syrino.android.ui.fragments.component.FullComponentFragment

class UserLevelFragment : FullComponentFragment(), DisableSpaceContext
{
    companion object
    {
        @JvmStatic
        fun create(spaceId: Long): UserLevelFragment
        {
            val f = UserLevelFragment()
            // Any existing arguments are kept and extended. The id is stored as a Serializable
            // under "space"; because the boxed value is a Long, the getLong read in spaceId finds
            // it.
            val bundle: Bundle = f.arguments ?: Bundle()
            bundle.putSerializable("space", spaceId)
            f.arguments = bundle
            return f
        }
    }

    // Read lazily on first access and then cached. On an instance with no arguments,
    // requireArguments throws; a bundle without "space" yields 0.
    val spaceId: Long by lazy { requireArguments().getLong("space") }

    private val titleComponent = TitleComponent(TitleModel.createFor(this))
    private val recyclerComponent = RecyclerComponent(RecyclerModel())
    // Assigned in setupAdapter from onCreate. onSetupComponents reads it and throws
    // UninitializedPropertyAccessException if onCreate has not run first.
    private lateinit var ambassadorLevelAdapter: LegacyComponentAdapter<AmbassadorLevel>

    private val ambassadorSummaryComponent: AmbassadorSummaryComponent =
        AmbassadorSummaryComponent(AmbassadorSummaryModel())

    private val rewardStatusComponent = RewardStatusComponent(RewardStatusModel())
    private val textComponent = TextComponent(TextModel())
    // Assigned only when the user has no next ambassador level, and read only in that same branch.
    private lateinit var lineStatusDivider: DividerComponent

    private val cardContainer = ContainerComponent.createWhiteCard()
    // Assigned in onSetupContainer from viewContext and handed to the recycler in
    // onSetupComponents, so onSetupContainer has to run before that.
    private lateinit var recyclerLayoutManager: LinearLayoutManager

    // The body itself never scrolls. canScrollUp and canScrollDown report the recycler's state
    // instead, where -1 asks about the top edge and 1 about the bottom edge.
    override fun canBodyScroll(): Boolean {
        return false
    }

    override fun canScrollUp(): Boolean {
        return recyclerComponent.recycler.canScrollVertically(-1)
    }

    override fun canScrollDown(): Boolean {
        return recyclerComponent.recycler.canScrollVertically(1)
    }

    override fun isPopupNavigation(): Boolean {
        return true
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        recyclerComponent.withBottomMarginRes(R.dimen.dp24)
        setupAdapter()
    }

    // The level models are computed once per onCreate, so later changes to the user's level or
    // rewards appear only when the fragment is created again.
    private fun setupAdapter() {
        // A level counts as achieved once the user's current level reaches it or its reward was collected
        val levels = Levels.create(
            ArrayList(
                Network.current().ambassadorLevels.map { levelData ->
                    val level = AmbassadorLevel(levelData)
                    // User.current() is read again for each level. A level whose id has no entry
                    // in ambassadorAchievedLevels gets an empty AmbassadorCollectRewardData
                    // instead of null.
                    val user = User.current()
                    level.customRewardData = user.ambassadorAchievedLevels.firstOrNull { it.id == levelData.id }
                        ?: AmbassadorCollectRewardData()
                    // With a current level id of 3 and level ids 1 to 5, levels 1, 2 and 3 are
                    // achieved by id. Levels 4 and 5 count as achieved only if their reward data
                    // is not empty.
                    level.isAchieved = user.currentAmbassadorLevel.id >= levelData.id ||
                        level.customRewardData.isNotEmpty()
                    level
                },
            ),
        )

        ambassadorLevelAdapter = LegacyComponentAdapter.create(
            this,
            levels,
            requireContext()
        )
        ambassadorLevelAdapter.registerComponentBinder(object : ComponentBinder<AmbassadorLevel, ContainerComponent> {
                // Accepts every item, so this single binder renders all levels.
                override fun canBind(data: AmbassadorLevel): Boolean = true

                override fun createComponent(): ContainerComponent
                {
                    // The card holds exactly one navigation button. populateComponent fetches it
                    // at child index 0 and casts it, so adding another child before it breaks
                    // binding.
                    val component = ContainerComponent.createWhiteCard()
                    component.addChild(NavigationButtonComponent.forAmbassadorLevels())
                    return component
                }

                override fun populateComponent(component: ContainerComponent, data: AmbassadorLevel)
                {
                    val navigationButton = component.getChildAt(0) as NavigationButtonComponent
                    // A blank reward (empty or only whitespace) falls back to a string resource
                    // formatted with the level name. Otherwise the reward text is used as it is.
                    val reward = if (data.reward.isBlank()) {
                        MNString.fromStringRes(2131954228, data.name)
                    } else {
                        MNString.fromString(data.reward)
                    }
                    navigationButton.model.apply {
                        // Achieved levels log analytics and slide in the reward detail screen.
                        // Other levels pass the reward text to link navigation.
                        // An achieved level opens its detail screen (SwitchingConsumer case 23).
                        setOnClickHandler(SwitchingConsumer(data, this@UserLevelFragment, 23))
                        badge = BadgeModel.createAvatarBadge(data.imageUrl, false)
                        title = data.name
                        // minimumReferral is passed twice: first as the count that picks the
                        // plural form, then as a format argument, followed by the reward text. For
                        // a minimumReferral of 1, the singular form is chosen and 1 is inserted.
                        subtitle =
                            MNString.fromPluralStringRes(
                                R.plurals.invites_needed_to_unlock_x,
                                data.minimumReferral,
                                data.minimumReferral,
                                reward,
                            )
                        this.subtitleMaxLines = 3
                        // Both branches assign titleBadge, so a card component reused from an
                        // achieved row loses its badge when it is bound to an unachieved level.
                        if (data.isAchieved) {
                            titleBadge = BadgeModel.createAchievedBadge()
                        } else {
                            titleBadge = null
                        }
                        // The chevron follows the same achieved flag as the title badge.
                        this.showChevron = data.isAchieved
                        markDirty()
                    }
                }
            },
        )
    }

    override fun onSetupComponents() {
        withBodyBackgroundColor(MNColor.surfaceColor.get(this))

        titleComponent.model.apply {
            colorStyle = TitleColorStyle.DEFAULT
            setTitle(R.string.your_ambassador_status)
        }
        titleComponent.attachToFragment(this)

        // Users with no next ambassador level see the reward status block, a divider and the
        // pending-referrals text. Everyone else sees the ambassador summary. Either way the
        // content goes into cardContainer.
        val showReferralStatus = User.current().nextAmbassadorLevel.isEmpty()
        if (showReferralStatus) {
            // The same 80dp value sizes the status component and sets the divider width, so the
            // two have equal width.
            val size = MNDimen.fromDimensionRes(R.dimen.dp80)
            rewardStatusComponent.model.apply {
                this.size = size
                isClickable = false
            }
            lineStatusDivider = DividerComponent.separator(MNColor.borderColor, false).apply {
                model.setWidth(size)
            }
            textComponent.model.apply {
                // referralCount both selects the plural form and fills in the number, so the
                // wording follows the locale's plural rules for that count.
                text = MNString.fromPluralStringRes(
                    R.plurals.user_count_friends_reward_pending,
                    User.current().referralCount,
                    User.current().referralCount,
                )
                this.color = MNColor.textSecondaryColor
                styleResourceId = R.style.B1Bold
                horizontalAnchor = HorizontalAlignment.CENTER
            }
            textComponent.withTopMarginRes(2131166288)
            textComponent.withBottomMarginRes(2131166277)
            textComponent.withHorizontalMarginsRes(2131166368)
            cardContainer.addChild(rewardStatusComponent)
            cardContainer.addChild(lineStatusDivider)
            cardContainer.addChild(textComponent)
        } else {
            cardContainer.addChild(ambassadorSummaryComponent)
        }

        cardContainer.withBottomMarginRes(R.dimen.dp24)
        cardContainer.withTopMarginRes(2131166424)

        // The card goes into the adapter header rather than the body, which keeps it inside the
        // recycler, the only scrolling element since canBodyScroll returns false.
        ambassadorLevelAdapter.header
            .addChild(cardContainer)

        // Swipe-to-refresh is disabled; the levels are built only in setupAdapter and nothing here
        // reloads them.
        recyclerComponent.model.apply {
            itemDecorator = SpaceDecoration(2131166424, false)
            adapter = ambassadorLevelAdapter
            layoutManager = recyclerLayoutManager
            isSwipeToRefreshEnabled = false
        }

        addBodyComponent(recyclerComponent)
    }

    override fun onSetupContainer() {
        super.onSetupContainer()
        // This lateinit field must be set here before onSetupComponents reads it.
        recyclerLayoutManager = LinearLayoutManager(viewContext)
    }
}

/*
 * Builds a screen that describes a bundle of payment plans and lets the user buy one; subclasses
 * add their own body sections through the add helpers. The bundle and an optional invite token
 * come from the fragment arguments. onCreate picks the default plan into selectedPlan, and
 * onSetupComponents builds the hero section: a title with a short buy action, avatars, name and
 * pitch, then one pricing layout chosen from the plan and bundle state, then a secondary button.
 * Buy clicks go through onBuyButtonClicked into PaymentController. selectedPlan is state shared by
 * the title action, the price breakdown toggle and its confirm button, and
 * updatePrimaryRightAction recomputes the title action's visibility at the end of setup and, for
 * unpaid default plans, on every scroll.
 */
package com.syrino.android.features.payments.screens

import app.onboarding.callbacks.ActionConsumer
import android.os.Bundle
import androidx.annotation.DimenRes
import androidx.annotation.StringRes
import androidx.lifecycle.lifecycleScope
import com.syrino.android.R
import com.syrino.android.app.analytics.ClickAnalyticsEventModel
import com.syrino.android.app.analytics.ClickEvent
import com.syrino.android.app.analytics.ObjectType
import com.syrino.android.app.callbacks.MNAction
import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.navigation.FragmentNavigator
import com.syrino.android.app.network.NetworkPresenter
import com.syrino.android.app.component.button.ButtonModel
import com.syrino.android.app.models.colors.MNColor
import com.syrino.android.app.models.spaces.api.Network
import com.syrino.android.app.models.spaces.api.OwnableSpace
import com.syrino.android.app.models.strings.MNString
import com.syrino.android.data.constants.FontWeights
import com.syrino.android.data.constants.LegacyButtonStyle
import com.syrino.android.data.constants.StackedAvatarBorderStyle
import com.syrino.android.data.constants.StackedAvatarLayout
import com.syrino.android.data.constants.StackedAvatarSize
import com.syrino.android.data.constants.StackedAvatarSpacing
import com.syrino.android.data.constants.TitleColorStyle
import com.syrino.android.data.constants.TitleCornerStyle
import com.syrino.android.data.json.HeaderVideoData
import com.syrino.android.data.json.finance.BundleData
import com.syrino.android.data.json.finance.PlanData
import com.syrino.android.data.models.User
import com.syrino.android.data.models.avatar.AvatarItem
import com.syrino.android.data.models.avatar.AvatarUrlItem
import com.syrino.android.data.models.query.MemberQueryFilterId
import com.syrino.android.data.models.query.MemberQueryOptions
import com.syrino.android.extensions.hasCourse
import com.syrino.android.extensions.iff
import com.syrino.android.features.content.posts.ContentController
import com.syrino.android.features.content.shared.StackedAvatarComponent
import com.syrino.android.features.content.shared.StackedAvatarModel
import com.syrino.android.features.onboarding.external.models.ExternalOnboarding
import com.syrino.android.features.payments.PaymentController
import com.syrino.android.features.payments.PaymentUtils
import com.syrino.android.features.payments.components.PriceBreakdownComposite
import com.syrino.android.features.payments.components.PriceBreakdownDriver
import com.syrino.android.features.payments.components.PriceBreakdownModel
import com.syrino.android.features.payments.data.PriceBreakdownPayload
import com.syrino.android.features.members.screens.GeneralMembersListFragment
import com.syrino.android.ui.components.BulletTextComponent
import com.syrino.android.ui.components.ContainerComponent
import com.syrino.android.ui.components.BulletTextModel
import com.syrino.android.ui.components.ImageBoxComponent
import com.syrino.android.ui.components.ImageBoxModel
import com.syrino.android.ui.components.LegacyButtonComponent
import com.syrino.android.ui.components.LegacyButtonModel
import com.syrino.android.ui.components.PlaceholderComponent
import com.syrino.android.ui.components.PriceComponent
import com.syrino.android.ui.components.PriceModel
import com.syrino.android.ui.components.TooltipComponent
import com.syrino.android.ui.components.TooltipModel
import com.syrino.android.ui.components.containers.HorizontalSplitContainerComponent
import com.syrino.android.ui.components.containers.HorizontalSplitContainerModel
import com.syrino.android.ui.components.headers.TitleComponent
import com.syrino.android.ui.components.headers.TitleModel
import com.syrino.android.ui.components.text.TextComponent
import com.syrino.android.ui.components.text.TextModel
import com.syrino.android.ui.components.todo.base.BaseComponent
import com.syrino.android.ui.components.todo.base.BaseComponentModel
import com.syrino.android.ui.compose.components.avatar.single.SingleAvatarShape
import com.syrino.android.ui.fragments.BaseInfoFragment
import app.ui.widgets.TextModelFactory

/**
 * The self type parameter is passed straight to BaseInfoFragment, so subclasses declare themselves
 * as SelfT.
 */
abstract class BaseAboutPlanFragment<SelfT: BaseAboutPlanFragment<SelfT>> : BaseInfoFragment<SelfT>() {

    companion object {
        /**
         * Argument keys read by the bundle and bundleInviteToken getters below.
         */
        const val ARGUMENT_BUNDLE = "bundle"
        const val ARGUMENT_BUNDLE_INVITE_TOKEN = "bundle_invite_token"

        const val MAX_PRODUCTS_COUNT = 6

        @JvmField
        @DimenRes
        val CARD_BOTTOM_MARGIN: Int = R.dimen.margin_small

        /**
         * The event exists only while ExternalOnboarding is active, so every button built with
         * this carries no click analytics outside that flow.
         */
        fun buildPlanAnalyticsEvent(planId: Long): ClickAnalyticsEventModel? = if (ExternalOnboarding.isActive) {
            ClickAnalyticsEventModel(
                event = ClickEvent.SELECT_PLAN,
                placement = ObjectType.MEMBER_FUNNEL,
                actionUuid = planId.toString(),
                actionType = ObjectType.FINANCE_PAYMENTS_PLAN
            ).apply {
                // This runs inside apply on the new model, so whatever the call changes lands on
                // the same instance that is returned.
                takeIf { Network.hasIntermediate() }?.withUuidAndIntermediateNetworkVisitorId()
            }
        } else {
            null
        }
    }

    /**
     * Re-read from the arguments on every access, with an empty BundleData when the argument is
     * absent.
     */
    val bundle: BundleData get() = getArgumentSafe(ARGUMENT_BUNDLE, BundleData())
    /**
     * An empty token, including the default when the argument is missing, becomes null, so callers
     * only ever see a real token or null.
     */
    val bundleInviteToken: String? get() = getArgumentSafe(ARGUMENT_BUNDLE_INVITE_TOKEN, "").ifEmpty { null }
    /**
     * Computed once, on first read, from the bundle argument.
     */
    val leftPlan: PlanData by lazy { bundle.getLeftPlan() }
    val rightPlan: PlanData by lazy { bundle.getRightPlan() }
    /**
     * Stays an empty PlanData unless onCreate finds plans; later the breakdown toggle can replace
     * it.
     */
    var selectedPlan: PlanData = PlanData()
    /**
     * Course spaces show instructors, other spaces hosts and moderators; both the members card and
     * the full listing use this filter, so they agree.
     */
    val presenceFilterID: MemberQueryFilterId get() = iff(space.hasCourse(), MemberQueryFilterId.INSTRUCTORS, MemberQueryFilterId.HOSTS_MODERATORS)
    private var primaryRightVisible = true
    /**
     * Set only by addPriceBreakdown; while it is null, the scroll check ignores the breakdown.
     */
    private var priceBreakdownDriver: PriceBreakdownDriver? = null
    /**
     * Looked up by the bundle's associated space id on each access.
     */
    val space: OwnableSpace get() = OwnableSpace.get(bundle.associatedSpace.id)

    /**
     * Themed with the current network at construction; onSetupComponents switches the theme
     * context to the bundle's space.
     */
    val titleComponent = TitleComponent(TitleModel.createFor(this).apply {
        setCornerStyle(TitleCornerStyle.ROUNDED_TOP)
        setColorStyle(TitleColorStyle.THEME)
        setThemeContext(Network.current())
    })
    private val avatarComponent = StackedAvatarComponent(StackedAvatarModel()
        .setLayout(StackedAvatarLayout.HORIZONTAL)
        .setSize(StackedAvatarSize.MEDIUM)
        .setSpacing(StackedAvatarSpacing.MEDIUM)
        .setShape(SingleAvatarShape.SQUARE)
        .setSeparatorIconColor(MNColor.iconColor)
    )
        .withTopMarginRes(R.dimen.margin_standard)
        .withBottomMarginRes(R.dimen.margin_standard) as StackedAvatarComponent
    private val nameComponent = TextComponent(TextModelFactory.createWithStyle(R.style.MNText_Heads_H1).apply {
        color = MNColor.textPrimaryColor
    }
    ).apply {
        withBottomMarginRes(2131167093)
    }
    /**
     * The pitch is rendered as HTML once setup sets isHtmlText.
     */
    private val pitchComponent = TextComponent(TextModel().apply {
        styleResourceId = R.style.MNText_Body_Regular
        color = MNColor.textPrimaryColor
    }
    ).apply {
        withBottomMarginRes(CARD_BOTTOM_MARGIN)
    }
    /**
     * Setup replaces this with the buy button or buttons of the chosen pricing branch; on branches
     * that set nothing it stays a placeholder, and togglePriceButtons and the scroll check then
     * act on it.
     */
    var priceButtonsComponent: BaseComponent<*, *> = PlaceholderComponent()
    /**
     * Captured from the breakdown model when addPriceBreakdown runs, and null until then.
     */
    var priceBreakdownSecondaryButtonModel: ButtonModel? = null
    private val secondaryButtonComponent = LegacyButtonComponent(LegacyButtonModel()).apply {
        setStyle(LegacyButtonStyle.SECONDARY)
        // Clicks go to onSecondaryActionClicked, so a subclass override changes this button's
        // behavior.
        model.setOnClickHandler { onSecondaryActionClicked() }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Without plans, selectedPlan keeps its empty default.
        if (bundle.hasPlans()) {
            selectedPlan = bundle.getDefaultPlan()
            if (selectedPlan.isNotPaid()) {
                // Only unpaid default plans get the scroll listener, so for other plans the title
                // action is computed only at the end of setup.
                setScrollListener { updatePrimaryRightAction() }
            }
        }
    }

    override fun onSetupComponents() {
        super.onSetupComponents()

        titleComponent.apply {
            // The title shows the short buy action only if all of these hold: the bundle has
            // plans, the user has not acquired it, this is not the lite version, and the bundle is
            // pending or the selected plan is unpaid.
            val isPendingOrNotPaid = User.current().hasPendingBundle(bundle.id) || selectedPlan.isNotPaid()
            val showBuyButtonInTitle = bundle.hasPlans() && User.current().hasAcquiredBundle(bundle.id).not() && isLiteVersion.not() && isPendingOrNotPaid

            if (showBuyButtonInTitle) {
                // The label uses the plan selected at setup, but the click reads selectedPlan when
                // tapped, so it pays for whatever the breakdown toggle chose last.
                model.setPrimaryRightButton(PaymentUtils.getBuyButtonShort(bundle, selectedPlan).withUpperCase()) {
                    onBuyButtonClicked(it, selectedPlan)
                }
            } else {
                model.clearPrimaryRight()
            }
            attachToFragment(this@BaseAboutPlanFragment)
            // Runs after attaching, overriding the network theme set at construction with the
            // space's theme.
            model.setColorStyle(TitleColorStyle.THEME)
                .setThemeContext(space)
        }

        avatarComponent.apply {
            // Each avatar URL gets a surface-colored border, and the total product count is passed
            // separately from the avatars list.
            val itemList: List<AvatarItem> = bundle.getAvatarUrls()
                .map { AvatarUrlItem(it, StackedAvatarBorderStyle.SURFACE) }
            model.setAvatars(ArrayList(itemList))
            model.setOriginalAvatarCount(bundle.getTotalProductCount())
            // Only external bundles lead the avatar row with the space's own avatar.
            takeIf { bundle.isExternalBundle }?.run {
                model.setLeadingAvatar(space.getAvatarUrl(requireContext()))
            }
            addHeroComponent(this@apply)
        }

        nameComponent.apply {
            model.text = MNString.fromString(bundle.name)
            addHeroComponent(this@apply)
        }

        pitchComponent.apply {
            model.isHtmlText = true
            model.text = MNString.fromString(bundle.pitch)
            addHeroComponent(this@apply)
        }

        when {
            // The branches are tried in order and the first match wins, so a paid plan shows the
            // paid notice even when the bundle is single-plan or nonpaid.
            selectedPlan.isPaid() -> {
                addHeroComponent(TextComponent(TextModelFactory.createWithStyle(R.style.MNText_Heads_H1).apply {
                    color = bundle.getAssociatedSpace().theme.linkColor
                    // One-time purchases are worded as purchase access, all others as membership,
                    // lowercased inside the notice.
                    text = MNString.fromStringRes(R.string.plan_pricing_warning_2, MNString.fromStringRes(
                        if (selectedPlan.isOneTimePurchase()) {
                            R.string.plan_purchase_access
                        } else {
                            R.string.plan_membership
                        }
                    ).withLowerCase())
                }))
                addHeroComponent(TextComponent(TextModelFactory.createWithStyle(R.style.MNText_Micro_Bold).apply {
                    color = bundle.getAssociatedSpace().theme.linkColor
                    text = MNString.fromStringRes(R.string.terms_of_service_and_membership, MNString.fromStringRes(
                       if (selectedPlan.isOneTimePurchase()) {
                            R.string.plan_purchase_access
                        } else {
                            R.string.plan_membership
                        }
                    ).withLowerCase())
                }))
            }
            // Token-gated plans show a label and the price with interval, and the buy button
            // targets leftPlan rather than selectedPlan.
            selectedPlan.isTokenGated() -> {
                addHeroComponent(TextComponent(TextModelFactory.createWithStyle(R.style.MNText_Heads_H2).apply {
                    color = MNColor.textPrimaryColor
                    text = MNString.fromStringRes(R.string.token_gated_access)
                }))
                addHeroComponent(TextComponent(TextModelFactory.createWithStyle(2132017815).apply {
                    color = bundle.associatedSpace.theme.linkColor
                    text = selectedPlan.buildPriceAmountWithIntervalText()
                }))
                if (!isLiteVersion) {
                    priceButtonsComponent = createPlanBuyButton(leftPlan)
                    addHeroComponent(priceButtonsComponent)
                }
            }
            // A bundle without plans gets a disabled join button only, and priceButtonsComponent
            // stays the placeholder.
            bundle.hasPlans().not() -> {
                addHeroComponent(LegacyButtonComponent(LegacyButtonModel()).apply {
                    setStyle(LegacyButtonStyle.FILL_GREY_8)
                    withBottomMarginRes(2131167093)
                    model.setTitle(R.string.join_free)
                    model.markDisabled()
                })
            }
            bundle.isNonpaid -> {
                // Nonpaid bundles always act on the left plan.
                val plan = leftPlan
                if (isLiteVersion.not()) {
                    priceButtonsComponent = createPlanBuyButton(plan)
                    addHeroComponent(priceButtonsComponent)

                    if (bundle.isInternalBundle) {
                        // The button stays busy until the user refresh returns. On success the
                        // title is rebuilt from the refreshed user; on error it only stops
                        // spinning, with its original title.
                        priceButtonsComponent.model.markBusy()
                        User.current().refresh(
                            onSuccess = {
                                (priceButtonsComponent.model as LegacyButtonModel).setTitle(PaymentUtils.getBuyButtonText(bundle, plan))
                                priceButtonsComponent.model.markIdle()
                                priceButtonsComponent.model.markDirty()
                            },
                            onError = { priceButtonsComponent.model.markIdle() }
                        )
                    }
                }
            }
            // Single-plan bundles, and bundles whose selected plan is unpaid, show one price and
            // one buy button for leftPlan.
            bundle.isSinglePlan || selectedPlan.isNotPaid() -> {
                val plan: PlanData = leftPlan

                addHeroComponent(createPriceComponent(
                        PriceModel.createFromPlan(plan).setFontWeight(FontWeights.ExtraBold)
                ) { })

                if (isLiteVersion.not()) {
                    priceButtonsComponent = createPlanBuyButton(plan)
                    addHeroComponent(priceButtonsComponent)
                    if (ExternalOnboarding.isActive.not()) {
                        // Outside external onboarding, the button stays busy while the user
                        // refreshes; on success it takes a label recomputed from the refreshed
                        // user, on error it only stops spinning.
                        priceButtonsComponent.model.markBusy()
                        User.current().refresh(
                            onSuccess = {
                                (priceButtonsComponent.model as LegacyButtonModel).setTitle(PaymentUtils.getBuyButtonText(bundle, plan))
                                priceButtonsComponent.model.markIdle()
                                priceButtonsComponent.model.markDirty()
                            },
                            onError = { priceButtonsComponent.model.markIdle() }
                        )
                    }
                }
            }
            else -> {
                // Only bundles with an annual discount get the savings tooltip, which remains
                // invisible until the two price columns finish rendering.
                var priceDotLabel: BaseComponent<*, *>? = null
                if (bundle.hasAnnualDiscount()) {
                    priceDotLabel = TooltipComponent(TooltipModel.createPriceSave(bundle.annualDiscountPercent))
                    priceDotLabel.model.invisible()
                    addHeroComponent(priceDotLabel)
                }

                // The left and right prices sit side by side; tapping a price does nothing because
                // each callback is empty.
                addHeroComponent(HorizontalSplitContainerComponent(HorizontalSplitContainerModel())
                    .setLeftComponent(
                        createPriceComponent(
                            PriceModel.createFromPlan(leftPlan).setFontWeight(FontWeights.ExtraBold)
                        ) { }
                            .withRightMarginRes(2131167093)
                    )
                    .setRightComponent(
                        createPriceComponent(
                            PriceModel.createFromPlan(rightPlan).setFontWeight(FontWeights.ExtraBold)
                        ) { }
                            .withLeftMarginRes(2131167093)
                    )
                    .setOnRenderComplete { priceDotLabel?.model?.show() }
                )

                if (isLiteVersion.not()) {
                    // Each of the two buttons pays for its own plan and carries that plan's
                    // analytics event, independent of selectedPlan.
                    priceButtonsComponent = HorizontalSplitContainerComponent(HorizontalSplitContainerModel())
                    (priceButtonsComponent as HorizontalSplitContainerComponent)
                        .setLeftComponent(
                            createButton(PaymentUtils.getBuyButtonText(bundle, leftPlan)) { onBuyButtonClicked(it, leftPlan) }.withRightMarginRes(2131167093).apply {
                                (model as LegacyButtonModel).clickAnalyticsEventModel = buildPlanAnalyticsEvent(leftPlan.id)
                            }
                        )
                        .setRightComponent(
                            createButton(PaymentUtils.getBuyButtonText(bundle, rightPlan)) { onBuyButtonClicked(it, rightPlan) }.withLeftMarginRes(2131167093).apply {
                                (model as LegacyButtonModel).clickAnalyticsEventModel = buildPlanAnalyticsEvent(rightPlan.id)
                            }
                        )
                    addHeroComponent(priceButtonsComponent)
                }
            }
        }

        // The lite version gets no secondary button at all.
        if (isLiteVersion.not()) {
            addHeroComponent(secondaryButtonComponent)

            // A purchased bundle inside the current network hides the price buttons and shows the
            // secondary button as a disabled already-purchased notice; otherwise the secondary
            // button is gone.
            if (shouldDisableBuy()) {
                togglePriceButtons(false)
                setSecondaryButton(R.string.join_this_already_purchased, LegacyButtonStyle.DISABLED)
            } else {
                secondaryButtonComponent.model.gone()
            }
        }

        // Sets the title action's first visibility, which matters for plans with no scroll
        // listener.
        updatePrimaryRightAction()
    }

    /**
     * Does nothing for bundles without plans.
     */
    open fun addPriceBreakdown(bundle: BundleData, plan: PlanData) {
        if (bundle.hasPlans().not()) return

        // The breakdown's secondary button model is kept in priceBreakdownSecondaryButtonModel as
        // the composite is built.
        addBodyComponent(PriceBreakdownComposite(PriceBreakdownModel().also { priceBreakdownSecondaryButtonModel = it.secondaryButtonModel }).apply {
            withTopMarginRes(2131167093)
            // Confirm pays with selectedPlan, and the toggle writes the tapped plan into
            // selectedPlan, so after toggling, confirm and the title's buy action both use that
            // plan.
            priceBreakdownDriver = PriceBreakdownDriver(this, PriceBreakdownPayload.create(bundle, plan), false)
                .setOnConfirmClickListener { onBuyButtonClicked(model, selectedPlan) }
                .setOnToggleListener { clickedPlan: PlanData ->
                    selectedPlan = clickedPlan
                }
        })
    }

    /**
     * An empty list adds nothing, not even the card header.
     */
    fun addBenefits(benefits: ArrayList<String>) {
        if (benefits.isEmpty()) return

        // Each benefit becomes a checkmark bullet themed by the space, spread into the card as
        // varargs.
        addCardedComponent(
            R.string.whats_included,
            *benefits.map { benefit ->
                BulletTextComponent(BulletTextModel()
                    .setBulletAsCheckmark16()
                    .setThemeContext(space)
                    .setText(benefit)
                ).setStyle(BulletTextComponent.Style.HEADING_4_PRIMARY_BULLET_SPACE).withRightPaddingRes(R.dimen.margin_standard) as BulletTextComponent
            }.toTypedArray()
        )
    }

    /**
     * A blank URL adds nothing, even when video data is given.
     */
    fun addImageBox(imageUrl: String, headerVideoData: HeaderVideoData = HeaderVideoData()) {
        if (imageUrl.isBlank()) return

        // Any non-empty video data marks the box as a video, keeping the image URL as its picture.
        val isVideo = headerVideoData.isEmpty().not()

        addBodyComponent(ImageBoxComponent(ImageBoxModel()).also {
            it.model.apply {
                setIsVideo(isVideo)
                setImageUrl(imageUrl)
                // The box hides itself if the image fails to load.
                setHiddenOnImageLoadFailure()
                setOnClickHandler(ActionConsumer(this@BaseAboutPlanFragment, isVideo, headerVideoData, imageUrl, 3))
            }

            it.withTopMarginRes(R.dimen.margin_mini)
            it.withLeftMarginRes(2131167093)
            it.withRightMarginRes(2131167093)
        })
    }

    /**
     * The plan's members card: its avatars are the bundle's members under [presenceFilterID] (the
     * first ten), tapping the card runs [onHeaderClicked] and its more button [onTextClicked].
     */
    fun addPresenceMembersCard(
        title: String?,
        count: Int,
        disableMore: Boolean,
        onHeaderClicked: () -> Unit,
        onTextClicked: () -> Unit
    ): ContainerComponent =
        addPresenceMembersCard(
            title,
            count,
            disableMore,
            MNConsumer { consumer ->
                NetworkPresenter.getBundlesMembers(this, bundle.id, 1, 10, MemberQueryOptions.create(presenceFilterID),
                    MNConsumer { consumer.accept(it.items) }, MNConsumer { consumer.accept(emptyList()) })
            },
            MNAction { onTextClicked() }
        ).also { container -> container.model.setOnClickHandler(MNConsumer { onHeaderClicked() }) }

    /**
     * Resolves the title resource and delegates to the string overload, which loads the first ten
     * filtered members and falls back to an empty list on error.
     */
    fun addPresenceMembersCard(
        @StringRes titleId: Int,
        count: Int,
        disableMore: Boolean,
        onHeaderClicked: () -> Unit,
        onTextClicked: () -> Unit
    ): ContainerComponent = addPresenceMembersCard(resolveString(titleId), count, disableMore, onHeaderClicked, onTextClicked)

    /** Opens the full list of the members that the members card previews. */
    fun navigateToProfileListing() {
        // Uses the same presence filter as the card, so the listing matches its preview.
        FragmentNavigator.showFragment(
            GeneralMembersListFragment.forBundleMembersFiltered(
                resolveString(R.string.already_part_of_this_community),
                bundle.id,
                MemberQueryOptions.create(presenceFilterID)
            )
        )
    }

    /**
     * False when there is no current user.
     */
    fun isAlreadyPurchased(): Boolean {
        return User.hasCurrent() && User.current().hasAcquiredBundle(bundle.id)
    }

    /**
     * True with no current user, or when the space is a network other than the current one; any
     * other space type counts as inside.
     */
    fun isOutsideOfNetwork(): Boolean {
        return User.hasCurrent().not() || (space is Network && space.id != Network.current().id)
    }

    /**
     * Once the bundle is purchased this does nothing; otherwise it opens the space's about popup.
     */
    open fun onSecondaryActionClicked() {
        if (isAlreadyPurchased().not()) {
            ContentController.selectSpaceForAboutPopup(space).go()
        }
    }

    /**
     * The button is themed with the space and filled in its color, and the click hands its own
     * model to the callback, which lets onBuyButtonClicked mark it busy.
     */
    fun createButton(string: MNString, callback: MNConsumer<LegacyButtonModel>) = LegacyButtonComponent(LegacyButtonModel().apply {
        setTitle(string)
        setOnClickHandler { callback.accept(it) }
        setThemeContext(space)
    }).apply { setStyle(LegacyButtonStyle.FILL_SPACE) }

    /**
     * The attached analytics event is null unless external onboarding is active.
     */
    private fun createPlanBuyButton(plan: PlanData) = createButton(PaymentUtils.getBuyButtonText(bundle, plan)) { onBuyButtonClicked(it, plan) }.also { component ->
        component.model.clickAnalyticsEventModel = buildPlanAnalyticsEvent(plan.id)
    }

    /**
     * The click hands the price model to the callback; the theme and style follow the space.
     */
    private fun createPriceComponent(model: PriceModel, resultCallback: MNConsumer<PriceModel>) = PriceComponent(model).apply {
        (this@apply.model)
            .setThemeContext(space)
            .setOnClickHandler { resultCallback.accept(it) }

        withBottomMarginRes(2131167093)
        setStyle(PriceComponent.Style.SPACE)
    }

    /**
     * True when the plan is token-gated, the price buttons are within scroll bounds, or the
     * breakdown's confirm button is; a missing breakdown counts as false.
     */
    fun updatePrimaryRightAction() {
        primaryRightVisible = selectedPlan.isTokenGated() || isWithinScrollBounds(priceButtonsComponent) || priceBreakdownDriver?.isConfirmButtonWithinScrollBounds(this@BaseAboutPlanFragment) == true
        // The flag is passed unchanged to the title's action item by its id.
        titleComponent.model.toggleRightItemGone("ID:Primary_Right_Action", primaryRightVisible)
    }

    /**
     * The clicked model is marked busy, and the completion lambda is empty, so nothing here marks
     * it idle again.
     */
    open fun onBuyButtonClicked(model: BaseComponentModel<*>, plan: PlanData) {
        model.markBusy()
        // The view lifecycle scope ties the flow to the fragment's view, and viewLifecycleOwner
        // throws when no view exists.
        PaymentController.beginPaymentFlow(
            this@BaseAboutPlanFragment,
            viewLifecycleOwner.lifecycleScope,
            bundle,
            plan,
            bundleInviteToken,
            { }
        )
    }

    /**
     * Buying is disabled only for a purchased bundle inside the current network; with no user,
     * isOutsideOfNetwork is true, so this is false.
     */
    fun shouldDisableBuy(): Boolean {
        return isOutsideOfNetwork().not() && isAlreadyPurchased()
    }

    /**
     * Sets the title, theme and style, makes the button visible and marks it dirty so the change
     * is drawn.
     */
    fun setSecondaryButton(@StringRes textResourceId: Int, style: LegacyButtonStyle) {
        secondaryButtonComponent.also {
            it.model
                .setThemeContext(space)
                .setTitle(textResourceId)
            it.setStyle(style)
            toggleSecondaryButton(true)
            it.model.markDirty()
        }
    }

    fun togglePriceButtons(show: Boolean) {
        // toggleGone takes the inverse, so true shows the buttons and false removes them.
        priceButtonsComponent.model.toggleGone(show.not())
    }

    fun toggleSecondaryButton(show: Boolean) {
        secondaryButtonComponent.model.toggleGone(show.not())
    }

}

package com.syrino.android.ui.fragments

import androidx.annotation.IntRange
import androidx.annotation.StringRes
import androidx.lifecycle.lifecycleScope
import com.syrino.android.R
import com.syrino.android.app.callbacks.MNAction
import com.syrino.android.app.callbacks.MNCallback
import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.models.colors.MNColor
import com.syrino.android.app.models.spaces.api.SolmeBex
import com.syrino.android.app.models.spaces.api.Network
import com.syrino.android.app.models.spaces.api.OwnableSpace
import com.syrino.android.app.models.spaces.api.Space
import com.syrino.android.app.navigation.FragmentNavigator
import com.syrino.android.features.about.screens.HtmlBreakoutFragment
import com.syrino.android.app.models.spaces.features.api.Course
import com.syrino.android.app.models.strings.MNString
import com.syrino.android.app.navigation.DisableSpaceContext
import com.syrino.android.data.json.MemberData
import com.syrino.android.data.json.SiloData
import com.syrino.android.data.json.finance.BundleData
import com.syrino.android.data.json.finance.BundleThinData
import com.syrino.android.features.content.shared.LegacyAvatarBarModel
import com.syrino.android.features.content.shared.LegacyPresenceBarComponent
import com.syrino.android.features.course.components.TableOfContentsComposite
import com.syrino.android.features.course.components.TableOfContentsDriver
import com.syrino.android.features.course.components.TableOfContentsModel
import com.syrino.android.features.course.services.CourseProgressServiceImpl
import com.syrino.android.ui.components.ContainerComponent
import com.syrino.android.ui.components.ContainerModel
import com.syrino.android.ui.components.DividerComponent
import com.syrino.android.ui.components.PlaceholderComponent
import com.syrino.android.ui.components.TruncatableHtmlComposite
import com.syrino.android.ui.components.TruncatableHtmlModel
import com.syrino.android.ui.components.containers.HorizontalSplitContainerComponent
import com.syrino.android.ui.components.containers.HorizontalSplitContainerModel
import com.syrino.android.ui.components.recycler.RecyclerComponent
import com.syrino.android.ui.components.recycler.RecyclerModel
import com.syrino.android.ui.components.text.TextComponent
import com.syrino.android.ui.components.todo.base.BaseComponent
import com.syrino.android.ui.fragments.component.DynamicComponentFragment
import app.ui.widgets.TextModelFactory
import app.callbacks.CallbackDispatcher3

/**
 * Base for info pages. Subclasses build the body in onSetupComponents with the add* helpers. A
 * single hero container always goes first, and other cards follow in the order they are added.
 */
abstract class BaseInfoFragment<T : BaseInfoFragment<T>> : DynamicComponentFragment(), DisableSpaceContext {
    companion object {
        const val ARGUMENT_LITE = "lite"
        const val ARGUMENT_SCROLLED_TO_BOTTOM = "scrolled_to_bottom"
        const val MAX_PAGE_COUNT = 10
        const val FIRST_PAGE = 1
        const val CAROUSEL_TOP_PADDING = R.dimen.spacing_md
    }

    /**
     * Read once, on first access. It is false when there are no arguments or the flag was never
     * set.
     */
    val shouldScrollOnLoad: Boolean by lazy { arguments?.getBoolean(ARGUMENT_SCROLLED_TO_BOTTOM) ?: false }

    /**
     * Set once the delayed scroll is posted, so that running onSetupComponents again does not
     * queue another scroll to the bottom.
     */
    var scrollScheduled = false

    /**
     * Determine if we are displaying a lite version of the page
     *
     * @return Returns a boolean that is true if we are loading a lite verion of the page
     */
    val isLiteVersion: Boolean by lazy { arguments?.getBoolean(ARGUMENT_LITE) ?: false }

    /**
     * Container that houses all of the components can can be added to the top of the component tree
     *
     * @return Returns a [ContainerComponent] that can be modified to fit needed purposes
     */
    val heroContainer: ContainerComponent = ContainerComponent(ContainerModel().setSurfaceColor(false))
            .setStyle(ContainerComponent.Style.BOX)
            .withDefaultHorizontalPadding()
            .withBottomPaddingRes(R.dimen.spacing_base)

    /**
     * One instance lives for the life of the fragment. addTableOfContentsCard adds this same
     * composite, and ScrollRunnable index 0 forces its height to recalculate.
     */
    val tableOfContents: TableOfContentsComposite = TableOfContentsComposite(TableOfContentsModel(CourseProgressServiceImpl(), lifecycleScope).setSwipeToRefreshEnabled(false))

    /**
     * Each resume posts a height recalculation of the table of contents, 100 ms later.
     */
    override fun onResume() {
        super.onResume()
        //hack to force sizing to recalc.
        runWithDelay(100, ScrollRunnable(this, 0))
    }

    override fun onSetupComponents() {
        setBackgroundColorRes(R.color.page_background)
        // The hero container is a field that outlives each rebuild. Clearing it first keeps
        // children from an earlier setup from piling up before subclasses add theirs again.
        heroContainer.clearChildren()
        addBodyComponent(heroContainer)
        // ScrollRunnable with any index other than 0 scrolls to the bottom. Here it runs 500 ms
        // after setup.
        if (shouldScrollOnLoad && !scrollScheduled) {
            runWithDelay(500, ScrollRunnable(this, 1))
            scrollScheduled = true
        }

    }

    /**
     * Add any number of [BaseComponent]s as children to the hero component
     *
     * @param components Array of components to add to the hero component
     */
    fun addHeroComponent(vararg components: BaseComponent<*, *>) {
        components.forEach {
            heroContainer.addChild(it)
        }
    }

    /**
     * Add a [HorizontalSplitContainerComponent] holding two components to the hero container.
     *
     * @param leftComponent  [BaseComponent] that is added to the left column
     * @param rightComponent [BaseComponent] that is added to the right column
     * @return Returns the hero container
     */
    fun addHeroSplit(leftComponent: BaseComponent<*, *>, rightComponent: BaseComponent<*, *>): ContainerComponent {
        val splitComponent = HorizontalSplitContainerComponent(HorizontalSplitContainerModel()
            .setColumnWidth(0))
            .setLeftComponent(leftComponent)
            .setRightComponent(rightComponent)
        // Returns the hero container, not the new split, so callers can chain more changes on the
        // hero.
        return heroContainer.also { it.addChild(splitComponent) }
    }

    /**
     * Add [BaseComponent]s inside of a wide container without a title
     *
     * @param components Any number of [BaseComponent]s to be added to the body component tree
     */
    fun addWideComponent(vararg components: BaseComponent<*, *>) =
        addWideComponent(null, *components)

    /**
     * Add a [BaseComponent] inside of a wide container with out any slide padding
     *
     * @param titleId    Resource id for adding a title to your component that will display at the
     * top of your added components
     * @param components Any number of [BaseComponent]s to be added to the body component tree
     */
    fun addWideComponent(@StringRes titleId: Int, vararg components: BaseComponent<*, *>) =
            addWideComponent(resolveString(titleId), *components)

    /**
     * Add a [BaseComponent] inside of a wide container with out any slide padding
     *
     * @param title      String for adding a title to your component that will display at the
     * top of your added components
     * @param components Any number of [BaseComponent]s to be added to the body component tree
     */
    fun addWideComponent(title: String?, vararg components: BaseComponent<*, *>): ContainerComponent
        = ContainerComponent(ContainerModel().setSurfaceColor(false))
            .setStyle(ContainerComponent.Style.BOX)
            .also {
                // A null or empty title adds no title row, so the container holds only the given
                // components.
                if (!title.isNullOrEmpty()) {
                    // Titles from every card helper here use this same text style and the primary
                    // text color.
                    val titleModel = TextModelFactory.fromStyle(2132017817)
                    titleModel.color = MNColor.textPrimaryColor
                    titleModel.text = MNString.fromString(title)
                    it.addChild(TextComponent(titleModel))
                }
                components.forEach { child -> it.addChild(child) }
            }
            .also { addBodyComponent(it) }

    /**
     * Add [BaseComponent]s inside of a card with white background and no title
     *
     * @param components Any number of [BaseComponent]s you add per carded component to be added
     * to the body component tree
     */
    fun addCardedComponent(vararg components: BaseComponent<*, *>): ContainerComponent =
        addCardedComponent(null, *components)

    /**
     * Add a [BaseComponent] inside of a card with white background.
     *
     * @param titleId    Resource id for adding a title to your component that will display at the
     * top of your added components
     * @param components Any number of [BaseComponent]s you add per carded component to be added
     * to the body component tree
     */
    fun addCardedComponent(@StringRes titleId: Int, vararg components: BaseComponent<*, *>): ContainerComponent =
        addCardedComponent(resolveString(titleId), *components)

    /**
     * Add a [BaseComponent] inside of a card with white background.
     *
     * @param title      String for adding a title to your component that will display at the
     * top of your added components
     * @param components Any number of [BaseComponent]s you add per carded component to be added
     * to the body component tree
     */
    fun addCardedComponent(title: String?, vararg components: BaseComponent<*, *>): ContainerComponent {
        // A card uses the surface color and CARD style, with margins on top, left and right only.
        // Top and bottom padding both use CAROUSEL_TOP_PADDING.
        return ContainerComponent(ContainerModel().setSurfaceColor(true))
                .setStyle(ContainerComponent.Style.CARD)
                .also {
                    it.withTopMarginRes(R.dimen.spacing_left_right)
                    it.withTopPaddingRes(CAROUSEL_TOP_PADDING)
                    it.withBottomPaddingRes(CAROUSEL_TOP_PADDING)
                    it.withLeftMarginRes(R.dimen.spacing_left_right)
                    it.withRightMarginRes(R.dimen.spacing_left_right)
                    if (!title.isNullOrEmpty()) {
                        val titleModel = TextModelFactory.fromStyle(2132017817)
                        titleModel.color = MNColor.textPrimaryColor
                        titleModel.text = MNString.fromString(title)
                        // The card itself has no horizontal padding, so the title sets its own
                        // horizontal margins.
                        it.addChild(TextComponent(titleModel).apply {
                            withBottomMarginRes(CAROUSEL_TOP_PADDING)
                            withDefaultHorizontalMargins()
                        })
                    }

                    components.forEach { component -> it.addChild(component) }
                }.also { addBodyComponent(it) }

    }

    /**
     * Special case for adding avatar bars inside cards. The members are provided through
     * [onFetchMembers].
     *
     * @param titleId     Resource id for the string describing what type of member count is being populated.
     * Eg. "Recent"
     * @param disableMore boolean that dissallows users to hit more button to display all people in a space
     * @return Returns a sepecially created [ContainerComponent] that will hide itself if no members are returned in the callback
     */
    fun addPresenceMembersCard(
        @StringRes titleId: Int,
        @IntRange(from = 0) totalMembers: Int,
        disableMore: Boolean,
        onFetchMembers: MNConsumer<MNConsumer<List<MemberData>>>?,
        onMoreButtonClicked: MNAction
    ): ContainerComponent
        = addPresenceMembersCard(resolveString(titleId), totalMembers, disableMore, onFetchMembers, onMoreButtonClicked)

    /**
     * Special case for adding avatar bars inside cards. The members are provided through
     * [onFetchMembers].
     *
     * @param title       What type of member count is being populated. Eg. "Recent"
     * @param disableMore boolean that dissallows users to hit more button to display all people in a space
     * @return Returns a sepecially created [ContainerComponent] that will hide itself if no members are returned in the callback
     */
    fun addPresenceMembersCard(
        title: String?,
        @IntRange(from = 0) totalMembers: Int,
        disableMore: Boolean,
        onFetchMembers: MNConsumer<MNConsumer<List<MemberData>>>?,
        onMoreButtonClicked: MNAction
    ): ContainerComponent {
        // The card starts gone. Only PresenceMembersConsumer shows it, and only when it gets a
        // non-empty member list.
        val presenceBar = LegacyPresenceBarComponent(LegacyAvatarBarModel().setFirstItemMarginDefault())
        return addCardedComponent(title, presenceBar)
            .apply {
                model.gone()
            }
            .also { container ->
                MNCallback.safeInvoke(onFetchMembers, PresenceMembersConsumer(this, presenceBar, disableMore, totalMembers, container, onMoreButtonClicked))
            }
    }

    /**
     * Adds a titled box that shows a spinner until the bundles arrive. With bundles, the spinner
     * is swapped for a carousel of their cards. With an empty list, the box is hidden and
     * onCarouselEmpty runs.
     */
    fun addBottomBundleCarouselCard(
            @StringRes titleResourceId: Int,
            onFetchBundles: MNConsumer<MNConsumer<List<BundleThinData>>>?,
            onCarouselEmpty: MNAction?
    ): ContainerComponent {
        return ContainerComponent(ContainerModel().setSurfaceColor(false))
                .setStyle(ContainerComponent.Style.BOX)
                .withTopPaddingRes(CAROUSEL_TOP_PADDING)
                .withBottomPaddingRes(R.dimen.carousel_divider_marginBottom)
                .withTopMarginRes(R.dimen.spacing_left_right)
                .also {
                    val recyclerComponent = RecyclerComponent(RecyclerModel())
                    val placeholder = PlaceholderComponent.darkSpinner250DpPlaceholder()

                    // Swaps the spinner for the carousel of the bundles' cards once bundles are returned
                    fun onResponse(bundles: List<BundleThinData>) =
                        CallbackDispatcher3(it, placeholder, recyclerComponent, this, onCarouselEmpty, 4).accept(bundles)

                    val titleModel = TextModelFactory.fromStyle(2132017817)
                    titleModel.color = MNColor.textPrimaryColor
                    titleModel.text = MNString.fromStringRes(titleResourceId)
                    TextComponent(titleModel)
                            .also { component ->
                                component.withLeftMarginRes(R.dimen.space_md)
                            }
                            .also { component -> it.addChild(component) }

                    // The placeholder must already be a child, because onResponse replaces it and
                    // the response may come back at once.
                    it.addChild(placeholder)
                    // Added to the body before the fetch, so the spinner shows while loading.
                    addBodyComponent(it)

                    MNCallback.safeInvoke(onFetchBundles, MNConsumer<List<BundleThinData>> { bundles -> onResponse(bundles) })
                }
    }

    /**
     * Add a [TruncatableHtmlComposite] inside of a [ContainerComponent] where the description will be truncated
     * if it is longer than the truncation height
     *
     * @param breakoutTitleResourceId Title that will be displayed if a user clicks on more text
     * @param space                   [OwnableSpace] that is used to find the description that will be added to the component tree
     * @return Returns a [ContainerComponent] that houses the description, or null if there is no description
     */
    fun addDescriptionCard(@StringRes breakoutTitleResourceId: Int, space: OwnableSpace): ContainerComponent? =
        addHtmlDescriptionCard(resolveString(breakoutTitleResourceId), space.description, space)

    /**
     * Add a [TruncatableHtmlComposite] inside of a [ContainerComponent] where the description will be truncated
     * if it is longer than the truncation height
     *
     * @param breakoutTitle Title that will be displayed if a user clicks on more text
     * @param space         [Space] that is used to find the description that will be added to the component tree
     * @return Returns a [ContainerComponent] that houses the description, or null if there is no description
     */
    fun addDescriptionCard(breakoutTitle: String, space: Space): ContainerComponent? =
        addHtmlDescriptionCard(breakoutTitle, space.description, space)

    /**
     * Add a [TruncatableHtmlComposite] inside of a [ContainerComponent] where the description will be truncated
     * if it is longer than the truncation height
     *
     * @param breakoutTitleResourceId Title that will be displayed if a user clicks on more text
     * @param bundle                  [BundleData] that is used to find the description that will be added to the component tree
     * @return Returns a [ContainerComponent] that houses the description, or null if there is no description
     */
    fun addDescriptionCard(@StringRes breakoutTitleResourceId: Int, bundle: BundleData): ContainerComponent? =
            addHtmlDescriptionCard(resolveString(breakoutTitleResourceId), bundle.description, Network.intermediate(true))

    /**
     * Add a [TruncatableHtmlComposite] inside of a [ContainerComponent] where the description will be truncated
     * if it is longer than the truncation height
     *
     * @param breakoutTitle Title that will be displayed if a user clicks on more text
     * @param bundle        [BundleData] that is used to find the description that will be added to the component tree
     * @return Returns a [ContainerComponent] that houses the description, or null if there is no description
     */
    fun addDescriptionCard(breakoutTitle: String, bundle: BundleData) = addHtmlDescriptionCard(breakoutTitle, bundle.description, Network.intermediate(true))

    /**
     * Acts as a spacer to add whitespace to the bottom of the component tree
     */
    fun addBottomSpacer() {
        addBodyComponent(DividerComponent.spaceDivider(R.dimen.carousel_divider_marginBottom))
    }

    fun addTableOfContentsCard(space: SolmeBex): ContainerComponent? {
        // Returns null, and adds nothing, unless the space has a course with content preview
        // turned on.
        if (!space.hasCourse || !space.courseFeature.isContentPreviewEnabled) return null

        val courseFeatureData: Course<*> = space.courseFeature
        // Members and non-members get different viewing modes.
        val viewingMode = if (space.isMember) 1 else 10
        val hasChildren = courseFeatureData.getCourseContentPosts().isNotEmpty()

        val driver = tableOfContents.let {
            // The top padding is set only when the course has content posts. It is applied to the
            // shared composite, so it stays for later calls.
            if (hasChildren) it.withTopPaddingRes(R.dimen.spacing_xxlg_2)

            return@let TableOfContentsDriver(space.id, it)
                    .setShowCurrentProgress(false)
                    .setViewingMode(viewingMode)
                    .setBackgroundStyle(1)
                    .setLastItemRemoveBottomMargin(true)
        }


        return addCardedComponent(courseFeatureData.getCourseContentSiloPart(SiloData.SiloPart.SINGULAR), tableOfContents)
            .also {
                it.withLeftPaddingRes(R.dimen.global_margin)
                it.withRightPaddingRes(R.dimen.global_margin)
                it.withBottomPaddingRes(R.dimen.spacing_lg)
            }.also {
                // Posted so the driver runs after the card has been added to the tree.
                this@BaseInfoFragment.post(Runnable { driver.populateData() })
            }
    }

    fun addHtmlDescriptionCard(breakoutTitle: String?, description: String?, space: Space?): ContainerComponent? {
        // With a null or empty description, no card is added and null is returned.
        if (description.isNullOrEmpty()) return null

        return TruncatableHtmlModel()
                .apply {
                    // The style rule clears the body's default margin and padding so the HTML
                    // lines up with the card's edges.
                    html = "<style>body{margin:0;padding:0}</style>" + description
                    truncationHeightRes = R.dimen.truncated_description_height
                    setThemeContext(space)
                    // breakoutTitle is used only for the page opened by "more".
                    onMoreClickListener = { FragmentNavigator.showFragment(HtmlBreakoutFragment.create(breakoutTitle.orEmpty(), space ?: Space.EMPTY, getString(R.string.space_overview_title), html)) }
                }
                .let {
                    // The card title is always space_overview_title, whatever breakoutTitle holds.
                    return@let addCardedComponent(R.string.space_overview_title, TruncatableHtmlComposite(it).withDefaultHorizontalMargins())
                }
    }

    /**
     * Removes the given component from the hero container
     */
    fun removeHeroComponent(component: BaseComponent<*, *>) {
        heroContainer.removeChild(component)
    }

    /**
     * Allows the hero container to hide or show based on what data has been loaded
     *
     * @param show true to show the container, false to hide it
     */
    fun toggleHeroContainer(show: Boolean) {
        // Hiding uses gone, so the hero takes up no space.
        heroContainer.model.toggleGone(!show)
    }

    /**
     * Removes an old component from its parent and replaces it with the newly added
     * components
     *
     * @param oldComponent  Component that will be removed from the tree
     * @param newComponents Components that will take the place of the old component
     */
    fun replaceHeroComponent(oldComponent: BaseComponent<*, *>, vararg newComponents: BaseComponent<*, *>) {
        val index = heroContainer.removeChild(oldComponent)
        if (index != -1) {
            newComponents.forEachIndexed { offset, it -> heroContainer.addChild(it, index + offset) }
        }
    }
}

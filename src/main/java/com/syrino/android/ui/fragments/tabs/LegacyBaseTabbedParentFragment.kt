package com.syrino.android.ui.fragments.tabs

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.annotation.DrawableRes
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat

import com.syrino.android.R
import com.syrino.android.app.callbacks.MNAction
import com.syrino.android.app.component.floatingactionbutton.FloatingActionButtonComponent
import com.syrino.android.app.component.floatingactionbutton.FloatingActionButtonModel
import com.syrino.android.data.constants.TitleColorStyle
import com.syrino.android.data.constants.TitleCornerStyle
import com.syrino.android.databinding.ListFragmentBinding
import com.syrino.android.extensions.autoCleared
import com.syrino.android.extensions.gone
import com.syrino.android.models.utils.HtmlUtil
import com.syrino.android.models.utils.IndexedMap
import com.syrino.android.ui.components.headers.TitleComponent
import com.syrino.android.ui.components.headers.TitleModel
import com.syrino.android.ui.fragments.MBFragment

import app.leaderboard.components.ChildTabEntry
import app.leaderboard.components.ChildTabPagerAdapter

import timber.log.Timber

/**
 * Abstract base for tabbed parent fragments that host a pager of child fragments.
 * Provides title management, child list tab registration, and refresh coordination.
 *
 * @deprecated There are various reasons why this experience was deprecated, ranging from design language not being consistent across platforms
 * to ramming in a button in place of the tabs while maintaining the naming of tabs
 * and functionality of a page viewer.
 *
 * In general we are moving away from multiple states held in individual fragments to be swapped between and instead are aiming toward a more consistent
 * unified filtering paradigm of mutable state in a single fragment controlled by filters and sorting methods
 */
@Deprecated(
    message =
        "There are various reasons why this experience was deprecated, ranging from design language not being consistent across platforms " +
            "to ramming in a button in place of the tabs while maintaining the naming of tabs" +
            "and functionality of a page viewer.  " +
            "In general we are moving away from multiple states held in individual fragments to be swapped between and instead are aiming toward a more consistent " +
            "unified filtering paradigm" +
            "of mutable state in a single fragment controlled by filters and sorting methods",
)
abstract class LegacyBaseTabbedParentFragment : MBFragment() {
    var tabPagerAdapter: ChildTabPagerAdapter? = null
    var isPagerInitialized = false
    var childViewNeedsUpdate = false // this will be used in onUpdateFragmentView to update the child lists view

    var b by autoCleared<ListFragmentBinding>()
    protected val titleComponent = TitleComponent(TitleModel())
    val childTabs = IndexedMap<String, ChildTabEntry>()

    /**
     * The default FAB starts hidden. Subclasses show one by overriding floatingActionButtonModel.
     */
    private val fabModel = FloatingActionButtonModel().apply {
        gone()
        markDirty()
    }

    //region Overrideable Properties

    /** The display mode of the tab row. */
    open val tabMode: Int get() = 1

    /** The [FloatingActionButtonModel] for the main FAB. */
    open val floatingActionButtonModel: FloatingActionButtonModel get() = fabModel

    /**
     * Availability follows visibility, so a hidden fragment reports false even while its view
     * exists.
     */
    override fun isViewAvailable(): Boolean = isVisible

    //endregion

    //region Abstract Interface

    /** Sets up the parent, which typically consists of the layout, the pager,
     * and pre registering of any [ChildTabEntry]s. */
    abstract fun onSetupParent(onComplete: MNAction)

    /** Populates the parent when it resumes. */
    abstract fun onPopulateParent()

    //endregion

    //region Open Interface + Events

    /** Called after the pager has been set up. */
    open fun onAfterPagerSetup() {
    }

    /** Called when switching to a new child tab. */
    open fun onSwitchedToChild(slug: String) {
        // Only children that are LegacyBaseTabbedChildListFragment are refreshed; other child
        // types are skipped silently.
        refreshChildList(slug, forceRefresh = true)
    }

    //endregion

    //region Component Interface

    /** Sets the title to show for this parent fragment. */
    @JvmOverloads
    fun setTitle(
        text: String,
        onClicked: MNAction = MNAction { }
    ) {
        // When showTitle is false, every title setter is a no-op.
        if (!showTitle()) return
        titleComponent.model.setTitle(HtmlUtil.stripHtml(text)) { onClicked.run() }.markDirty()
    }

    fun setTitleLeftBackOrDismiss() {
        if (!showTitle()) return
        titleComponent.model.setPrimaryLeftAsBackOrDismiss(this)
    }

    /**
     * The removal methods skip the showTitle check and always update the model.
     */
    fun removeTitleSecondaryRightItem() {
        titleComponent.model
            .removeSecondaryRightItem()
            .markDirty()
    }

    fun removeTitleThirdRightItem() {
        titleComponent.model
            .removeTertiaryRightItem()
            .markDirty()
    }

    fun setTitleThirdRightIcon(@DrawableRes iconId: Int, onClicked: MNAction) {
        if (!showTitle()) return
        titleComponent.model
            .setTertiaryRightIcon(iconId) { onClicked.run() }
            .markDirty()
    }

    fun setTitleSecondaryRightIcon(@DrawableRes iconId: Int, onClicked: MNAction) {
        if (!showTitle()) return
        titleComponent.model
            .setSecondaryRightIcon(iconId) { onClicked.run() }
            .markDirty()
    }

    fun setTitleRightIcon(@DrawableRes iconId: Int, onClicked: MNAction) {
        if (!showTitle()) return
        titleComponent.model
            .setPrimaryRightIcon(iconId) { onClicked.run() }
            .markDirty()
    }

    open fun showTitle(): Boolean = true

    //endregion

    //region Inflate View

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val layout = R.layout.list_fragment
        // The view is inflated with attachToRoot false so the fragment manager can attach it to
        // the container.
        b = ListFragmentBinding.bind(inflater.inflate(layout, container, false))
        return b.root
    }

    //endregion

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupFab()
        setupInsets()
        setupTitle()
        // Passing onAfterPagerSetup as the completion lets subclasses finish pager setup
        // asynchronously. The FAB, insets and title are wired before this because setup may
        // already set titles or tabs.
        onSetupParent(app.prompt.ActionRunner(this, 2))
    }

    override fun onResume() {
        super.onResume()
        // This runs on every resume, not only the first, so subclasses must allow repeated
        // population.
        onPopulateParent()
    }

    //region Updates

    override fun onUpdateFragmentView(intent: Intent) {
        super.onUpdateFragmentView(intent)
        // The current child is updated only when this flag is set. Nothing here clears it, so it
        // stays on until something resets it.
        if (childViewNeedsUpdate) {
            getCurrentChildFragment()?.updateViewIfReady()
        }
    }

    //endregion

    //region FAB Setup

    private fun setupFab() {
        FloatingActionButtonComponent(floatingActionButtonModel).attachRootView(b.floatingActionButton)
    }

    //endregion

    //region Insets Setup

    // Pads the root view so content stays clear of the system bars and display cutout.
    private fun setupInsets() {
        val insetTypes = WindowInsetsCompat.Type.systemBars() or WindowInsetsCompat.Type.displayCutout()
        ViewCompat.setOnApplyWindowInsetsListener(b.root) { _, windowInsets ->
            val insets = windowInsets.getInsets(insetTypes)
            b.root.setPadding(insets.left, insets.top, insets.right, insets.bottom)
            // Consuming the insets stops them reaching child views, so the root padding is the
            // only place system bars and cutouts are handled.
            WindowInsetsCompat.CONSUMED
        }
    }

    //endregion

    //region Title Setup

    private fun setupTitle() {
        // With no title, the layout is hidden, and attachToFragment and the model defaults are
        // never applied.
        if (!showTitle()) {
            b.titleLayout.root.gone()
            return
        }

        titleComponent.model.apply {
            configureFor(this@LegacyBaseTabbedParentFragment)
            colorStyle = TitleColorStyle.DEFAULT
            cornerStyle = TitleCornerStyle.SQUARE_TOP
            // The default left action is set here; setTitleLeftBackOrDismiss can replace it later.
            setPrimaryLeftDefault(this@LegacyBaseTabbedParentFragment)
            markDirty()
        }

        titleComponent.attachToFragment(this, b.titleLayout.root)
    }

    //endregion

    //region Child List Fragments

    /** Gets the fragment of a registered child tab. */
    fun getChildFragment(slug: String): MBFragment? = childTabs[slug]?.fragment

    /** Gets the currently visible child tab. */
    fun getCurrentChildFragment(): MBFragment? = childTabs[b.noSwipeTabPager.currentItem]?.fragment

    /** Refreshes the list of a given child. */
    fun refreshChildList(slug: String, forceRefresh: Boolean = false) {
        (getChildFragment(slug) as? LegacyBaseTabbedChildListFragment<*>)?.refreshList(forceRefresh)
    }

    /** Registers a child fragment to the parent for tab display and dynamic slug based swapping. */
    fun registerTab(slug: String, title: String, fragment: MBFragment) {
        Timber.d("Registering Child List: $slug (${fragment.javaClass.simpleName})")
        // Detect collisions.
        if (childTabs.contains(slug)) {
            Timber.w("Duplicate Child Tab Slug Detected!")
        }

        // A duplicate slug only logs a warning; the assignment still goes ahead.
        childTabs[slug] = ChildTabEntry(fragment, HtmlUtil.stripHtml(title))
    }

    /** Switches to a given child tab index. */
    fun switchToChild(position: Int) {
        // An index below zero or at or past the tab count is logged and ignored, leaving the pager
        // and the badge title unchanged.
        if (position < 0 || position >= childTabs.size) {
            Timber.w("Attempted to switch to a child list that was out of bounds: $position (Size: ${childTabs.size})")
            return
        }

        b.noSwipeTabPager.currentItem = position
        // The badge shows an empty title if no entry exists at that position.
        b.basicFilterBadge.setTitle(childTabs[position]?.title ?: "")
    }

    /** Swaps the content of the currently visible child fragment to the Fragment whose slug is provided. */
    fun switchToChild(slug: String) {
        if (!childTabs.contains(slug)) {
            Timber.w("Attempted to switch to a child list that does not exist: $slug")
            return
        }

        // A slug is turned into its index and still passes through the index bounds check.
        switchToChild(childTabs.indexAtKey(slug))
    }

    //endregion

    override fun canScrollDown(): Boolean {
        // With no current child, this falls back to the base scroll behaviour.
        return getCurrentChildFragment()?.canScrollDown() ?: super.canScrollDown()
    }

    override fun canScrollUp(): Boolean {
        return getCurrentChildFragment()?.canScrollUp() ?: super.canScrollUp()
    }
}

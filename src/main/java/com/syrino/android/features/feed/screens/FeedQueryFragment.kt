/*
 * Popup screen for choosing a space's feed filters and sort order. newInstance stores the space,
 * feed instance and filter snapshot in the arguments, and the lazy properties read them back on
 * first use. onSetupComponents attaches the title, lays out the filter and sort containers, and
 * refreshes the space behind a loading dialog. updateFloatingBadge later reads the two checkbox
 * groups to decide whether the badge shows.
 */
package com.syrino.android.features.feed.screens

import android.os.Bundle
import com.syrino.android.app.models.spaces.api.NonOwnableSpace
import com.syrino.android.app.models.spaces.api.OwnableSpace
import com.syrino.android.app.navigation.DisableSpaceContext
import com.syrino.android.data.constants.TitleColorStyle
import com.syrino.android.data.constants.TitleCornerStyle
import com.syrino.android.features.feed.data.FeedQueryEntryData
import com.syrino.android.features.feed.models.FeedInstance
import com.syrino.android.features.feed.query.SpaceFeedFilter
import com.syrino.android.ui.components.CheckBoxModel
import com.syrino.android.ui.components.CheckboxGroup
import com.syrino.android.ui.components.ContainerComponent
import com.syrino.android.ui.components.ContainerModel
import com.syrino.android.ui.components.DividerComponent
import com.syrino.android.ui.components.headers.TitleComponent
import com.syrino.android.ui.components.headers.TitleModel
import com.syrino.android.ui.dialogs.LoadingDialog
import com.syrino.android.ui.fragments.component.FullComponentFragment
import com.syrino.android.ui.views.StickyToastView
import java.io.Serializable

class FeedQueryFragment : FullComponentFragment(), DisableSpaceContext {

    /**
     * Set to true only by the title's right text button, just before the screen closes.
     */
    var hasPendingChanges: Boolean = false

    /**
     * Reads the argument stored by newInstance; requireArguments throws if the fragment was
     * created without arguments.
     */
    val space: OwnableSpace by lazy { requireArguments().getSerializable("space") as OwnableSpace }

    @Suppress("unused")
    val sortLazy = lazy { space.feedFeature.defaultFeedSortId }

    @Suppress("unused")
    val instanceLazy = lazy { requireArguments().getSerializable("feedInstance") as FeedInstance }

    val filter: SpaceFeedFilter by lazy { requireArguments().getSerializable("options") as SpaceFeedFilter }

    /**
     * Built during construction. The button handler captures this fragment and runs only when the
     * button is tapped.
     */
    private val titleComponent = TitleComponent(TitleModel.createFor(this).also { titleModel ->
        titleModel.setCornerStyle(TitleCornerStyle.ROUNDED_TOP)
        titleModel.setColorStyle(TitleColorStyle.DEFAULT)
        titleModel.setTitle(2131952485)
        titleModel.setPrimaryRightTextButton(2131952245) {
            hasPendingChanges = true
            close()
        }
    })

    /**
     * Both groups start empty and can be replaced; updateFloatingBadge reads whichever groups are
     * current.
     */
    var filterCheckboxGroup: CheckboxGroup = CheckboxGroup(emptyList())
    var sortCheckboxGroup: CheckboxGroup = CheckboxGroup(emptyList())
    val filterContainer = ContainerComponent(ContainerModel())
    val sortContainer = ContainerComponent(ContainerModel())

    companion object {

        /**
         * Space Feed Query
         * @param space The space to run the query on
         * @param secondarySpace The secondary space to include in the query
         * @param feedInstance The feed entry to query
         * @param snapshot The current query options
         */
        fun newInstance(
            space: OwnableSpace,
            secondarySpace: NonOwnableSpace = NonOwnableSpace.EMPTY,
            feedInstance: FeedInstance,
            snapshot: SpaceFeedFilter,
        ): FeedQueryFragment {
            val fragment = FeedQueryFragment()

            // A newly constructed fragment normally has no arguments, so a fresh Bundle is used in
            // that case.
            val args = fragment.arguments ?: Bundle()

            // These keys must match the ones the lazy properties read: space, feedInstance and
            // options.
            mapOf(
                "space" to space,
                "secondary_space" to secondarySpace,
                "feedInstance" to feedInstance,
                "options" to snapshot
            ).forEach { (key: String, value: Any?) ->
                args.putSerializable(key, value as Serializable)
            }

            fragment.arguments = args
            return fragment
        }
    }

    override fun isPopupNavigation(): Boolean = true

    override fun onSetupComponents() {
        titleComponent.attachToFragment(this)

        setFloatingBadgeStyle(StickyToastView.Style.DEFAULT_INVERTED)
        setFloatingBadgeTitle(2131952024)
        setFloatingBadgeClickListener { scrollToTop() }
        // The badge starts visible only when the incoming filter already has filters.
        setShouldShowFloatingBadge(this.filter.hasFilters())

        // Components appear in the order they are added: spacer, filter container, spacer, sort
        // container, spacer.
        addBodyComponent(DividerComponent.spaceDivider20dp())
        addBodyComponent(this.filterContainer)
        addBodyComponent(DividerComponent.spaceDivider40dp())
        addBodyComponent(this.sortContainer)
        addBodyComponent(DividerComponent.spaceDivider40dp())

        withBodyMarginsRes(2131166547, 2131166547, null, null)

        // Runs once the space refresh has finished, whether it succeeded or failed
        val onSpaceRefreshed = {
            LoadingDialog.hide()
        }
        LoadingDialog.showTransparent()
        // The same handler is passed for success and failure, so the dialog shown above is hidden
        // either way.
        this.space.refresh(this, { onSpaceRefreshed() }, { onSpaceRefreshed() })
    }

    fun updateFloatingBadge() {
        val selectedCheckbox = this.sortCheckboxGroup.selectedCheckbox
        val dataTag = (selectedCheckbox.model as CheckBoxModel).dataTag as FeedQueryEntryData?
        val isNot = dataTag?.id == this.space.feedFeature.defaultFeedSortId
        // The badge shows when any filter is selected or when the chosen sort's id differs from
        // the space's default sort id. For example, picking the default sort with no filters hides
        // it.
        setShouldShowFloatingBadge(this.filterCheckboxGroup.hasSelection() || !isNot)
    }
}

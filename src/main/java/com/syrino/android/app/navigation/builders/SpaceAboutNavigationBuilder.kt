/*
 * Opens the About screen for a space. loadDependenciesAndLaunch first makes sure a usable Space is
 * held: it uses the intermediate current network when the id matches, fetches the space by id
 * otherwise, or loads supplemental course data for a SolmeBex that has a course. showAboutPage
 * then picks the fragment by space type and passes it the lite and scroll flags. Dismiss results
 * are forwarded to the listener. Either withSpace or withSpaceId must be set before go().
 */
package com.syrino.android.app.navigation.builders

import android.content.Intent
import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.models.spaces.api.SolmeBex
import com.syrino.android.app.models.spaces.api.LiveSpace
import com.syrino.android.app.models.spaces.api.Network
import com.syrino.android.app.models.spaces.api.NonOwnableSpace
import com.syrino.android.app.models.spaces.api.OwnableSpace
import com.syrino.android.app.models.spaces.api.Segment
import com.syrino.android.app.models.spaces.api.Space
import com.syrino.android.app.navigation.FragmentNavigator
import com.syrino.android.app.network.CommandError
import com.syrino.android.contexts.MBApplication
import com.syrino.android.extensions.simpleName
import com.syrino.android.features.about.screens.AboutSolmeBexFragment
import com.syrino.android.features.about.screens.AboutNetworkFragment
import timber.log.Timber

class SpaceAboutNavigationBuilder : com.syrino.android.app.navigation.builders.NavigationBuilder<SpaceAboutNavigationBuilder>() {

    private var scrolledToBottom = false
    private var liteVersion = false
    private var dismissListener: MNConsumer<Intent>? = null
    private var spaceId = -1L
    /**
     * Starts as Space.EMPTY, so a builder given only an id resolves the space at launch.
     */
    var space: Space = Space.EMPTY

    private fun showAboutPage() {
        when (space) {
            is OwnableSpace -> {
                // The EMPTY branches compare by equality against those sentinels. They log and
                // still count as success, so the spinner closes without an error dialog.
                when (val ownableSpace = space as OwnableSpace) {
                    is Network -> {
                        // The lambda reads dismissListener when the screen is dismissed, not when
                        // it is shown, and does nothing if none was set. onSuccess means the
                        // screen was requested, not that it closed.
                        FragmentNavigator.showFragment(AboutNetworkFragment.create(liteVersion, scrolledToBottom), dismissListener = { dismissListener?.accept(it) })
                        onSuccess()
                    }
                    is SolmeBex -> {
                        FragmentNavigator.showFragment(
                            AboutSolmeBexFragment.create(
                                ownableSpace,
                                liteVersion,
                                scrolledToBottom),
                            dismissListener = { dismissListener?.accept(it) })
                        onSuccess()
                    }
                    SolmeBex.EMPTY, OwnableSpace.EMPTY, Network.EMPTY -> {
                       Timber.w("Unknown or unsupported Space Type: %s", ownableSpace.type)
                       onSuccess()
                    }
                }
            }
            // Non-ownable, live and segment spaces have no About screen here and fail with a
            // generic error. That error reaches the error handler, or the default dialog when no
            // handler is set.
            Space.EMPTY, NonOwnableSpace.EMPTY, LiveSpace.EMPTY, is LiveSpace, is Segment -> {
                Timber.d("Unsupported Space type: ${space.simpleName()}")
                onFailure(CommandError.genericError())
            }
        }
    }

    private val onDismissAction = MNConsumer<Intent> { dismissListener?.accept(it) }

    override fun loadDependenciesAndLaunch() {
        // True for the default Space.EMPTY, so this branch resolves the space from spaceId.
        if (space.isNotValid) {
            // The current network is used through Network.intermediate(true) rather than a fetch.
            if(spaceId == Network.current().id) {
                space = Network.intermediate(true)
                showAboutPage()
            } else {
                // The fetch is async. Its success callback stores the space before showing the
                // page, and its failure callback ends the chain through onFailure.
                Space.getOrFetch(MBApplication.getMainActivity(),
                    spaceId, null, null,
                    { fetchedSpace ->
                        space = fetchedSpace
                        showAboutPage()
                    },
                    { onFailure(it) })
            }
        } else {
            // The safe cast yields null for spaces that are not SolmeBex, and comparing with true
            // treats that null as no course.
            if ((space as? SolmeBex)?.hasCourse == true) {
                (space as SolmeBex).courseFeature.fetchSupplementalCourseData(MBApplication.getMainActivity(),
                    { showAboutPage() },
                    { onFailure(it) })
            } else {
                showAboutPage()
            }
        }
    }

    @Deprecated("This is no longer needed once the concept of Suggested Plan has been fully removed from the app.")
    fun withForceSkipPlanAboutPage(withForceSkipPlanAbout: Boolean): SpaceAboutNavigationBuilder {
        return this
    }

    /**
     * Passed to the fragment's create call for both Network and SolmeBex.
     */
    fun withScrolledToBottom(scrolledToBottom: Boolean): SpaceAboutNavigationBuilder {
        this.scrolledToBottom = scrolledToBottom
        return this
    }

    /**
     * Stored as liteVersion and passed to both About fragments.
     */
    fun withBundledProductMode(withLiteVersion: Boolean): SpaceAboutNavigationBuilder {
        this.liteVersion = withLiteVersion
        return this
    }

    fun withDismissListener(onDismiss: MNConsumer<Intent>): SpaceAboutNavigationBuilder {
        this.dismissListener = onDismiss
        return this
    }

    /**
     * Only consulted when the held space is not valid.
     */
    fun withSpaceId(spaceId: Long): SpaceAboutNavigationBuilder {
        this.spaceId = spaceId
        return this
    }

    /**
     * A valid space skips the id lookup, apart from the course-data load for SolmeBex spaces.
     */
    fun withSpace(space: Space): SpaceAboutNavigationBuilder {
        this.space = space
        return this
    }
}

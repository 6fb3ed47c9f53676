/*
 * Builds and launches the about-plan screen for a bundle given either as a thin bundle or by id.
 * The companion's forBundle methods create a BundleNavigationBuilder, and the with-methods set the
 * optional invite token, dismiss handler and scroll flag before launch. loadDependenciesAndLaunch
 * uses the bundle directly when it is already full BundleData, otherwise fetches it, and for
 * internal onboarding refreshes the associated space first when that space has a course.
 * showAboutPlanFragment then either reports failure through onFailure or shows the fragment and
 * calls onSuccess. Either a bundle or a bundle id must be set before launching.
 */
package com.syrino.android.features.payments

import android.content.Intent
import com.syrino.android.R
import com.syrino.android.TechDebt
import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.models.spaces.api.OwnableSpace
import com.syrino.android.app.navigation.FragmentNavigator
import com.syrino.android.app.navigation.builders.NavigationBuilder
import com.syrino.android.app.network.CommandError
import com.syrino.android.app.network.NetworkPresenter
import com.syrino.android.contexts.MBApplication
import com.syrino.android.data.json.finance.BundleData
import com.syrino.android.data.json.finance.BundleThinData
import com.syrino.android.data.models.User
import com.syrino.android.extensions.hasCourse
import com.syrino.android.extensions.isNotNull
import com.syrino.android.features.onboarding.external.models.ExternalOnboarding
import com.syrino.android.features.payments.screens.BaseAboutPlanFragment
import com.syrino.android.features.payments.screens.ExternalPlanAboutFragment
import com.syrino.android.features.payments.screens.InternalPlanAboutFragment

class PlanAboutLauncher {
    companion object {
        @JvmStatic
        fun forBundle(bundle: BundleThinData): BundleNavigationBuilder {
            return BundleNavigationBuilder().withBundle(bundle)
        }

        @JvmStatic
        fun forBundle(bundleId: Long): BundleNavigationBuilder {
            return BundleNavigationBuilder().withBundleId(bundleId)
        }
    }

    class BundleNavigationBuilder : NavigationBuilder<BundleNavigationBuilder>() {
        /**
         * Replaced by the fetched full bundle after a network load, so the cast in
         * showAboutPlanFragment holds.
         */
        var bundle: BundleThinData? = null
        /**
         * Read only when no bundle object was given.
         */
        private var bundleId: Long? = null
        private var bundleInviteToken: String? = null
        /**
         * Receives the intent the shown fragment passes to its dismiss listener.
         */
        private var dismissHandler: MNConsumer<Intent>? = null
        private var scrolledToBottom = false

        fun withBundle(bundle: BundleThinData): BundleNavigationBuilder {
            this.bundle = bundle
            return this
        }

        fun withBundleId(bundleId: Long): BundleNavigationBuilder {
            this.bundleId = bundleId
            return this
        }

        fun withBundleInviteToken(bundleInviteToken: String?): BundleNavigationBuilder {
            this.bundleInviteToken = bundleInviteToken
            return this
        }

        fun withDismissHandler(dismissHandler: MNConsumer<Intent>): BundleNavigationBuilder {
            this.dismissHandler = dismissHandler
            return this
        }

        fun withScrolledToBottom(scrolledToBottom: Boolean): BundleNavigationBuilder {
            this.scrolledToBottom = scrolledToBottom
            return this
        }

        /**
         * Needs bundle set; callback runs only after a successful refresh, and errors go to
         * onFailure.
         */
        fun refreshAssociatedSpace(callback: () -> Unit) {
            OwnableSpace.refresh(
                FragmentNavigator.getCurrentFragment(),
                bundle!!.associatedSpace.id,
                { callback() },
                { error -> onFailure(error) }
            )
        }

        private fun showAboutPlanFragment() {
            // Only reached when bundle is BundleData, directly or after the fetch assigned the
            // result.
            val bundleData = bundle as BundleData

            // The fragment is created before the access check, so it is built even when the
            // failure path runs.
            val fragment: BaseAboutPlanFragment<*> = if (ExternalOnboarding.isActive) {
                ExternalPlanAboutFragment.create(bundleData, scrolledToBottom, bundleInviteToken)
            } else {
                InternalPlanAboutFragment.create(bundleData,
                    scrolledToBottom,
                    bundleInviteToken
                )
            }

            // Fails with the no-longer-accepting message only when the user has not acquired the
            // bundle and it cannot be bought; owners see the page regardless of canBuy.
            if (!User.current().hasAcquiredBundle(bundleData.id) && !bundleData.canBuy) {
                val error = CommandError.genericClientError(
                    TechDebt.resolveString(R.string.no_longer_accepting_payments, bundleData.name)
                )
                onFailure(error)
            } else {
                FragmentNavigator.showFragment(fragment, dismissListener = { intent -> dismissHandler?.accept(intent) })
                onSuccess()
            }
        }

        override fun loadDependenciesAndLaunch() {
            // No need to lookup associated space for external plans, just go straight to showing it.
            if (bundle is BundleData) {
                // External onboarding shows the page at once, skipping the associated-space
                // lookup.
                if (ExternalOnboarding.isActive) {
                    showAboutPlanFragment()
                } else {
                    if (OwnableSpace.get(bundle!!.associatedSpace.id).hasCourse()) {
                        // Refresh the associated space before showing the plan
                        refreshAssociatedSpace(::showAboutPlanFragment)
                    } else {
                        showAboutPlanFragment()
                    }
                }
            } else {
                // Fetches by the thin bundle's id when present, else by bundleId; the non-null
                // assertion throws if neither was set.
                NetworkPresenter.getBundle(
                    MBApplication.mainActivity,
                    (if (bundle.isNotNull()) bundle!!.id else bundleId)!!,
                    bundleInviteToken,
                    { result -> bundle = result; showAboutPlanFragment() },
                    { error -> onFailure(error) }
                )
            }
        }
    }
}

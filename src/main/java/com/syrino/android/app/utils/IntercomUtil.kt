package com.syrino.android.app.utils

import app.callbacks.IndexedCallback
import com.syrino.android.R
import com.syrino.android.app.managers.AppConfig
import com.syrino.android.app.models.spaces.FeatureFlag
import com.syrino.android.app.models.spaces.api.Network
import com.syrino.android.contexts.MBApplication
import com.syrino.android.data.models.ActionWithTitle
import com.syrino.android.data.models.User
import com.syrino.android.extensions.isNotBlankOrNull
import com.syrino.android.models.utils.UrlUtil
import com.syrino.android.presenters.utils.SubscriptionHandler
import com.syrino.android.ui.dialogs.LoadingDialog
import io.intercom.android.sdk.Company
import io.intercom.android.sdk.Intercom
import io.intercom.android.sdk.IntercomError
import io.intercom.android.sdk.IntercomStatusCallback
import io.intercom.android.sdk.UnreadConversationCountListener
import io.intercom.android.sdk.UserAttributes
import io.intercom.android.sdk.identity.Registration
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import timber.log.Timber

object IntercomUtil {

    /**
     * Intercom.client() is not called until client is first used.
     */
    private val clientHolder = lazy { MBApplication.initializeIntercom(); Intercom.client() }
    val client: Intercom get() = clientHolder.value

    /**
     * Set true only in the login success callback. logoutUser resets it before logging out.
     */
    var isClientInitialized = false
        private set

    private val unreadCountFlow = MutableStateFlow(0)
    val unreadConversationCount: StateFlow<Int> = unreadCountFlow.asStateFlow()

    /**
     * The count is replaced, not added to. StateFlow emits only when the value changes.
     */
    private val unreadListener = UnreadConversationCountListener { count ->
        unreadCountFlow.update { count }
    }

    fun getSupportActionAndTitle(handler: SubscriptionHandler): ActionWithTitle {
        val customSupportTitle = Network.current().customSupportTitle
        val customSupportLink = Network.current().customSupportLink

        // The custom link replaces support only for members who are not hosts or moderators, with
        // the flag on and both title and link non-blank.
        if (Network.current().isFeatureFlagEnabled(FeatureFlag.MEMBER_CUSTOM_SUPPORT) &&
            !User.current().isHostOrModerator &&
            customSupportTitle.isNotBlankOrNull() &&
            customSupportLink.isNotBlankOrNull()
        ) {
            return ActionWithTitle(
                customSupportTitle,
                { UrlUtil.handleUrl(customSupportLink) }
            )
        }

        // Both fallbacks show the same title. supportEnabled only decides whether the handler or
        // deferred navigation runs.
        return if (Network.current().supportEnabled) {
            ActionWithTitle(
                R.string.support,
                { handler.onSupportClicked() }
            )
        } else {
            ActionWithTitle(
                R.string.support,
                { deferredNavigationAction { supportNavigateTo() } }
            )
        }
    }

    /**
     * Opens the Intercom messenger through the support action (IndexedAction 17): a member who hasn't used Intercom is
     * registered first under the loading dialog; without a registered client the report-problem link opens.
     */
    fun showMessenger() = MBApplication.getMainActivity().onSupportClicked()

    /** Opens the Intercom composer to write a new message to support, the support action's way (see [showMessenger]). */
    fun showContactUs() {
        val open = {
            if (isClientInitialized) client.displayMessageComposer()
            else UrlUtil.handleUrl(AppConfig.reportProblemLink)
        }
        if (User.current().usedIntercom) {
            open()
        } else {
            LoadingDialog.showDark()
            registerUser(true, {
                LoadingDialog.close()
                open()
            }, IndexedCallback(28))
        }
    }

    fun logoutUser() {
        Timber.d("Clearing Intercom")

        isClientInitialized = false

        client.run {
            removeUnreadConversationCountListener(unreadListener)
            // Reset to 0 because the listener has been removed and no later count would clear it.
            unreadCountFlow.update { 0 }
            logout()
        }
    }

    fun registerUser(
        force: Boolean = false,
        onSuccess: () -> Unit = {},
        onFailure: () -> Unit = {}
    ) {

        // On both early returns, neither onSuccess nor onFailure is ever invoked.
        if (!Network.current().supportEnabled) {
            Timber.d("Intercom Support is disabled for this network")
            return
        }

        val currentUser = User.current()
        val usedIntercom = currentUser.usedIntercom

        // force registers users who have not used Intercom before.
        if (usedIntercom.not() && force.not()) {
            Timber.d("User has not used Intercom before, skipping registration")
            return
        }

        Timber.d("Configuring Intercom")
        val registration = Registration.create()
            .withUserId(currentUser.id.toString())
            .withUserAttributes(
                UserAttributes.Builder()
                    .withUserId(currentUser.id.toString())
                    .withEmail(currentUser.email)
                    .withCompany(
                        Company.Builder()
                            .withCompanyId(Network.current().id.toString())
                            .withName(Network.current().name)
                            .build()
                    ).build()
            )

        client.run {
            // The user hash is set before loginIdentifiedUser so the login carries it.
            setUserHash(currentUser.intercomHash)
            loginIdentifiedUser(registration, object : IntercomStatusCallback {
                override fun onSuccess() {
                    isClientInitialized = true
                    onSuccess.invoke()
                }

                override fun onFailure(intercomError: IntercomError) {
                    onFailure.invoke()
                }
            })
            // Added as soon as login is requested, without waiting for it to succeed.
            addUnreadConversationCountListener(unreadListener)
        }
    }
}

package com.syrino.android.app.managers

import app.actions2.SwitchCallback
import app.callbacks.ConversationCallback

import com.syrino.android.app.analytics.DatadogTracker
import com.syrino.android.app.callbacks.MNAction
import com.syrino.android.app.callbacks.MNCallback
import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.models.spaces.Spaces
import com.syrino.android.app.models.spaces.api.Network
import com.syrino.android.app.models.strings.MNString
import com.syrino.android.app.navigation.FragmentNavigator
import com.syrino.android.app.network.CommandError
import com.syrino.android.app.network.NetworkPresenter
import com.syrino.android.app.realtime.Presence
import com.syrino.android.app.realtime.Realtime
import com.syrino.android.app.realtime.RealtimeSession
import com.syrino.android.app.utils.CrashlyticsIdentity
import com.syrino.android.app.utils.IntercomUtil
import com.syrino.android.app.utils.RemoteAsset
import com.syrino.android.contexts.MBApplication
import com.syrino.android.data.constants.AppSessionState
import com.syrino.android.data.json.body.UserAccessTokenBody
import com.syrino.android.data.json.body.UserBody
import com.syrino.android.data.models.User
import com.syrino.android.features.chat.data.Conversations
import com.syrino.android.features.feed.models.Feed
import com.syrino.android.features.indicators.api.IndicatorsRepository
import com.syrino.android.features.live.api.PipWindowForceCloseEvent
import com.syrino.android.features.mfa.data.MFASetupPayload
import com.syrino.android.features.mfa.data.MFATotpSetup
import com.syrino.android.features.mfa.fragments.MFASetupIntroductionFragment
import com.syrino.android.features.mfa.fragments.MFATokenPromptFragment
import com.syrino.android.features.notifications.NotificationManager
import com.syrino.android.features.onboarding.external.ExternalGoogleSignInHandler
import com.syrino.android.features.onboarding.external.data.ExternalNetworkRegistration
import com.syrino.android.features.onboarding.external.data.ExternalUserCredentials
import com.syrino.android.features.onboarding.external.models.ExternalMembershipStatus
import com.syrino.android.features.onboarding.external.models.ExternalOnboarding
import com.syrino.android.features.onboarding.external.screens.ExternalSSOAuthDialog
import com.syrino.android.features.onboarding.external.screens.authentication.social.facebook.ExternalFacebookPresenter
import com.syrino.android.features.onboarding.external.screens.authentication.social.linkedin.ExternalLinkedInDialog
import com.syrino.android.features.quiz.data.QuizQuestions
import com.syrino.android.features.reactions.data.UserReactionsRepository
import com.syrino.android.features.search.SearchResults
import com.syrino.android.legacy.AppModel
import com.syrino.android.models.utils.SharedPrefUtil
import com.syrino.android.presenters.utils.HackUtil
import com.syrino.android.presenters.utils.JsonConverter
import com.syrino.android.presenters.utils.ParallelExecutor
import com.syrino.android.presenters.utils.SubscriptionHandler
import com.syrino.android.ui.components.HtmlComponent
import com.syrino.android.ui.dialogs.FullScreenContainerDialog

import java.util.concurrent.atomic.AtomicBoolean

import timber.log.Timber

/**
 * This object manages the "probably ephemeral" states of a user's presence in the app.
 *
 * You must reference these methods directly. The properties can ONLY be modified by this
 * session manager, which benefits us in trying to prevent side effects.
 */
object AppSession
{
    // Cleared only when the current network's session is cleaned up.
    @get:JvmName("membershipStatusValue")
    val membershipStatus = ExternalMembershipStatus()

    private var userTokens = mutableMapOf<Long, String>()

    // 0 = initial, 1 = user token found, 10 = no primary network, 11 = no user token, 100 = session ready
    @get:JvmName("currentStateValue")
    var currentState = 0
        private set

    @JvmStatic
    val hasCurrentNetwork: Boolean
        // @JvmName keeps the Java getter as hasCurrentNetwork() instead of the generated
        // getHasCurrentNetwork().
        @JvmName("hasCurrentNetwork") get() = currentNetwork.isValid
    @JvmStatic
    val hasCurrentUser: Boolean
        @JvmName("hasCurrentUser") get() = currentUser.isValid
    @JvmStatic
    val hasIntermediateNetwork: Boolean
        @JvmName("hasIntermediateNetwork") get() = intermediateNetwork.isValid
    @JvmStatic
    val hasPreviousNetwork: Boolean
        @JvmName("hasPreviousNetwork") get() = previousNetwork.isValid

    // Derived from currentNetwork, so it is "" while no current network is set.
    @JvmStatic
    val userToken: String
        get() = getUserToken(currentNetwork.id)
    @JvmStatic
    val hasUserToken: Boolean
        @JvmName("hasUserToken") get() = userToken.isNotEmpty()

    @get:JvmName("intermediateNetworkValue")
    @set:JvmName("setIntermediateNetworkValue")
    var intermediateNetwork: Network = Network.EMPTY
    @get:JvmName("currentNetworkValue")
    var currentNetwork: Network = Network.EMPTY
    @get:JvmName("currentUserValue")
    var currentUser: User = User.empty()
    @get:JvmName("previousNetworkValue")
    var previousNetwork: Network = Network.EMPTY
    @JvmStatic
    var previousUser: User = User.empty()

    /**
     * Initialize the session manager with known data for the current session
     */
    @JvmStatic
    fun initialize(primaryNetwork: Network)
    {
        Timber.d("Initializing App Session Model...")

        // Re-initialization is only logged; the method still runs and overwrites the tokens and
        // the state.
        if (currentState != 0)
            Timber.w("The app session manager is being initialized again!")


        // Restore data that we have cached for any already made user authentications.
        userTokens = JsonConverter.deserializeAndSanitizeStringMap(SharedPrefUtil.getString("pref_user_token_v2"))
            .toMutableMap()

        Timber.d("Restored %s User Token Associations".format(userTokens.size))


        if (primaryNetwork.isValid)
        {
            currentNetwork = primaryNetwork
            // A valid primary network becomes current directly, so any pending intermediate
            // network is dropped.
            clearIntermediateNetwork()

            Timber.d("Setting Current Network: ${currentNetwork.name} (${currentNetwork.id})")

            // Only the presence of the key decides state 1 here; emptiness is not checked as it is
            // in hasUserToken.
            if (userTokens.containsKey(currentNetwork.id))
            {
                Timber.d("Found a User Token for the supplied network.")
                changeState(1)
            }
            else
            {
                Timber.d("Did not find a user token for the primary network.")
                changeState(11)
            }
        }
        else
        {
            Timber.d("No primary network available.")
            changeState(10)
        }
    }

    /**
     * Used to activate a user session from the supplied network ID. This requires that this network already
     * have a user token associated with it and that it be a valid network.
     *
     * If a token does not exist or the network is invalid, you need to get some help!
     */
    fun activateSession(
        handler: SubscriptionHandler,
        networkId: Long,
        onComplete: (AppSessionResult) -> Unit,
        mfaRequired: Boolean = false,
        mfaTotpSetup: MFATotpSetup = MFATotpSetup())
    {
        Timber.d("Activating Session for Network $networkId")

        // Verify we have enough data to even try to do this...
        if (networkId <= -1L)
        {
            Timber.e("Activate session was supplied an invalid network ID!")
            onComplete(AppSessionResult.invalidArgument())
            return
        }

        if (!hasUserToken(networkId))
        {
            Timber.w("Could not find a saved user token for the provided network ID!")
            onComplete(AppSessionResult.invalidSession())
            return
        }

        val userToken = getUserToken(networkId)

        // Fetch Network and User in parallel.
        val executor = ParallelExecutor()
        // Written from the fetch callbacks and read only after the executor finishes both tasks.
        var network: Network? = null
        var user: User? = null

        // Shared by both tasks to flag a failed fetch.
        val taskFailed = AtomicBoolean(false)

        executor.addTask(ParallelExecutor.ParallelTask("Fetching Network", true) { task ->
            NetworkPresenter.getNetwork(
                handler,
                networkId,
                userToken,
                { result ->
                    network = Network.from(result)
                    task.complete()
                },
                { error ->
                    taskFailed.set(true)
                    task.fail(error)
                })
        })

        executor.addTask(ParallelExecutor.ParallelTask("Fetching User", true) { task ->
            NetworkPresenter.getCurrentUser(
                handler,
                networkId,
                userToken,
                { result ->
                    user = result
                    task.complete()
                },
                { error ->
                    taskFailed.set(true)
                    task.fail(error)
                })
        })

        // Runs both tasks and completes the activation once network + user are resolved.
        val finishingStep = {
            executor.execute({
                val resolvedNetwork = network
                val resolvedUser = user

                // A failed fetch leaves its variable null, so any failure ends in invalidSession
                // and never touches currentNetwork, currentUser or the state.
                if (resolvedNetwork != null && resolvedUser != null) {

                    // Save important activation state to our singleton.
                    currentNetwork = resolvedNetwork
                    currentUser = resolvedUser

                    // The following maps the user token and manages the session models.
                    finalizeNewSession(getUserToken(networkId))
                    changeState(100)

                    onComplete(AppSessionResult.success())
                } else {
                    onComplete(AppSessionResult.invalidSession())
                }
            }, { error -> onComplete(AppSessionResult.generalFailure(error)) })
        }

        // With MFA required, the network is fetched first. If it reports MFA, the MFA screens show
        // and finishingStep runs under them once they cover the screen; otherwise it runs at once.
        if (mfaRequired)
        {
            NetworkPresenter.getNetwork(
                handler,
                networkId,
                false,
                { result ->
                    network = Network.from(result)
                    // The network from this fetch is stored in the shared variable, which the
                    // parallel network task overwrites if finishingStep runs.
                    if (result.isMFARequired)
                        showMfaPrompt(userToken, mfaTotpSetup) { finishingStep() }
                    else
                        finishingStep()
                },
                { error -> onComplete(AppSessionResult(error)) })
            return
        }

        finishingStep()
    }

    /**
     * Used to activate a user session for the supplied network ID from a mobile user access token.
     */
    @JvmStatic
    fun activateSessionWithMuat(
        handler: SubscriptionHandler,
        networkId: Long,
        muat: String,
        onComplete: (AppSessionResult) -> Unit)
    {
        Timber.d("Activating Session for Network $networkId with MUAT")

        if (networkId <= -1L)
        {
            Timber.e("Activate session was supplied an invalid network ID!")
            onComplete(AppSessionResult.invalidArgument())
            return
        }

        NetworkPresenter.resolveMuat(
            handler,
            networkId,
            muat,
            app.callbacks.SessionActivationConsumer(muat, handler, networkId, onComplete, 0),
            { error -> onComplete(AppSessionResult(error)) })
    }

    /**
     * Simple helper for getting the stored user token for the provided network
     */
    @JvmStatic
    fun getUserToken(networkId: Long): String
    {
        // Returns "" when the network has no token, which is why userToken and hasUserToken treat
        // empty as "no token".
        return HackUtil.getOrDefault(userTokens, networkId, "")
    }

    /**
     * Simple helper for verifying that the user has some sort of token for the provided network
     */
    @JvmStatic
    fun hasUserToken(networkId: Long): Boolean
    {
        // A key mapped to an empty string still counts as no token.
        return userTokens.containsKey(networkId) && userTokens[networkId]?.isNotEmpty() ?: false
    }

    /**
     * Update the current session data with what should be new data from the server.
     *
     * Call this when you have updated network or user information that needs to be reloaded -
     * this will also update the state as necessary to notify the app of those changes appropriately.
     */
    @JvmStatic
    fun refresh(handler: SubscriptionHandler, onComplete: MNConsumer<AppSessionResult>)
    {
        refresh(handler, true, onComplete)
    }

    /**
     * Update the intermediate network with what should be new data from the server.
     *
     * Call this when you need updated intermediate network data for a specific networkId.
     */
    @JvmStatic
    fun setIntermediateNetwork(handler: SubscriptionHandler, networkId: Long, onResult: MNConsumer<AppSessionResult>)
    {
        Timber.d("Requesting Network Data from Network ID: $networkId")

        NetworkPresenter.getNetwork(
            handler,
            networkId,
            false,
            { network ->
                setIntermediateNetwork(Network.from(network))
                MNCallback.safeInvoke(onResult, AppSessionResult.success())
            },
            { error -> MNCallback.safeInvoke(onResult, AppSessionResult(error)) })
    }

    /**
     * Terminate the session of the provided network, signing the user out of it if requested.
     */
    @JvmStatic
    fun terminateSession(
        handler: SubscriptionHandler,
        networkId: Long,
        signOut: Boolean,
        onComplete: MNConsumer<AppSessionResult>)
    {
        Timber.d("Terminating Session for Network $networkId")

        // The local cleanup below also runs when sign-out fails. The server error is still
        // reported, but the local session is ended either way.
        if (signOut && hasUserToken(networkId))
        {
            NetworkPresenter.signOut(
                handler,
                networkId,
                getUserToken(networkId),
                {
                    cleanUpTerminatedSession(networkId)
                    MNCallback.safeInvoke(onComplete, AppSessionResult.success())
                },
                { error ->
                    cleanUpTerminatedSession(networkId)
                    MNCallback.safeInvoke(onComplete, AppSessionResult(error))
                })
            return
        }

        // This path covers both signOut == false and a missing token; cleanup happens locally and
        // success is reported.
        Timber.w("Could not find a user token associated with the network: $networkId")
        cleanUpTerminatedSession(networkId)
        MNCallback.safeInvoke(onComplete, AppSessionResult.success())
    }

    /**
     * Terminate the session of the current network.
     */
    @JvmStatic
    fun terminateSession(handler: SubscriptionHandler, signOut: Boolean, onComplete: MNConsumer<AppSessionResult>)
    {
        terminateSession(handler, currentNetwork.id, signOut, onComplete)
    }

    /**
     * Clear the intermediate network if one is set.
     */
    @JvmStatic
    fun clearIntermediateNetwork()
    {
        if (intermediateNetwork.isValid)
        {
            Timber.d("Clearing Intermediate Network: ${intermediateNetwork.name} (${intermediateNetwork.id})")

            intermediateNetwork = Network.EMPTY
        }
    }

    /**
     * Demote the current user's network to the intermediate network if it is a valid network.
     *
     * This is done when the user needs to authenticate with the "sub-network" service, but not with the current network.
     */
    @JvmStatic
    fun demoteCurrentNetwork()
    {
        if (!currentNetwork.isValid)
        {
            Timber.w("Attempt to demote current network with invalid current network")

            return
        }

        // Update our previous state if necessary.
        Timber.d("Demoting current network to intermediate network: ${currentNetwork.name} (${currentNetwork.id})")

        // Order matters: intermediateNetwork takes the current network first, then previousNetwork
        // copies it. Both end up holding the demoted network, and previousUser is left unchanged.
        intermediateNetwork = currentNetwork
        previousNetwork = intermediateNetwork
        currentNetwork = Network.EMPTY
    }

    /**
     * Promote the intermediate network to current in the case that a user authentication has succeeded and
     * been accepted by the desired sub-network.
     */
    fun promoteIntermediateNetwork()
    {
        Timber.d("Promoting Intermediate Network: ${intermediateNetwork.name} (${intermediateNetwork.id})")

        // Keep track of our previous state details as we currently don't _really_ support multiple active networks.
        previousNetwork = currentNetwork
        previousUser = currentUser

        // Set the current network to our intermediate.
        currentNetwork = intermediateNetwork
        intermediateNetwork = Network.EMPTY
    }

    /**
     * Update the current session data with what should be new data from the server.
     *
     * Call this when you have updated network or user information that needs to be reloaded -
     * this will also update the state as necessary to notify the app of those changes appropriately.
     */
    @JvmStatic
    fun refresh(handler: SubscriptionHandler?, refreshNetwork: Boolean, onComplete: MNConsumer<AppSessionResult>)
    {
        // Only state 10 is rejected. In any other state the network refresh (when asked) comes
        // first, then the user pull, which sets state 100.
        if (currentState == 10)
        {
            Timber.w("Attempted to refresh the session without a primary network!")
            MNCallback.safeInvoke(onComplete, AppSessionResult.invalidState())
            return
        }

        val finalUserPull = MNAction {
            NetworkPresenter.getCurrentUser(
                handler,
                currentNetwork.id,
                userToken,
                { user ->
                    currentUser = user
                    changeState(100)
                    MNCallback.safeInvoke(onComplete, AppSessionResult.success())
                },
                { error -> MNCallback.safeInvoke(onComplete, AppSessionResult(error)) })
        }

        // Do we need to update the app's loaded network details?
        if (refreshNetwork)
        {
            // Fetch the new remote data.
            val initialNetworkPull = MNConsumer<AppSessionResult> { result ->
                if (result.isSuccess())
                    finalUserPull.run()
                else
                    MNCallback.safeInvoke(onComplete, result)
            }

            refreshNetwork(initialNetworkPull, handler)
        }
        else
        {
            // Use loaded network data and just force a user pull.
            finalUserPull.run()
        }
    }

    /**
     * Restore the current session data from what was saved when the session was populated the first time.
     *
     * Call this when you already have initialized once and need to perform  network or user information refresh -
     * this will also update the state as necessary to notify the app of those changes appropriately.
     */
    @JvmStatic
    fun restore(handler: SubscriptionHandler?, onComplete: MNConsumer<AppSessionResult>)
    {
        // Skips the network fetch and only pulls the user with the already loaded network.
        refresh(handler, false, MNConsumer { result -> MNCallback.safeInvoke(onComplete, result) })
    }

    /**
     * Synchronize the current session data for presentation-oriented state update
     */
    @JvmStatic
    fun synchronize(handler: SubscriptionHandler, onComplete: MNConsumer<AppSessionResult>)
    {
        if (currentState == 10)
        {
            Timber.w("Attempted to synchronize the user without a primary network!")
            MNCallback.safeInvoke(onComplete, AppSessionResult.invalidState())
            return
        }
        if (currentState == 11)
        {
            Timber.w("Attempted to synchronize the user without a current user!")
            MNCallback.safeInvoke(onComplete, AppSessionResult.invalidState())
            return
        }
        // Non-SSO networks fall back to a full refresh. The SSO sync below replaces currentUser
        // but leaves the state unchanged.
        if (!Network.current().isSSO)
        {
            Timber.w("Attempted to synchronize the user on a non-SSO network. Redirecting to refresh.")
            refresh(handler, onComplete)
            return
        }
        NetworkPresenter.synchronizeSSOUser(
            handler,
            { user ->
                currentUser = user
                MNCallback.safeInvoke(onComplete, AppSessionResult.success())
            },
            { error ->
                MNCallback.safeInvoke(onComplete, AppSessionResult(error))
            })
    }

    @JvmStatic
    fun terminateAccount(handler: SubscriptionHandler, onComplete: MNConsumer<AppSessionResult>)
    {
        // Account deletion is only allowed once the session is ready (state 100).
        if (currentState != 100)
        {
            Timber.d("Can not delete the current user account outside of a session ready state!")
            MNCallback.safeInvoke(onComplete, AppSessionResult.invalidPrecondition())
            return
        }

        Timber.d("Terminating User Account: ${currentUser.email}")
        NetworkPresenter.deleteNetworkMembership(
            handler,
            {
                cleanUpTerminatedSession(currentNetwork.id)
                MNCallback.safeInvoke(onComplete, AppSessionResult.success())
            },
            { error ->
                MNCallback.safeInvoke(onComplete, AppSessionResult(error))
            })
    }

    /**
     * Restore membership to the current user when a membership restore is requested.
     */
    fun restoreUserMembership(handler: SubscriptionHandler, onSuccess: MNAction, onError: MNConsumer<CommandError>)
    {
        Timber.d("Attempting to restore user network membership...")

        NetworkPresenter.restoreNetworkMembership(
            handler,
            { _ ->
                refresh(handler, MNConsumer { result ->
                    if (result.isSuccess())
                        onSuccess.run()
                    else
                        MNCallback.safeInvoke(onError, result.originalError)
                })
            },
            { error ->
                MNCallback.safeInvoke(onError, error)
            })
    }

    /**
     * Sets an intermediate network from the supplied parameter.This network must be a valid network.
     * It will replace any other intermediate network this session manager holds.
     */
    @JvmStatic
    fun setIntermediateNetwork(network: Network)
    {
        if (!network.isValid)
        {
            Timber.w("Attempted to set an invalid network as the intermediate network")
            return
        }

        Timber.d("Setting Intermediate Network: ${network.name} (${network.id})")

        intermediateNetwork = network
    }

    /**
     * Create a new network for the supplied user.
     */
    fun createNetwork(
        handler: SubscriptionHandler,
        user: ExternalUserCredentials,
        network: ExternalNetworkRegistration,
        onComplete: MNConsumer<AppSessionResult>)
    {
        Timber.d("Creating New Network...")

        NetworkPresenter.createNetwork(
            handler,
            UserBody.create(user, network),
            { createdNetwork ->
                setIntermediateNetwork(createdNetwork)
                MNCallback.safeInvoke(onComplete, AppSessionResult.success())
            },
            { error ->
                MNCallback.safeInvoke(onComplete, AppSessionResult(error))
            })
    }

    fun authorizeLinkedIn(user: ExternalUserCredentials, onSuccess: MNAction, onError: MNConsumer<CommandError>)
    {
        val dialog = ExternalLinkedInDialog()
        // The token is read once the dialog is dismissed, so closing it without authorizing
        // reports a blank CommandError.
        dialog.addOnDismissListener {
            val accessToken = dialog.accessToken
            if (accessToken.isNullOrEmpty()) {
                MNCallback.safeInvoke(onError, CommandError())
            } else {
                user.linkedInToken = accessToken
                onSuccess.run()
            }
        }
        dialog.show()
    }

    fun authorizeFacebook(
        user: ExternalUserCredentials,
        onSuccess: MNAction,
        onError: MNConsumer<CommandError>)
    {
        ExternalFacebookPresenter.authenticate()
            .subscribe(
                { accessToken ->
                    user.facebookToken = accessToken
                    onSuccess.run()
                },
                { throwable ->
                    MNCallback.safeInvoke(onError, CommandError(throwable))
                })
    }

    fun authorizeGoogle(
        user: ExternalUserCredentials,
        onSuccess: MNAction,
        onError: MNConsumer<CommandError>)
    {
        ExternalGoogleSignInHandler.startSignIn(
            { idToken ->
                user.googleAuthCode = idToken
                onSuccess.run()
            },
            onError)
    }

    fun authorizeSso(
        user: ExternalUserCredentials,
        title: MNString,
        authUrl: String,
        onSuccess: MNAction,
        onError: MNConsumer<CommandError>)
    {
        val dialog = ExternalSSOAuthDialog.create(title, authUrl)
        dialog.addOnDismissListener(app.callbacks.CommentClickHandler(user, onSuccess, MNConsumer { MNCallback.safeInvoke(onError, it as CommandError) }, 0))
        FragmentNavigator.showDialog(dialog)
    }

    /**
     * Sign up this user with the current network or sub-network.
     *
     * The created user token will be mapped to whatever this operation's common network is.
     */
    @JvmStatic
    fun intermediateSignUp(
        handler: SubscriptionHandler,
        user: ExternalUserCredentials,
        onComplete: MNConsumer<AppSessionResult>)
    {
        if (!hasIntermediateNetwork)
        {
            Timber.e("Attempted to Sign Up without an active intermediate network!")
            MNCallback.safeInvoke(onComplete, AppSessionResult.invalidPrecondition())
            return
        }

        // Shared completion for which ever sign up method we are making.
        val finalResult = MNConsumer<String> { userToken ->
            promoteIntermediateNetwork()
            finalizeNewSession(userToken)
            refresh(handler, onComplete)
        }

        // Check what type of sign up we're doing.
        if (!user.hasExternalCredentials() && !user.hasMobileUserAccessToken())
        {
            Timber.d("Signing up with Regular Credentials...")
            NetworkPresenter.registerNewUser(
                handler,
                intermediateNetwork.id,
                UserBody.create(user, null),
                { userToken -> MNCallback.safeInvoke(finalResult, userToken) },
                { error -> MNCallback.safeInvoke(onComplete, AppSessionResult(error)) })
        }
        else
        {
            Timber.d("Signing up with Token Credentials...")
            NetworkPresenter.userAccessToken(
                handler, intermediateNetwork.id,
                UserAccessTokenBody.createFromCredentials(user, true),
                SwitchCallback(handler, ConversationCallback(handler, onComplete, 0), 2, onComplete),
                { error ->
                    MNCallback.safeInvoke(onComplete, AppSessionResult(error))
                })
        }
    }

    /**
     * Sign this user into the current network or sub-network.
     *
     * The created user token will be mapped to whatever this operation's common network is.
     */
    @JvmStatic
    fun intermediateSignIn(
        handler: SubscriptionHandler,
        user: ExternalUserCredentials,
        onComplete: MNConsumer<AppSessionResult>)
    {
        if (!hasIntermediateNetwork)
        {
            Timber.e("Attempted to Sign In without an active intermediate network!")
            MNCallback.safeInvoke(onComplete, AppSessionResult.invalidPrecondition())
            return
        }

        NetworkPresenter.userAccessToken(
            handler,
            intermediateNetwork.id,
            UserAccessTokenBody.createFromCredentials(user),
            SwitchCallback(handler, onComplete, 4, user),
            { error -> MNCallback.safeInvoke(onComplete, AppSessionResult(error)) })
    }

    /**
     * Store the provided user token to the local cache of them associated to this model with the provided network ID.
     *
     * The state of any given network's user token should not be manually modified since it is tied internally
     * to this singleton's state. Outside of this specialty we're are still very open to storing different
     * tokens for different networks!
     */
    fun saveUserToken(networkId: Long, userToken: String)
    {
        // An empty token never gets stored: it removes any existing mapping for the network
        // instead. Example: saveUserToken(5, "") drops network 5's token.
        if (userToken.isNotEmpty())
        {
            Timber.d("Associating Network [$networkId] with a User Token")
            userTokens[networkId] = userToken
        }
        else if (userTokens.containsKey(networkId))
        {
            Timber.d("Removing Mapped User Token for Network: $networkId")
            userTokens.remove(networkId)
        }

        // The whole map is rewritten on every call, including when nothing changed, e.g. an empty
        // token for an unknown network.
        SharedPrefUtil.putString("pref_user_token_v2", JsonConverter.serializeStringMap(userTokens.toMap()))
    }

    // All three must hold, so a token alone, e.g. in state 1 before activation, does not count as
    // logged in.
    @JvmStatic
    val isLoggedIn: Boolean
        get() = hasUserToken && hasCurrentUser && currentState == 100

    /**
     * If the app is during certain session states, there is special processing that needs to happen for those transitions.
     * This should be called by the relevant places when changes to session state occur.
     */
    fun changeState(newState: Int)
    {
        // This only logs and stores the new value; no other transition processing happens here.
        val stateName = AppSessionState.getDisplayString(newState)
        val previousStateName = AppSessionState.getDisplayString(currentState)

        // Log state transition for debugging
        Timber.d("State Change: [$previousStateName] --> [$stateName]")
        currentState = newState
    }

    /**
     * Map the provided user token to [currentNetwork] and reset the session relevant data models / caches
     * for this new user.
     *
     * The given [userToken] will be saved with this method so if you need to change a token, use
     * this method.
     */
    fun finalizeNewSession(userToken: String)
    {
        Timber.d("Finalizing New Session...")

        // Sync conversations indicators + models for previous (and possibly current) networks
        if (previousNetwork.isValid && previousUser.isValid) {
            Timber.d("Synchronizing previous Network Switcher Indicators")

            val previousNetworkSwitcher = IndicatorsRepository.networkSwitcherIndicators.find { it.networkId == previousNetwork.id }
            previousNetworkSwitcher?.unreadMessageCount = previousUser.getUnreadChatCount()
            previousNetworkSwitcher?.unreadNotificationCount = previousUser.unreadNotificationCount
        }

        // Reset Model Caches
        Timber.d("Resetting Global Models...")
        NotificationManager.clear()
        AppModel.getInstance().reset()
        Conversations.clear()
        Presence.clear()
        IndicatorsRepository.clear()
        UserReactionsRepository.clearAllReactions()

        // Initialize models
        Spaces.onSessionInitialize()
        Feed.onSessionInitialize()
        QuizQuestions.onSessionInitialize()

        // Clear Realtime
        RealtimeSession.unregisterSessionChannels()
        // Realtime is stopped here and only restarted below, after the token is saved and the new
        // network's config is applied, so channels never carry over between sessions.
        Realtime.clearAndStop()

        // Save our user token for the current network (often this will be the same token).
        Timber.d("Mapping User Token...")
        // The token is keyed by currentNetwork.id, so callers must set currentNetwork before
        // calling this method.
        saveUserToken(currentNetwork.id, userToken)

        // Update crash reporting's user identifier now that we are ready
        Timber.d("Configuring Crashlytics...")
        CrashlyticsIdentity.apply(currentUser.id, AppConfig.installationId, currentNetwork.id)

        IntercomUtil.registerUser()

        // Set up WebSockets
        Timber.d("Configuring Realtime Communication...")
        val config = currentNetwork.pusherConfig
        if (config != null) {
            Timber.d("Using network-specific Pusher config")
        } else {
            Timber.d("No network-specific Pusher config; falling back to installation default")
        }
        // A null config is passed through as-is; per the log above, Realtime then uses the
        // installation default.
        Realtime.setSessionConfig(config)
        Realtime.resume()
        RealtimeSession.registerSessionChannels()

        // Set this as the primary network.
        Timber.d("Setting Network as Primary...")
        // The finalized network becomes the primary one that initialize receives on a later
        // launch.
        AppConfig.primaryNetwork = currentNetwork

        // Register this user to analytics.
        Timber.d("Finalizing User...")
        currentUser.registerAnalytics()

        // Preload for expected UI
        RemoteAsset.preloadImage(currentUser.avatarUrl)
    }

    /**
     * Assign [network] to [currentNetwork].
     */
    internal fun setTestNetwork(network: Network?) {
        // This sets the network directly, with no state change and no token handling; null maps to
        // EMPTY.
        this.currentNetwork = network ?: Network.EMPTY
    }

    /**
     * Run a period of cleanup on this session. When this is called we are planning on bringing the entire state down
     * before transitioning to another state.
     *
     * This really helps to keep the state flow of initializing, transition, etc. pretty consistent.
     */
    fun cleanUpTerminatedSession(networkId: Long)
    {
        Timber.d("Cleaning Up Terminated Session for Network $networkId")

        // Save that we want this network to no longer be "our" one.
        Timber.d("Removing Saved Network...")
        AppConfig.removeSavedNetwork(networkId)

        // We should prevent types that can be reused from coming back into the session now that we are supposedly terminating..
        Timber.d("Removing User Token...")
        // An empty token makes saveUserToken remove the entry and persist the map, so
        // hasUserToken(networkId) becomes false.
        saveUserToken(networkId, "")

        // We can only truly clean up the whole session if the current network is the one being terminated.
        if (networkId == currentNetwork.id)
        {
            Timber.d("-- This is the Current Network --")

            MBApplication.eventBus.send(PipWindowForceCloseEvent(), MBApplication.scope)

            Timber.d("Stopping Realtime Communication...")
            RealtimeSession.unregisterSessionChannels()
            Realtime.clearAndStop()

            // Save our notifications counts to the network switcher
            Timber.d("Synchronizing Network Switcher Indicators")
            // These counts are read before NotificationManager.clear() and before currentUser is
            // emptied below. Moving the cache reset above this step would store zeroed counts in
            // the switcher entry.
            val previousNetworkSwitcher = IndicatorsRepository.networkSwitcherIndicators.find { it.networkId == networkId }
            previousNetworkSwitcher?.unreadMessageCount = currentUser.getUnreadChatCount()
            previousNetworkSwitcher?.unreadNotificationCount = NotificationManager.unreadNotificationsCount

            // Reset our caches - all of them.
            Timber.d("Resetting Global Models...")
            NotificationManager.clear()
            AppModel.getInstance().cleanUpWhenSignOut()
            Conversations.clear()
            Presence.clear()
            Spaces.onSessionTerminate()
            IndicatorsRepository.clear()
            UserReactionsRepository.clearAllReactions()
            Feed.onSessionTerminate()
            QuizQuestions.onSessionTerminate()
            SearchResults.clear()
            // This runs while currentNetwork still holds the terminated network, because
            // currentNetwork is replaced with EMPTY a few steps later.
            currentNetwork.marketingBanner.clear()

            Timber.d("Cleaning Up WebView...")
            HtmlComponent.clearCacheAndCookies()

            // Cleaning up "current" model references.
            Timber.d("Clearing Current User...")
            currentUser = User.empty()

            Timber.d("Clearing Current Network...")
            currentNetwork = Network.EMPTY

            Timber.d("Clearing Crashlytics...")
            CrashlyticsIdentity.clear()

            IntercomUtil.logoutUser()

            Timber.d("Shutting down Datadog RUM...")
            DatadogTracker.disableRUM()

            // Clean up membership consolidation stuff
            ExternalOnboarding.clear()
            membershipStatus.clear()

            // Reset our local state as we aren't really prepared for anything new.
            Timber.d("Updating State...")
            // Back to state 10, the same as having no primary network, so refresh and synchronize
            // are rejected until a new session starts.
            changeState(10)
        }
    }

    /**
     * Refresh the current network data from the server and report the outcome to [callback].
     */
    fun refreshNetwork(callback: MNConsumer<AppSessionResult>, handler: SubscriptionHandler?)
    {
        Timber.d("Fetching Network Data: ${currentNetwork.name} (${currentNetwork.id})")

        currentNetwork.refresh(
            handler,
            { MNCallback.safeInvoke(callback, AppSessionResult.success()) },
            { error -> MNCallback.safeInvoke(callback, AppSessionResult(error)) })
    }

    /**
     * Handle the complex nature of providing a show mfa prompt, handling if the user needs to be prompted
     * for mfa setup, or the actually the most complicated part of just doing nothing really and that's
     * the part I like the most.
     *
     * @param userToken to forward to the verification screens or mfa-totp setup screens.
     * @param mfaTotpSetup to let us know whether we should just get the token or if it's an introduction to setup mfa.
     */
    fun showMfaPrompt(
        userToken: String,
        mfaTotpSetup: MFATotpSetup,
        callback: (AppSessionResult) -> Unit)
    {
        // An empty setup means MFA is already configured, so only a token is asked for. Otherwise
        // the setup screens get the URI and secret.
        if (mfaTotpSetup.isEmpty())
            MFATokenPromptFragment
                .createWithToken(userToken)
                .show()
        else
            MFASetupIntroductionFragment
                .create(MFASetupPayload(userToken, mfaTotpSetup.uri, mfaTotpSetup.secret))
                .show()

        // Set a 300ms delay to allow the dialog to appear and cover the initial screen when needed
        AppUtil.runAfterDelay(300) {
            // Only the MFA screens close the dialog (forceDismissIfShowing), not the screens opening under it.
            FullScreenContainerDialog.instance?.enableDismiss(false)
            // Success is reported after the delay whatever happens in the MFA screens; no state
            // change happens here.
            callback(AppSessionResult.success())
        }
    }

    /**
     * Finishes the MFA authenticator setup for the intermediate network: sends the verification
     * [code] with the secret of [setup], authenticated by that network's user token, and reports
     * success or the failure to [callback].
     */
    fun confirmTotpSetup(code: String?, setup: MFATotpSetup?, callback: (AppSessionResult) -> Unit)
    {
        if (code.isNullOrEmpty() || setup == null || setup.isEmpty())
        {
            callback(AppSessionResult.invalidArgument())
            return
        }
        NetworkPresenter.setupMFAAuthenticator(
            null,
            intermediateNetwork.id,
            getUserToken(intermediateNetwork.id),
            setup.secret,
            code,
            MNConsumer<Any> { callback(AppSessionResult.success()) },
            MNConsumer<CommandError> { error -> callback(AppSessionResult.generalFailure(error)) })
    }

    // Function forms of the properties above, for callers that call them as functions.
    @JvmStatic
    fun getCurrentState(): Int = currentState

    @JvmStatic
    fun getMembershipStatus(): ExternalMembershipStatus = membershipStatus

    @JvmStatic
    fun getCurrentNetwork(): Network = currentNetwork

    @JvmStatic
    fun getIntermediateNetwork(): Network = intermediateNetwork

    @JvmStatic
    fun getCurrentUser(): User = currentUser

    @JvmStatic
    fun getPreviousNetwork(): Network = previousNetwork
}

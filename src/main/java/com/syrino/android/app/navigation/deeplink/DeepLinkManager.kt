/*
 * Resolves deep-link URIs to handler methods and runs them, deferring them until the app can take
 * them. On first use, every MNDeepLink path found on DeepLinkRouter's declared methods is split
 * into segments and stored in a tree; literal segments, ID placeholders, string placeholders,
 * optional fields and "*" become child keys, and bound handlers sit on the end nodes. handleLink
 * walks a parsed URI down that tree and builds a DeepLinkContext. It then either parks the context
 * in deferredLink or marks the manager BUSY and starts fetchRelevantData. invokeLink may switch
 * network or session first, then runs the handler. The shared state, deferredLink and lastLinkTime
 * decide whether later calls are refused, deferred or run.
 */
package com.syrino.android.app.navigation.deeplink

import android.net.Uri
import app.callbacks.BootActionTask
import ui.dialog.actions.ErrorLoggingConsumer
import app.deeplink.handlers.DeferredDeepLinkConsumer
import app.deeplink.handlers.DeepLinkTaskCallback
import app.deeplink.handlers.LinkNodeEntry
import com.syrino.android.app.callbacks.MNCallback
import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.managers.AppSessionResult
import com.syrino.android.app.managers.App
import com.syrino.android.app.managers.AppConfig
import com.syrino.android.app.managers.AppSession
import com.syrino.android.app.models.spaces.api.Network
import com.syrino.android.contexts.MBApplication
import com.syrino.android.data.constants.AppState
import com.syrino.android.data.constants.DeepLinkState
import com.syrino.android.extensions.empty
import com.syrino.android.extensions.isEqualAny
import com.syrino.android.extensions.isNotNull
import com.syrino.android.extensions.isNull
import com.syrino.android.extensions.isNumeric
import com.syrino.android.features.notifications.NotificationManager
import com.syrino.android.features.onboarding.external.models.ExternalOnboarding
import com.syrino.android.models.utils.KeyedTree
import com.syrino.android.presenters.utils.OsUtil
import com.syrino.android.ui.dialogs.LoadingDialog
import network.callbacks.NetworkResultConsumer
import app.lambda.DispatchingLambda
import app.dispatch5.CompositeAction
import timber.log.Timber
import java.util.Date

object DeepLinkManager
{
    // Trie of path segments built once in init; a node's value is non-null only where an annotated
    // path ends, so intermediate nodes stay null.
    private val routeTree = KeyedTree<String, LinkNodeEntry>("root", null);
    // Drives isBlocked: UNINITIALIZED, PARSING, BUSY and BUSY_SESSION refuse new links, while
    // READY and BUSY_DEFERRED let them through.
    private var state = DeepLinkState.UNINITIALIZED;
    // Holds at most one pending link; a new deferral overwrites it, and invokeLink also parks
    // links here while a session switch or token login is in progress.
    var deferredLink : DeepLinkContext? = null;

    /** The date the user last handled a link (if any) */
    private var lastLinkTime : Long = 0;

    // Runs once, on first access to the object, so the route tree is complete before any
    // handleLink call can read it.
    init
    {
        Timber.d("Initializing Deep Link Mapping...");
        // Each repeated annotation on a method is bound as its own route, so one handler can serve
        // several paths.
        DeepLinkRouter::class.java.declaredMethods.forEach { method ->
            method.getAnnotationsByType(MNDeepLink::class.java).forEach { link ->
                Timber.d("Binding handler ${method.name}() to path: ${link.path}");

                // Validate method signature
                if(OsUtil.isOreoOrAbove)
                {
                    // parameterCount needs Android O, so older devices skip the check; a bad
                    // signature is only logged and the method is still bound.
                    if(method.parameterCount != 1 || method.parameterTypes.first() != DeepLinkContext::class.java)
                    {
                        Timber.e("Invalid link handler method signature!");
                    }
                }

                // Each segment walks down from the root, creating nodes as needed, so shared
                // prefixes share nodes.
                var current = routeTree.root;

                for(pathSegment in link.path.split("/"))
                {
                    // A node may hold only one ID placeholder: if it already has a different one
                    // and this segment is also an ID placeholder, the route is rejected, while
                    // reusing the same placeholder name passes because the filter excludes it.
                    if(current.hasAnyChild(*DeepLinkRouter.ALL_ID_FIELDS.filter { it != pathSegment }.toTypedArray()))
                    {
                        if(pathSegment.isEqualAny(*DeepLinkRouter.ALL_ID_FIELDS))
                        {
                            Timber.e("Could not bind route! Ambiguous field segment conflicts with existing value segment!");
                            // Skips only this annotation's route; other annotations and methods
                            // still bind.
                            return@forEach;
                        }
                    }

                    // Same rule for string placeholders, so matching can later take the first
                    // string key at a node without ambiguity.
                    if(current.hasAnyChild(*DeepLinkRouter.ALL_STRING_FIELDS.filter { it != pathSegment }.toTypedArray()))
                    {
                        if(pathSegment.isEqualAny(*DeepLinkRouter.ALL_STRING_FIELDS))
                        {
                            Timber.e("Could not bind route! Ambiguous field segment conflicts with existing type segment!");
                            return@forEach;
                        }
                    }

                    if(!current.hasChild(pathSegment))
                    {
                        // Intermediate nodes start with a null value; only the final node gets a
                        // handler below.
                        current.putChild(pathSegment, null);
                    }

                    current = current.getChild(pathSegment)!!;
                }

                // The first method bound to a path keeps it; a later identical path is logged and
                // dropped.
                if(current.value.isNull())
                {
                    current.value = LinkNodeEntry(
                        method,
                        link.requiresUserSession,
                        link.canPathSupportWebRedirect
                    );
                }
                else
                {
                    Timber.e("Could not bind route! Ambiguous path matches with an existing path");
                }
            }
        }

        // Opens the manager to links; until here isBlocked is true.
        setState(DeepLinkState.READY);
    }

    ///region Click Handling

    @JvmStatic
    @JvmOverloads
    fun handleLink(
        uri: String?,
        showSpinner: Boolean = false,
        showError: Boolean = true,
        clearDeferred: Boolean = true,
        isSourceExternal : Boolean = false
    ) : Boolean
    {
        // Stamps the time before any check, so even refused links restart the cool-down.
        lastLinkTime = Date().time;

        if (showSpinner) LoadingDialog.showDark();

        // Delegates with an ErrorLoggingConsumer as the result sink, which gets the showError
        // flag.
        return handleLink(
            uri,
            clearDeferred,
            ErrorLoggingConsumer(showError, 1),
            isSourceExternal
        );
    }

    @JvmStatic
    @JvmOverloads
    fun handleLink(
        uri: String?,
        clearDeferred: Boolean,
        onResult: MNConsumer<DeepLinkResult>,
        isSourceExternal : Boolean = false,
        originalWebDomainLink : String = String.empty()
    ) : Boolean
    {
        // Also stamped here because callers may enter through this overload directly.
        lastLinkTime = Date().time;

        Timber.d("Handling Deep Link URI: %s", uri);

        // Error states are rejected before the deferred link is touched, so a pending link
        // survives this refusal.
        if(App.isErrorState || App.isFailedState)
        {
            Timber.w("Unable to process any deep links when the application is in an error state.");
            MNCallback.safeInvoke(onResult, DeepLinkResult.appError());
            return false;
        }

        // Clear any existing link if we're being asked to clear.
        if(deferredLink.isNotNull() && clearDeferred)
        {
            // Clearing first means a new link replaces, rather than queues behind, any earlier
            // deferred one.
            Timber.d("Caller Clearing Deferred Link!");
            clearDeferredLink();
        }

        // Runs after the clear, so even a refused link has already dropped the deferred one.
        if(isBlocked)
        {
            Timber.w("Deep Link Manager blocked from processing any new links, state = ${state.name}");
            MNCallback.safeInvoke(onResult, DeepLinkResult.busy());
            return false;
        }

        Timber.d("Resolving Deep Link: $uri");

        // Yields a configured builder, or null for a null URI or any segment or end node that
        // fails to match; null becomes an unresolved result below.
        val builder = run {
            if(uri != null)
            {
                val androidUri = Uri.parse(uri);
                val builder = DeepLinkContext.Builder(uri);

                // Query Fields
                var queryFields = hashMapOf<String, List<String>>();
                // getQueryParameters keeps every value of a repeated key, e.g. "?t=a&t=b" stores t
                // -> [a, b].
                androidUri.queryParameterNames.forEach { paramName ->
                    queryFields[paramName] = androidUri.getQueryParameters(paramName);
                }
                builder.setQueryFields(queryFields);

                // Copied into a mutable list because prefixes are removed or the host inserted
                // before matching.
                val pathSegments = ArrayList<String>(androidUri.pathSegments);
                var isWildcard = false;
                // Segments captured after reaching a wildcard node
                var wildcardCapture = ArrayList<String>();

                Timber.d("Path segments before web link/hosts check: $pathSegments");
                // Remove prefix value and wildcard root (There will always be a trailing slash)
                if(androidUri.path!!.startsWith("/app/1041900/"))
                {
                    // Both leading segments of the old-style prefix are dropped, e.g.
                    // "/app/1041900/profile/7" leaves [profile, 7].
                    Timber.d("Removing App Link Prefix (Old Style)");
                    pathSegments.removeAt(0);
                    pathSegments.removeAt(0);
                }
                else if(androidUri.path!!.startsWith("/1041900/"))
                {
                    Timber.d("Removing App Link Prefix (New Style)");
                    // Drops only the numeric prefix segment in the new style.
                    pathSegments.removeAt(0);
                }
                else if(!androidUri.host.isNullOrBlank())
                {
                    Timber.d("Not a web link, adding host: ${androidUri.host}");
                    pathSegments.add(0, androidUri.host!!);
                }

                Timber.d("Parsed Path Segments: $pathSegments");

                // Each segment tries, in order: an exact literal child, a numeric ID placeholder,
                // any string placeholder, then "*"; the first match wins.
                var current = routeTree.root;
                segment@
                for(pathSegment in pathSegments)
                {
                    if(isWildcard)
                    {
                        // After a wildcard, the rest of the path is collected as is and the tree
                        // is not descended further.
                        wildcardCapture.add(pathSegment);
                        continue@segment;
                    }

                    if (current.hasChild(pathSegment))
                    {
                        current = current.getChild(pathSegment)!!;
                        continue@segment;
                    }

                    // An ID placeholder wins over a string placeholder only when the segment is
                    // numeric; "42" picks the ID node, "abc" falls to the string check.
                    if(current.hasAnyChild(*DeepLinkRouter.ALL_ID_FIELDS) && pathSegment.isNumeric())
                    {
                        val field = current.findAnyChildrenKeys(*DeepLinkRouter.ALL_ID_FIELDS).first();
                        // Convert to long if possible
                        val id = pathSegment.toLongOrNull();

                        if(id.isNull())
                        {
                            Timber.w("Path segment \"$pathSegment\" expected numeric value but could not be parsed");
                            // isNumeric can pass a value longer than a Long holds, e.g.
                            // "99999999999999999999"; toLongOrNull then returns null and the whole
                            // link is unresolved.
                            return@run null;
                        }

                        // The value is stored under the placeholder key, the same key the handler
                        // later reads from the context.
                        builder.setPathField(field, id!!);
                        current = current.getChild(field)!!;
                        continue@segment;
                    }

                    if(current.hasAnyChild(*DeepLinkRouter.ALL_STRING_FIELDS))
                    {
                        val field = current.findAnyChildrenKeys(*DeepLinkRouter.ALL_STRING_FIELDS).first();
                        // String placeholders take any segment, including numeric ones when the
                        // node has no ID placeholder.
                        builder.setPathField(field, pathSegment);
                        current = current.getChild(field)!!;
                        continue@segment;
                    }

                    if(current.hasChild("*"))
                    {
                        // current stays on the node that owns "*", so the end-node check below
                        // decides which handler runs.
                        wildcardCapture.add(pathSegment);
                        isWildcard = true;
                        continue@segment;
                    }

                    // No more path matches...
                    Timber.w("Deep Link segment \"$pathSegment\" did not match any known path node");
                    // Any unmatched segment rejects the whole link; partial matches never resolve.
                    return@run null;
                }

                // A path ending on a handlerless node may step one level into an optional child,
                // which is preferred, or into "*", e.g. "/items" reaching a route
                // "items/{optional}".
                if(current.value.isNull())
                {
                    // Check if we hit an optional node...
                    val optionalChildren = current.findAnyChildrenKeys(*DeepLinkRouter.ALL_OPTIONAL_FIELDS);
                    if(optionalChildren.isNotEmpty())
                    {
                        val optionalChild = optionalChildren.first();
                        Timber.d("Found node \"${current.key}\" with optional field \"$optionalChild\"");
                        current = current.getChild(optionalChild)!!;
                    }
                    else if(current.hasChild("*"))
                    {
                        Timber.d("Found node \"${current.key}\" with wildcard field");
                        current = current.getChild("*")!!;
                    }
                    else
                    {
                        // The Deep Link Path did not reach an actionable end node
                        Timber.w("Deep Link path did not resolve to an actionable handler");
                        return@run null;
                    }
                }

                // Copies the handler and its flags from the route into the context.
                builder.setTargetMethod(current.value!!.method);
                builder.setAppReadyState(current.value!!.requireSession);
                builder.setCanPathSupportWebRedirect(current.value!!.canPathSupportWebRedirect);

                // The capture is set only if a wildcard actually consumed segments.
                if(isWildcard) builder.setWildcardCapture(wildcardCapture);

                return@run builder;
            }

            // A null URI reaches here and is reported as unresolved.
            return@run null;
        };

        builder?.apply {
            // The caller's onResult is passed to both the success and error handlers.
            setSuccessHandler(BootActionTask(11, onResult as MNConsumer<Any?>));
            setErrorHandler(NetworkResultConsumer(4, onResult as MNConsumer<Any>));
            setIsSourceExternal(isSourceExternal)
            setOriginalWebDomainLink(originalWebDomainLink)
        };

        if (builder == null)
        {
            Timber.w("Deep Link could not be resolved.");
            MNCallback.safeInvoke(onResult, DeepLinkResult.unresolved());
            return false;
        }

        // The context is built only after all handlers and flags are set.
        val link = builder.build();

        // If the link is coming in while the app is in a processing state, queue the deep link
        // for later processing.
        if(shouldDeferLink(link))
        {
            // Returns true because the link was accepted, though not run; BUSY_DEFERRED still lets
            // later links in.
            deferredLink = link;
            setState(DeepLinkState.BUSY_DEFERRED);
            MNCallback.safeInvoke(onResult, DeepLinkResult.deferred());
            return true;
        }

        // If there are no blocking issues, execute the link immediately.
        setState(DeepLinkState.BUSY);
        // BUSY refuses other links from here on; nothing in this method resets it.
        link.fetchRelevantData(DeepLinkTaskCallback(link, 0));
        return true;
    }

    // No transition check: any state may follow any other, so callers own the order.
    fun setState(newState: DeepLinkState)
    {
        Timber.d("State Change: [${state.name}] --> [${newState.name}]");
        state = newState;
    }

    @Throws(IllegalAccessException::class)
    internal fun invokeLink(link: DeepLinkContext)
    {
        lastLinkTime = Date().time;

        if(link.hasBundleTokenParam())
        {
            // Stored on DeepLinkContext itself, before the network checks, so the token persists
            // even if this link halts.
            DeepLinkContext.bundleToken = link.bundleTokenParam;
        }

        // Shared by both session paths below as their completion callback.
        val onSessionSwitchSuccess = DispatchingLambda(link, 29) as (AppSessionResult) -> Unit;

        if(link.hasNetworkId)
        {
            // A link for another network is refused, and a deferred link for another network is
            // dropped too, so it cannot run later.
            if(AppConfig.getPrimaryNetwork().id != link.networkId)
            {
                Timber.d("Deep Link is for network ${link.networkId} but this single tenant app is for network ${AppConfig.getPrimaryNetwork().id}, halting invokeLink for this link.")
                link.signalError();
                deferredLink?.let { if (AppConfig.getPrimaryNetwork().id != it.networkId) clearDeferredLink(); }
                return;
            }

            if(link.hasMuatParam())
            {
                Timber.d("Deep Link has an Mobile User Access Token. Deferring and attempting authentication...");
                // A token login takes priority over a plain network switch; BUSY_SESSION refuses
                // new links while the login runs.
                setState(DeepLinkState.BUSY_SESSION);
                deferredLink = link;
                AppSession.activateSessionWithMuat(MBApplication.getMainActivity(), link.networkId, link.muatParam!!, onSessionSwitchSuccess);
                return;
            }
            else if(!Network.isCurrent(link.networkId) || (Network.isCurrent(link.networkId) && ExternalOnboarding.isActive))
            {
                // A switch is also forced on the current network while external onboarding is
                // active; BUSY_DEFERRED still lets a new link replace this one.
                Timber.d("Deep Link targets a different network. Deferring and attempting switch...");
                setState(DeepLinkState.BUSY_DEFERRED);
                deferredLink = link;
                AppSession.activateSession(MBApplication.getMainActivity(), link.networkId, onSessionSwitchSuccess);
                return;
            }
        }
        else if(link.hasMuatParam())
        {
            Timber.w("Deep Link came has a Mobile User Access Token, but no network ID!");
            // The token is discarded and the link carries on as an ordinary one.
            link.clearMuat();
        }

        // Make the call to the marking the notification read
        if(link.hasNotificationIdParam())
        {
            Timber.d("Deep Link came with a Notification ID.");
            // The notification is marked read before the handler runs, whatever the handler does.
            NotificationManager.markNotificationAsRead(link.notificationIdParam, link.originMethodParam);
        }

        Timber.d("Invoking Link Handler...");
        link.invokeHandler();
        // This resets the state to READY only if a deferred link was held; a link run directly
        // leaves the state unchanged.
        clearDeferredLink();
    }

    private fun shouldDeferLink(link: DeepLinkContext): Boolean
    {
        // The when covers every AppState, so each state returns a decision explicitly.
        when(App.currentState)
        {
            AppState.NORMAL,
            AppState.PRE_NORMAL,
            AppState.ONBOARDING,
            AppState.ADVANCED_BOOT ->
            {
                // Links with a login, invite or referral token run at once in ready states, before
                // the onboarding check can defer them.
                if(link.hasMuatParam())
                {
                    Timber.d("No Deferral: Link has a MUAT Available...");
                    return false;
                }

                if(link.hasInviteTokenParam())
                {
                    Timber.d("No Deferral: Link has an Invite Token Available...");
                    return false;
                }

                if(link.hasReferralTokenParam())
                {
                    Timber.d("No Deferral: Link has a Referral Token Available...");
                    return false;
                }

                if(ExternalOnboarding.shouldDeferDeepLink(link))
                {
                    Timber.d("Deferring: External Onboarding");
                    return true;
                }

                Timber.d("No Deferral: All checks passed. Link allowed to run right now.");
                return false;
            }
            // Links that arrive before boot finishes wait for handleDeferredLink.
            AppState.PRE_BOOT,
            AppState.BOOT,
            AppState.UNINITIALIZED ->
            {
                Timber.d("Deferring: Application not ready yet.");
                return true;
            }
            // handleLink refuses these states earlier, so this branch is reached through
            // handleDeferredLink, which has no such check.
            AppState.ERROR,
            AppState.FAILED ->
            {
                Timber.w("Deferring: Application is in an error state (implementation error).");
                return true;
            }
        }
    }

    @JvmStatic
    fun clearDeferredLink()
    {
        // Refuses to clear while uninitialized or parsing, leaving both the link and the state as
        // they are.
        if(state.isEqualAny(DeepLinkState.UNINITIALIZED, DeepLinkState.PARSING))
        {
            Timber.w("Clear Blocked: Invalid Manager State: ${state.name}");
            return;
        }

        if(deferredLink.isNotNull())
        {
            Timber.d("Clearing deferred link: %s", deferredLink!!.originalUri);
            deferredLink = null;
            // Resets to READY only when a link was actually dropped.
            setState(DeepLinkState.READY);
        }
    }

    @JvmStatic
    @JvmOverloads
    fun handleDeferredLink(onResult: MNConsumer<DeepLinkResult>, showSpinner: Boolean = false, showError: Boolean = true, skipDeferCheck: Boolean = false)
    {
        // Reports nothingDeferred instead of failing when there is no pending link.
        if(deferredLink.isNull())
        {
            Timber.w("There is no pending deferred link to execute.");
            MNCallback.safeInvoke(onResult, DeepLinkResult.nothingDeferred());
            return;
        }

        Timber.d("Handling Deferred Deep Link: %s", deferredLink!!.originalUri);

        if(isBlocked)
        {
            Timber.w("Deep Link Manager blocked from processing deferred links.");
            MNCallback.safeInvoke(onResult, DeepLinkResult.busy());
            return;
        }

        // skipDeferCheck lets a caller force the link to run even in states that would defer it
        // again.
        if(!skipDeferCheck && shouldDeferLink(deferredLink!!))
        {
            setState(DeepLinkState.BUSY_DEFERRED);
            MNCallback.safeInvoke(onResult, DeepLinkResult.deferred());
            return;
        }

        lastLinkTime = Date().time

        if (showSpinner) LoadingDialog.showDark();

        // Replaces the callbacks set when the link was first resolved, so results go to this
        // caller's onResult.
        deferredLink!!.replaceCallbacks(
            BootActionTask(10, onResult as MNConsumer<Any?>),
            DeferredDeepLinkConsumer(showError, onResult)
        );

        // Unlike handleLink, the state is not set to BUSY here.
        deferredLink?.fetchRelevantData(CompositeAction(10))
    }

    // The JvmName avoids a JVM name clash between this property's getter and the isBlocked()
    // function below.
    @get:JvmName("isBlockedValue")
    val isBlocked : Boolean
        get()
        {
            return state.isEqualAny(DeepLinkState.UNINITIALIZED, DeepLinkState.PARSING, DeepLinkState.BUSY, DeepLinkState.BUSY_SESSION);
        }

    @get:JvmName("isCoolDownActiveValue")
    val isCoolDownActive : Boolean
        get()
        {
            // The limit is inclusive: with lastLinkTime 10000, now 15000 gives a gap of 5000,
            // which is active, and 15001 is not.
            return (Date().time - lastLinkTime) <= 5000L;
        }

    fun clearAndReset()
    {
        LoadingDialog.close();
        // READY is set before clearing so clearDeferredLink is not blocked by UNINITIALIZED or
        // PARSING.
        setState(DeepLinkState.READY);
        clearDeferredLink();
    }

    ///endregion

    fun getLastLinkHandled(): Long
    {
        // Epoch milliseconds of the last link activity, including refused attempts; 0 if none.
        return lastLinkTime;
    }

    // Function forms of the properties above, for callers that call them as functions.
    @JvmStatic
    fun isBlocked(): Boolean = isBlocked

    // Gives Java callers a static function matching the isCoolDownActive property.
    @JvmStatic
    fun isCoolDownActive(): Boolean = isCoolDownActive
}

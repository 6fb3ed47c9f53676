/*
 * Routes many unrelated callbacks through one consumer type. Each instance stores an integer kind
 * and four untyped slots, and acceptThrows uses the kind to choose a branch. That branch casts the
 * slots and the incoming object to the types it expects, then refreshes the user, rebuilds plan
 * carousels, handles dialogs, turns HTTP failures into CommandError, expands or pages comment
 * threads, drives RSVP prompts or moves a task chain on. The secondary constructors only reorder
 * their arguments into the four slots, so a constructor's slot order has to match the casts of the
 * kind it is used with. A mismatch shows up as a ClassCastException when the callback fires, not
 * when the object is built.
 */
package app.callbacks

import android.text.Editable
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.HorizontalScrollView
import android.widget.LinearLayout
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.currentComposer
import androidx.databinding.BaseObservable
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.actions.MultiActionRunnable
import app.actions2.DispatchAction
import app.compose.actions.PlanSelectionConsumer
import app.compose.actions.RecyclerSunkEdgesRunnable
import app.compose.wrappers.NoArgCallbackDispatcher
import app.callbacks.dispatch.FeatureCallbackDispatcher
import app.dispatch15.SwitchingConsumer
import app.dispatch8.IndexedAction
import app.plans.PlanScrollStartListener
import app.onboarding.callbacks.RequestAccessCallback
import app.prompt.ActionRunner
import app.settings.handlers.DispatchingConsumer
import app.ui.DeleteIntroductionDone
import app.ui.DeletePostErrorHandler
import app.ui.DeletePostSuccessHandler
import app.comments.ChildCommentErrorHandler
import actions.CaseDispatchAction
import app.profile.IntroductionDeleteListener
import about.callbacks.ResponseHandler
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.syrino.android.R
import com.syrino.android.TechDebt
import com.syrino.android.app.callbacks.MNAction
import com.syrino.android.app.callbacks.MNCallback
import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.component.button.ButtonModel
import com.syrino.android.app.models.colors.MNColor
import com.syrino.android.app.models.spaces.SolmeBexImpl
import com.syrino.android.app.models.spaces.api.SolmeBex
import com.syrino.android.app.models.spaces.api.Network
import com.syrino.android.app.navigation.bottom.containers.MainContainerFragment
import com.syrino.android.app.network.Command
import com.syrino.android.app.models.strings.MNString
import com.syrino.android.app.network.CommandError
import com.syrino.android.app.network.CommandExecutor
import com.syrino.android.app.network.NetworkPresenter
import com.syrino.android.data.constants.ErrorCode
import com.syrino.android.data.json.AnswerData
import com.syrino.android.data.json.CommentData
import com.syrino.android.data.json.EventPassData
import com.syrino.android.data.json.finance.BundleData
import com.syrino.android.data.json.finance.BundleThinData
import com.syrino.android.data.json.finance.PlanData
import com.syrino.android.data.models.Event
import com.syrino.android.data.models.SelectableCategory
import com.syrino.android.data.models.User
import com.syrino.android.data.models.shared.Avatar
import com.syrino.android.extensions.paintBackground
import com.syrino.android.extensions.iff
import com.syrino.android.features.carousel.adapters.DiscoveryCardAdapter
import com.syrino.android.features.carousel.data.DiscoveryEmpty
import com.syrino.android.features.content.shared.data.PostDetail
import com.syrino.android.features.detail.comments.components.CommentComponent
import com.syrino.android.features.detail.comments.components.CommentModel
import com.syrino.android.features.detail.comments.components.CommentPagerComponent
import com.syrino.android.features.detail.comments.components.CommentPagerModel
import com.syrino.android.features.detail.data.CommentPagerItem
import com.syrino.android.features.events.api.RsvpResponse
import com.syrino.android.features.feed.components.coursework.CourseworkCompositeModel
import com.syrino.android.features.feed.models.PollCard
import com.syrino.android.features.feed.models.PollMultipleChoiceCard
import com.syrino.android.features.feed.screens.ConsumerDispatch
import com.syrino.android.features.feed.screens.LegacyPostDetailFragment
import com.syrino.android.features.feed.screens.PostDetailAdapter
import com.syrino.android.features.flexspaces.data.SolmeBexData
import com.syrino.android.features.live.components.LiveSelectableAttendeeModel
import com.syrino.android.features.live.models.LiveAttendeeAvatar
import com.syrino.android.features.live.views.fragments.InviteSpeakerFragment
import com.syrino.android.features.onboarding.external.models.ExternalRequestAccess
import com.syrino.android.features.onboarding.external.screens.ExternalNetworkCategoryAdapter
import com.syrino.android.features.onboarding.external.screens.ExternalNetworkCategoryViewHolder
import com.syrino.android.features.onboarding.external.screens.ExternalNonpaidPlanBuyFragmentModel
import com.syrino.android.features.onboarding.external.screens.ExternalPlanSelectionFragment
import com.syrino.android.features.onboarding.internal.screens.InternalNonpaidPlanBuyFragmentModel
import com.syrino.android.features.onboarding.internal.screens.InternalPlanSelectionFragment
import com.syrino.android.features.settings.fragments.SettingsPlanFragment
import com.syrino.android.features.settings.fragments.StrictPrivacyPopup
import com.syrino.android.presenters.utils.ChainedExecutor
import com.syrino.android.presenters.utils.SubscriptionHandler
import com.syrino.android.ui.components.ContainerComponent
import com.syrino.android.ui.components.LegacyButtonModel
import com.syrino.android.ui.components.PlaceholderComponent
import com.syrino.android.ui.components.SelectableMemberModel
import com.syrino.android.ui.components.ViewComponent
import com.syrino.android.ui.components.recycler.LegacyComponentAdapter
import com.syrino.android.ui.components.recycler.RecyclerComponent
import com.syrino.android.ui.dialogs.MBDialog
import com.syrino.android.ui.dialogs.compose.SmallDialog
import com.syrino.android.ui.dialogs.compose.SmallDialogScope
import com.syrino.android.ui.dialogs.compose.SecondGutterStyle
import com.syrino.android.ui.fragments.MBFragment
import com.syrino.android.ui.utils.DialogUtil
import com.syrino.android.ui.views.CustomTextView
import java.io.IOException
import java.io.Serializable
import java.net.HttpURLConnection
import kotlin.jvm.internal.Ref
import retrofit2.HttpException
import timber.log.Timber

// Shared consumer whose behaviour is selected by [kind]; the four slots hold the captured values of each case.
class CallbackDispatcher(
    @JvmField val kind: Int,
    @JvmField val first: Any?,
    @JvmField val second: Any?,
    @JvmField val third: Any?,
    @JvmField val fourth: Any?,
) : MNConsumer<Any?>, Serializable {

    /**
     * Stores handler in first, action in second, consumer in third and observable in fourth, under
     * a kind chosen by the caller. A branch that reads fourth as something other than the
     * observable throws when it is invoked.
     */
    constructor(
        observable: BaseObservable,
        handler: SubscriptionHandler,
        consumer: MNConsumer<*>,
        action: MNAction,
        kind: Int,
    ) : this(kind, handler, action, consumer, observable)

    /**
     * Fixes kind 6 and fills the slots as handler, action, model, finishAction, which is the
     * layout branch 6 reads back.
     */
    constructor(
        action: MNAction,
        finishAction: MNAction,
        model: CourseworkCompositeModel,
        handler: SubscriptionHandler,
    ) : this(6, handler, action, model, finishAction)

    /**
     * Fixes kind 16 and stores handler, event, then the success consumer and the error consumer,
     * in the order branch 16 casts them.
     */
    constructor(
        event: Event,
        consumer: MNConsumer<*>,
        consumer2: MNConsumer<*>,
        handler: SubscriptionHandler,
    ) : this(16, handler, event, consumer, consumer2)

    /**
     * Fixes kind 20 and stores handler, action, consumer, detail, which matches branch 20 reading
     * the PostDetail from fourth.
     */
    constructor(
        detail: PostDetail,
        handler: SubscriptionHandler,
        action: MNAction,
        consumer: MNConsumer<*>,
    ) : this(20, handler, action, consumer, detail)

    /**
     * Places target first, action second, consumer third and extra fourth under the given kind, so
     * the branch for that kind must expect this slot order.
     */
    constructor(
        target: Any,
        consumer: MNConsumer<*>,
        extra: Any,
        action: MNAction,
        kind: Int,
    ) : this(kind, target, action, consumer, extra)

    /**
     * Places target, action, fragment, error in that order. This is the layout branches 4 and 12
     * read: model, completion action, fragment, stored purchase error.
     */
    constructor(
        target: Any,
        error: CommandError,
        fragment: MBFragment,
        action: MNAction,
        kind: Int,
    ) : this(kind, target, action, fragment, error)

    /**
     * Each branch casts the slots and obj with no type check beforehand. A wrong kind or a wrong
     * argument type fails here with ClassCastException, and an unchecked generic cast does not
     * fail until the value is used.
     */
    @Suppress("UNCHECKED_CAST")
    override fun acceptThrows(obj: Any?) {
        // Kinds 0 to 20 have their own branches. Any other value, negative ones included, falls
        // into the final task-chain branch.
        when (kind) {
            // Receives a SolmeBex payload and reloads the current user. On success, the stored
            // action and the payload go to MultiActionRunnable. On failure, the error consumer is
            // wrapped together with the CommandError stored in fourth.
            0 -> {
                val handler = first as SubscriptionHandler
                val action = second as MNAction
                val errorHandler = third as MNConsumer<Any?>
                val error = fourth as CommandError
                val payload = obj as SolmeBex
                User.current().refresh(
                    handler,
                    onSuccess = MultiActionRunnable(action, payload),
                    onError = ConsumerWrapper(errorHandler, error, 5),
                )
            }
            // Error path of the request-access status lookup. obj must be a CommandError, and the
            // stored request and init action are reused if questions are fetched again.
            1 -> {
                val handler = first as SubscriptionHandler
                val onError = third as MNConsumer<Any?>
                val request = fourth as ExternalRequestAccess
                val initState = second as MNAction
                val throwable = obj as CommandError
                // Only a 404 from the status lookup is recoverable: questions are fetched without
                // answers. Every other error goes to the error consumer unchanged.
                if (throwable.isStatus(HttpURLConnection.HTTP_NOT_FOUND)) {
                    Timber.d("Request Access Status Unavailable. Fetching Questions Only...")
                    // The callback takes the original request and init action, so fetching
                    // questions alone feeds the same flow a full status lookup would.
                    val callback = RequestAccessCallback(request, initState, 1)
                    NetworkPresenter.fetchRequestAccessQuestions(
                        handler,
                        callback,
                        onError,
                    )
                } else {
                    Timber.e("Unable to fetch request access questions or answers from any source!")
                    onError.accept(throwable)
                }
            }
            // Receives saved SolmeBexData and hands it, with the handler, error consumer and
            // action, to applySolmeBexData on the stored instance. The ordering and the rest of
            // the work belong to that method.
            2 -> {
                val handler = first as SubscriptionHandler
                val unwrapped = third as MNConsumer<Any?>
                val instance = second as MNAction
                val solmeBex = fourth as SolmeBexImpl
                val saved = obj as SolmeBexData
                SolmeBexImpl.applySolmeBexData(solmeBex, handler, unwrapped, instance, saved)
            }
            // Text-change handler for a category's free-text field. obj is the Editable being
            // edited, and the viewHolder and textHolder slots hold the same kind of holder.
            3 -> {
                val adapter = first as ExternalNetworkCategoryAdapter
                val viewHolder = second as ExternalNetworkCategoryViewHolder
                val category = third as SelectableCategory
                val textHolder = fourth as ExternalNetworkCategoryViewHolder
                val token = obj as Editable
                // Scrolls before anything else so the caret stays visible while the user types on
                // the field's last line.
                adapter.scrollIfCaretOnLastLine(viewHolder)
                // The category value keeps the raw text, surrounding whitespace included. Only the
                // counter below works on the trimmed text.
                category.value = token.toString()
                // Remaining count is 150 minus the trimmed length, for example 40 trimmed
                // characters shows "110". The value is not clamped, so 155 characters shows "-5".
                textHolder.remainingCharCountTextView.text =
                    (150 - textHolder.customEditText.getTrimmedText().length).toString()
                // The next-button callback is only notified when the trimmed text is 0 or 1
                // characters long, and it gets the number of categories rather than a text length.
                if (textHolder.customEditText.getTrimmedText().length <= 1) {
                    adapter.onUpdateNextButton.accept(adapter.categories.size)
                }
            }
            // Handles a failed network refresh after a purchase. The refresh error in obj is only
            // logged, and the dialog shows the purchase error stored in fourth.
            4 -> {
                val model = first as ExternalNonpaidPlanBuyFragmentModel
                val purchaseError = fourth as CommandError
                val fragment = third as MBFragment
                val onProcessingComplete = second as MNAction
                val error = obj as CommandError
                Timber.w("Could not refresh network: %s", error.message)
                model.showPurchaseError(purchaseError, fragment, onProcessingComplete)
            }

            5 -> {
                val outer = first as ExternalPlanSelectionFragment
                val recycler = second as RecyclerComponent
                val containerComponent = third as ContainerComponent
                val placeholder = fourth as PlaceholderComponent
                val list = obj as List<BundleData>
                if (list.isNotEmpty()) {
                    // The swap step is kept as the fragment's resume callback and also run once
                    // now, so the same placeholder/recycler step can run again when the fragment
                    // resumes.
                    val replacement = NoArgCallbackDispatcher(containerComponent, placeholder, 3, recycler)
                    outer.resumeCallback = replacement
                    replacement()
                    // The adapter is built on an intermediate network object and filled from the
                    // bundles turned into search-result form, with an empty-discovery model as the
                    // empty state.
                    val network = Network.intermediate(true)
                    val adapter = DiscoveryCardAdapter(network)
                    adapter.setSideMarginsRes(R.dimen.spacing_16)
                    adapter.updateFragment(outer)
                    val result = BundleThinData.toHackSearchResult(list)
                    adapter.updateModels(DiscoveryEmpty(), result)
                    // All recycler model fields are set before renderAndPopulate, which reads
                    // them. Setting them after rendering would leave the carousel without an
                    // adapter or scroll callbacks.
                    recycler.model.run {
                        this.adapter = adapter
                        // Horizontal and not reversed, so the first bundle sits at the left edge.
                        layoutManager = (
                            LinearLayoutManager(
                                outer.viewContext,
                                RecyclerView.HORIZONTAL,
                                false
                            )
                        )
                        onStartScroll = (
                            PlanSelectionConsumer(outer, 1)
                        )
                        onStopScroll = (
                            ActionRunner(outer, 8)
                        )
                    }
                    recycler.withTopMarginRes(R.dimen.spacing_24)
                    recycler.withBottomMarginRes(R.dimen.spacing_24)
                    recycler.renderAndPopulate()
                    // The edge runnable is posted 500 ms later rather than run inline, after the
                    // render and populate calls above.
                    outer.runWithDelay(500, RecyclerSunkEdgesRunnable(recycler, 0))
                } else {
                    // Empty list: nothing can be bought here, so a non-scrollable, scrollbar-free
                    // row of card-sized shapes takes the carousel's place.
                    Timber.w("There aren't any external bundles available for this paid network.")

                    val fakeLock = HorizontalScrollView(outer.context).apply {
                        layoutParams =
                            ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
                        isHorizontalScrollBarEnabled = false
                        isVerticalScrollBarEnabled = false

                        val container = LinearLayout(outer.context).apply {
                            layoutParams =
                                LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)
                            orientation = LinearLayout.HORIZONTAL

                            // First card: network card size, 8 left and 24 right margin, rounded
                            // background tinted profile_box, with the empty-state text centred at
                            // half opacity.
                            val fakeCardDark = FrameLayout(outer.viewContext).apply {
                                layoutParams = FrameLayout.LayoutParams(
                                    outer.resolveDimen(R.dimen.network_card_width),
                                    outer.resolveDimen(R.dimen.network_card_height),
                                ).apply {
                                    leftMargin = outer.resolveDimen(R.dimen.spacing_8)
                                    rightMargin = outer.resolveDimen(R.dimen.spacing_24)
                                    gravity = Gravity.CENTER
                                }
                                setBackgroundResource(R.drawable.rbgba_12)
                                this.paintBackground(R.color.profile_box)

                                val textView = CustomTextView(outer.context).apply {
                                    layoutParams = FrameLayout.LayoutParams(
                                        ViewGroup.LayoutParams.WRAP_CONTENT,
                                        ViewGroup.LayoutParams.WRAP_CONTENT
                                    ).apply {
                                        leftMargin = outer.resolveDimen(R.dimen.spacing_15)
                                        rightMargin = outer.resolveDimen(R.dimen.spacing_15)
                                        gravity = Gravity.CENTER
                                    }
                                    textAlignment = View.TEXT_ALIGNMENT_CENTER
                                    setText(R.string.discovery_empty_primary_description)
                                    setTextAppearance(R.style.HeadingTertiarySubtle)
                                    setTextColor(MNColor.textPrimaryColor)
                                    alpha = 0.5f
                                }

                                addView(textView)
                            }
                            // Second shape has the same size and background but no text and an 8
                            // right margin. Its context comes from the enclosing LinearLayout.
                            val spacer = View(context).apply {
                                layoutParams = ViewGroup.MarginLayoutParams(
                                    outer.resolveDimen(R.dimen.network_card_width),
                                    outer.resolveDimen(R.dimen.network_card_height)
                                ).apply {
                                    rightMargin = outer.resolveDimen(R.dimen.spacing_8)
                                }
                                setBackgroundResource(R.drawable.rbgba_12)
                                this.paintBackground(R.color.profile_box)
                            }
                            addView(fakeCardDark)
                            addView(spacer)
                        }

                        addView(container)
                    }

                    // The finished view is wrapped in a ViewComponent so the container can swap it
                    // in for the placeholder like any other component.
                    containerComponent.replaceChild(placeholder, ViewComponent(fakeLock))
                }
            }
            // The cast of obj only asserts it is a CommandError; its contents are not read. The
            // error click listener is installed before action runs.
            6 -> {
                val courseworkModel = third as CourseworkCompositeModel
                val action = second as MNAction
                val handler = first as SubscriptionHandler
                val finishAction = fourth as MNAction
                obj as CommandError
                // Retrying from the error state runs the composite of finishAction, action, model
                // and handler. The listener is set before action.run() so it is already in place
                // if that call shows the error.
                courseworkModel.pendingErrorClickListener = CompositeAction(finishAction, action, courseworkModel, handler)
                action.run()
            }

            // Receives the chosen BundleData and either opens its custom landing space or
            // continues with the next step.
            7 -> {
                val nextAction = first as NoArgCallbackDispatcher
                val containerFragment = second as MainContainerFragment
                val onDone = third as Function0<Unit>
                val runNextAction = fourth as (CommandError) -> Unit
                val bundle = obj as BundleData
                // A missing landing id becomes -1 and goes to nextAction. An id of 42 launches
                // space 42, with onDone on success and runNextAction getting the CommandError on
                // failure. A stored id of -1 also takes the nextAction path.
                val landingSpace = bundle.customLandingSpaceId ?: -1L
                if (landingSpace == -1L) {
                    nextAction()
                } else {
                    MainContainerFragment.launchSpace(
                        containerFragment,
                        spaceId = landingSpace,
                        onSuccess = onDone,
                        onError = runNextAction,
                    )
                }
            }
            // obj says whether the current plan was cancelled and will expire. If so, the user
            // must go through the expiry dialog first. Otherwise the stored action runs at once.
            8 -> {
                val fragment = first as SettingsPlanFragment
                val plan = second as PlanData
                val action = third as DispatchAction
                val button = fourth as LegacyButtonModel
                val expiring = obj as Boolean

                if (expiring) {
                    Timber.d("Network plan has been canceled and will expire. Showing prompt...")
                    DialogUtil.showExpiringNetworkSubscriptionDialog(
                        fragment.bundle,
                        plan,
                        FeatureCallbackDispatcher(
                            action,
                            button,
                            28,
                        )
                    )
                } else {
                    action.run()
                }
            }
            // Result of the strict privacy prompt. The button, the acceptedOnce flag and the
            // Compose state are reset whatever the result, and the dialogs are closed only when
            // obj is true.
            9 -> {
                val button = first as ButtonModel
                val target = second as StrictPrivacyPopup
                val priorDismiss = third as SmallDialogScope
                val state = fourth as MutableState<Boolean>
                val enabled = obj as Boolean

                button.markIdle()
                target.acceptedOnce = false
                state.value = false

                if (enabled) {
                    // Closes the inner small dialog first. The host is then cast to MBDialog,
                    // given permission to dismiss and dismissed, and the permission is set before
                    // the dismiss call. A host of any other type makes the cast throw.
                    priorDismiss.dismiss()
                    (target.containerHost as MBDialog).enableDismiss(true)
                    (target.containerHost as MBDialog).dismiss()
                }
            }
            // Error path of a network command. Every throwable is turned into a CommandError and
            // passed to CommandExecutor.handleError with the same handler, command, success
            // callback and retry action, except a no-content response, which becomes a success.
            10 -> {
                val subscriptionHandler = first as SubscriptionHandler
                val command = second as Command<*>
                val originalCallback = third as MNConsumer<Any?>
                val retryClickAction = fourth as MNConsumer<Any?>
                val throwable = obj as Throwable

                if (throwable is HttpException) {
                    Timber.d("Caught HTTP Exception: ${throwable.message}")
                    // response can be null. response?.code() is then null, no numbered branch
                    // matches, and the else branch builds an UNKNOWN error from a null response.
                    val response = throwable.response()

                    Timber.d("Translating HTTP Error Response (HTTP ${response?.code()}): ${response?.message()}")

                    // The !! in the numbered branches is only reached after response?.code()
                    // matched a number, so response is non-null there. For example 503 gives
                    // GENERIC_SERVER_ERROR with the 5xx message, and 418 falls through to UNKNOWN.
                    val error: CommandError = when (response?.code()) {
                        HttpURLConnection.HTTP_PAYMENT_REQUIRED -> CommandError.fromResponse(
                            ErrorCode.PAYMENT_REQUIRED,
                            response
                        )
                        HttpURLConnection.HTTP_UNAUTHORIZED -> CommandError.fromResponse(
                            ErrorCode.AUTHENTICATION_FAIL,
                            response
                        )
                        HttpURLConnection.HTTP_BAD_REQUEST -> CommandError.fromResponse(
                            ErrorCode.GENERIC_CLIENT_ERROR,
                            response
                        )
                        HttpURLConnection.HTTP_FORBIDDEN -> CommandError.fromResponse(
                            ErrorCode.ACCOUNT_REMOVED,
                            response
                        )
                        // 422, 426, 449 and 423 have no HttpURLConnection constants and are
                        // written as literal numbers.
                        422 -> CommandError.fromResponse(
                            ErrorCode.GENERIC_SERVER_ERROR,
                            response
                        )
                        // 404 keeps the real status code but replaces the server's message with a
                        // local string instead of building the error from the response.
                        HttpURLConnection.HTTP_NOT_FOUND -> CommandError(
                            response!!.code(),
                            ErrorCode.GENERIC_SERVER_ERROR,
                            TechDebt.resolveString(R.string.generic_endpoint_404)
                        )
                        426 -> CommandError.fromResponse(
                            ErrorCode.UPGRADE_REQUIRED,
                            response
                        )
                        449 -> CommandError.fromResponse(
                            ErrorCode.MFA_REQUIRED,
                            response
                        )
                        // 500 gets its own message. Only the other 5xx codes listed below share
                        // the 5xx string, and a 5xx code missing from the list, such as 509, goes
                        // to UNKNOWN.
                        HttpURLConnection.HTTP_INTERNAL_ERROR -> CommandError(
                            response!!.code(),
                            ErrorCode.GENERIC_SERVER_ERROR,
                            TechDebt.resolveString(R.string.generic_server_error)
                        )
                        HttpURLConnection.HTTP_NOT_IMPLEMENTED,
                        HttpURLConnection.HTTP_BAD_GATEWAY,
                        HttpURLConnection.HTTP_UNAVAILABLE,
                        HttpURLConnection.HTTP_GATEWAY_TIMEOUT,
                        HttpURLConnection.HTTP_VERSION,
                        506,
                        507,
                        508,
                        510,
                        511 -> CommandError(
                            response!!.code(),
                            ErrorCode.GENERIC_SERVER_ERROR,
                            TechDebt.resolveString(R.string.generic_server_error_5xx)
                        )
                        423 -> CommandError.fromResponse(
                            ErrorCode.LOCKED_RESOURCE,
                            response
                        )
                        // 599 is treated like a connection failure and produces the same
                        // networkError as the IOException path below.
                        599 -> CommandError.networkError()
                        // 406 maps to ACCOUNT_DISABLED with a local message and does not read the
                        // response body.
                        HttpURLConnection.HTTP_NOT_ACCEPTABLE -> CommandError(
                            response!!.code(),
                            ErrorCode.ACCOUNT_DISABLED,
                            TechDebt.resolveString(R.string.disabled_account),
                        )
                        else -> CommandError.fromResponse(ErrorCode.UNKNOWN, response)
                    }

                    CommandExecutor.handleError(error, subscriptionHandler, command, originalCallback, retryClickAction)
                } else if (throwable is CommandExecutor.NoContentException) {
                    Timber.d("Caught No Content Exception. Converting to Empty Success Response.")
                    // A response with no content counts as success. A bare Any() is passed as the
                    // payload, so the success callback must not expect a typed body.
                    originalCallback.accept(Any())
                } else if (throwable is IOException) {
                    Timber.w(throwable, "Caught I/O Exception: ${throwable.javaClass.simpleName}")
                    FirebaseCrashlytics.getInstance().apply {
                        log("IOException (${throwable.javaClass.simpleName}) during API call")
                        recordException(throwable)
                    }
                    CommandExecutor.handleError(CommandError.networkError(), subscriptionHandler, command, originalCallback, retryClickAction)
                } else {
                    // Anything else is recorded to Crashlytics and mapped to retrofitError, so
                    // handleError still receives a CommandError rather than the raw throwable.
                    Timber.d("Caught Unknown Exception: ${throwable.message}")
                    FirebaseCrashlytics.getInstance().recordException(throwable)
                    CommandExecutor.handleError(CommandError.retrofitError(), subscriptionHandler, command, originalCallback, retryClickAction)
                }
            }
            // Row click in the speaker invite list. Disabled rows ignore the click. Enabled rows
            // flip isSelected and tell the fragment to add or remove the attendee.
            11 -> {
                val rowModel = first as LiveSelectableAttendeeModel
                val fragment = second as InviteSpeakerFragment
                val attendee = third as LiveSelectableAttendeeModel
                val adapter = fourth as LegacyComponentAdapter<*>
                val data = obj as SelectableMemberModel
                if (rowModel.isEnabled) {
                    if (rowModel.isSelected) {
                        // Deselecting goes by attendee id, and selecting builds a full avatar. The
                        // fragment is told before the row flag changes.
                        val userId = attendee.attendeeData.attendeeId
                        fragment.deselectAttendee(userId)
                        rowModel.isSelected = false
                    } else {
                        // The avatar tracks every status change, and the third argument is passed
                        // as true.
                        val avatar = LiveAttendeeAvatar.create(
                            attendee.attendeeData,
                            Avatar.UpdateTrackingMode.ALL_STATUS,
                            true
                        )
                        fragment.handleSelectAction(avatar)
                        rowModel.isSelected = true
                    }
                    // Rebinds the whole list so the changed row redraws its selected state.
                    adapter.notifyDataSetChanged()
                }
            }
            // Same handling as branch 4 for the internal plan screen: the refresh error is only
            // logged, and the stored purchase error is what the user sees.
            12 -> {
                val model = first as InternalNonpaidPlanBuyFragmentModel
                val purchaseError = fourth as CommandError
                val fragment = third as MBFragment
                val onProcessingComplete = second as MNAction
                val error = obj as CommandError
                Timber.w("Could not refresh network: %s", error.message)
                model.showPurchaseError(purchaseError, fragment, onProcessingComplete)
            }
            // Internal plan screen's version of branch 5, with this slot order: container,
            // placeholder, recycler, fragment. The recycler replaces the placeholder directly,
            // with no resume callback.
            13 -> {
                val container = first as ContainerComponent
                val placeholder = second as PlaceholderComponent
                val recycler = third as RecyclerComponent
                val fragment = fourth as InternalPlanSelectionFragment
                val list = obj as List<BundleData>
                if (list.isNotEmpty()) {
                    // The swap comes before the adapter is configured, and rendering still waits
                    // until every model field is set.
                    container.replaceChild(placeholder, recycler)
                    val network = Network.intermediate(true)
                    val adapter = DiscoveryCardAdapter(network)
                    adapter.setSideMarginsRes(R.dimen.spacing_16)
                    adapter.updateFragment(fragment)
                    val result = BundleThinData.toHackSearchResult(list)
                    adapter.updateModels(DiscoveryEmpty(), result)
                    recycler.model.run {
                        this.adapter = adapter
                        layoutManager = (
                            LinearLayoutManager(
                                recycler.viewContext,
                                RecyclerView.HORIZONTAL,
                                false
                            )
                        )
                        // Scroll callbacks here are a PlanScrollStartListener and an IndexedAction
                        // of kind 24 on the fragment, not the pair branch 5 uses.
                        onStartScroll = (
                            PlanScrollStartListener(fragment, 1)
                        )
                        onStopScroll = (
                            IndexedAction(fragment, 24)
                        )
                    }
                    recycler.withTopMarginRes(R.dimen.spacing_24)
                    recycler.withBottomMarginRes(R.dimen.spacing_24)
                    recycler.renderAndPopulate()
                    // Same 500 ms delayed edge pass as branch 5, with runnable kind 1 instead of
                    // 0.
                    fragment.runWithDelay(500L, RecyclerSunkEdgesRunnable(recycler, 1))
                } else {
                    Timber.w("There aren't any external bundles available for this paid network.")

                    val fakeLock = HorizontalScrollView(fragment.context).apply {
                        layoutParams =
                            ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
                        isHorizontalScrollBarEnabled = false
                        isVerticalScrollBarEnabled = false

                        val container2 = LinearLayout(fragment.context).apply {
                            layoutParams =
                                LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)
                            orientation = LinearLayout.HORIZONTAL

                            val fakeCardDark = FrameLayout(fragment.viewContext).apply {
                                layoutParams = FrameLayout.LayoutParams(
                                    fragment.resolveDimen(R.dimen.network_card_width),
                                    fragment.resolveDimen(R.dimen.network_card_height),
                                ).apply {
                                    leftMargin = fragment.resolveDimen(R.dimen.spacing_8)
                                    rightMargin = fragment.resolveDimen(R.dimen.spacing_24)
                                    gravity = Gravity.CENTER
                                }
                                setBackgroundResource(R.drawable.rbgba_12)
                                this.paintBackground(R.color.feed_card_background_red)

                                val textView = CustomTextView(fragment.context).apply {
                                    layoutParams = FrameLayout.LayoutParams(
                                        ViewGroup.LayoutParams.WRAP_CONTENT,
                                        ViewGroup.LayoutParams.WRAP_CONTENT
                                    ).apply {
                                        leftMargin = fragment.resolveDimen(R.dimen.spacing_15)
                                        rightMargin = fragment.resolveDimen(R.dimen.spacing_15)
                                        gravity = Gravity.CENTER
                                    }
                                    textAlignment = View.TEXT_ALIGNMENT_CENTER
                                    setText(R.string.discovery_empty_primary_description)
                                    setTextAppearance(R.style.HeadingTertiary)
                                    setTextColor(MNColor.textPrimaryColor)
                                }

                                addView(textView)
                            }
                            val spacer = View(context).apply {
                                layoutParams = ViewGroup.MarginLayoutParams(
                                    fragment.resolveDimen(R.dimen.network_card_width),
                                    fragment.resolveDimen(R.dimen.network_card_height)
                                ).apply {
                                    rightMargin = fragment.resolveDimen(R.dimen.spacing_8)
                                }
                                setBackgroundResource(R.drawable.rbgba_12)
                                this.paintBackground(R.color.feed_card_background_red)
                            }
                            addView(fakeCardDark)
                            addView(spacer)
                        }

                        addView(container2)
                    }

                    container.replaceChild(placeholder, ViewComponent(fakeLock))
                }
            }
            // Reply icon click on a comment. The model in first is used, and obj is only cast to
            // confirm it is a CommentModel.
            14 -> {
                val model = first as CommentModel
                val fragment = second as LegacyPostDetailFragment
                val adapter = third as PostDetailAdapter
                val component = fourth as CommentComponent
                obj as CommentModel
                Timber.d("Comment [${model.comment.id}] Reply Icon Clicked")
                // Only a parent comment that has replies toggles its thread. Any other comment
                // opens a reply to itself.
                if (model.comment.isParent && model.comment.replyCount > 0) {
                    // If any replies in the thread are visible, the click collapses it. If none
                    // are, the replies are fetched, unless a fetch is already in progress for this
                    // component.
                    if (fragment.postDetail.getVisibleThreadItems(model.comment.id) > 0) {
                        fragment.postDetail.collapseThread(model.comment.id)
                        adapter.notifyDataSetChanged()
                    } else if (!component.model.isBusy) {
                        // The busy flag is set before the request, so repeated taps while it is
                        // pending skip the fetch. Success goes to a kind-5 composite action and
                        // failure to a kind-6 error handler, each holding the component.
                        component.model.markBusy()
                        fragment.postDetail.fetchChildComments(
                            fragment,
                            model.comment.id,
                            CompositeAction(
                                5,
                                component,
                                adapter,
                                fragment,
                                model
                            ),
                            ChildCommentErrorHandler(component, 6)
                        )
                    }
                } else {
                    fragment.replyToComment(model.comment)
                }
            }
            // Comment pager click. The direction stored on the pager item decides which page is
            // loaded, and the parent id picks between child and root pagination.
            15 -> {
                val model = first as CommentPagerItem
                val component = second as CommentPagerComponent
                val fragment = third as LegacyPostDetailFragment
                val adapter = fourth as PostDetailAdapter
                val item = obj as CommentPagerModel
                Timber.d("Comment Pager for Thread ${model.parentId} Clicked")
                val successAction = CaseDispatchAction(component, adapter, 24)
                val errorHandler = DispatchingConsumer(component, 25)
                // The component is marked busy before either request, whichever branch runs. The
                // kind-24 success action and kind-25 error consumer both hold the component.
                component.model.markBusy()
                if (model.hasParent) {
                    fragment.postDetail.paginateChildComments(
                        fragment,
                        model.direction,
                        model.parentId,
                        successAction,
                        errorHandler
                    )
                } else {
                    fragment.postDetail.paginateRootComments(
                        fragment,
                        model.direction,
                        successAction,
                        errorHandler
                    )
                }
            }
            // Receives the fetched event pass and forwards it, with the stored event, both
            // consumers and the handler, to Event.onEventPassFetched.
            16 -> {
                val event = second as Event
                val onSuccess = third as MNConsumer<Any?>
                val onError = fourth as MNConsumer<Any?>
                val handler = first as SubscriptionHandler
                val payload = obj as EventPassData
                Event.onEventPassFetched(
                    event,
                    onSuccess,
                    onError,
                    handler,
                    payload
                )
            }
            // Decides how an RSVP change reaches the consumer. An answer the user can actually
            // give goes straight through. Otherwise a dialog is shown or the follow-up action is
            // run.
            17 -> {
                val event = first as Event
                val response = second as RsvpResponse
                val consumer = third as CallbackDispatcher3
                val ref = fourth as Ref.ObjectRef<*>
                val isForFullEvent = obj as Boolean
                // Two direct cases: a first RSVP with a real response, or a real response when the
                // user may RSVP. Both pass the full-event flag straight to the consumer.
                if (!event.hasUserRsvp() && response != RsvpResponse.NONE) {
                    consumer.accept(isForFullEvent)
                } else if (response != RsvpResponse.NONE && event.canUserRsvp) {
                    consumer.accept(isForFullEvent)
                } else {
                    // The follow-up action is built up front so the confirm dialog and the final
                    // fallback use the same kind-6 composite.
                    val successAction: MNAction =
                        CompositeAction(
                            6,
                            event,
                            ref,
                            consumer,
                            isForFullEvent
                        )
                    // This branch is only reached with response NONE. If the user may RSVP, the
                    // answer dialog opens. If the user may not, the confirm dialog opens.
                    if (event.canUserRsvp) {
                        // Asks for the answer: Going, Maybe or Not going, each sent at once.
                        val lambda: @Composable SmallDialogScope.() -> Unit = { EventDialogContent(event, ref, consumer, isForFullEvent) }
                        SmallDialog(content = lambda).show()
                    } else if (response == RsvpResponse.NONE) {
                        // The confirm dialog's title and subtitle come from string resources, and
                        // the subtitle includes the event's current response. The first gutter
                        // button does nothing, and the second runs the follow-up action.
                        val lambda: @Composable SmallDialogScope.() -> Unit = {
                            Title(MNString.fromStringRes(2131953968))
                            Subtitle(MNString.fromStringRes(2131953967, event.response.getDisplayString()))
                            GutterActions(MNString.fromStringRes(2131951890), { }, MNString.fromStringRes(2131951965), { successAction.run() }, SecondGutterStyle.Primary)
                        }
                        SmallDialog(content = lambda).show()
                    } else {
                        // Reached when the response is not NONE, the user already has an RSVP and
                        // may not RSVP now. The follow-up runs with no prompt.
                        successAction.run()
                    }
                }
            }
            // obj is the user's answer about deleting their introduction post.
            18 -> {
                val handler = first as SubscriptionHandler
                val payload = second as User
                val dialog = third as IntroductionDeleteListener
                val success = fourth as ConsumerDispatch
                val deletePost = obj as Boolean
                if (deletePost) {
                    Timber.d("Delete Introduction Post...")
                    // Deletes the post by the introduction id in the stored user's data. Success
                    // is handled with the user and dialog listener, and failure goes through a
                    // handler wrapping the stored ConsumerDispatch.
                    NetworkPresenter.deletePost(
                        handler,
                        payload.userData.introduction.id,
                        DeletePostSuccessHandler(payload, dialog, 1),
                        DeletePostErrorHandler(success, 4),
                    )
                } else {
                    Timber.d("User declined to delete introduction post.")
                    // On decline, the pending "introduction" entry is dropped from the user's
                    // changes before the done callback is invoked safely.
                    payload.pendingChanges.remove("introduction")
                    MNCallback.safeInvoke(DeleteIntroductionDone(dialog, 5))
                }
            }
            // Receives a poll answer and runs the survey-complete action, which the shared success
            // action holds, after the poll reflects the choice.
            19 -> {
                val pollCard = fourth as PollCard
                val subscriptionHandler = first as SubscriptionHandler
                val onError = third as MNConsumer<Any?>
                val onSurveyComplete = second as MNAction
                val payload = obj as AnswerData

                // One success action serves both paths. Public multiple-choice polls get it after
                // the post is fetched again, and other polls get it after the choice is applied
                // locally.
                val successAction = DispatchAction(pollCard, payload, 20, onSurveyComplete)
                // Only multiple-choice polls with public answers reload the post. The
                // SwitchingConsumer of kind 19 gets the fetched post before successAction runs.
                if (pollCard is PollMultipleChoiceCard && pollCard.areAnswersPublic) {
                    NetworkPresenter.getPost(
                        subscriptionHandler,
                        pollCard.postId,
                        true,
                        SwitchingConsumer(pollCard, successAction, 19),
                        onError
                    )
                } else {
                    pollCard.updateChoice(payload.choice)
                    successAction.run()
                }
            }
            // Receives a comment to show in its post. The stored target id is cleared to -1 before
            // the comments around that comment are requested.
            20 -> {
                val postDetail = fourth as PostDetail
                val handler = first as SubscriptionHandler
                val action = second as MNAction
                val errorHandler = third as MNConsumer<Any?>
                val comment = obj as CommentData
                postDetail.targetCommentId = -1L
                NetworkPresenter.getComments(
                    handler,
                    postDetail.postId,
                    iff(comment.hasParent(), comment.replyToId, comment.id),
                    null,
                    null,
                    true,
                    CallbackDispatcher3(
                        postDetail,
                        comment,
                        action,
                        handler,
                        errorHandler,
                        7
                    ),
                    ResponseHandler(24, errorHandler)
                )
            }
            else -> {
                // Failure of one task in a chained executor. obj is the task's CommandError, and
                // the task's breakOnFailure flag decides whether the chain stops or moves on.
                val chainedTask = first as ChainedExecutor.ChainedTask
                val onError = third as MNConsumer<Any?>
                val executor = fourth as ChainedExecutor
                val finishedAction = second as MNAction
                val error = obj as CommandError
                Timber.w("Task \"${chainedTask.logMessage}\" Failed with Error: ${error.message}")
                // With breakOnFailure set, the chain stops here and the error goes to onError.
                // Nothing further runs and the task list is left as it is.
                if (chainedTask.breakOnFailure) {
                    Timber.e("Breaking Task Chain")
                    MNCallback.safeInvoke(onError, error)
                } else {
                    // Otherwise the error is only logged. With 3 tasks and index 1 the executor
                    // runs again. With index 3 or more the list is cleared and the finished action
                    // fires, as if the chain had succeeded.
                    val taskIndex = executor.taskIndex.get()
                    if (!(taskIndex >= executor.tasks.size)) {
                        Timber.d("Ignoring Error, Iterating Next Task...")
                        executor.execute(finishedAction, onError)
                    } else {
                        Timber.d("All Tasks Executed!")
                        executor.tasks.clear()
                        MNCallback.safeInvoke(finishedAction)
                    }
                }
            }
        }
    }
}

package app.callbacks

import android.content.Intent
import androidx.recyclerview.widget.LinearLayoutManager
import base.ActionRunner
import app.actions2.DispatchAction
import com.syrino.android.app.callbacks.MNAction
import com.syrino.android.app.callbacks.MNCallback
import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.component.button.ButtonModel
import com.syrino.android.app.managers.AppSession
import com.syrino.android.app.managers.AppSessionResult
import com.syrino.android.app.models.dimensions.MNDimen
import com.syrino.android.app.models.spaces.api.Network
import com.syrino.android.app.navigation.FragmentNavigator
import com.syrino.android.app.network.NetworkPresenter
import com.syrino.android.data.json.CommentData
import com.syrino.android.data.json.ListData
import com.syrino.android.data.json.finance.BundleData
import com.syrino.android.data.json.finance.BundleThinData
import com.syrino.android.data.json.space.NetworkData
import com.syrino.android.data.models.Event
import com.syrino.android.data.models.User
import com.syrino.android.extensions.isNotBlankOrNull
import com.syrino.android.features.carousel.adapters.DiscoveryCardAdapter
import com.syrino.android.features.carousel.data.DiscoveryEmpty
import com.syrino.android.features.content.shared.data.PostDetail
import com.syrino.android.features.detail.comments.components.CommentComponent
import com.syrino.android.features.detail.comments.components.CommentModel
import com.syrino.android.features.events.api.RsvpResponse
import com.syrino.android.features.feed.screens.CommentNavigationAction
import com.syrino.android.features.feed.screens.CommentNavigationReplyAction
import com.syrino.android.features.feed.screens.ConsumerDispatch
import com.syrino.android.features.feed.screens.LegacyPostDetailFragment
import com.syrino.android.features.feed.screens.PostDetailAdapter
import com.syrino.android.features.mfa.data.MFATotpSetup
import com.syrino.android.features.onboarding.external.component.ExternalOnboardingFooterModel
import com.syrino.android.features.onboarding.external.models.ExternalOnboarding
import com.syrino.android.features.settings.fragments.StrictPrivacyPopup
import com.syrino.android.presenters.utils.SubscriptionHandler
import com.syrino.android.ui.adapters.holders.ComponentViewHolder
import com.syrino.android.ui.components.CheckBoxComponent
import com.syrino.android.ui.components.ContainerComponent
import com.syrino.android.ui.components.ContainerModel
import com.syrino.android.ui.components.PlaceholderComponent
import com.syrino.android.ui.components.recycler.RecyclerComponent
import com.syrino.android.ui.dialogs.FullScreenContainerDialog
import com.syrino.android.ui.dialogs.LoadingDialog
import com.syrino.android.ui.fragments.BaseInfoFragment
import com.syrino.android.ui.utils.DialogUtil
import comments.ChildCommentsCallback
import errors.ErrorConsumer
import java.io.Serializable
import kotlin.jvm.internal.Ref
import popups.PopupResultAction
import app.compose.actions.RecyclerSunkEdgesRunnable
import text.StringFormatter
import timber.log.Timber
import widgets.CommentMenuAction

/**
 * Consumer whose behaviour is selected by [kind]; the five stored values are
 * the captured state used by the matching branch of [acceptThrows].
 */
class CallbackDispatcher3(val first: Any?,
                          val second: Any?,
                          val third: Any?,
                          val fourth: Any?,
                          val fifth: Any?,
                          val kind: Int) : MNConsumer<Any?>, Serializable {

    /**
     * Instance id goes into the second slot and response into the third, the reverse of the
     * parameter order, because branch 6 reads them from those slots.
     */
    constructor(event: Event?,
                response: RsvpResponse?,
                instanceId: String?,
                user: User?,
                action: MNAction?) : this(event, instanceId, response, user, action, 6)

    /**
     * The ref is stored first and the handler second, the layout branch 5 reads. The ref's element
     * is read only when a value arrives, so it can still be filled after construction.
     */
    constructor(handler: SubscriptionHandler?,
                event: Event?,
                responseRef: Ref.ObjectRef<*>?,
                action: MNAction?,
                consumer: MNConsumer<*>?) : this(responseRef, handler, event, action, consumer, 5)

    @Suppress("UNCHECKED_CAST")
    @Throws(java.lang.Exception::class)
    override fun acceptThrows(value: Any?) {
        // Each branch casts the stored slots to fixed types. If kind was built with values of
        // other types, it throws ClassCastException only when a value is accepted.
        when (kind) {
            0 -> {
                val networkRef = first as Ref.ObjectRef<Any?>
                val code = second as String?
                val setup = third as MFATotpSetup?
                val task = fourth as DeferredTask?
                val receiver = fifth as Function1<Any?, Unit>?
                val networkData = value as NetworkData
                // The network is stored in the ref and set as intermediate before the TOTP
                // confirmation starts, so both are in place before the callback can run.
                networkRef.element = networkData
                AppSession.setIntermediateNetwork(Network.from(networkData))
                // Success runs the deferred task; any other result goes to the receiver.
                val callback: (AppSessionResult) -> Unit = { result -> if (result.isSuccess()) task?.invoke() else receiver?.invoke(result) }
                AppSession.confirmTotpSetup(code, setup, callback)
            }
            1 -> {
                val resultRef = first as Ref.ObjectRef<Any?>
                val action = second as MNAction
                val errorConsumer = third as MNConsumer<Any?>
                val failureConsumer = fourth as MNConsumer<Any?>
                val model = fifth as ExternalOnboardingFooterModel
                val result = value as AppSessionResult
                // On success the result is put in the ref before the action runs, so the action
                // can read it. A 422 goes only to the error consumer and leaves navigation and the
                // button unchanged. Any other failure navigates back and returns the button to
                // idle.
                if (result.isSuccess()) {
                    resultRef.element = result
                    action.run()
                } else if (result.originalError.status == 422) {
                    errorConsumer.accept(result.originalError)
                } else {
                    failureConsumer.accept(result)
                    FragmentNavigator.handleBackPressed()
                    model.markNextButtonIdle()
                }
            }
            2 -> {
                val firstTermsBox = first as CheckBoxComponent?
                val secondTermsBox = second as CheckBoxComponent?
                val popup = third as StrictPrivacyPopup
                val activityEmailsBox = fourth as CheckBoxComponent?
                val commercialEmailsBox = fifth as CheckBoxComponent?
                val model = value as ButtonModel
                // A missing terms box counts as accepted, so a popup without that box is not
                // blocked. Missing email boxes count as declined.
                val firstTermsChecked = firstTermsBox?.model?.isChecked ?: true
                val secondTermsChecked = secondTermsBox?.model?.isChecked ?: true
                // The submitting flag stops a second tap from starting another submission while
                // one is running.
                if (!popup.submitting && firstTermsChecked && secondTermsChecked) {
                    val activityEmailsChecked = activityEmailsBox?.model?.isChecked ?: false
                    val commercialEmailsChecked = commercialEmailsBox?.model?.isChecked ?: false
                    model.markBusy()
                    // Navigation is locked before submitting. Only the ACCOUNT_CREATION branch
                    // unlocks it here; the other types pass a result action instead.
                    popup.submitting = true
                    popup.setCanNavigate(false)
                    when (popup.popupType) {
                        StrictPrivacyPopup.PopupType.ACCOUNT_CREATION -> {
                            val userCredentials = ExternalOnboarding.userCredentials
                            // The host terms flag is set only when the popup has host terms. Both
                            // the host and the member flag take the first box's value.
                            if (popup.hasHostTerms()) {
                                userCredentials.privacyHostTermsAccepted = firstTermsChecked
                            }
                            userCredentials.privacyMemberTermsAccepted = firstTermsChecked
                            userCredentials.privacyActivityEmailsAccepted = activityEmailsChecked
                            userCredentials.privacyCommercialEmailsAccepted = commercialEmailsChecked
                            // The acceptance extra is set on the return intent before navigation
                            // is unlocked and the dialog is dismissed.
                            val intent = Intent().putExtra("Key::accepted_tos", true)
                            FragmentNavigator.setReturnIntent(intent)
                            popup.setCanNavigate(true)
                            FullScreenContainerDialog.forceDismissIfShowing()
                        }
                        StrictPrivacyPopup.PopupType.SESSION -> {
                            val resultAction = PopupResultAction(popup, 3)
                            // Migration flows pass true for the extra consent argument, and every
                            // other flow passes null.
                            popup.submitConsents(
                                model, firstTermsChecked, secondTermsChecked, activityEmailsChecked, commercialEmailsChecked,
                                if (popup.flowType == StrictPrivacyPopup.FlowType.MIGRATION) true else null,
                                resultAction
                            )
                        }
                        StrictPrivacyPopup.PopupType.TWO_STEP_SIGN_IN -> {
                            val resultAction = PopupResultAction(popup, 4)
                            popup.submitConsents(
                                model, firstTermsChecked, secondTermsChecked, activityEmailsChecked, commercialEmailsChecked,
                                if (popup.flowType == StrictPrivacyPopup.FlowType.MIGRATION) true else null,
                                resultAction
                            )
                        }
                    }
                }
            }
            3 -> {
                val model = first as CommentModel
                val holder = second as ComponentViewHolder<*>
                val fragment = third as LegacyPostDetailFragment
                val adapter = fourth as PostDetailAdapter?
                val component = fifth as CommentComponent?
                value as CommentModel
                Timber.d(StringFormatter.join(model.comment.id, "Comment [", "] Options Menu Clicked"))
                val context = holder.itemView.context
                // The incoming value is only cast for its type. The menu is built from the
                // captured model, holder, fragment, adapter and component.
                DialogUtil.showCommentMoreDialog(
                    context, fragment.postCard, model.comment,
                    CommentNavigationAction(model, fragment),
                    CommentNavigationReplyAction(fragment, model),
                    DispatchAction(fragment, model, 15, adapter),
                    CommentMenuAction(model, component, 25)
                )
            }
            4 -> {
                val container = first as ContainerComponent
                val placeholder = second as PlaceholderComponent
                val recycler = third as RecyclerComponent
                val fragment = fourth as BaseInfoFragment<*>
                val action = fifth as MNAction?
                val bundles = value as List<BundleData>
                // An empty list removes the placeholder, hides the container and invokes the
                // optional action. A non-empty list swaps the placeholder for a carousel.
                if (bundles.isNotEmpty()) {
                    container.replaceChild(placeholder, recycler)
                    val adapter = DiscoveryCardAdapter(Network.intermediate(true))
                    adapter.updateFragment(fragment)
                    adapter.updateModels(DiscoveryEmpty(), BundleThinData.toHackSearchResult(bundles))
                    adapter.setSideMarginsRes(2131166324)
                    // Orientation 0 is LinearLayoutManager.HORIZONTAL, and the layout is not
                    // reversed.
                    val layoutManager = LinearLayoutManager(fragment.viewContext, 0, false)
                    val model = recycler.model
                    model.adapter = adapter
                    model.layoutManager = layoutManager
                    model.height = MNDimen.fromDimensionRes(2131165272)
                    recycler.withTopMarginRes(2131167093)
                    recycler.withBottomMarginRes(2131167093)
                    recycler.renderAndPopulate()
                    // The follow-up task is scheduled 500 ms after rendering and populating the
                    // recycler.
                    fragment.runWithDelay(500L, RecyclerSunkEdgesRunnable(recycler, 3))
                } else {
                    container.removeChild(placeholder)
                    (container.model as ContainerModel).gone()
                    MNCallback.safeInvoke(action)
                }
            }
            5 -> {
                val handler = second as SubscriptionHandler
                val event = third as Event
                val responseRef = first as Ref.ObjectRef<Any?>
                val action = fourth as MNAction?
                val consumer = fifth as MNConsumer<Any?>?
                val isForFullEvent = value as Boolean
                // The loading dialog is shown before the RSVP request is made.
                LoadingDialog.showDark()
                // The response is read from the ref when a value arrives, not when this dispatcher
                // was built.
                User.current()
                    .markRsvpStatus(
                        handler, event, responseRef.element as RsvpResponse, isForFullEvent,
                        ActionRunner(18, action),
                        ConsumerDispatch(8, consumer)
                    )
            }
            6 -> {
                val event = first as Event
                val response = third as RsvpResponse
                val instanceId = second as String?
                val user = fourth as User
                val action = fifth as MNAction
                // A null value throws NullPointerException here, before the event or the user's
                // maps are changed.
                value!!
                event.response = response
                // With a non-blank instance id, the response is recorded for the event's current
                // instance. Otherwise any instance entry is removed and the response is stored per
                // event id.
                if (instanceId.isNotBlankOrNull()) {
                    user.userData.rsvpsInstanceMap.put(event.currentInstance.id, response)
                } else {
                    user.userData.rsvpsInstanceMap.remove(event.currentInstance.id)
                    user.userData.rsvpsMap.put(event.id, response)
                }
                // The action runs only after the event and both maps are updated.
                action.run()
            }
            else -> {
                val detail = first as PostDetail
                val comment = second as CommentData
                val action = third as MNAction?
                val handler = fourth as SubscriptionHandler?
                val consumer = fifth as MNConsumer<Any?>?
                val commentList = value as ListData<CommentData>
                // Comments are applied before the branch, so the detail holds the fetched list
                // even when a child thread is fetched next.
                detail.setRootComments(commentList)
                // A top-level comment finishes here. A reply fetches its child thread around it,
                // and the action is passed to that callback instead of being invoked.
                if (!comment.hasParent()) {
                    Timber.d(StringFormatter.join(commentList.size, "Fetched ", " around target comment."))
                    MNCallback.safeInvoke(action)
                } else {
                    Timber.d("Fetching child thread centered around target (child) comment...")
                    NetworkPresenter.getChildrenComments(
                        handler, detail.postId, comment.id, comment.replyToId, null,
                        null, true,
                        ChildCommentsCallback(detail, comment, 2, action),
                        ErrorConsumer(25, consumer)
                    )
                }
            }
        }
    }
}

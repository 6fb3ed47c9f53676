/*
 * Routes one callback value to one of many fixed actions, chosen by the integer kind given at
 * construction. The constructor captures two context objects, target and argument. Each call to
 * acceptThrows casts them, and the incoming value where that branch uses it, to the types its
 * branch expects, then calls into them. If the objects do not match the kind, the cast throws
 * ClassCastException. Several branches build further kind-numbered callback objects and pass them
 * on, so one user action can go through several of these consumers in turn. The class is
 * Serializable, so its captured objects have to be as well.
 */
package app.lambdas2

import com.syrino.android.app.callbacks.MNAction
import com.syrino.android.app.callbacks.MNCallback
import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.callbacks.MNDebouncer
import com.syrino.android.app.component.button.ButtonModel
import com.syrino.android.app.models.spaces.api.Network
import com.syrino.android.app.navigation.deeplink.DeepLinkManager
import com.syrino.android.app.network.CommandError
import com.syrino.android.data.json.AssetData
import com.syrino.android.data.json.CourseContentTinyData
import com.syrino.android.data.json.ListData
import com.syrino.android.data.json.TagData
import com.syrino.android.data.contracts.PageLoadResult
import com.syrino.android.data.json.space.GeneratedSegmentData
import com.syrino.android.features.hashtags.json.data.HashtagData
import com.syrino.android.data.json.CommentData
import com.syrino.android.data.json.PostData
import com.syrino.android.data.models.Person
import com.syrino.android.data.models.Tag
import com.syrino.android.databinding.ComponentAvatarDetailBinding
import com.syrino.android.extensions.gone
import com.syrino.android.extensions.visible
import com.syrino.android.features.content.posts.ContentController
import com.syrino.android.features.content.posts.moving.components.SpaceListItemModel
import com.syrino.android.features.content.posts.moving.fragments.MovePostFragment
import com.syrino.android.features.content.posts.moving.fragments.MovePostFragmentModel
import com.syrino.android.features.content.shared.MiniEventCardComponent
import com.syrino.android.features.content.shared.ProductListItemModel
import com.syrino.android.features.content.shared.data.BaseDraft
import com.syrino.android.features.content.shared.data.DraftPoll
import com.syrino.android.features.content.shared.data.PostDetail
import com.syrino.android.features.course.components.TableOfContentsComposite
import com.syrino.android.features.course.components.TableOfContentsDriver
import com.syrino.android.features.course.screens.CourseContentFragment
import com.syrino.android.features.detail.components.PostNavigationCardModel
import com.syrino.android.features.detail.components.PostPreviewCardModel
import com.syrino.android.features.feed.models.PostCard
import com.syrino.android.features.feed.shared.FeedComposite
import com.syrino.android.features.flexspaces.fragments.SolmeBexCollectionFragment
import com.syrino.android.features.flexspaces.fragments.SolmeBexFragment
import com.syrino.android.features.hashtags.adapters.HashtagAdapter
import com.syrino.android.features.mfa.viewmodels.MFASetupKeyFragmentModel
import com.syrino.android.features.mfa.viewmodels.MFASetupRequiredFragmentModel
import com.syrino.android.features.mfa.viewmodels.MFATokenPromptFragmentModel
import com.syrino.android.features.payments.screens.BaseAboutPlanFragment
import com.syrino.android.features.payments.screens.ExternalPlanAboutFragment
import com.syrino.android.features.calnorex.components.AvatarDetailComponent
import com.syrino.android.features.calnorex.components.AvatarDetailModel
import com.syrino.android.features.calnorex.models.CalnoRexLoader
import com.syrino.android.features.calnorex.views.fragments.CalnoRexListFragment
import com.syrino.android.features.profile.models.SupplementalDataState
import com.syrino.android.features.profile.models.YourProfileFragmentModel
import com.syrino.android.features.profile.screens.ActionDispatcher
import com.syrino.android.features.webui.WebUiNavigator
import com.syrino.android.features.welcomechecklist.components.checklistitem.ChecklistItemComponent
import com.syrino.android.features.welcomechecklist.components.checklistitem.ChecklistItemModel
import com.syrino.android.features.welcomechecklist.models.data.WelcomeChecklistItem
import com.syrino.android.features.welcomechecklist.views.fragments.WelcomeChecklistFragment
import com.syrino.android.models.utils.UrlUtil
import com.syrino.android.ui.components.ChildrenHostComponent
import com.syrino.android.ui.components.DropdownComponent
import com.syrino.android.ui.components.DropdownModel
import com.syrino.android.ui.components.ProgressButtonModel
import com.syrino.android.ui.components.recycler.LegacyComponentAdapter
import com.syrino.android.ui.components.recycler.RecyclerComponent
import com.syrino.android.ui.components.recycler.RecyclerModel
import com.syrino.android.ui.components.todo.base.BaseComponent
import com.syrino.android.ui.utils.DialogUtil

import app.compose.actions.ModelStateConsumer
import app.course.CourseContentAction
import app.course.CourseContentConsumer
import app.actions3.MarkIdleAction
import app.dispatch16.DispatchConsumer
import app.feed.bindings.FeedRefreshAction
import app.solmebex.SolmeBexCollectionPagingModel
import pelverix.PostActionRunnable
import network.results.DeferredResultConsumer
import onboarding.actions.ScreenCommandAction
import ui.recycler.RecyclerRefreshConsumer
import refresh.ComponentRefreshAction
import text.StringFormatter
import debounce.DebouncedEmitter

import java.io.Serializable

import kotlinx.coroutines.CompletableDeferred

import kotlin.jvm.internal.Ref

import timber.log.Timber

/**
 * Holds the two captured objects and the branch selector. The constructor checks none of them; a
 * mismatch only shows up as a cast failure when a value arrives.
 */
class MultiActionConsumer(
    val target: Any?,
    val argument: Any?,
    val kind: Int,
) : MNConsumer<Any?>, Serializable {
    /**
     * Matches kind against 0 to 28, and any other number, including a negative one, falls to the
     * else branch. A branch that does not use a cast variable still performs the cast, so a value
     * of the wrong type throws even when it would be ignored.
     */
    override fun acceptThrows(value: Any?) {
        val kind=kind
        val argument=argument
        val target=target
        when (kind) {
            0 ->  { val fragment : BaseAboutPlanFragment<*> =target as ExternalPlanAboutFragment
            val network : Network=argument as Network
            val model : ProductListItemModel=value as ProductListItemModel
            // Acts only when the fragment's bundle is a multi-product bundle. Otherwise the click
            // does nothing. The about popup opens for the captured network, skips the plan about
            // page and uses bundled product mode.
            if(fragment.bundle.isMultiProductBundle) {
                Timber.d("Showing Space About UI (Bundled Product Mode)...")
                ContentController.selectSpaceForAboutPopup(network).withForceSkipPlanAboutPage(true).withBundledProductMode(true).go()
            }
            }
            1 ->  { val component : RecyclerComponent=target as RecyclerComponent
            val composite : FeedComposite=argument as FeedComposite
            val model : RecyclerModel=value as RecyclerModel
            // The check reads the target component, but the toggle goes to the composite's own
            // recycler component. Refreshing is switched on only when the target is not already
            // refreshing.
            if(!component.isRecyclerRefreshing) composite.recyclerComponent.toggleRecyclerRefreshing(true)
            // Starts a forced refresh on the composite's adapter. The two callbacks are built from
            // the composite with kinds 1 and 15.
            composite.componentAdapter.forceRefresh(FeedRefreshAction(composite,1), DispatchConsumer(composite,15))
            }
            2 ->  { val component : BaseComponent<*, *> =target as AvatarDetailComponent
            val binding : ComponentAvatarDetailBinding=argument as ComponentAvatarDetailBinding
            val similarities : String=value as String
            (component.model as AvatarDetailModel).avatar.similarities=similarities
            binding.avatarDescription.text=similarities
            binding.avatarDescription.visible()
            binding.spinnerView.gone()
            }
            3 ->  { val component : RecyclerComponent=target as RecyclerComponent
            val fragment : WelcomeChecklistFragment=argument as WelcomeChecklistFragment
            val model : RecyclerModel=value as RecyclerModel
            if(!component.isRecyclerRefreshing) component.toggleRecyclerRefreshing(true)
            (fragment.legacyAdapter as LegacyComponentAdapter<*>).forceRefresh(ComponentRefreshAction(component,0), RecyclerRefreshConsumer(component,1))
            }
            4 ->  { val component : ChecklistItemComponent<*, *> =target as MiniEventCardComponent
            val checklistItem : WelcomeChecklistItem=argument as WelcomeChecklistItem
            val model : ChecklistItemModel<*> =value as ChecklistItemModel<*>
            // Marks the checklist item as checked before opening its linked post. The post opens
            // with a spinner and a logging error handler.
            component.checkItem()
            ContentController.selectPostId(checklistItem.data.post.id).withSpinner(true).withLoggingErrorHandler().go()
            }
            5 ->  { val fragment : MovePostFragment=target as MovePostFragment
            val tag : Tag=argument as Tag
            val model : SpaceListItemModel=value as SpaceListItemModel
            // Hands the clicked tag to the view model, together with the fragment and a screen
            // command of kind 12.
            fragment.viewModel.signalSpaceClicked(fragment,tag,ScreenCommandAction(12))
            }
            6 ->  { val results : MovePostFragmentModel.SearchResults=target as MovePostFragmentModel.SearchResults
            val consumer : MNConsumer<Any?> =argument as MNConsumer<Any?>
            val data : ListData<*> =value as ListData<*>
            // Casts the list to ListData of TagData without a check, so a list of another element
            // type fails only later, when an element is read.
            results.appendTags(consumer, data as ListData<TagData>)
            }
            7 ->  { val loader : CalnoRexLoader=target as CalnoRexLoader
            val deferred : CompletableDeferred<*> =argument as CompletableDeferred<*>
            val data : ListData<*> =value as ListData<*>
            // Forwards the loaded page and the deferred to the loader. The loader is then in
            // charge of completing the deferred.
            loader.handlePageLoaded(deferred as CompletableDeferred<PageLoadResult>, data as ListData<GeneratedSegmentData>)
            }
            8 ->  { val component : RecyclerComponent=target as RecyclerComponent
            val fragment : SolmeBexCollectionFragment=argument as SolmeBexCollectionFragment
            val model : RecyclerModel=value as RecyclerModel
            // Follows the same refresh pattern as kind 1: the target component is checked, but the
            // fragment's recycler component is toggled. The refresh callbacks are kinds 8 and 19,
            // built from the fragment.
            if(!component.isRecyclerRefreshing) fragment.recyclerComponent.toggleRecyclerRefreshing(true)
            fragment.componentAdapter.forceRefresh(PostActionRunnable(fragment,8),DispatchConsumer(fragment,19))
            }
            9 ->  { val pagingModel : SolmeBexCollectionPagingModel=target as SolmeBexCollectionPagingModel
            val consumer : DeferredResultConsumer=argument as DeferredResultConsumer
            val data : ListData<*> =value as ListData<*>
            // Calls the static appendPage with the paging model, the consumer and the raw list.
            // The list is not cast to any element type here.
            SolmeBexCollectionPagingModel.appendPage(pagingModel,consumer,data)
            }
            10 ->  { val consumer : MNConsumer<Any?> =target as DeferredResultConsumer
            val fragment : SolmeBexCollectionFragment=argument as SolmeBexCollectionFragment
            val error : CommandError=value as CommandError
            // Shows an error dialog first, then passes the same error to the captured consumer.
            // Last, it tells the adapter that its whole data set changed.
            DialogUtil.showError(error)
            consumer.accept(error)
            fragment.componentAdapter.notifyDataSetChanged()
            }
            11 ->  { val model : ButtonModel=target as ButtonModel
            val fragment : SolmeBexFragment=argument as SolmeBexFragment
            val clickedModel : ButtonModel=value as ButtonModel
            // Puts the button into its busy state before the join request starts. Both join
            // callbacks are built from the same button model.
            model.markBusy()
            fragment.primarySpaceContext.join(fragment, ActionDispatcher(fragment,model,15), ModelStateConsumer(model,13))
            }
            12 ->  { val component : RecyclerComponent=target as RecyclerComponent
            val fragment : CalnoRexListFragment=argument as CalnoRexListFragment
            val model : RecyclerModel=value as RecyclerModel
            // Same refresh pattern as kind 3, using this fragment's adapter and callback kinds 1
            // and 2.
            if(!component.isRecyclerRefreshing) component.toggleRecyclerRefreshing(true)
            fragment.adapter.forceRefresh(ComponentRefreshAction(component,1), RecyclerRefreshConsumer(component,2))
            }
            13 ->  { val draft : BaseDraft=target as BaseDraft
            val action : MNAction=argument as MNAction
            val asset : AssetData=value as AssetData
            // Passes the uploaded asset and the captured action to the draft's success handler.
            draft.onUploadAssetSuccess(action, asset)
            }
            14 ->  { val draft : BaseDraft=target as BaseDraft
            val consumer : MNConsumer<Any?> =argument as MNConsumer<Any?>
            val error : CommandError=value as CommandError
            // Passes the upload error and the captured consumer to the draft's failure handler.
            draft.onUploadAssetFailure(consumer, error)
            }
            15 ->  { val poll : DraftPoll=target as DraftPoll
            val consumer : MNConsumer<Any?> =argument as MNConsumer<Any?>
            val post : PostData=value as PostData
            Timber.d("Poll creation was successful!")
            // Copies the new post data into the poll's original post only if that post is not
            // empty. The consumer receives the post either way.
            if(poll.originalPost.isNotEmpty) poll.originalPost.updateFromPostData(post)
            consumer.accept(post)
            }
            16 ->  { val detail : PostDetail=target as PostDetail
            val action : MNAction=argument as MNAction
            val commentsList : ListData<CommentData> =value as ListData<CommentData>
            // Logs the number of fetched comments, for example "Fetched 3 default comment thread"
            // for three comments.
            Timber.d(StringFormatter.format(commentsList.size,"Fetched ", " default comment thread"))
            detail.setRootComments(commentsList)
            // Sets the root comments first, so the action runs only after the detail holds them.
            MNCallback.safeInvoke(action)
            }
            17 ->  { val model : YourProfileFragmentModel=target as YourProfileFragmentModel
            val person : Person=argument as Person
            val error : CommandError=value as CommandError
            // Sets the profile's supplemental data state to an error that carries the error and a
            // function reference built from the model, the person and kind 6.
            model.supplementalDataState = SupplementalDataState.Error(error,app.audio2.ActionDispatcher(model,person,6)::invoke)
            }
            18 ->  { val debouncer : MNDebouncer=target as MNDebouncer
            val function : Function2<Any?,Any?,Any?> =argument as Function2<Any?,Any?,Any?>
            // Acts as a gate on pendingUnlock. The first value sets the flag and reaches the
            // function. Every later value is dropped while the flag stays true. This branch never
            // clears the flag itself; the emitter of kind 4 that it hands to the function is built
            // from the same debouncer.
            if(!debouncer.pendingUnlock) { debouncer.pendingUnlock=true
            function.invoke(value, DebouncedEmitter(debouncer,4)) }
            }
            19 ->  { val debouncer : MNDebouncer=target as MNDebouncer
            val function : Function1<Any?,Any?> =argument as Function1<Any?,Any?>
            // Uses the same gate as kind 18, but schedules the unlock itself. scheduleUnlock runs
            // only if the function returns normally; if the function throws, the flag stays set.
            if(!debouncer.pendingUnlock) { debouncer.pendingUnlock=true
            function.invoke(value)
            debouncer.scheduleUnlock() }
            }
            20 ->  { val consumer : MNConsumer<Any?> =target as MNConsumer<Any?>
            val composite : TableOfContentsComposite=argument as TableOfContentsComposite
            val model : RecyclerModel=value as RecyclerModel
            // Ignores the recycler model and passes the captured composite to the consumer.
            consumer.accept(composite)
            }
            21 ->  { val ref : Ref.BooleanRef=target as Ref.BooleanRef
            val driver : TableOfContentsDriver=argument as TableOfContentsDriver
            val model : ProgressButtonModel=value as ProgressButtonModel
            // Does anything only while the shared boolean reference is true. It then marks the
            // button busy and reads the current post link. An HTTP link opens a web UI titled with
            // the space's group management title, using idle-marking callbacks of kinds 0 and 1.
            // Any other link goes to the deep link manager with a callback of kind 28.
            if(ref.element) { model.markBusy()
            val currentPostLink : String=driver.state().getCurrentPostLink()
            if(UrlUtil.isHttpLink(currentPostLink)) WebUiNavigator.Companion.inSpace(driver.space()).custom(driver.space().groupManagementTitle,
         currentPostLink).show(MarkIdleAction(model, 0),MarkIdleAction(model, 1))
            else DeepLinkManager.handleLink(currentPostLink,true,DispatchConsumer(model,28)) }
            }
            22 ->  { val function : Function0<*> =target as Function0<*>
            val model : MFASetupKeyFragmentModel=argument as MFASetupKeyFragmentModel
            // Runs the function before clearing the loading flag, so the button keeps loading
            // until the function returns. If the function throws, the flag is never cleared.
            function.invoke()
            model.authenticatorAppButtonLoading.value = false
            }
            23 ->  { val model : MFASetupRequiredFragmentModel=target as MFASetupRequiredFragmentModel
            val function : Function0<*> =argument as Function0<*>
            val signedOut : Boolean=value as Boolean
            // Clears the loading flag first, then calls the function only when the sign-out result
            // is true.
            model.signOutButtonLoading.value = false
            if(signedOut) function.invoke()
            }
            24 ->  { val function : Function0<*> =target as Function0<*>
            val model : MFATokenPromptFragmentModel=argument as MFATokenPromptFragmentModel
            function.invoke()
            model.continueButtonLoading.value = false
            }
            25 ->  { val component : ChildrenHostComponent<*, *> =target as ChildrenHostComponent<*, *>
            val action : MNAction=argument as MNAction
            val children : List<*> =value as List<*>
            // Adds the children in list order with an unchecked cast to BaseComponent, then
            // invokes the action once all of them are added.
            for(`child` in children as List<BaseComponent<*, *>>) component.addChild(`child`)
            MNCallback.safeInvoke(action)
            }
            26 ->  { val component : DropdownComponent<*> =target as DropdownComponent<*>
            // The selection comes from the captured argument, not from the incoming value. The
            // value is never read here.
            val selectedItem : Any?=argument
            (component.model as DropdownModel<Any?>).selectedItem=selectedItem
            (component.model as DropdownModel<Any?>).selectedItemListener?.accept(selectedItem)
            // Closes the dropdown before rendering again, so the render reflects the closed state
            // and the new selection.
            component.closeDropdown()
            component.renderAndPopulate()
            }
            27 ->  { val query : String=target as String
            val adapter : HashtagAdapter=argument as HashtagAdapter
            val results : List<*> =value as List<*>
            // Returns the results together with the query they were fetched for, so the adapter
            // receives both.
            adapter.onSearchResults(query, results as List<HashtagData>)
            }
            28 ->  { val fragment : CourseContentFragment=target as CourseContentFragment
            val card : PostCard=argument as PostCard
            val model : PostNavigationCardModel=value as PostNavigationCardModel
            // Marks the fragment busy before navigation starts. The two callbacks, built from the
            // fragment with kinds 0 and 3, come after.
            fragment.busyState.markBusy()
            fragment.courseContext.courseFeature.handleCourseworkNavigation(card.postId,
         card.post.promptType,CourseContentAction(fragment, 0),CourseContentConsumer(fragment,3)) }
            else ->  { val fragment : CourseContentFragment=target as CourseContentFragment
            val data : CourseContentTinyData=argument as CourseContentTinyData
            val model : PostPreviewCardModel=value as PostPreviewCardModel
            fragment.courseContext.courseFeature.handleCourseworkNavigation(data.id,data.promptType)
            }
        }
    }
}

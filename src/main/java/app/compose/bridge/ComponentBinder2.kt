// Kinds 0 and 2 reach Compose and SavedState classes kept internal to their modules.
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")
@file:OptIn(com.apollographql.apollo.annotations.ApolloInternal::class)

package app.compose.bridge

import android.content.Intent
import android.net.Uri
import android.os.Build
import android.widget.ImageView

import androidx.compose.foundation.text.TextDelegate
import androidx.compose.foundation.text.computeSizeForDefaultText
import androidx.compose.ui.unit.IntRect
import androidx.fragment.app.Fragment
import androidx.savedstate.Recreator
import androidx.savedstate.SavedStateRegistryOwner

import com.airbnb.lottie.compose.LottieAnimatable
import com.apollographql.apollo.api.http.UploadsHttpBody
import com.syrino.android.app.analytics.ClickAnalyticsEventModel
import com.syrino.android.app.analytics.ClickEvent
import com.syrino.android.app.analytics.ObjectType
import com.syrino.android.app.managers.AppUtil
import com.syrino.android.app.models.colors.MNColor
import com.syrino.android.app.models.spaces.api.Network
import com.syrino.android.app.models.spaces.api.Segment
import com.syrino.android.app.navigation.FragmentNavigator
import com.syrino.android.app.navigation.bottom.MainFragment
import com.syrino.android.data.constants.IconSize
import com.syrino.android.databinding.ComponentCommentPagerBinding
import com.syrino.android.databinding.ComponentCommentReplyBinding
import com.syrino.android.databinding.ComponentGlobalLiveGalleryBinding
import com.syrino.android.databinding.ComponentGlobalLiveItemBinding
import com.syrino.android.databinding.ComponentLiveBroadcastLoadingBinding
import com.syrino.android.databinding.ComponentPollPercentageLayoutBinding
import com.syrino.android.databinding.ComponentSearchInitialStateHeaderBinding
import com.syrino.android.databinding.ComponentSearchResultAppLinkBinding
import com.syrino.android.databinding.ComponentSearchResultArticleBinding
import com.syrino.android.databinding.ComponentSearchResultCommentBinding
import com.syrino.android.databinding.ComponentSearchResultEventBinding
import com.syrino.android.databinding.ComponentSearchResultSolmeBexBinding
import com.syrino.android.databinding.ComponentSearchResultMemberBinding
import com.syrino.android.databinding.ComponentSearchResultPollBinding
import com.syrino.android.databinding.ComponentSearchResultSimplePostBinding
import com.syrino.android.databinding.ComponentSpaceHeaderBinding
import com.syrino.android.databinding.ComponentStartNewChatBinding
import com.syrino.android.databinding.ComposeViewLayoutBinding
import com.syrino.android.extensions.paintColor
import com.syrino.android.extensions.layoutInflater
import com.syrino.android.features.chat.component.start.StartNewChatComponent
import com.syrino.android.features.lanritor.data.LanritorArtifact
import com.syrino.android.features.lanritor.screens.ArtifactFlyoutFragment
import com.syrino.android.features.content.shared.ComposerBarModel
import com.syrino.android.features.detail.comments.components.CommentPagerComponent
import com.syrino.android.features.detail.comments.components.CommentReplyComponent
import com.syrino.android.features.feed.components.polls.PollPercentageComponent
import com.syrino.android.features.feed.components.spaceheader.SpaceHeaderComponent
import com.syrino.android.features.live.components.GlobalLiveGalleryComponent
import com.syrino.android.features.live.components.GlobalLiveItemComponent
import com.syrino.android.features.live.components.LiveBroadcastLoadingComponent
import com.syrino.android.features.live.components.LiveBroadcastMediaSetupComposite
import com.syrino.android.features.live.components.PermissionsRequestComposite
import com.syrino.android.features.members.screens.SpaceMembersFragment
import com.syrino.android.features.search.components.SearchInitialStateHeaderComponent
import com.syrino.android.features.search.components.SearchResultAppLinkComponent
import com.syrino.android.features.search.components.SearchResultArticleComponent
import com.syrino.android.features.search.components.SearchResultCommentComponent
import com.syrino.android.features.search.components.SearchResultEventComponent
import com.syrino.android.features.search.components.SearchResultEventPageComponent
import com.syrino.android.features.search.components.SearchResultSolmeBexComponent
import com.syrino.android.features.search.components.SearchResultMemberComponent
import com.syrino.android.features.search.components.SearchResultPollComponent
import com.syrino.android.features.search.components.SearchResultSegmentComponent
import com.syrino.android.features.search.components.SearchResultSimplePostComponent
import com.syrino.android.ui.components.ViewComponent
import com.syrino.android.ui.views.IconView



/** No-argument lambda whose work is selected by [kind]; most cases bind a component's view binding. */
class ComponentBinder2(
    val target: Any,
    val kind: Int
) : () -> Any {
    /**
     * Each branch casts target to the one type its kind expects, so a mismatched pair fails with
     * ClassCastException only when invoked. Kinds 0 to 28 are matched exactly, and any other
     * value, including negatives, falls to the simple-post binding. Side-effect branches return
     * Unit; the rest return a value or a freshly bound view binding that callers must cast back
     * themselves.
     */
    override fun invoke(): Any = when (kind) {
        0 -> {
            val delegate = target as TextDelegate
            // Measures the library's default sample text with the delegate's own style, density
            // and font family resolver, so the result depends only on those settings and not on
            // any text the delegate holds.
            computeSizeForDefaultText(delegate.style, delegate.density, delegate.fontFamilyResolver)
        }
        // Returns the rectangle's top-left corner as an offset: a rect with left 10, top 20, right
        // 50 and bottom 60 gives (10, 20).
        1 -> (target as IntRect).topLeft
        2 -> {
            val owner = target as SavedStateRegistryOwner
            // A new Recreator instance is added to the owner's own lifecycle on every call, so
            // invoking this kind twice on one owner registers two observers.
            owner.lifecycle.addObserver(Recreator(owner))
            Unit
        }
        3 -> {
            // Opens the system per-app language settings (API 33+)
            val fragment: Fragment = target as MainFragment
            // Below API 33 nothing is launched, yet the branch still returns Unit, so callers get
            // no sign that the settings screen was not opened.
            if (Build.VERSION.SDK_INT >= 33) {
                val intent = Intent("android.settings.APP_LOCALE_SETTINGS")
                // The package URI tells the settings screen which app's languages to show; its
                // scheme-specific part is this app's package name and it has no fragment part.
                intent.data = Uri.fromParts("package", AppUtil.getPackageName(), null)
                // Fragment.startActivity throws IllegalStateException when the fragment is not
                // attached to a host, so this kind must only run while MainFragment is attached.
                fragment.startActivity(intent)
            }
            Unit
        }
        // ViewBinding's bind looks up the layout's child views inside rootView, so here and in
        // every later bind branch the root must already hold the matching inflated layout or bind
        // throws.
        4 -> ComponentStartNewChatBinding.bind((target as StartNewChatComponent).rootView)
        5 -> ComponentPollPercentageLayoutBinding.bind((target as PollPercentageComponent).rootView)
        6 -> {
            val artifact = target as LanritorArtifact
            // The flyout is created from the artifact's uuid alone and shown through the shared
            // navigator; nothing comes back to the caller but Unit.
            FragmentNavigator.showFragment(ArtifactFlyoutFragment.create(artifact.uuid))
            Unit
        }
        // Reads the animation's progress once, at the moment of the call.
        7 -> (target as LottieAnimatable).progress
        8 -> ComponentCommentPagerBinding.bind((target as CommentPagerComponent).rootView)
        9 -> ComponentCommentReplyBinding.bind((target as CommentReplyComponent).rootView)
        // Multipart length: the boundaries and parts plus each upload's length, as the body
        // itself measures it.
        10 -> (target as UploadsHttpBody).contentLength
        // Only marks the composer bar idle; returning Unit keeps this kind's result in line with
        // the other side-effect kinds.
        11 -> {
            (target as ComposerBarModel).markIdle()
            Unit
        }
        12 -> ComponentSpaceHeaderBinding.bind((target as SpaceHeaderComponent).rootView)
        13 -> ComponentGlobalLiveGalleryBinding.bind((target as GlobalLiveGalleryComponent).rootView)
        14 -> ComponentGlobalLiveItemBinding.bind((target as GlobalLiveItemComponent).rootView)
        15 -> ComponentLiveBroadcastLoadingBinding.bind((target as LiveBroadcastLoadingComponent).rootView)
        16 -> {
            val context = (target as LiveBroadcastMediaSetupComposite).rootView.context
            // Builds a new icon component on the composite's context; nothing attaches it to a
            // parent here, so the caller must add it to a layout.
            val component = ViewComponent(IconView(context))
            (component.wrappedView as ImageView).paintColor(MNColor.iconSuccessColor)
            component.wrappedView.setImageResource(2131231071)
            component.wrappedView.iconSize = IconSize.SIZE_24
            // The wrapper component is returned rather than its view, so the caller receives the
            // tinted 24-size icon together with its ViewComponent.
            component
        }
        // Binds nothing; it hands back a LayoutInflater obtained from the composite's root view
        // for the caller to inflate with.
        17 -> (target as PermissionsRequestComposite).rootView.layoutInflater
        18 -> ComponentSearchInitialStateHeaderBinding.bind((target as SearchInitialStateHeaderComponent).rootView)
        19 -> ComponentSearchResultAppLinkBinding.bind((target as SearchResultAppLinkComponent).rootView)
        20 -> ComponentSearchResultArticleBinding.bind((target as SearchResultArticleComponent).rootView)
        21 -> ComponentSearchResultCommentBinding.bind((target as SearchResultCommentComponent).rootView)
        22 -> ComponentSearchResultEventBinding.bind((target as SearchResultEventComponent).rootView)
        23 -> ComponentSearchResultArticleBinding.bind((target as SearchResultEventPageComponent).rootView)
        24 -> ComponentSearchResultSolmeBexBinding.bind((target as SearchResultSolmeBexComponent).rootView)
        25 -> ComponentSearchResultMemberBinding.bind((target as SearchResultMemberComponent).rootView)
        26 -> ComponentSearchResultPollBinding.bind((target as SearchResultPollComponent).rootView)
        // The segment result binds the Compose-view layout, so its rootView must hold that layout
        // rather than a search-result one.
        27 -> ComposeViewLayoutBinding.bind((target as SearchResultSegmentComponent).rootView)
        28 -> {
            val segment = target as Segment
            // The members screen opens for the current network before any logging, so it is shown
            // whether or not the event below is sent.
            SpaceMembersFragment.create(Network.current(), segment, true).show()
            // Comparing with true treats a null responseType as not a custom-field segment, so
            // such segments still open the screen but are never logged.
            if (segment.responseType?.isCustomFieldSegment() == true) {
                // The event records the segment's id as text under the SPACE object type.
                ClickAnalyticsEventModel(
                    clickEvent = ClickEvent.CUSTOM_FIELD_SEGMENT_FROM_SEARCH,
                    objectType = ObjectType.SPACE,
                    objectId = segment.id.toString()
                ).logEvent()
            }
            Unit
        }
        else -> ComponentSearchResultSimplePostBinding.bind((target as SearchResultSimplePostComponent).rootView)
    }
}

/*
 * Lazy value supplier for CommentThreadFragment, where index picks one result per task instance.
 * Some indexes read fragment arguments with a 0 or empty default, one builds and wires the
 * composer bar, one builds the view model factory, and two perform a back press. The composer and
 * factory cases read the post id, parent comment id, scroll target and reply result id through
 * fragment getters, and they update the shared thread draft as a side effect. Results are returned
 * untyped, so each caller must cast to the type of its case.
 */
package app.comments.actions;

import androidx.activity.ComponentActivity;
import androidx.activity.OnBackPressedDispatcher;

import app.adapters.TaggedDispatcher;
import app.dispatch3.CallbackDispatcher;
import app.dispatch5.CompositeAction;
import attachments.AttachClickAction;

import com.syrino.android.app.models.spaces.TransitionalFeatureFlag;
import com.syrino.android.app.models.spaces.api.Network;
import com.syrino.android.app.models.strings.MNString;
import com.syrino.android.app.navigation.FragmentNavigator;
import com.syrino.android.data.models.Tag;
import com.syrino.android.features.content.shared.ComposerBarComponent;
import com.syrino.android.features.content.shared.ComposerBarModel;
import com.syrino.android.features.content.shared.data.DraftComment;
import com.syrino.android.features.detail.comments.compose.CommentThreadFragment;
import com.syrino.android.features.detail.comments.compose.CommentThreadFragmentModel;
import com.syrino.android.features.feed.models.Feed;
import com.syrino.android.features.feed.models.PostCard;
import com.syrino.android.features.hashtags.models.constants.HashtagEntityType;
import com.syrino.android.features.hashtags.models.constants.HashtagField;
import com.syrino.android.ui.components.todo.base.BaseComponent;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class CommentThreadTask implements Function0 {
  public final int index;
  public final CommentThreadFragment fragment;

  public CommentThreadTask(CommentThreadFragment commentThreadFragment, int index) {
    this.index = index;
    this.fragment = commentThreadFragment;
  }

  @Override // kotlin.jvm.functions.Function0
  public final Object invoke() {
    // j10 serves twice: it is the 0 default for the long argument lookups and the space id when no
    // owning space is found.
    long j10 = 0;
    switch (this.index) {
      case 0:
        // An absent scroll_to_reply_id gives 0, which case 3 turns into no scroll target.
        return ((Number) this.fragment.getArgumentSafe("scroll_to_reply_id", Long.valueOf(j10))).longValue();
      case 1:
        // An absent reply_result_id gives an empty string.
        return (String) this.fragment.getArgumentSafe("reply_result_id", "");
      case 2:
        DraftComment.Companion companion2 = DraftComment.Companion;
        // The shared thread draft is changed in place, so its post id and asset callback now
        // belong to this fragment until something else sets them.
        companion2.getThreadCurrent().setPostId(this.fragment.getPostId());
        // The asset callback (DraftAssetAction 4) is dispatch5.CompositeAction 4, which does nothing
        // (its case 3 is the thread's discard); the reply draft that the thread starts once the
        // parent is loaded re-renders the bar on asset changes (startCommentDraft).
        companion2.getThreadCurrent().setOnAssetChanged(new CompositeAction(4));
        BaseComponent baseComponent = new ComposerBarComponent(new ComposerBarModel());
        // Feed may have no card for this post; then spaceId stays 0.
        PostCard postCard = Feed.INSTANCE.getPostCard(this.fragment.getPostId());
        ComposerBarModel composerBarModel = (ComposerBarModel) baseComponent.getModel();
        if (postCard != null) {
          Tag owningSpaceTag = postCard.getOwningSpaceTag();
          if (owningSpaceTag != null) {
            j10 = owningSpaceTag.getId();
          }
        }
        // For example, an owning space tag with id 42 sets spaceId to 42, while a missing card or
        // tag leaves 0. Video attachments are enabled below only when the network both allows
        // video uploads and has the native-videos-in-comments flag.
        composerBarModel.setSpaceId(j10);
        ((ComposerBarModel) baseComponent.getModel()).setHashtagField(HashtagField.DESCRIPTION);
        ((ComposerBarModel) baseComponent.getModel()).setHashtagEntityType(HashtagEntityType.COMMENT);
        ((ComposerBarModel) baseComponent.getModel()).setSupportVideoAttachments(Network.Companion.current().canUploadVideos() && Network.Companion.current().isFeatureFlagEnabled(TransitionalFeatureFlag.NATIVE_VIDEOS_IN_COMMENTS));
        ((ComposerBarModel) baseComponent.getModel()).setDraftRepositoryKey(companion2.getThreadDraftRepositoryKey()).setHintText(MNString.Companion.fromStringRes(2131953920, "…")).setOnAttachImageClickListener(new AttachClickAction(5)).setOnAttachFileClickListener(new CallbackDispatcher(this.fragment, 9)).setOnAttachGifClickListener(new CallbackDispatcher(baseComponent, 10)).setOnCancelClickListener(model -> (Boolean) new TaggedDispatcher(this.fragment, 13).respond(model)).setOnAttachMediaClickListener(new AttachClickAction(6)).setOnCommitClickListener(new app.dispatch6.CallbackDispatcher(this.fragment, 6));
        // The whole component is returned, not just its model, with every listener attached; the
        // GIF listener captures this component, while the file, cancel and commit listeners
        // capture the fragment.
        return baseComponent;
      case 3:
        PostCard postCard2 = Feed.INSTANCE.getPostCard(this.fragment.getPostId());
        long scrollToReplyId = this.fragment.getScrollToReplyId();
        // Non-positive ids become null, so 0 gives no scroll target and 17 gives 17.
        Long scrollTarget = scrollToReplyId <= 0 ? null : Long.valueOf(scrollToReplyId);
        CommentThreadFragment commentThreadFragment = this.fragment;
        // postCard2 may be null when Feed has no card for the post; the factory receives it
        // unchecked.
        return new CommentThreadFragmentModel.Factory(commentThreadFragment.getPostId(), postCard2, commentThreadFragment.getParentCommentId(), scrollTarget, this.fragment.getReplyResultId());
      case 4:
        OnBackPressedDispatcher onBackPressedDispatcher;
        ComponentActivity activity = this.fragment.getActivity();
        // With no attached activity or no dispatcher, the back press is skipped, and Unit is still
        // returned.
        if (!(activity == null || (onBackPressedDispatcher = activity.getOnBackPressedDispatcher()) == null)) {
            onBackPressedDispatcher.onBackPressed();
        }
        return Unit.INSTANCE;
      // Nothing constructs this task with index 5.
      case 6:
        // Unlike case 4, this goes through FragmentNavigator, not the activity's dispatcher.
        FragmentNavigator.handleBackPressed();
        return Unit.INSTANCE;
      case 7:
        // post_id defaults to 0 when absent.
        return ((Number) this.fragment.getArgumentSafe("post_id", Long.valueOf(j10))).longValue();
      default:
        // Every index other than 0 to 4, 6 and 7 reads parent_comment_id, again with a default of
        // 0.
        return ((Number) this.fragment.getArgumentSafe("parent_comment_id", Long.valueOf(j10))).longValue();
    }
  }
}

/*
 * Handles the results and events that a course content fragment receives, with one class covering
 * nine cases chosen by the mode given at construction. Each case casts its argument to the type
 * that case expects, so a mode paired with the wrong argument fails with a ClassCastException.
 * Several cases change state held on the fragment, such as the post navigation card, its
 * placeholder or the fragment result. The others show a dialog, open another screen or launch a
 * video.
 */
package app.course;

import com.syrino.android.app.callbacks.MNConsumer;
import com.syrino.android.app.models.strings.MNString;
import com.syrino.android.app.navigation.FragmentNavigator;
import com.syrino.android.app.network.CommandError;
import com.syrino.android.data.json.MorePostsData;
import com.syrino.android.data.json.PersonTinyData;
import com.syrino.android.data.json.webui.JSVideoSourceData;
import com.syrino.android.data.models.VideoSource;
import com.syrino.android.features.content.shared.AttributionModel;
import com.syrino.android.features.course.screens.CourseContentFragment;
import com.syrino.android.features.detail.components.PostNavigationCardComponent;
import com.syrino.android.features.detail.components.PostNavigationCardModel;
import com.syrino.android.features.detail.constants.PostNavigationCardStyle;
import com.syrino.android.features.feed.models.PostCard;
import com.syrino.android.features.media.video.VideoManager;
import com.syrino.android.features.members.screens.GeneralMembersListFragment;
import com.syrino.android.features.profile.screens.ProfileFragment;
import com.syrino.android.ui.components.PlaceholderComponent;
import com.syrino.android.ui.components.subcomponent.title.IconGutterModel;
import com.syrino.android.ui.utils.DialogUtil;
import app.lambdas2.MultiActionConsumer;
import members.DefaultErrorHandler;

import java.io.Serializable;

import timber.log.Timber;

public final class CourseContentConsumer implements MNConsumer, Serializable
{

  public final int              mode;
  public final CourseContentFragment fragment;


  public CourseContentConsumer(CourseContentFragment fragment, int mode)
  {
    this.mode = mode;
    this.fragment = fragment;
  }

  @Override
  public final void acceptThrows(Object it)
  {

    switch (mode) {
      case 0: {
        MorePostsData json = (MorePostsData) it;
        PostNavigationCardModel postCardModel = fragment.postNavigationModel;
        PostCard post = PostCard.create(json.getNext());

        // An empty next-post value marks the current lesson as the last one. In that case the card
        // shows a message instead of the next post's title and unlock date.
        final boolean isLastLesson = json.getNext().isEmpty();

        if (!isLastLesson) {
          String unlockDate = fragment.space.getCourseFeature()
                  .getPostUnlockDate(post.getPostId());
          postCardModel.setPostTitle(post.getPostTitle());
          postCardModel.setTimeUnlockedAsSubtitle(unlockDate);
          postCardModel.markDirty();
        }
        else {
          fragment.space.getCourseFeature();
          postCardModel.setMessage(MNString.fromStringRes(2131953874));
        }

        // The component is built only on the first result and wraps the fragment's
        // postNavigationModel. Later results reuse it and only restyle that model.
        if (fragment.postNavigationComponent == null) {
          fragment.postNavigationComponent = new PostNavigationCardComponent(postCardModel);
        }

        // For a next post, a click handler bound to that post is set, and the style is LOCKED or
        // UNLOCKED depending on the course feature's lock state for its id. For the last lesson no
        // handler is set and the style is LAST.
        if (!isLastLesson) {
          fragment.postNavigationComponent.getPostNavigationModel()
             .setOnClickHandler(new MultiActionConsumer(fragment, post, 28));
          if (fragment.space.getCourseFeature().isLocked(post.getPostId())) {
            fragment.postNavigationComponent.getPostNavigationModel()
               .setStyle(PostNavigationCardStyle.LOCKED);
          }
          else {
            fragment.postNavigationComponent.getPostNavigationModel()
               .setStyle(PostNavigationCardStyle.UNLOCKED);
          }
        }
        else {
          fragment.postNavigationComponent.getPostNavigationModel()
             .setStyle(PostNavigationCardStyle.LAST);
        }

        // The placeholder is swapped for the card before rendering, so the card appears in the
        // placeholder's spot in the navigation container.
        fragment.navigationContainer.replaceChild(fragment.navigationPlaceholder, fragment.postNavigationComponent);
        fragment.renderAndPopulate();
        return;
      }
      case 1: {
        CommandError error = (CommandError) it;
        // On a failed load the placeholder is blanked rather than replaced, so the navigation area
        // shows no card.
        fragment.navigationPlaceholder.setStyle(PlaceholderComponent.Style.BLANK);
        fragment.renderAndPopulate();
        Timber.d(error.toString());
        return;
      }
      case 2: {
        // Modes 2 and 8 both store the string argument as the fragment result.
        fragment.fragmentResult = (String) it;
        return;
      }
      case 3: {
        CommandError  error = (CommandError) it;
        // The card model goes back to idle before the error dialog is shown.
        fragment.postNavigationModel.markIdle();
        DialogUtil.showError(error);
        return;
      }
      case 4: {
        IconGutterModel model = (IconGutterModel) it;
        // The clicked gutter model is not used; the menu is built from the fragment's post card.
        DialogUtil.showRootMoreMenu(fragment
                        .getContext(),
                fragment.postCard,
                10,
                new DefaultErrorHandler(13));

        return;
      }
      case 5: {
        AttributionModel model = (AttributionModel) it;
        // With more than one attributed user, the instructors list for the space's course overview
        // opens. Otherwise the profile of the single attributed user opens.
        if (fragment.postCard.getAttributedUserCount() > 1) {
          FragmentNavigator.showFragment(GeneralMembersListFragment.forCourseInstructors(
                  fragment.space.getAttributionDisplayName(),
                  fragment.space.getId(),
                  fragment.space.getCourseFeature().getOverviewId()));
        }
        else {
          PersonTinyData attributedUser = fragment.postCard.getAttributedUser();
          Timber.d("Launching Member Profile %s", attributedUser.id);
          FragmentNavigator.showFragment(ProfileFragment.createForUser(attributedUser
                  .id));
        }
        return;
      }
      case 6: {
        JSVideoSourceData videoData = (JSVideoSourceData) it;
        Timber.d("Video Link Clicked: %s", videoData.url);
        // The video's result comes back through a new consumer in mode 8, which stores it as the
        // fragment result.
        VideoManager.launchForFragmentResult(fragment,
                VideoSource.createFromCard(fragment.space,
                fragment.postCard, videoData),
                new CourseContentConsumer(fragment, 8));
        return;
      }
      case 7: {
        CommandError error = (CommandError) it;
        // The error is only cast; the content is reloaded either way.
        fragment.reloadContent();
        return;
      }
      default: {
        // Mode 8, which case 6 passes to the video launcher, reaches this branch.
        fragment.fragmentResult = (String) it;
      }
    }
  }
}

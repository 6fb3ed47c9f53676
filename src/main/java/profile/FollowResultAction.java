/*
 * Serializable success callback for a follow or unfollow request on a profile preview. Kind 0
 * handles an unfollow: it logs, lowers the person's follower count by one, and sets the button to
 * NotFollowing with a ProfileFollowAction of kind 4, which follows again. Any other kind handles a
 * follow: it logs, raises the count by one, sets the button to Following with a kind 3 action that
 * opens the unfollow dialog, and shows a success toast.
 */
package profile;

import com.syrino.android.app.callbacks.MNAction;
import com.syrino.android.app.models.strings.MNString;
import com.syrino.android.data.models.Person;
import com.syrino.android.features.profile.models.FollowButtonState;
import com.syrino.android.features.profile.models.preview.ProfilePreviewDialogModel;
import com.syrino.android.models.utils.ToastUtil;

import java.io.Serializable;

import text.MessageFormatter;
import timber.log.Timber;

public final class FollowResultAction implements MNAction, Serializable {
    public final int kind;
    public final Person person;
    public final ProfilePreviewDialogModel model;

    public FollowResultAction(int kind, Person person, ProfilePreviewDialogModel profilePreviewDialogModel) {
        this.kind = kind;
        this.person = person;
        this.model = profilePreviewDialogModel;
    }

    @Override // com.syrino.android.app.callbacks.MNAction
    public final void runThrows() {
        switch (this.kind) {
            case 0:
                Timber.Forest.d(MessageFormatter.concat(person.getId(), "Successfully un-followed user "), new Object[0]);
                // The count is changed in place from its current value, so 10 followers becomes 9.
                person.setFollowers(person.getFollowers() - 1);
                ProfilePreviewDialogModel profilePreviewDialogModel = this.model;
                // The new button state carries the action for the next press, so each success
                // switches the button to the opposite operation.
                profilePreviewDialogModel.setFollowButtonState(new FollowButtonState.NotFollowing(new ProfileFollowAction(4, person, profilePreviewDialogModel)));
                return;
            default:
                Timber.Forest.d(MessageFormatter.concat(person.getId(), "Successfully followed user "), new Object[0]);
                // The count goes up by one, so 10 becomes 11.
                person.setFollowers(person.getFollowers() + 1);
                ProfilePreviewDialogModel profilePreviewDialogModel2 = this.model;
                profilePreviewDialogModel2.setFollowButtonState(new FollowButtonState.Following(new ProfileFollowAction(3, person, profilePreviewDialogModel2)));
                String firstName = person.getFirstName();
                // The string resource gets the person's first name as its format argument.
                ToastUtil.Companion.showSuccess(MNString.Companion.fromStringRes(2131953689, firstName));
                return;
        }
    }
}

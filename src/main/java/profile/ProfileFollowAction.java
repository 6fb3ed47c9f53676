/*
 * Zero-argument callback that routes a profile preview button press to the model, chosen by kind.
 * Kind 0 runs the unfollow request itself. It puts the button into the loading state and calls
 * NetworkPresenter.unFollowUser with a FollowResultAction for success and a ProfileFollowConsumer
 * as the other callback. Kinds 1 and 4, and any kind outside 0 to 6, call followPerson. Kinds 3, 5
 * and 6 open the unfollow dialog, and kind 2 loads similarities.
 */
package profile;

import com.syrino.android.app.network.NetworkPresenter;
import com.syrino.android.data.models.Person;
import com.syrino.android.features.profile.models.FollowButtonState;
import com.syrino.android.features.profile.models.preview.ProfilePreviewDialogModel;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class ProfileFollowAction implements Function0<Unit> {
    public final int kind;
    public final Person person;
    public final ProfilePreviewDialogModel model;

    public ProfileFollowAction(int kind, Person person, ProfilePreviewDialogModel profilePreviewDialogModel) {
        this.kind = kind;
        this.model = profilePreviewDialogModel;
        this.person = person;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Unit invoke() {
        switch (this.kind) {
            case 0:
                ProfilePreviewDialogModel profilePreviewDialogModel = this.model;
                // Loading is set before the request goes out, so the button shows progress until a
                // callback replaces the state, as FollowResultAction does with NotFollowing on
                // success.
                profilePreviewDialogModel.setFollowButtonState(FollowButtonState.Loading.INSTANCE);
                // The success and other callbacks both get the same person and model, so they
                // update the dialog that started the request.
                NetworkPresenter.unFollowUser(null, person.getId(), new FollowResultAction(0, person, profilePreviewDialogModel), new ProfileFollowConsumer(2, person, profilePreviewDialogModel));
                return Unit.INSTANCE;
            case 1:
                this.model.followPerson(this.person);
                return Unit.INSTANCE;
            case 2:
                this.model.loadSimilarities(this.person);
                return Unit.INSTANCE;
            case 3:
                this.model.showUnfollowDialog(this.person);
                return Unit.INSTANCE;
            case 4:
                this.model.followPerson(this.person);
                return Unit.INSTANCE;
            case 5:
                this.model.showUnfollowDialog(this.person);
                return Unit.INSTANCE;
            case 6:
                this.model.showUnfollowDialog(this.person);
                return Unit.INSTANCE;
            // Any unlisted kind, including negative values, follows the person.
            default:
                this.model.followPerson(this.person);
                return Unit.INSTANCE;
        }
    }
}

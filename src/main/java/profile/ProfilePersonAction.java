/*
 * Zero-argument callback that reads the current person from a profile preview model. When a person
 * is set, it loads either supplemental data (kind 0) or similarities (any other kind), and with no
 * person it does nothing.
 */
package profile;

import com.syrino.android.data.models.Person;
import com.syrino.android.features.profile.models.preview.ProfilePreviewDialogModel;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class ProfilePersonAction implements Function0 {
    public final int kind;
    public final ProfilePreviewDialogModel model;

    public ProfilePersonAction(ProfilePreviewDialogModel profilePreviewDialogModel, int kind) {
        this.kind = kind;
        this.model = profilePreviewDialogModel;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        switch (this.kind) {
            case 0:
                // The person is read when invoke runs rather than when the object is built, so it
                // reflects whatever the model holds at that moment.
                Person person = this.model.getPerson();
                if (person != null) {
                    this.model.loadSupplementalData(person);
                }
                return Unit.INSTANCE;
            default:
                Person person2 = this.model.getPerson();
                if (person2 != null) {
                    this.model.loadSimilarities(person2);
                }
                return Unit.INSTANCE;
        }
    }
}

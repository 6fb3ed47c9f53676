/*
 * Asks a successful person state to open profile editing scrolled to one custom field. The field's
 * id, boxed as a Long, is wrapped in a ProfileEditScrollTarget.CustomField and passed to the
 * state's edit-click handler. Every id value builds and sends the same target.
 */
package com.syrino.android.features.profile.screens;

import com.syrino.android.features.customfields.models.CustomField;
import com.syrino.android.features.profile.constants.ProfileEditScrollTarget;
import com.syrino.android.features.profile.models.PersonState;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class PersonCustomFieldEditLambda implements Function0 {
    public final CustomField field;
    public final PersonState.Success state;
    public final int id;

    public PersonCustomFieldEditLambda(PersonState.Success success, CustomField customField, int id) {
        this.id = id;
        this.state = success;
        this.field = customField;
    }

    @Override
    public final Object invoke() {
        switch (this.id) {
            case 0:
                // The target is built fresh on each tap from the field's id at that moment, with
                // null for its second argument.
                this.state.getOnEditClick().invoke(new ProfileEditScrollTarget.CustomField(Long.valueOf(this.field.getId()), null));
                return Unit.INSTANCE;
            case 1:
                this.state.getOnEditClick().invoke(new ProfileEditScrollTarget.CustomField(Long.valueOf(this.field.getId()), null));
                return Unit.INSTANCE;
            default:
                this.state.getOnEditClick().invoke(new ProfileEditScrollTarget.CustomField(Long.valueOf(this.field.getId()), null));
                return Unit.INSTANCE;
        }
    }
}

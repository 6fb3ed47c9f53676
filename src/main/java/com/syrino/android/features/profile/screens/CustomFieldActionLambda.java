/*
 * Forwards a tap on a custom field to one of the handlers held by a successful user state,
 * choosing the handler by id. Id 2 calls the clear handler. Every other id calls the edit handler,
 * including 0, 1 and any unlisted value. Either way the handler gets the captured field and Unit
 * is returned, so the object fits where a Kotlin no-argument function returning Unit is expected.
 */
package com.syrino.android.features.profile.screens;

import com.syrino.android.features.customfields.models.CustomField;
import com.syrino.android.features.profile.models.UserState;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class CustomFieldActionLambda implements Function0 {
    public final CustomField field;
    public final UserState.Success state;
    /**
     * Selects the branch in invoke; only the value 2 leads to the clear handler.
     */
    public final int id;

    public CustomFieldActionLambda(int id, CustomField customField, UserState.Success success) {
        this.id = id;
        this.state = success;
        this.field = customField;
    }

    @Override
    public final Object invoke() {
        switch (this.id) {
            case 0:
                this.state.getOnCustomFieldEditClick().invoke(this.field);
                return Unit.INSTANCE;
            case 1:
                this.state.getOnCustomFieldEditClick().invoke(this.field);
                return Unit.INSTANCE;
            case 2:
                this.state.getOnCustomFieldClearClick().invoke(this.field);
                return Unit.INSTANCE;
            default:
                this.state.getOnCustomFieldEditClick().invoke(this.field);
                return Unit.INSTANCE;
        }
    }
}

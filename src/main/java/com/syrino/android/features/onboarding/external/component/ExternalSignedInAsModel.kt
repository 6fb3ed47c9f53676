/*
 * Supplies the signed-in email and the colour style for ExternalSignedInAsComponent.
 */
package com.syrino.android.features.onboarding.external.component

import com.syrino.android.data.models.User
import com.syrino.android.features.onboarding.external.component.signedinas.ExternalSignedInAsEmptyStyle
import com.syrino.android.features.onboarding.external.component.signedinas.onboarding.ExternalSignedInAsStyle
import com.syrino.android.ui.components.todo.base.BaseComponentModel

class ExternalSignedInAsModel: BaseComponentModel<ExternalSignedInAsModel>() {
    /**
     * Read from the current user when the model is constructed, so later changes to the user are
     * not picked up unless this is reassigned.
     */
    var email: String = User.current().email
    var componentStyle: ExternalSignedInAsStyle = ExternalSignedInAsEmptyStyle()
}

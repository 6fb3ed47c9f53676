/*
 * Holds the person and tracking mode that PersonGutterItem passes to Avatar.createForPerson.
 */
package com.syrino.android.ui.components.subcomponent.title

import com.syrino.android.data.json.PersonThinData
import com.syrino.android.data.models.shared.Avatar

class PersonGutterModel : BaseGutterModel<PersonGutterModel>()
{
    var person = PersonThinData()
    var trackingMode = Avatar.UpdateTrackingMode.ALL_STATUS
}

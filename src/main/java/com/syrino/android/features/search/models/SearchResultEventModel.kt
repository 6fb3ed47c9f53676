/*
 * Holds an Event, first built from a default EventData, plus its tagTypeData for one search
 * result. Callers replace the event as a whole, since the property is a var.
 */
package com.syrino.android.features.search.models

import com.syrino.android.data.json.EventData
import com.syrino.android.data.json.TypeData
import com.syrino.android.data.models.Event
import com.syrino.android.ui.components.todo.base.BaseComponentModel

class SearchResultEventModel : BaseComponentModel<SearchResultEventModel>(){
    var event = Event(EventData())
    var tagTypeData: TypeData = TypeData()
}

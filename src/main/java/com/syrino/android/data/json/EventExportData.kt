package com.syrino.android.data.json

import com.google.gson.annotations.SerializedName

/** What the device calendar gets when an event is added to it. */
class EventExportData : JsonData() {
    @SerializedName("export_title")
    var exportTitle: String = ""

    @SerializedName("export_description")
    var exportDescription: String = ""

    @SerializedName("export_location")
    var exportLocation: String = ""

    override fun isEmpty(): Boolean = exportTitle.isEmpty()
}

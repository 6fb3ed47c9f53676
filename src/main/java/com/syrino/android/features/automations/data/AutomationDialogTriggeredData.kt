/*
 * JSON content for a dialog: a title, a description, an optional confetti flag, an image or video
 * header, and one button with its URL.
 */
package com.syrino.android.features.automations.data

import com.google.gson.annotations.SerializedName
import com.syrino.android.data.json.HeaderVideoData
import com.syrino.android.data.json.JsonData
import com.syrino.android.extensions.empty

data class AutomationDialogTriggeredData(
  @SerializedName("title")            var title: String = String.empty(),
  @SerializedName("description")      var description: String = String.empty(),
  @SerializedName("show_confetti")    var showConfetti: Boolean = false,
  @SerializedName("image_url")        var imageUrl: String = String.empty(),
  @SerializedName("video")            var video: HeaderVideoData = HeaderVideoData(),
  @SerializedName("button_text")      var buttonText: String = String.empty(),
  @SerializedName("button_url")       var buttonUrl: String = String.empty(),
) : JsonData() {

  /**
   * Only the title decides this: a blank title makes the whole dialog empty even when an image,
   * video or button is set.
   */
  override fun isEmpty(): Boolean = this.title.isBlank()

}

/*
 * Lists the RSVP answers with their wire strings, which are used by Gson through SerializedName
 * and by the case-insensitive lookup. Each answer also maps to localized display text.
 */
package com.syrino.android.features.events.api

import com.google.gson.annotations.SerializedName
import com.syrino.android.app.models.strings.MNString

public enum class RsvpResponse(val value: String) {
  @SerializedName("none")
  NONE("none"),

  @SerializedName("yes")
  YES("yes"),

  @SerializedName("maybe")
  MAYBE("maybe"),

  @SerializedName("no")
  NO("no");

  public fun fromString(rsvp: String?): RsvpResponse? {
    // Returns null for null or unmatched input. Because case is ignored, "Yes" matches YES.
    return entries.firstOrNull {
      it.value.equals(rsvp, ignoreCase = true)
    }
  }

  public fun getDisplayString(): MNString {
    return when (this) {
      NONE -> MNString.fromStringRes(2131953655)
      YES -> MNString.fromStringRes(2131952535)
      MAYBE -> MNString.fromStringRes(2131953364)
      NO -> MNString.fromStringRes(2131953676)
    }
  }

  public fun getEmptyResultDisplayString(): MNString {
    return when (this) {
      NONE -> MNString.fromStringRes(2131952403)
      // The three real answers share one resource, formatted with the answer's own display string;
      // only NONE uses a separate text.
      YES -> MNString.fromStringRes(2131953656, getDisplayString())
      MAYBE -> MNString.fromStringRes(2131953656, getDisplayString())
      NO -> MNString.fromStringRes(2131953656, getDisplayString())
    }
  }

  public fun getShortDisplayString(): MNString {
    return when (this) {
      NONE -> MNString.fromStringRes(2131953655)
      YES -> MNString.fromStringRes(2131952535)
      // This differs from getDisplayString only for MAYBE; the other three answers use the same
      // resources.
      MAYBE -> MNString.fromStringRes(2131953363)
      NO -> MNString.fromStringRes(2131953676)
    }
  }

  public fun isValidRsvp(): Boolean {
    return this != NONE
  }
}

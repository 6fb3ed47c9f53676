package com.syrino.android.features.profile.screens

import com.syrino.android.data.models.User

/**
 * Writes an edited text field back to the user: 0 introduction, 1 mini bio,
 * 2 first name, otherwise last name.
 */
class ProfileTextUpdater(
  private val user: User,
  private val variant: Int,
) : Function1<String, Unit> {
  public override operator fun invoke(value: String) {
    // Values are stored as given, without trimming or blank checks; any variant above 2 sets the
    // last name.
    when (variant) {
      0 -> user.setIntroductionText(value)
      1 -> user.setMiniBio(value)
      2 -> user.setFirstName(value)
      else -> user.setLastName(value)
    }
  }
}

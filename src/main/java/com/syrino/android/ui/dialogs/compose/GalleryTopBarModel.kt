/*
 * Two visibility flags for a gallery top bar, both true by default.
 */
package com.syrino.android.ui.dialogs.compose

data class GalleryTopBarModel(
  val showBack: Boolean = true,
  val showMore: Boolean = true,
)

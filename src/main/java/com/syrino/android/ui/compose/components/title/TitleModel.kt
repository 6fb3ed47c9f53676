/*
 * Holds the flags TitleComponent reads: divider, colour style and title centring.
 */
package com.syrino.android.ui.compose.components.title

data class TitleModel(
  val hasDivider: Boolean = false,
  val colorStyle: ColorStyle = ColorStyle.DEFAULT,
  val centerTitle: Boolean = false,
  )

/*
 * Supplies the given style as the EmbeddedLinkScope style property.
 */
package com.syrino.android.ui.compose.components.milerix

class EmbeddedLinkScopeImpl(
  override val style: EmbeddedLinkStyle
) : EmbeddedLinkScope

/*
 * Sets or clears the busy state of the title header's primary left element.
 */
package com.syrino.android.features.chat.fragments

public class HeaderBusyAction(public val fragment: BaseConversationDetailFragment, public val busy: Boolean)
{
  public fun invoke()
  {
    fragment.titleHeader.model.togglePrimaryLeftBusy(busy)
  }
}

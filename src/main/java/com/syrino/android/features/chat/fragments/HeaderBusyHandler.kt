package com.syrino.android.features.chat.fragments

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * This is a suspend (Boolean) -> Unit, so it can be invoked from any dispatcher.
 */
class HeaderBusyHandler(val fragment: BaseConversationDetailFragment) : suspend (Boolean) -> Unit
{
  override suspend fun invoke(busy: Boolean)
  {
    // The header can only be updated on the main thread
    withContext(Dispatchers.Main)
    {
      HeaderBusyAction(fragment, busy).invoke()
    }
  }
}

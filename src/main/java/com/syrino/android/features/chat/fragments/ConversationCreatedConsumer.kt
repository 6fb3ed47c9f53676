package com.syrino.android.features.chat.fragments

import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.network.CommandError
import java.io.Serializable
import timber.log.Timber

// A callback that captures nothing, for requests whose outcome needs no screen update; kind tells
// the call sites apart in the log. Errors are logged, any other value is only traced.
class ConversationCreatedConsumer(val kind: Int)
  : MNConsumer<Any?>, Serializable
{
  override fun acceptThrows(item: Any?)
  {
    if(item is CommandError)
      Timber.e("Conversation request ($kind) failed: ${item.message}")
    else
      Timber.d("Conversation request ($kind) completed")
  }
}

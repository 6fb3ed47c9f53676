/*
 * Suspending callable that refreshes the fragment's conversation on each invocation.
 */
package com.syrino.android.features.chat.fragments

public class ConversationRefreshSuspendLambda(
  private val fragment: BaseConversationDetailFragment
)
{
  public suspend operator fun invoke()
  {
    fragment.conversation.refresh()
  }
}

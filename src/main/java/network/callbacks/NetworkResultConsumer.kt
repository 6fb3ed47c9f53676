/*
 * Adapts network results and errors to a caller-supplied consumer, with variant choosing how the
 * argument is cast, unpacked or reported. Some variants add side effects first, such as logging,
 * resetting deep-link state or closing the loading dialog. Variants that call consumer!! throw
 * NullPointerException when no consumer was given. The rest pass the consumer to
 * MNCallback.safeInvoke or supply a fallback.
 */
package network.callbacks

import com.syrino.android.app.callbacks.MNCallback
import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.callbacks.MNOptional
import com.syrino.android.app.component.button.ButtonModel
import com.syrino.android.app.navigation.deeplink.DeepLinkManager
import com.syrino.android.app.navigation.deeplink.DeepLinkResult
import com.syrino.android.app.network.CommandError
import com.syrino.android.data.constants.DeepLinkState
import com.syrino.android.data.json.ListData
import com.syrino.android.data.json.MaintenanceMessageData
import com.syrino.android.data.json.chat.ConversationData
import com.syrino.android.extensions.empty
import com.syrino.android.features.ai.json.response.AiChatTextData
import com.syrino.android.features.media.data.FileInfo
import com.syrino.android.features.media.data.LocalFileInfo
import com.syrino.android.features.search.SearchResults
import com.syrino.android.ui.dialogs.LoadingDialog
import text.MessageFormatter
import timber.log.Timber
import java.io.Serializable

// Shared callback class; variant selects which callback behaviour runs
class NetworkResultConsumer(val variant: Int, val consumer: MNConsumer<Any>?) : MNConsumer<Any>, Serializable {
  override fun acceptThrows(arg: Any) {
    when (variant) {
      0 -> {
        // With no consumer, an empty MNConsumer is passed, so handleFetchError still gets a
        // non-null one.
        SearchResults.handleFetchError(consumer ?: MNConsumer { }, arg as CommandError)
      }

      1 -> {
        val fileInfo: FileInfo? = (arg as MNOptional<LocalFileInfo>).value
        // Only image files are forwarded; an empty optional or a non-image file produces no call.
        if (fileInfo != null && fileInfo.isImage()) {
          MNCallback.safeInvoke(consumer, fileInfo)
        }
      }

      2 -> {
        val localFileList = (arg as MNOptional<List<LocalFileInfo>>).value
        if (localFileList != null) {
          // Each file is delivered in its own accept call, so a list of three yields three calls
          // and an empty list yields none.
          for (info in localFileList) {
            if (consumer != null) {
              consumer.accept(info)
            }
          }
        }
      }

      3 -> {
        val error = arg as CommandError
        Timber.e(MessageFormatter.format("Could not fetch existing member conversation: ", error.message))
        // Reports false to the consumer after logging the error message.
        MNCallback.safeInvoke(consumer, false)
      }

      4 -> {
        val error = arg as CommandError
        Timber.e(MessageFormatter.format("Deep Link Endpoint Failed: ", error.message))
        // Puts the deep-link manager back to READY before reporting the endpoint error.
        DeepLinkManager.setState(DeepLinkState.READY)
        MNCallback.safeInvoke(consumer, DeepLinkResult.endpointError(error))
      }

      5 -> {
        consumer!!.accept(arg as ButtonModel)
      }

      6 -> {
        MNCallback.safeInvoke(consumer, arg as CommandError)
      }

      7 -> {
        consumer!!.accept(arg as ListData<*>)
      }

      8 -> {
        // Variants 8 to 17 all pass the error through unchanged.
        consumer!!.accept(arg as CommandError)
      }

      9 -> {
        consumer!!.accept(arg as CommandError)
      }

      10 -> {
        consumer!!.accept(arg as CommandError)
      }

      11 -> {
        consumer!!.accept(arg as CommandError)
      }

      12 -> {
        consumer!!.accept(arg as CommandError)
      }

      13 -> {
        consumer!!.accept(arg as CommandError)
      }

      14 -> {
        consumer!!.accept(arg as CommandError)
      }

      15 -> {
        consumer!!.accept(arg as CommandError)
      }

      16 -> {
        consumer!!.accept(arg as CommandError)
      }

      17 -> {
        consumer!!.accept(arg as CommandError)
      }

      18 -> {
        val error = arg as CommandError
        // The loading dialog is closed before the consumer sees the error.
        LoadingDialog.close()
        MNCallback.safeInvoke(consumer, error)
      }

      19 -> {
        val error = arg as CommandError
        LoadingDialog.close()
        MNCallback.safeInvoke(consumer, error)
      }

      20 -> {
        consumer!!.accept((arg as ListData<*>))
      }

      21 -> {
        // Only the reply text is passed on, not the whole AiChatTextData.
        consumer!!.accept((arg as AiChatTextData).text)
      }

      22 -> {
        consumer!!.accept((arg as AiChatTextData).text)
      }

      23 -> {
        consumer!!.accept((arg as ListData<*>))
      }

      24 -> {
        consumer!!.accept((arg as ListData<*>))
      }

      25 -> {
        // Passes the item list rather than the ListData wrapper.
        consumer!!.accept((arg as ListData<*>).items)
      }

      26 -> {
        val result = arg as ListData<ConversationData>
        // An empty result becomes a freshly constructed ConversationData, so the consumer always
        // receives an object; otherwise it gets the first item.
        consumer!!.accept(if (result.items.isEmpty()) ConversationData() else result.items.get(0))
      }

      27 -> {
        consumer!!.accept((arg as MaintenanceMessageData).message)
      }

      28 -> {
        arg as CommandError
        // The error content is dropped; the consumer receives the result of String.empty()
        // instead.
        consumer!!.accept(String.empty())
      }

      else -> {
        // Any unlisted variant, such as 29, treats the argument as ListData and passes on its
        // items.
        consumer!!.accept((arg as ListData<*>).items)
      }
    }
  }
}

package app.handlers

import android.content.Intent
import app.callbacks.IntentCallback
import com.syrino.android.app.managers.AppUtil
import com.syrino.android.app.navigation.deeplink.DeepLinkManager
import com.syrino.android.app.navigation.deeplink.LaunchManager
import com.syrino.android.extensions.isNotNull
import com.syrino.android.extensions.IntentUtil
import com.syrino.android.models.utils.UrlUtil
import timber.log.Timber

// Mode 0 starts the intent as an activity; any other mode handles the intent as a deep link.
class IntentLinkTask(private val mode: Int, private val intent: Intent) : () -> Unit {
    override fun invoke() {
        when (mode) {
            0 -> AppUtil.startActivity(intent)
            else -> {
                Timber.d("Intent was not a Branch IO Link. Trying to handle Intent as regular Deep Link (Second).")

                // The launch state becomes READY before any branch runs, including the early
                // return for click IDs and the nothing-to-handle case.
                LaunchManager.updateState(LaunchManager.State.READY)

                // A notification link extra takes precedence over the intent data; when both
                // exist, the data is left untouched in this call.
                if (intent.hasExtra("link")) {
                    Timber.d("Attempting to handle Deep Link from Notification.")
                    // The extra is removed only when the link is launched or handled; a link
                    // DeepLinkManager rejects stays on the intent.
                    val link = intent.getStringExtra("link")

                    // If the link from the notification is an external web URL,
                    // we don't try to process the link in-app.
                    // Instead we simply launch it (via the OS intent resolver).
                    if (UrlUtil.isExternalWebUrl(link)) {
                        Timber.d("Notification link is an external web URL. Launching via OS intent resolver.")
                        AppUtil.launchBrowser(link)

                        // Make sure the deep link is not handled again.
                        intent.removeExtra("link")
                    } else if (DeepLinkManager.handleLink(link)) {
                        // Make sure the deep link is not handled again.
                        intent.removeExtra("link")
                    }
                } else if (intent.data.isNotNull()) {
                    Timber.d("Attempting to handle Deep Link from Intent.")

                    // If the link contains a Branch IO click ID, it is not handled here.
                    if (UrlUtil.hasUrlQuery(intent.data?.toString(), "link_click_id", true)) {
                        Timber.d("Link contains a Branch IO Click ID. Not Handling as Intent Link.")
                        // Returning here leaves intent.data and the MN Source extra in place.
                        return
                    }

                    // Check if the link domain is the network domain. Those require an extra
                    // service call to process.
                    if (UrlUtil.isNetworkDomainLink(intent.data!!.toString())) {
                        Timber.d("Link has network domain and requires service call to process.")

                        // If the app is not ready to process an intent, we handle the intent later.
                        if (LaunchManager.shouldDeferIntent()) {
                            Timber.d("Deferring intent handling.")

                            // Deferring the intent handling is done by storing a copy of the
                            // intent's link for later.
                            val deferredIntent = Intent()
                            // Only the data URI is copied; other extras and flags of the original
                            // intent are not carried over.
                            deferredIntent.data = intent.data

                            // Add the MN Source extra flag to the copied intent,
                            // if the original Intent also has it.
                            if (IntentUtil.isFromMNSource(intent)) {
                                IntentUtil.addMNSourceExtra(deferredIntent)
                            }

                            // We also make sure to remove link info from the original intent.
                            // This will prevent it from also getting handled directly.
                            LaunchManager.deferredIntent = deferredIntent
                            intent.data = null

                            // Also remove that extra from the original Intent,
                            // while the deferred intent keeps the extra.
                            IntentUtil.removeMNSourceExtra(intent)
                        } else {
                            // Without deferral the link is resolved now; the intent keeps its
                            // data, and the callback gets the same intent with mode 3.
                            LaunchManager.resolveNetworkLink(intent, IntentCallback(3, intent))
                        }

                    } else if (DeepLinkManager.handleLink(
                            intent.data!!.toString(),
                            isSourceExternal = !IntentUtil.isFromMNSource(intent)
                        )
                    ) {
                        // Make sure the deep link is not handled again.
                        intent.data = null

                        // Remove the MN Source extra from the intent as well.
                        IntentUtil.removeMNSourceExtra(intent)
                    }
                } else {
                    Timber.d("Nothing to handle in intent.")
                }
            }
        }
    }
}

/*
 * Adapts one callback shape to many call sites. Each instance holds a fixed variant number and an
 * optional downstream consumer, and acceptThrows casts the incoming value to the type that variant
 * expects before passing a result on. Success paths forward the payload: a picked file, an
 * uploaded asset or list items. Failure paths either forward the CommandError or replace it with a
 * fallback such as false, an empty list or an empty CustomerData, so the consumer can treat
 * failure like an empty success. Some branches also log through Timber or close the LoadingDialog
 * first, and both fields are fixed at construction.
 */
package com.syrino.android.features.feed.screens

import com.syrino.android.app.callbacks.MNCallback
import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.callbacks.MNOptional
import com.syrino.android.app.network.CommandError
import com.syrino.android.data.json.AssetData
import com.syrino.android.data.json.ListData
import com.syrino.android.data.json.finance.CustomerData
import com.syrino.android.data.json.gif.TenorGifData
import com.syrino.android.features.about.screens.AboutSolmeBexFragment
import com.syrino.android.features.content.gifs.data.Gifs
import com.syrino.android.features.media.data.LocalFileInfo
import com.syrino.android.ui.dialogs.LoadingDialog
import timber.log.Timber
import java.io.Serializable

// Consumer whose handling of the accepted value is selected by the variant.
class ConsumerDispatch : Serializable, MNConsumer<Any?> {
    /**
     * Downstream receiver, which may be null; the branches that call it through !! throw
     * NullPointerException when it is null.
     */
    val consumer: MNConsumer<Any?>?

    val variant: Int

    constructor(variant: Int, consumer: MNConsumer<Any?>?) {
        this.consumer = consumer
        this.variant = variant
    }

    /**
     * The fragment argument is not stored; only variant and consumer reach the primary
     * constructor, which takes them in the reverse order.
     */
    constructor(fragment: AboutSolmeBexFragment, consumer: MNConsumer<Any?>?, variant: Int) : this(variant, consumer)

    /**
     * The runtime type of e must match the variant, for example AssetData for variant 3 and
     * CommandError for variant 4; a mismatch throws ClassCastException at the cast.
     */
    override fun acceptThrows(e: Any?) {
        when (variant) {
            0 -> {
                // Only images are forwarded
                val file = (e as MNOptional<*>).value as LocalFileInfo?
                if (file != null && file.isImage()) {
                    // A null value or a non-image file results in no call at all.
                    MNCallback.safeInvoke(consumer, file)
                }
            }

            1 -> {
                // Each list element goes out in its own accept call, so a list of three files
                // calls the consumer three times; a null list or a null consumer sends nothing.
                @Suppress("UNCHECKED_CAST")
                val files = (e as MNOptional<*>).value as List<LocalFileInfo>?
                files?.forEach { consumer?.accept(it) }
            }

            // Handled the same way as variant 0.
            2 -> {
                // Only images are forwarded
                val file = (e as MNOptional<*>).value as LocalFileInfo?
                if (file != null && file.isImage()) {
                    MNCallback.safeInvoke(consumer, file)
                }
            }

            3 -> {
                val data = e as AssetData
                Timber.d("Base64 Image Upload Success!")
                MNCallback.safeInvoke(consumer, data)
            }

            4 -> {
                val error = e as CommandError
                Timber.w("Base64 Image Upload Failure: %s", error.message)
                MNCallback.safeInvoke(consumer, error)
            }

            5 ->
                MNCallback.safeInvoke(consumer, e as CommandError)

            6 -> {
                val data = e as AssetData
                Timber.d("Asset URL Upload Success!")
                MNCallback.safeInvoke(consumer, data)
            }

            7 -> {
                val error = e as CommandError
                Timber.w("Asset URL Failure: %s", error.message)
                MNCallback.safeInvoke(consumer, error)
            }

            8 -> {
                val error = e as CommandError
                // The dialog is closed before the consumer runs, so it is closed even if the
                // consumer then throws.
                LoadingDialog.close()
                consumer!!.accept(error)
            }

            9 -> {
                val error = e as CommandError
                Timber.e(
                    String.format(
                        "Could not commit async changes: %s",
                        error.message
                    )
                )
                MNCallback.safeInvoke(consumer, error)
            }

            10 ->
                consumer!!.accept(e as CommandError)

            11 ->
                consumer!!.accept(e as CommandError)

            12 -> {
                // Unlike variant 0, any file type is forwarded, not only images, and nothing is
                // sent when the consumer is null.
                val file = (e as MNOptional<*>).value as LocalFileInfo?
                if (file != null && consumer != null) {
                    consumer.accept(file)
                }
            }

            13 -> {
                @Suppress("UNCHECKED_CAST")
                val files = (e as MNOptional<*>).value as List<LocalFileInfo>?
                files?.forEach { consumer?.accept(it) }
            }

            14 -> {
                val file = (e as MNOptional<*>).value as LocalFileInfo?
                if (file != null && consumer != null) {
                    consumer.accept(file)
                }
            }

            // toBoolean is true only for "true" in any letter case, so "TRUE" gives true, while
            // "yes" or "1" gives false.
            15 ->
                MNCallback.safeInvoke(consumer, (e as String).toBoolean())

            16 ->
                Gifs.onSuccess(consumer, e as TenorGifData)

            17 ->
                Gifs.onError(consumer, e as CommandError)

            18 ->
                MNCallback.safeInvoke(consumer, e as CommandError)

            19 -> {
                LoadingDialog.close()
                // Failure is reported as false rather than as the error object.
                consumer!!.accept(false)
            }

            20 -> {
                Timber.e(
                    "Could not refresh user data: %s",
                    (e as CommandError).message
                )
                MNCallback.safeInvoke(consumer, false)
            }

            21 -> {
                Timber.d(
                    "Unable to retrieve customer data, returning empty instead: %s",
                    (e as CommandError).message
                )
                // The error is dropped and the consumer gets an empty CustomerData, as if the
                // fetch had succeeded.
                MNCallback.safeInvoke(consumer, CustomerData())
            }

            22 -> {
                val error = e as CommandError
                Timber.d(
                    "Could not fetch full bundle: %s",
                    error.message
                )
                MNCallback.safeInvoke(consumer, error)
            }

            23 -> {
                val error = e as CommandError
                Timber.d(
                    "Could not fetch tax data: %s",
                    error.message
                )
                MNCallback.safeInvoke(consumer, error)
            }

            24 -> {
                Timber.w(
                    String.format(
                        "Could not obtain bundle list: %s",
                        (e as CommandError).message
                    )
                )
                // An empty list replaces the error, so the consumer gets the same kind of value as
                // the items lists passed by variants 25, 27 and 28.
                consumer!!.accept(ArrayList<Any?>())
            }

            // Only the items list is passed on, not the ListData wrapper.
            25 ->
                consumer!!.accept((e as ListData<*>).items)

            26 -> {
                Timber.w(
                    "Could not obtain hosts list: %s",
                    (e as CommandError).message
                )
                consumer!!.accept(ArrayList<Any?>())
            }

            27 ->
                consumer!!.accept((e as ListData<*>).items)

            28 ->
                consumer!!.accept((e as ListData<*>).items)

            else -> {
                // Every variant not matched above, including negative numbers and values above 28,
                // takes this path and expects a CommandError.
                Timber.w(
                    String.format(
                        "Could not obtain bundle list: %s",
                        (e as CommandError).message
                    )
                )
                consumer!!.accept(ArrayList<Any?>())
            }
        }
    }
}

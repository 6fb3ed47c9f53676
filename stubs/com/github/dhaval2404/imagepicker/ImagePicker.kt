// Stand-in for Dhaval2404's ImagePicker (com.github.dhaval2404.imagepicker), JitPack-only and not
// served here: starts the system gallery or camera for the fragment, whose onActivityResult then
// gets the picked image's Uri as the result Intent's data under REQUEST_CODE.
package com.github.dhaval2404.imagepicker

import android.content.ContentValues
import android.content.Intent
import android.provider.MediaStore
import androidx.fragment.app.Fragment

class ImagePicker
{
    class Builder(private val fragment: Fragment)
    {
        private var cameraOnly = false
        private var mimeTypes: Array<String> = emptyArray()
        private var maxSizeKb = 0
        private var cropX = 0f
        private var cropY = 0f

        /** Largest size wanted, in kilobytes; the app compresses the result itself. */
        fun compress(maxSize: Int): Builder = apply { maxSizeKb = maxSize }

        fun galleryMimeTypes(mimeTypes: Array<String>): Builder = apply { this.mimeTypes = mimeTypes }

        /** The wanted aspect ratio; sent along as extras, the app crops the picked image itself. */
        fun crop(x: Float, y: Float): Builder = apply { cropX = x; cropY = y }

        fun galleryOnly(): Builder = apply { cameraOnly = false }

        fun cameraOnly(): Builder = apply { cameraOnly = true }

        fun start()
        {
            val intent = if (cameraOnly)
            {
                // The photo is written to a new MediaStore entry, whose Uri the camera gets as output.
                val output = fragment.requireContext().contentResolver.insert(
                    MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                    ContentValues().apply { put(MediaStore.Images.Media.MIME_TYPE, "image/jpeg") }
                )
                Intent(MediaStore.ACTION_IMAGE_CAPTURE).apply {
                    if (output != null)
                    {
                        putExtra(MediaStore.EXTRA_OUTPUT, output)
                        addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION or Intent.FLAG_GRANT_READ_URI_PERMISSION)
                    }
                }
            }
            else
            {
                Intent(Intent.ACTION_GET_CONTENT).apply {
                    type = "image/*"
                    addCategory(Intent.CATEGORY_OPENABLE)
                    if (mimeTypes.isNotEmpty()) putExtra(Intent.EXTRA_MIME_TYPES, mimeTypes)
                }
            }
            intent.putExtra(EXTRA_MAX_SIZE_KB, maxSizeKb)
            if (cropX > 0f && cropY > 0f)
            {
                intent.putExtra(EXTRA_CROP_X, cropX)
                intent.putExtra(EXTRA_CROP_Y, cropY)
            }
            fragment.startActivityForResult(intent, REQUEST_CODE)
        }
    }

    companion object
    {
        const val REQUEST_CODE = 2404
        const val RESULT_ERROR = 64
        const val EXTRA_ERROR = "extra.error"
        private const val EXTRA_MAX_SIZE_KB = "extra.image_max_size"
        private const val EXTRA_CROP_X = "extra.crop_x"
        private const val EXTRA_CROP_Y = "extra.crop_y"

        fun with(fragment: Fragment): Builder = Builder(fragment)

        /** The error message that a RESULT_ERROR result carries. */
        fun getError(data: Intent?): String = data?.getStringExtra(EXTRA_ERROR).orEmpty()
    }
}

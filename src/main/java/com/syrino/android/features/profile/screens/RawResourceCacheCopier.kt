/*
 * Copies a raw resource into the app cache directory and reports the resulting file URI, as a
 * string, to onCopied.
 */
package com.syrino.android.features.profile.screens

import android.content.Context

import androidx.documentfile.provider.DocumentFile

import java.io.File
import java.io.FileOutputStream

import kotlin.io.copyTo

class RawResourceCacheCopier(
    private val context: Context,
    private val resourceId: Int,
    private val onCopied: (String) -> Unit
) {
    suspend operator fun invoke() {
        val inputStream = context.resources.openRawResource(resourceId)

        inputStream.use { input ->
            val filename = context.resources.getResourceEntryName(resourceId)
            // The file is named after the resource entry with a .jpg suffix, so repeated copies of
            // the same resource overwrite one file.
            val cacheFile = File(context.cacheDir, "$filename.jpg")
            FileOutputStream(cacheFile).use { output ->
                input.copyTo(output)
            }
            val uri = DocumentFile.fromFile(cacheFile).uri
            // onCopied runs inside use, before the input stream closes, and is skipped if opening
            // or copying throws.
            onCopied(uri.toString())
        }
    }
}

package com.syrino.android.presenters.network

import com.google.gson.InstanceCreator
import com.syrino.android.features.media.data.ExternalFileInfo
import com.syrino.android.features.media.data.FileInfo
import java.lang.reflect.Type

/**
 * Lets Gson build the [FileInfo] interface: a file described in JSON is an [ExternalFileInfo].
 */
class FileInfoInstanceCreator : InstanceCreator<FileInfo> {
    override fun createInstance(type: Type): FileInfo = ExternalFileInfo()
}

/*
 * Answers platform questions for the rest of the app: whether the device runs a given Android
 * version or newer, whether the public Downloads folder exists or can be created, and whether
 * another app can be launched.
 */
package com.syrino.android.presenters.utils

import android.content.pm.PackageManager
import android.os.Build
import android.os.Environment
import com.syrino.android.contexts.MBApplication

object OsUtil {

    @JvmStatic
    val isOreoOrAbove: Boolean
        get() = Build.VERSION.SDK_INT >= Build.VERSION_CODES.O

    @JvmStatic
    val isAndroidPOrAbove: Boolean
        get() = Build.VERSION.SDK_INT >= Build.VERSION_CODES.P
    @JvmStatic
    val isAndroidQOrAbove: Boolean
        get() = Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q
    @JvmStatic
    val isAndroidROrAbove: Boolean
        get() = Build.VERSION.SDK_INT >= Build.VERSION_CODES.R

    @JvmStatic
    val isAndroidSOrAbove: Boolean
        get() = Build.VERSION.SDK_INT >= Build.VERSION_CODES.S

    val isTiramisuOrAbove: Boolean
        get() = Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU

    val isUpsideDownCakeOrAbove: Boolean
        get() = Build.VERSION.SDK_INT >= Build.VERSION_CODES.UPSIDE_DOWN_CAKE

    @JvmStatic
    fun checkDownloadsDirectory(): Boolean =
        Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS).exists() || Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS).mkdirs()

    @JvmStatic
    fun isAppInstalled(packageName: String): Boolean {
        val pm: PackageManager = MBApplication.getMainActivity().packageManager

        // Needs a main activity; a package installed without a launch activity also yields false.
        return pm.getLaunchIntentForPackage(packageName) !== null
    }
}

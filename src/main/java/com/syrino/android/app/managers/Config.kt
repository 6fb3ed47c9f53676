/*
 * Central access point for build-time constants, display metrics and a few fixed feature flags.
 * Values drawn from BuildConstants or MBApplication are read lazily on first access and then
 * cached for the life of the process. The Context-taking helpers query the display metrics again
 * on every call. Several properties are paired with a @JvmStatic function so that Java callers can
 * reach them without going through INSTANCE.
 */
package com.syrino.android.app.managers

import android.content.Context
import com.syrino.android.app.BuildConstants
import com.syrino.android.contexts.MBApplication
import com.syrino.android.presenters.utils.MathUtil

object Config
{
    const val SUPPORT_MULTIPLE_COMMUNITIES     = false
    const val SUPPORT_BRANDED_SPLASH_SCREEN    = true

    private val mainColor                      by lazy { BuildConstants.APP_MAIN_COLOR.get(MBApplication.context) }
    private val isDebugLazy                    by lazy { MBApplication.isDebug }
    // The deprecated screen sizes are captured once on first read and not refreshed afterwards,
    // unlike the Context-based getters below.
    private val screenWidthDeprecatedLazy      by lazy { MBApplication.screenWidth }
    private val screenHeightDeprecatedLazy     by lazy { MBApplication.getScreenHeight() }
    private val serverUrlLazy                  by lazy { BuildConstants.SERVER_BASE_URL.get }
    private val linkSchemeProtocolLazy         by lazy { BuildConstants.LINK_SCHEME_PROTOCOL.get }
    private val uuidLazy                       by lazy { BuildConstants.UUID.get }
    private val basicAuthLazy                  by lazy { BuildConstants.BASIC_AUTHENTICATION.get }

    const val LINKEDIN_ID     = "YOUR_LINKEDIN_CLIENT_ID"
    const val LINKEDIN_SECRET = "YOUR_LINKEDIN_CLIENT_SECRET"
    // Path of the local configuration override file
    fun overrideFilePath() = "${MBApplication.context.getExternalFilesDir(null)}/mighty_config_override.json"

    @JvmStatic
    fun getHeightFromRatio(width: Int, aspectRatio: Float): Int
    {
        return MathUtil.getHeightFromAspectRatio(width, aspectRatio)
    }

    @JvmStatic
    fun appMainColor(context: Context) = BuildConstants.APP_MAIN_COLOR.get(context)

    // The @JvmName renames the property getter so it does not clash on the JVM with the isDebug()
    // function below, which would otherwise have the same signature.
    val isDebug: Boolean @JvmName("isDebugValue") get() = isDebugLazy

    @JvmStatic
    fun isDebug(): Boolean = isDebug

    @Deprecated("This helper is deprecated, use the context-based helper instead", ReplaceWith("getScreenWidth(context)"))
    val screenWidthDeprecated: Int @JvmName("screenWidthDeprecatedValue") get() = screenWidthDeprecatedLazy

    @Deprecated("This helper is deprecated, use the context-based helper instead", ReplaceWith("getScreenWidth(context)"))
    @JvmStatic
    fun getScreenWidthDeprecated(): Int = screenWidthDeprecatedLazy

    @Deprecated("This helper is deprecated, use the context-based helper instead", ReplaceWith("getScreenHeight(context)"))
    val screenHeightDeprecated: Int @JvmName("screenHeightDeprecatedValue") get() = screenHeightDeprecatedLazy

    @Deprecated("This helper is deprecated, use the context-based helper instead", ReplaceWith("getScreenHeight(context)"))
    @JvmStatic
    fun getScreenHeightDeprecated(): Int = screenHeightDeprecatedLazy

    // Renamed for the same reason as isDebug: the default getter would be getServerUrl(),
    // colliding with the function below. uuid is handled the same way.
    val serverUrl: String @JvmName("serverUrlValue") get() = serverUrlLazy

    @JvmStatic
    fun getServerUrl(): String = serverUrl

    // @JvmStatic on the property itself exposes a static getter to Java, so no separate function
    // is needed.
    @JvmStatic
    val linkSchemeProtocol: String get() = linkSchemeProtocolLazy

    val uuid: String @JvmName("uuidValue") get() = uuidLazy

    @JvmStatic
    fun getUuid(): String = uuid

    @JvmStatic
    val basicAuth: String get() = basicAuthLazy

    fun getDensity(context: Context): Float
        = context.resources.displayMetrics.density

    fun getDensityDpi(context: Context): Int
        = context.resources.displayMetrics.densityDpi

    @JvmStatic
    fun getScreenWidth(context: Context): Int
        = context.resources.displayMetrics.widthPixels

    @JvmStatic
    fun getScreenHeight(context: Context): Int
        = context.resources.displayMetrics.heightPixels

    // Integer division rounds down, so a width of 1081 pixels gives 540.
    fun getScreenHorizontalCenter(context: Context): Int
        = getScreenWidth(context) / 2
}

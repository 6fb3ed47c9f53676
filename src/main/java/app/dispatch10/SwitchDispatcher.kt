/*
 * Lets one instance serve as any of several unrelated media, text, easing, file, report, binding
 * and messaging callbacks. Methods keep no state besides `$id`, which they compare with fixed
 * values to pick a variant, so calls may come in any order.
 */
package app.dispatch10

import android.os.Bundle
import android.view.SurfaceView

import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.input.OffsetMapping
import androidx.compose.ui.text.input.TransformedText
import androidx.compose.ui.text.input.VisualTransformation
import androidx.constraintlayout.core.motion.utils.Easing
import androidx.constraintlayout.core.state.Interpolator
import androidx.databinding.CreateWeakListener
import androidx.databinding.ViewDataBinding
import androidx.databinding.ViewDataBindingKtx
import androidx.databinding.WeakListener
import androidx.media3.common.DebugViewProvider
import androidx.media3.common.Player
import androidx.media3.common.util.Consumer
import androidx.media3.common.util.ListenerSet
import androidx.media3.common.util.Util
import androidx.media3.exoplayer.analytics.PlayerId
import androidx.media3.exoplayer.mediacodec.LoudnessCodecController
import androidx.media3.exoplayer.mediacodec.MediaCodecInfo
import androidx.media3.exoplayer.mediacodec.q_2
import androidx.media3.exoplayer.source.MediaParserExtractorAdapter
import androidx.media3.exoplayer.source.ProgressiveMediaExtractor
import androidx.media3.exoplayer.source.Y_2

import com.facebook.internal.FeatureManager
import com.facebook.internal.instrument.InstrumentManager
import com.google.android.datatransport.Transformer
import com.google.common.collect.ImmutableMap
import com.google.firebase.crashlytics.internal.model.CrashlyticsReport
import com.google.firebase.crashlytics.internal.send.DataTransportCrashlyticsReportSender
import com.syrino.android.app.utils.IntercomUtil

import io.intercom.android.sdk.UnreadConversationCountListener

import java.io.File
import java.lang.ref.ReferenceQueue
import java.nio.charset.Charset

import kotlinx.coroutines.flow.update

import org.apache.commons.codec.language.bm.Rule
import org.apache.commons.io.FileUtils
import org.apache.commons.io.function.IOFunction
import org.apache.commons.io.function.IOSupplier

import timber.log.Timber

// One implementation shared by several single-method callbacks; `$id` picks the behaviour
// where more than one case uses the same interface.
class SwitchDispatcher(@JvmField val `$id`: Int) : FeatureManager.Callback, VisualTransformation,
    Transformer<Any?, Any?>, Rule.RPattern, UnreadConversationCountListener,
    IOFunction<Any?, Any?>, IOSupplier<Any?>, Interpolator, CreateWeakListener, DebugViewProvider,
    ListenerSet.Event<Any?>, LoudnessCodecController.LoudnessParameterUpdateListener, q_2,
    ProgressiveMediaExtractor.Factory, Consumer<Any?> {

  /**
   * Casts the argument to Y_2 and calls release on its b; any other argument type throws
   * ClassCastException.
   */
  override fun accept(o: Any?) {
    (o as Y_2).b.release()
  }

  /**
   * With `$id` 9 the report becomes JSON encoded as UTF-8 bytes; every other id reads the file's
   * last-modified time, so the input must be a File or the cast throws.
   */
  override fun apply(o: Any?): Any? {
    if (`$id` == 9) {
      val report: CrashlyticsReport = o as CrashlyticsReport
      return DataTransportCrashlyticsReportSender.c.reportToJson(report)
          .toByteArray(Charset.forName("UTF-8"))
    }
    return FileUtils.lastModified(o as File)
  }

  /**
   * Each call builds a new adapter with an empty parameter map.
   */
  override fun createProgressiveMediaExtractor(playerId: PlayerId): ProgressiveMediaExtractor {
    return MediaParserExtractorAdapter(playerId, ImmutableMap.of())
  }

  /**
   * With `$id` 26, software-only adds 2 and non-vendor adds 1, so a software-only non-vendor codec
   * scores 3 and a vendor hardware codec 0.
   */
  override fun d(mediaCodecInfo: Any?): Int {
    if (`$id` == 26) {
      val mediaCodecInfo2: MediaCodecInfo = mediaCodecInfo as MediaCodecInfo
      return (if (mediaCodecInfo2.softwareOnly) 2 else 0) +
          if (mediaCodecInfo2.vendor) 0 else 1
    }
    val mediaCodecInfo3: MediaCodecInfo = mediaCodecInfo as MediaCodecInfo
    val name: String = mediaCodecInfo3.name
    // Other ids give names with these prefixes 1.
    if (name.startsWith("OMX.google") || name.startsWith("c2.android")) {
      return 1
    }
    // The raw MTK decoder scores -1 only below SDK 26; on SDK 25 it gets -1, on SDK 26 it gets 0
    // like any other name.
    return if ((Util.SDK_INT >= 26 || name != "OMX.MTK.AUDIO.DECODER.RAW")) 0 else -1
  }

  /**
   * Leaves the text as is; the identity mapping keeps every offset unchanged.
   */
  override fun filter(annotatedString: AnnotatedString): TransformedText {
    return TransformedText(annotatedString, OffsetMapping.Identity)
  }

  /**
   * Every call throws, so this supplier never yields a value.
   */
  override fun get(): Any? {
    @Suppress("BanThrowBuiltin") throw NullPointerException("input")
  }

  /**
   * No debug preview surface is offered for any size.
   */
  override fun getDebugPreviewSurfaceView(width: Int, height: Int): SurfaceView? {
    return null
  }

  /**
   * Ids 15 to 20 select a named easing curve and any other id falls back to the spline; the curve
   * is evaluated in Double and narrowed to Float.
   */
  override fun getInterpolation(f: Float): Float {
    return when (`$id`) {
      15 -> Easing.getInterpolator("standard").get(f.toDouble())
      16 -> Easing.getInterpolator("accelerate").get(f.toDouble())
      17 -> Easing.getInterpolator("decelerate").get(f.toDouble())
      18 -> Easing.getInterpolator("linear").get(f.toDouble())
      19 -> Easing.getInterpolator("anticipate").get(f.toDouble())
      20 -> Easing.getInterpolator("overshoot").get(f.toDouble())
      else -> Easing.getInterpolator("spline(0.0, 0.2, 0.4, 0.6, 0.8 ,1.0, 0.8, 1.0, 0.9, 1.0)").get(f.toDouble())
    }.toFloat()
  }

  override fun invoke(listener: Any?) {
    (listener as Player.Listener).onRenderedFirstFrame()
  }

  /**
   * With `$id` 10 only an empty sequence matches and null throws at the !! check; every other id
   * matches anything, null included.
   */
  override fun isMatch(charSequence: CharSequence?): Boolean {
    if (`$id` == 10) {
      return if (charSequence!!.length == 0) true else false
    }
    return true
  }

  override fun create(binding: ViewDataBinding, localFieldId: Int, referenceQueue: ReferenceQueue<ViewDataBinding>): WeakListener<*> {
    return ViewDataBindingKtx.StateFlowListener(binding, localFieldId, referenceQueue).getListener()
  }

  /**
   * `$id` 0 passes the flag to b, any other id to c.
   */
  override fun onCompleted(z: Boolean) {
    if (`$id` != 0) {
      InstrumentManager.c(z)
      return
    }
    InstrumentManager.b(z)
  }

  /**
   * Replaces the held unread count with the latest value rather than adding to it.
   */
  override fun onCountUpdate(count: Int) {
    Timber.d("Unread conversation count updated: $count")
    IntercomUtil.unreadConversationCount.update { count }
  }

  /**
   * Passes the parameters back unchanged.
   */
  override fun onLoudnessParameterUpdate(bundle: Bundle): Bundle {
    return bundle
  }
}

/*
 * Describes one audio attachment of a message: where it comes from, its length and size, and an
 * optional local copy, waveform, transcript and sender name. Instances are immutable. Copy,
 * withLocalFile and withWaveformData build new ones, and the two companion factories set defaults
 * for local paths and for server data. Java serialization skips the waveform and the local file,
 * so both are null on a deserialized instance.
 */
package com.syrino.android.features.audio

import com.syrino.android.extensions.empty
import com.syrino.android.features.media.attachments.BaseAttachment
import java.io.File
import java.io.Serializable

/**
 * durationMs and fileSizeBytes hold -1 when the value is unknown, which is what the factories set
 * when no value or file is given.
 */
class AudioAttachment(
  val messageId: String,

  val source: String,

  val durationMs: Long,

  @Transient
  val waveformData: FloatArray? = null,

  @Transient
  val localFile: File? = null,

  val fileName: String = String.empty(),

  val fileSizeBytes: Long = -1,

  val transcriptText: String? = null,

  val senderName: String? = null,
) : BaseAttachment(), Serializable {

  /** This attachment with the given fields replaced. */
  fun copy(
    messageId: String = this.messageId,
    source: String = this.source,
    durationMs: Long = this.durationMs,
    waveformData: FloatArray? = this.waveformData,
    localFile: File? = this.localFile,
    fileName: String = this.fileName,
    fileSizeBytes: Long = this.fileSizeBytes,
    transcriptText: String? = this.transcriptText,
    senderName: String? = this.senderName,
  ): AudioAttachment = AudioAttachment(
    messageId = messageId,
    source = source,
    durationMs = durationMs,
    waveformData = waveformData,
    localFile = localFile,
    fileName = fileName,
    fileSizeBytes = fileSizeBytes,
    transcriptText = transcriptText,
    senderName = senderName,
  )

  companion object {

    fun fromLocalFile(
      messageId: String,
      filePath: String,
      durationMs: Long = -1,
      fileName: String = "",
      transcriptText: String? = null,
      senderName: String? = null,
    ): AudioAttachment {
      // The existence check decides both localFile and fileSizeBytes: for a path that does not
      // exist, localFile is null and the size is -1. An empty fileName falls back to the file's
      // name, so "/cache/a/voice.m4a" gives "voice.m4a".
      val file = File(filePath)
      return AudioAttachment(
        messageId = messageId,
        source = filePath,
        durationMs = durationMs,
        waveformData = null,
        localFile = if (file.exists()) file else null,
        fileName = fileName.ifEmpty { file.name },
        fileSizeBytes = if (file.exists()) file.length() else -1,
        transcriptText = transcriptText,
        senderName = senderName,
      )
    }

    fun fromServerData(
      messageId: String,
      url: String,
      durationMs: Long,
      fileName: String = "",
      fileSizeBytes: Long = -1,
      waveformData: FloatArray? = null,
      transcriptText: String? = null,
      senderName: String? = null,
    ): AudioAttachment {
      // Server data never carries a local file; one can be attached later with withLocalFile.
      return AudioAttachment(
        messageId = messageId,
        source = url,
        durationMs = durationMs,
        waveformData = waveformData,
        localFile = null,
        fileName = fileName,
        fileSizeBytes = fileSizeBytes,
        transcriptText = transcriptText,
        senderName = senderName,
      )
    }
  }

  /**
   * Checks the disk on each read, so it turns false if the file is deleted after construction.
   */
  val hasLocalFile: Boolean
    get() = localFile != null && localFile.exists()

  val hasWaveformData: Boolean
    get() = waveformData != null && waveformData.isNotEmpty()

  fun withLocalFile(localFile: File): AudioAttachment {
    return AudioAttachment(
      messageId = messageId,
      source = source,
      durationMs = durationMs,
      waveformData = waveformData,
      localFile = localFile,
      fileName = fileName,
      fileSizeBytes = fileSizeBytes,
      transcriptText = transcriptText,
      senderName = senderName,
    )
  }

  fun withWaveformData(waveformData: FloatArray): AudioAttachment {
    return AudioAttachment(
      messageId = messageId,
      source = source,
      durationMs = durationMs,
      waveformData = waveformData,
      localFile = localFile,
      fileName = fileName,
      fileSizeBytes = fileSizeBytes,
      transcriptText = transcriptText,
      senderName = senderName,
    )
  }

  /**
   * The prefix test is case-sensitive, and a local path such as "/data/x.m4a" returns false.
   */
  fun isRemoteSource(): Boolean {
    return source.startsWith("http://") || source.startsWith("https://")
  }
}

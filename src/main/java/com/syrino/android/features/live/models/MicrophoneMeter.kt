/*
 * Samples microphone loudness while a MediaRecorder writes to a scratch file in the external
 * cache, passing each reading to handler. start builds and starts the recorder, stores it and sets
 * isMicrophoneLive, then schedules getAmplitude. getAmplitude reschedules itself every
 * FREQUENCY_DETECTOR through AppUtil.runAfterDelay until stop clears the flag. That flag is the
 * shared guard: stop does nothing unless it is set, and polling ends at the first tick after it is
 * cleared.
 */
package com.syrino.android.features.live.models

import android.media.MediaRecorder
import com.syrino.android.app.callbacks.MNAction
import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.managers.AppUtil
import com.syrino.android.app.utils.LazyVar
import com.syrino.android.features.media.AssetUtil
import com.syrino.android.presenters.utils.RxUtil

class MicrophoneMeter()
{
	//region Local Property(s)
	var handler: MNConsumer<Double> = MNConsumer { }
	var recorder: MediaRecorder? = null
	/**
	 * Backs isMicrophoneLive by delegation and starts out false.
	 */
	private val microphoneLiveState = LazyVar<Boolean> { false }

	var isMicrophoneLive: Boolean by microphoneLiveState
	//endregion

	//region Initializer Method(s)
	companion object
	{
		const val FREQUENCY_DETECTOR = 200L
		const val TEST_FILE_NAME = "test.3gp"

        fun create(handler: MNConsumer<Double> = MNConsumer { }): MicrophoneMeter
		{
			val meter = MicrophoneMeter()
			meter.handler = handler
			return meter
		}
	}
	//endregion

	//region Internal Method(s)
	fun start(onError: MNAction = RxUtil.getEmptyAction())
	{
		var created: MediaRecorder? = null
		try
		{
			// If any step throws, recorder and isMicrophoneLive keep their old values, the new
			// recorder is released and onError runs.
			val recorder = MediaRecorder()
			created = recorder
			recorder.setAudioSource(MediaRecorder.AudioSource.MIC)
			recorder.setOutputFormat(MediaRecorder.OutputFormat.THREE_GPP)
			recorder.setAudioEncoder(MediaRecorder.AudioEncoder.AMR_NB)
			recorder.setOutputFile(AssetUtil.getExternalCachePath() + "/" + TEST_FILE_NAME)
			recorder.prepare()
			recorder.start()
			this.recorder = recorder
			this.isMicrophoneLive = true
			AppUtil.runAfterDelay(FREQUENCY_DETECTOR) { getAmplitude() }
		}
		catch (error: Exception)
		{
			// The new recorder is released only if it was never stored in this.recorder, because a
			// stored recorder is later released by stop.
			if (created !== this.recorder)
			{
				created?.release()
			}
			onError.run()
		}
	}

	fun stop(onError: MNAction = RxUtil.getEmptyAction())
	{
		try
		{
			if (!this.isMicrophoneLive)
			{
				return
			}

			try
			{
				// Release and the flag reset sit in finally, so a failing stop still frees the
				// recorder and ends polling before the exception reaches the outer catch.
				this.recorder?.stop()
			}
			finally
			{
				this.recorder?.release()
				this.isMicrophoneLive = false
			}
		}
		catch (error: Exception)
		{
			onError.run()
		}
	}

	private fun getAmplitude()
	{
		if (!this.isMicrophoneLive)
		{
			return
		}

		// Null only when no recorder is stored, in which case this tick reports nothing but still
		// schedules the next one.
		val amplitude = this.recorder?.maxAmplitude
		if (amplitude != null)
		{
			handler.accept(amplitude.toDouble())
		}

		AppUtil.runAfterDelay(FREQUENCY_DETECTOR) { getAmplitude() }
	}
	//endregion
}

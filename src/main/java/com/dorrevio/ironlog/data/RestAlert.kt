package com.dorrevio.ironlog.data

import android.content.Context
import android.media.RingtoneManager
import android.os.Build
import android.os.VibrationEffect
import android.os.Vibrator
import android.os.VibratorManager

/**
 * One-shot haptic + tone when a rest timer ends.
 * Best-effort by design: any platform failure must never surface to the caller.
 */
object RestAlert {

    /**
     * Each step catches its own failures, so a vibration failure never stops the tone.
     */
    fun fire(context: Context) {
        vibrate(context)
        playTone(context)
    }

    private fun vibrate(context: Context) {
        val vibrator = resolveVibrator(context) ?: return
        // Devices without vibration hardware are skipped silently.
        if (!vibrator.hasVibrator()) return
        try {
            // Two 250 ms pulses separated by a 150 ms pause, no repeat.
            vibrator.vibrate(VibrationEffect.createWaveform(longArrayOf(0, 250, 150, 250), -1))
        } catch (ignored: Throwable) {
            // platform nuance — haptics are a nicety
        }
    }

    /**
     * VibratorManager exists only from Android 12 (S); older versions fall back to the deprecated
     * service. Either branch yields null if the service is unavailable.
     */
    private fun resolveVibrator(context: Context): Vibrator? =
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            val manager = context.getSystemService(Context.VIBRATOR_MANAGER_SERVICE) as? VibratorManager
            manager?.defaultVibrator
        } else {
            @Suppress("DEPRECATION")
            context.getSystemService(Context.VIBRATOR_SERVICE) as? Vibrator
        }

    private fun playTone(context: Context) {
        try {
            val uri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION)
            // The application context keeps the ringtone from holding onto a shorter-lived
            // context; getRingtone may return null.
            RingtoneManager.getRingtone(context.applicationContext, uri)?.play()
        } catch (ignored: Throwable) {
            // no notification sound available
        }
    }
}

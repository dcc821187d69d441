package com.dorrevio.ironlog.data

import android.content.Context

/**
 * Timer di recupero cross-navigation e sopravvivente al kill del processo.
 *
 * Persistiamo solo timestamp epoch: al relaunch decidiamo noi se il timer
 * e' ancora da mostrare (avviato da meno di STALE_AFTER_MS).
 *
 * Manteniamo anche un registro di durate favorite per esercizio, cosi'
 * la prossima volta che l'utente apre lo stesso esercizio trova subito
 * il timer impostato come preferisce.
 */
class RestTimerStore(context: Context) {

    private val prefs = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE)

    /** Avvia (o rilancia) un timer per l'esercizio corrente. */
    fun start(exerciseId: String, durationSec: Int) {
        prefs.edit()
            .putString(KEY_EXERCISE, exerciseId)
            .putLong(KEY_STARTED_AT, System.currentTimeMillis())
            .putInt(KEY_DURATION, durationSec)
            .apply()
        // Starting also saves this duration as the exercise's preference, which durationFor
        // returns later.
        rememberDuration(exerciseId, durationSec)
    }

    /**
     * Stato attuale del timer, oppure null se non c'e' nessun timer in
     * corso (mai avviato, o azzerato, o esploso per scadenza storica).
     */
    fun active(): RestTimer? {
        val stored = prefs.getString(KEY_EXERCISE, null) ?: return null
        val startedAt = prefs.getLong(KEY_STARTED_AT, 0L)
        // A zero start time means the key was never written, so it is treated as no timer.
        if (startedAt == 0L) return null
        val duration = prefs.getInt(KEY_DURATION, DEFAULT_SECONDS)
        val now = System.currentTimeMillis()
        // More than 2h (7,200,000 ms) since start clears the stored timer, so calling active() can
        // wipe state.
        if (now - startedAt > STALE_AFTER_MS) {
            // Evita di mostrare timer troppo vecchi: e' stato "consumato".
            clear()
            return null
        }
        return RestTimer(stored, startedAt, duration)
    }

    /** Aggiusta la durata del timer corrente mantenendo il tempo trascorso. */
    fun adjust(deltaSec: Int) {
        // Does nothing when no timer is active, including one just cleared as stale.
        val current = active() ?: return
        // Clamped to 30–900 s, e.g. 150 + 900 gives 900; start() itself writes the duration
        // unclamped.
        val newDuration = (current.durationSec + deltaSec).coerceIn(MIN_SECONDS, MAX_SECONDS)
        prefs.edit().putInt(KEY_DURATION, newDuration).apply()
        rememberDuration(current.exerciseId, newDuration)
    }

    fun clear() {
        prefs.edit()
            .remove(KEY_EXERCISE)
            .remove(KEY_STARTED_AT)
            .remove(KEY_DURATION)
            .apply()
    }

    /** Durata preferita per l'esercizio, oppure default 150s. */
    fun durationFor(exerciseId: String): Int =
        prefs.getInt(KEY_REMEMBERED_PREFIX + exerciseId, DEFAULT_SECONDS)

    private fun rememberDuration(exerciseId: String, seconds: Int) {
        prefs.edit().putInt(KEY_REMEMBERED_PREFIX + exerciseId, seconds).apply()
    }

    /**
     * Marca che siamo gia' stati notificati per questo timer (cosi' non
     * spammiamo la notifica ogni volta che l'utente riapre l'app).
     */
    fun consumeFinishedAlert(timer: RestTimer): Boolean {
        val last = prefs.getLong(KEY_ALERTED_AT, 0L)
        // Dedup is keyed on startedAt: each start() writes a new time, so a new timer alerts
        // again, and clear() leaves this key in place.
        if (last == timer.startedAt) return false
        prefs.edit().putLong(KEY_ALERTED_AT, timer.startedAt).apply()
        return true
    }

    companion object {
        private const val PREFS = "ironlog_rest"
        private const val KEY_EXERCISE = "exercise"
        private const val KEY_STARTED_AT = "started_at"
        private const val KEY_DURATION = "duration"
        private const val KEY_ALERTED_AT = "alerted_at"
        private const val KEY_REMEMBERED_PREFIX = "dur_"

        const val DEFAULT_SECONDS = 150
        const val MIN_SECONDS = 30
        const val MAX_SECONDS = 900
        const val STEP_SECONDS = 30

        /** Timer avviati da piu' di 2h vengono considerati scaduti. */
        private const val STALE_AFTER_MS = 2 * 60 * 60 * 1000L
    }
}

package com.dorrevio.ironlog.data

import android.content.Context

/**
 * Preferenze UI per la funzione consigli (es. tip del giorno).
 * Stesso stile di RestTimerStore, ma chiavi dedicate.
 */
class TipsPrefs(context: Context) {
    private val prefs = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE)

    /**
     * Enabled by default until the user turns it off.
     */
    var tipOfDayEnabled: Boolean
        get() = prefs.getBoolean(KEY_ENABLED, true)
        set(value) = prefs.edit().putBoolean(KEY_ENABLED, value).apply()

    /** Ha già dismissato il tip del giorno per questo giorno-indice? */
    fun isDismissedToday(dayIndex: Long): Boolean =
        prefs.getLong(KEY_DISMISSED_DAY, -1L) == dayIndex

    /**
     * Only the last dismissed day is kept, so a dismissal lapses on the next day index.
     */
    fun dismissForToday(dayIndex: Long) {
        prefs.edit().putLong(KEY_DISMISSED_DAY, dayIndex).apply()
    }

    companion object {
        private const val PREFS = "ironlog_tips"
        private const val KEY_ENABLED = "tip_of_day"
        private const val KEY_DISMISSED_DAY = "dismissed_day"

        /** Indice del giorno (UTC) dall'epoch. */
        fun dayIndex(now: Long = System.currentTimeMillis()): Long = now / 86_400_000L

        /** Stesso ordinamento del catalogo: il tip del giorno cambia una volta al giorno. */
        fun tipForDay(tips: List<Tip>, dayIndex: Long): Tip? {
            if (tips.isEmpty()) return null
            // The double modulo keeps the index non-negative: dayIndex -1 with 7 tips gives 6.
            val i = ((dayIndex % tips.size) + tips.size) % tips.size
            return tips[i.toInt()]
        }
    }
}

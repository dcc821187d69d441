package com.dorrevio.ironlog.data

/**
 * Come si è percepita una serie rispetto al "sforzato fino al massimo".
 */
enum class SetFeeling(val level: Int) {
    VERY_EASY(1),   // Potevo forzare molto di più
    EASY(2),        // Facile, avevo riserva
    MODERATE(3),    // Sulla mia linea di lavoro
    HARD(4),        // Ho faticato parecchio
    MAX_EFFORT(5);  // Al limite / non potevo più

    companion object {
        /**
         * Any unknown level, e.g. 0 or 6, falls back to MODERATE.
         */
        fun fromLevel(level: Int): SetFeeling = values().firstOrNull { it.level == level } ?: MODERATE
    }
}

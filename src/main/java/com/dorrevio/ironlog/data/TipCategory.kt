package com.dorrevio.ironlog.data

/**
 * Argomenti coperti dalla libreria di consigli in-app.
 */
enum class TipCategory {
    /**
     * Declaration order fixes ordinal and values() order, so reordering changes both.
     */
    MUSCLE,
    STRENGTH,
    SIZE,
    ENDURANCE,
    RECOVERY,
    MIND,
    SAFETY
}

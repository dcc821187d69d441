package com.dorrevio.ironlog

/**
 * Názov a kód verzie aplikácie.
 */
object AppVersion {
    /**
     * Compile-time constants: callers inline these values, so changing them requires recompiling.
     */
    const val NAME = "1.9"
    const val CODE = 10
}

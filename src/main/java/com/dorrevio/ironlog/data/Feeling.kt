package com.dorrevio.ironlog.data

/** Subjective rating of a set. */
enum class Feeling(val label: String) {
    /**
     * Declaration order fixes each ordinal; label is the display text.
     */
    EASY("Easy"),
    OK("OK"),
    HARD("Hard"),
    FAILED("Failed"),
}

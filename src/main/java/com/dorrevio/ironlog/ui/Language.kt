package com.dorrevio.ironlog.ui

enum class Language(val code: String, val label: String) {
    SK("sk", "SK"),
    EN("en", "EN");

    /**
     * Every entry other than SK resolves to the English strings.
     */
    fun strings(): Strings = if (this == SK) SlovakStrings else EnglishStrings

    companion object {
        /** Unknown or missing codes fall back to Slovak. */
        fun fromCode(code: String?): Language = entries.firstOrNull { it.code == code } ?: SK
    }
}

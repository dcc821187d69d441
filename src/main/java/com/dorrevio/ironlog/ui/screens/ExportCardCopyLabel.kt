/*
 * Renders the export card's copy-button label as small, bold, letter-spaced text in the theme's
 * primary colour, with its wording taken from the given Strings.
 */
package com.dorrevio.ironlog.ui.screens

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.sp

import com.dorrevio.ironlog.ui.Strings

/** Copy button label: primary colour, small. */
@Composable
fun RowScope.ExportCardCopyLabel(s: Strings) {
    // The primary colour is read from the active MaterialTheme, so the label follows theme
    // changes.
    Text(
        text = s.exportCopy,
        color = MaterialTheme.colorScheme.primary,
        fontSize = 12.sp,
        fontWeight = FontWeight.Bold,
        letterSpacing = 1.sp,
    )
}

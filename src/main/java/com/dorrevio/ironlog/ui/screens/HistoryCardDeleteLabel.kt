/*
 * Shows the history card's delete label inside a Row as bold 12sp text in the theme's error color,
 * so that removing a saved workout stands out as destructive.
 */
package com.dorrevio.ironlog.ui.screens

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.sp

import com.dorrevio.ironlog.ui.Strings

@Composable
fun RowScope.HistoryCardDeleteLabel(s: Strings) {
    Text(
        s.deleteLabel,
        color = MaterialTheme.colorScheme.error,
        fontSize = 12.sp,
        fontWeight = FontWeight.Bold,
        letterSpacing = 1.sp
    )
}

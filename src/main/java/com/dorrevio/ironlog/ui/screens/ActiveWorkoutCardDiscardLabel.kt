/*
 * Shows the discard-workout label inside a Row as bold 12sp text in the muted onSurfaceVariant
 * color, with 1sp letter spacing, so it stands back from the primary actions.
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
fun RowScope.ActiveWorkoutCardDiscardLabel(s: Strings) {
    Text(
        s.workoutDiscard,
        color = MaterialTheme.colorScheme.onSurfaceVariant,
        fontSize = 12.sp,
        fontWeight = FontWeight.Bold,
        letterSpacing = 1.sp
    )
}

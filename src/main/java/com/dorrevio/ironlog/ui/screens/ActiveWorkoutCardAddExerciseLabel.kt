/*
 * Shows the add-exercise action label inside a Row as bold text in the theme's primary color,
 * built from the localized wording in Strings.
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
fun RowScope.ActiveWorkoutCardAddExerciseLabel(s: Strings) {
    // A plus sign is put in front of the localized text, so the translations do not need to
    // include it.
    Text(
        "+ ${s.workoutAddExercise}",
        color = MaterialTheme.colorScheme.primary,
        fontSize = 13.sp,
        fontWeight = FontWeight.Bold,
        letterSpacing = 1.5.sp
    )
}

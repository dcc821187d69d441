/*
 * Shows the finish-workout label inside a Row in the heaviest font weight. It sets no color, so
 * the text takes the content color of the surrounding button or surface.
 */
package com.dorrevio.ironlog.ui.screens

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.sp

import com.dorrevio.ironlog.ui.Strings

@Composable
fun RowScope.ActiveWorkoutCardFinishLabel(s: Strings) {
    Text(
        s.workoutFinish,
        fontSize = 12.sp,
        fontWeight = FontWeight.Black,
        letterSpacing = 1.5.sp
    )
}

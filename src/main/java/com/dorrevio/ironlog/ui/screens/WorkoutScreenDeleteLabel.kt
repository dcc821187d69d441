/*
 * Shows the delete-confirmation label inside a Row as bold text in the theme's error color,
 * marking the action as destructive.
 */
package com.dorrevio.ironlog.ui.screens

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.text.font.FontWeight

import com.dorrevio.ironlog.ui.Strings

@Composable
fun RowScope.WorkoutScreenDeleteLabel(s: Strings) = Text(
    s.deleteLabel, color = MaterialTheme.colorScheme.error, fontWeight = FontWeight.Bold
)

/*
 * Shows the cancel label inside a Row in the muted onSurfaceVariant color, using the default size
 * and weight.
 */
package com.dorrevio.ironlog.ui.screens

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable

import com.dorrevio.ironlog.ui.Strings

@Composable
fun RowScope.WorkoutScreenCancelLabel(s: Strings) = Text(
    s.cancel, color = MaterialTheme.colorScheme.onSurfaceVariant
)

package com.dorrevio.ironlog.ui.screens

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable

import com.dorrevio.ironlog.ui.Strings

/**
 * Default size and weight with a muted color, so it reads as secondary to delete.
 */
private class WorkoutScreenCancelLabel(private val s: Strings) : @Composable RowScope.() -> Unit {
    @Composable
    override fun invoke(rowScope: RowScope) = Text(
        s.cancel, color = MaterialTheme.colorScheme.onSurfaceVariant
    )

}

package com.dorrevio.ironlog.ui.screens

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.text.font.FontWeight

import com.dorrevio.ironlog.ui.Strings

/**
 * Default text size; only the error color and bold weight mark it as a deletion.
 */
private class WorkoutScreenDeleteLabel(private val s: Strings) : @Composable RowScope.() -> Unit {
    @Composable
    override fun invoke(rowScope: RowScope) = Text(
        s.delete, color = MaterialTheme.colorScheme.error, fontWeight = FontWeight.Bold
    )

}

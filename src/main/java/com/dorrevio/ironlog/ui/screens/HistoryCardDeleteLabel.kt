package com.dorrevio.ironlog.ui.screens

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.sp

import com.dorrevio.ironlog.ui.Strings

/**
 * Delete label for history cards; the error color marks it as destructive, in the same 12sp bold
 * style.
 */
private class HistoryCardDeleteLabel(private val s: Strings) : @Composable RowScope.() -> Unit {
    @Composable
    override fun invoke(rowScope: RowScope) {
        Text(
            s.delete,
            color = MaterialTheme.colorScheme.error,
            fontSize = 12.sp,
            fontWeight = FontWeight.Bold,
            letterSpacing = 1.sp
        )
    }

}

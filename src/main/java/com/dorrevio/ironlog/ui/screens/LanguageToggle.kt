package com.dorrevio.ironlog.ui.screens

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.dorrevio.ironlog.ui.Language

/** One choice per [Language]; the current one is marked in the primary colour. */
@Composable
fun LanguageToggle(
    current: Language,
    onSelect: (Language) -> Unit,
    modifier: Modifier = Modifier,
) {
    Row(modifier) {
        Language.entries.forEach { lang ->
            Text(
                lang.label,
                modifier = Modifier
                    .clickable(role = Role.Button) { onSelect(lang) }
                    .padding(horizontal = 6.dp, vertical = 8.dp),
                color = if (lang == current) MaterialTheme.colorScheme.primary
                        else MaterialTheme.colorScheme.onSurfaceVariant,
                fontSize = 12.sp,
                fontWeight = if (lang == current) FontWeight.Black else FontWeight.Medium,
            )
        }
    }
}

package com.dorrevio.ironlog.ui.screens

import androidx.compose.material3.Divider
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable

/** Scaffold divider in the surface-variant colour. */
private val appScaffoldDivider: @Composable () -> Unit = {
    Divider(
        color = MaterialTheme.colorScheme.surfaceVariant,
    )
}

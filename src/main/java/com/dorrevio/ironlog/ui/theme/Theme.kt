package com.dorrevio.ironlog.ui.theme

import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.darkColorScheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.colorResource
import com.dorrevio.ironlog.R

/** Dark Material 3 theme from the app's three colours: orange accent, dark background, dark surface. */
@Composable
fun IronLogTheme(content: @Composable () -> Unit) {
    MaterialTheme(
        colorScheme = darkColorScheme(
            primary = colorResource(R.color.orange_accent),
            onPrimary = colorResource(R.color.background_dark),
            background = colorResource(R.color.background_dark),
            surface = colorResource(R.color.surface_dark),
        ),
        content = content,
    )
}

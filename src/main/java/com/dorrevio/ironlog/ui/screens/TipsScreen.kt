package com.dorrevio.ironlog.ui.screens

import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import com.dorrevio.ironlog.ui.LocalStrings

@Composable
fun TipsScreen(
    innerPadding: PaddingValues,
    modifier: Modifier = Modifier,
    pendingExerciseId: String?,
) {
    Text(LocalStrings.current.learnTitle, modifier.padding(innerPadding))
}

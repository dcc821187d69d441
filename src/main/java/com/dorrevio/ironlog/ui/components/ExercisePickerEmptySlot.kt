package com.dorrevio.ironlog.ui.components

import androidx.compose.runtime.Composable

/** Empty composable slot used by the exercise picker dialog. */
val exercisePickerEmptySlot: @Composable () -> Unit = {}

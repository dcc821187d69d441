package com.dorrevio.ironlog.ui.screens

import androidx.compose.runtime.MutableState

import com.dorrevio.ironlog.data.TipsPrefs

/**
 * Handler do toggle da dica do dia na TipsScreen: atualiza o estado
 * local e persiste a preferência.
 */
class TipOfDayToggle(
    private val prefs: TipsPrefs,
    private val tipOfDayEnabled: MutableState<Boolean>,
) : (Boolean) -> Unit {
    /**
     * Implements (Boolean) -> Unit, so an instance can be passed directly as the toggle callback.
     */
    override fun invoke(enabled: Boolean) {
        tipOfDayEnabled.value = enabled
        prefs.tipOfDayEnabled = enabled
    }
}

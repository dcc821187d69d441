/*
 * Renders the update banner's update-button label as small, black-weight, letter-spaced text, with
 * its wording taken from the given Strings.
 */
package com.dorrevio.ironlog.ui.screens

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.sp

import com.dorrevio.ironlog.ui.Strings

/** Update button label. */
@Composable
fun RowScope.UpdateBannerUpdateLabel(s: Strings) {
    // No colour is set, so the text uses the surrounding content colour.
    Text(
        text = s.updateGetIt,
        fontSize = 12.sp,
        fontWeight = FontWeight.Black,
        letterSpacing = 1.sp,
    )
}

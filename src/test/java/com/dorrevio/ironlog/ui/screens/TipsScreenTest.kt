/*
 * Compose UI tests of the tips tab on the whole MainActivity: the category filter, opening and
 * closing a tip, and the tip-of-day switch. The switch test recreates the activity, so the setting
 * must survive in storage.
 */
package com.dorrevio.ironlog.ui.screens

import androidx.compose.ui.test.assertIsDisplayed
import androidx.compose.ui.test.assertIsOff
import androidx.compose.ui.test.hasScrollToNodeAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.isToggleable
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollToNode
import androidx.test.ext.junit.runners.AndroidJUnit4
import com.dorrevio.ironlog.MainActivity
import com.dorrevio.ironlog.data.TipCategory
import com.dorrevio.ironlog.ui.tips.slovakTips
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith

@RunWith(AndroidJUnit4::class)
class TipsScreenTest {
    @get:Rule
    val rule = createAndroidComposeRule<MainActivity>()

    @Test
    fun categoryShowsOnlyItsTips() {
        rule.onNodeWithText("TIPY").performClick()
        rule.onNodeWithText("SILA").performClick()
        val strength = slovakTips.first { it.category == TipCategory.STRENGTH }
        rule.onNodeWithText(strength.title).assertIsDisplayed()
        // This relies on the first tip in slovakTips not being in the strength category.
        rule.onNodeWithText(slovakTips.first().title).assertDoesNotExist()
    }

    @Test
    fun tipOpensAndCloses() {
        val tip = slovakTips.first()
        rule.onNodeWithText("TIPY").performClick()
        rule.onNodeWithText(tip.title).performClick()
        rule.onNodeWithText(tip.body, substring = true).assertIsDisplayed()
        // Tapping the title again closes the tip and removes its body.
        rule.onNodeWithText(tip.title).performClick()
        rule.onNodeWithText(tip.body, substring = true).assertDoesNotExist()
    }

    @Test
    fun switchedOffTipOfDayStaysOffAndHidesTheCard() {
        // The tip-of-day card is shown on the workout tab before the switch is turned off.
        rule.onNodeWithText("TRÉNING").assertExists()
        rule.onNodeWithText("TIP DŇA").assertExists()
        rule.onNodeWithText("TIPY").performClick()
        val list = rule.onNode(hasScrollToNodeAction())
        list.performScrollToNode(isToggleable())
        // This assumes the tips list has exactly one toggleable node, the tip-of-day switch.
        rule.onNode(isToggleable()).performClick()
        rule.activityRule.scenario.recreate()
        rule.onNodeWithText("TRÉNING").performClick()
        rule.onNodeWithText("TIP DŇA").assertDoesNotExist()
        rule.onNodeWithText("TIPY").performClick()
        // After recreation the list is scrolled to the switch's label so the off state can be
        // checked.
        rule.onNode(hasScrollToNodeAction()).performScrollToNode(hasText("Zobrazovať tip pri otvorení"))
        rule.onNode(isToggleable()).assertIsOff()
    }
}

/*
 * Drives the launched MainActivity through Compose test nodes to check the app shell. It checks
 * the brand, the four tab labels and that tapping a tab shows that tab's screen. It also checks
 * that the language toggle relabels the tabs and keeps its choice across an activity restart. The
 * app starts in Slovak.
 */
package com.dorrevio.ironlog

import androidx.compose.ui.test.assertIsDisplayed
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.test.ext.junit.runners.AndroidJUnit4
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith

@RunWith(AndroidJUnit4::class)
class AppShellTest {
    @get:Rule
    val rule = createAndroidComposeRule<MainActivity>()

    @Test
    fun startShowsBrandAndTabsAndTappingATabShowsItsScreen() {
        rule.onNodeWithText("IRONLOG").assertIsDisplayed()
        // These are the Slovak labels shown on a fresh start, before any language toggle.
        listOf("TRÉNING", "PROGRAM", "PROGRES", "TIPY").forEach { rule.onNodeWithText(it).assertIsDisplayed() }
        rule.onNodeWithText("TIPY").performClick()
        rule.onNodeWithText("AKO TO FUNGUJE").assertIsDisplayed()
    }

    @Test
    fun languageToggleSwitchesTextsAndSurvivesRestart() {
        rule.onNodeWithText("EN").performClick()
        listOf("WORKOUT", "PROGRAM", "PROGRESS", "LEARN").forEach { rule.onNodeWithText(it).assertIsDisplayed() }
        // recreate() destroys and rebuilds the activity, so an English label after it means the
        // chosen language is kept outside the activity instance.
        rule.activityRule.scenario.recreate()
        rule.onNodeWithText("LEARN").assertIsDisplayed()
        // Tapping SK brings the Slovak labels back, so the toggle works in both directions.
        rule.onNodeWithText("SK").performClick()
        rule.onNodeWithText("TIPY").assertIsDisplayed()
    }
}

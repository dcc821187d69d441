/*
 * Reads the saved language code from private preferences, keeps it as Compose state, and passes
 * that language's strings to the whole UI through LocalStrings inside the app theme. When the
 * scaffold reports a new language, the state is updated first, so the UI recomposes with the new
 * strings. The code is then saved under "lang" with apply(), which writes in the background.
 */
package com.dorrevio.ironlog

import android.content.Context
import android.os.Bundle
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Surface
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import com.dorrevio.ironlog.ui.Language
import com.dorrevio.ironlog.ui.LocalStrings
import com.dorrevio.ironlog.ui.screens.AppScaffold
import com.dorrevio.ironlog.ui.theme.IronLogTheme

class MainActivity : ComponentActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContent {
            // Uložená voľba jazyka sa načíta zo SharedPreferences a scaffold
            // dostane callback na jej neskoršie uloženie.
            val context = LocalContext.current
            // remember avoids re-fetching the preferences on every recomposition.
            val prefs = remember { context.getSharedPreferences("ironlog_settings", Context.MODE_PRIVATE) }
            // Uses "sk" when no code has been saved. remember keeps this state across
            // recompositions but not when the activity is recreated, so it is read from
            // preferences again then.
            val language = remember { mutableStateOf(Language.fromCode(prefs.getString("lang", "sk"))) }

            IronLogTheme {
                // Each change to language.value makes this provider call strings() again, so every
                // descendant that reads LocalStrings sees the new language.
                CompositionLocalProvider(LocalStrings provides language.value.strings()) {
                    Surface(
                        modifier = Modifier.fillMaxSize(),
                        color = MaterialTheme.colorScheme.background
                    ) {
                        AppScaffold(
                            language = language.value,
                            onLanguageChange = { newLang ->
                                language.value = newLang
                                prefs.edit().putString("lang", newLang.code).apply()
                            }
                        )
                    }
                }
            }
        }
    }
}

package com.dorrevio.ironlog.ui.screens

import com.dorrevio.ironlog.data.ExerciseCatalog
import com.dorrevio.ironlog.data.ExerciseDef

/** Reference to [ExerciseCatalog.find]: looks up a catalogue entry by name. */
class CatalogFindForResult6(
    private val catalog: ExerciseCatalog,
) : (String) -> ExerciseDef? {
    /**
     * Unknown names get whatever result catalog.find gives; nothing is checked here.
     */
    override fun invoke(name: String) = catalog.find(name)
}

package com.dorrevio.ironlog.ui.screens

import com.dorrevio.ironlog.data.ExerciseCatalog
import com.dorrevio.ironlog.data.ExerciseDef

/** Reference to [ExerciseCatalog.find]: looks up a catalogue entry by id. */
class CatalogLookup(
    private val catalog: ExerciseCatalog,
) : (String) -> ExerciseDef? {
    /**
     * Unknown ids get whatever result catalog.find gives; nothing is checked here.
     */
    override fun invoke(id: String) = catalog.find(id)
}

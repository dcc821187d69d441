package com.dorrevio.ironlog.ui.screens

import com.dorrevio.ironlog.data.ExerciseCatalog
import com.dorrevio.ironlog.data.ExerciseDef

/** Reference to [ExerciseCatalog.find]: looks up a catalogue entry by id. */
private class CatalogLookupCopy(
    private val catalog: ExerciseCatalog,
) : (String) -> ExerciseDef? {
    /**
     * Same delegation as CatalogLookup; unknown ids behave as catalog.find decides.
     */
    override fun invoke(id: String) = catalog.find(id)
}

package com.dorrevio.ironlog.ui.screens

import com.dorrevio.ironlog.data.ExerciseCatalog
import com.dorrevio.ironlog.data.ExerciseDef

/** Reference to [ExerciseCatalog.find]: looks up a catalogue entry by name. */
private class CatalogFindForResult7(
    private val catalog: ExerciseCatalog,
) : (String) -> ExerciseDef? {
    /**
     * Same delegation as CatalogFindForResult6; unknown names behave as catalog.find decides.
     */
    override fun invoke(name: String) = catalog.find(name)
}

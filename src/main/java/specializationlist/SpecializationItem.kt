/*
 * Wraps a medical specialization as a choice item, and renders each item by its name.
 */
package specializationlist

import android.content.Context
import pl.jalralin.moje.network.model.health.MedicalSpecialization
import visit.ChoiceItem
import visit.ChoiceRenderer

/** The specialization of the doctor who issued the referral. */
data class SpecializationItem(val specialization: MedicalSpecialization) : ChoiceItem {
    /**
     * A null specialization name becomes an empty string, so the renderer never shows null.
     */
    val name: String get() = specialization.name.orEmpty()
}

/**
 * The context is not used. The selection callback receives the whole SpecializationItem.
 */
class SpecializationRenderer(@Suppress("UNUSED_PARAMETER") context: Context, onSelected: (SpecializationItem) -> Unit) :
    ChoiceRenderer<SpecializationItem>(SpecializationItem::class, { it.name }, onSelected)

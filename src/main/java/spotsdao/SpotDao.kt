package spotsdao

import pl.jalralin.moje.storage.database.spots.entity.Spot

/** Reads the stored "for you" spots (table sas_for_you_spots). */
interface SpotDao {
    fun getSpot(id: String): Spot?
}

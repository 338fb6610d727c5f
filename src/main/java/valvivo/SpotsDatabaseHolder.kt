package valvivo

import pl.jalralin.moje.storage.database.spots.SpotsDatabase

/**
 * Keeps a single SpotsDatabase, fixed at construction.
 */
class SpotsDatabaseHolder(private val spotsDatabase: SpotsDatabase)

package valvivo

import pl.jalralin.moje.storage.database.spots.ValviVoDatabase

/**
 * Keeps a single ValviVoDatabase, fixed at construction.
 */
class ValviVoDatabaseHolder(private val valviVoDatabase: ValviVoDatabase)

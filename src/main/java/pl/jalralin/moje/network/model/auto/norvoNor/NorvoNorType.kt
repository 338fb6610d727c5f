package pl.jalralin.moje.network.model.auto.norvoNor

/** The vehicle data's fields, each chosen in its own picker from the options the vehicle search returns. */
enum class NorvoNorType { PRODUCTION_YEAR, MAKE, MODEL, FUEL_TYPE, ENGINE, BODY, VERSION, TOTAL_ALLOWED_WEIGHT, VEHICLE_WEIGHT }

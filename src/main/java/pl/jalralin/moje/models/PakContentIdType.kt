/*
 * Groups string constants used as content id types; each value keeps its exact mixed case, which
 * the uppercase constant names hide.
 */
package pl.jalralin.moje.models

object PakContentIdType {
    const val ZGODA_PAROWANIE_KONT_MOJEPZU_INPZU = "ZGODA_PAROWANIE_KONT_mojePZU_inPZU"
    const val ZGODA_PAROWANIE_KONT_MOJEPZU_NOFE = "ZGODA_PAROWANIE_KONT_mojePZU_nOFE"
    const val ZGODA_UDOST_DANYCH_TAJ_ZAW = "ZGODA_UDOST_DANYCH_TAJ_ZAW"
}

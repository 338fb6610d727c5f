/*
 * Builds labels for the sport code generation path, its back step and each person entry.
 */
package sport.codes

import sport.codes.LabelFactory.label

internal object SportCodePaths {

    val GENERATE_CODE_PATH = label("Sport/Generuj kod")
    val GENERATE_CODE_BACK_PATH =
        label("Sport/Generuj kod/Cofnij")

    /**
     * For an index of 2 this gives "Sport/Generuj kod/2. osoba".
     */
    fun getPersonCodePath(index: Int) =
        label("Sport/Generuj kod/%s. osoba".format(index))

}

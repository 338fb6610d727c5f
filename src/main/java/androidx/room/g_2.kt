package androidx.room

import ra.i_2

abstract class g_2 : i_2.b_2 {
    /**
     * The companion object a_2 itself implements i_2.c_2, separately from the class.
     */
    companion object a_2 : i_2.c_2
}

package app.koin.android

import app.logging2.b_2
import app.logging2.c_2

class AndroidKoinLogger(
    level: b_2,
) : c_2(level) {

    /**
     * Any level not matched below, including ones added to b_2 later, is logged at error priority
     * so it is never dropped.
     */
    override fun b(level: b_2, msg: String) {

        when(level){
            b_2.DEBUG -> {
                android.util.Log.d("[Koin]", msg)
            }
            b_2.INFO -> {
                android.util.Log.i("[Koin]", msg)
            }
            b_2.WARNING -> {
                android.util.Log.w("[Koin]", msg)
            }
            b_2.ERROR -> {
                android.util.Log.e("[Koin]", msg)
            }
            else -> {
                android.util.Log.e("[Koin]", msg)
            }
        }
    }

}

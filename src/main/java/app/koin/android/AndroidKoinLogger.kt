package app.koin.android

import org.koin.core.logger.Level
import org.koin.core.logger.Logger

class AndroidKoinLogger(
    level: Level,
) : Logger(level) {

    /**
     * Any level not matched below, including ones added to Level later, is logged at error priority
     * so it is never dropped.
     */
    override fun display(level: Level, msg: String) {

        when(level){
            Level.DEBUG -> {
                android.util.Log.d("[Koin]", msg)
            }
            Level.INFO -> {
                android.util.Log.i("[Koin]", msg)
            }
            Level.WARNING -> {
                android.util.Log.w("[Koin]", msg)
            }
            Level.ERROR -> {
                android.util.Log.e("[Koin]", msg)
            }
            else -> {
                android.util.Log.e("[Koin]", msg)
            }
        }
    }

}

/*
 * Request model holding one nullable HomePathType; @Keep protects it from shrinking.
 */
package pl.jalralin.moje.network.model.home.processstart

import androidx.annotation.Keep
import homepath.HomePathType

@Keep
data class HomePostProccessIdRequest(
    val processType: HomePathType?
)

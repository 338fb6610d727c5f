package hometext

import homepath.HomePathType
import homepath.HomePathUtils
import pl.jalralin.moje.R

/** The safety requirements a path's property must meet, as the inhabited step explains them. */
object HomePathTextIds {
    fun textIdFor(type: HomePathType?) = when {
        HomePathUtils.isHouse(type) -> R.string.home_path_text_house
        HomePathUtils.isApartment(type) -> R.string.home_path_text_apartment
        else -> R.string.home_path_text_other
    }
}

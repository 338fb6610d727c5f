package classnames

import kotlin.reflect.KClass

object ClassNames {

    /** The JVM name of the class: its hash is the view type of the items of that class. */
    fun nameOf(modelClass: KClass<*>): String = modelClass.java.name
}

package result

/** Marks an enum constant that stands for an outcome the user keeps (e.g. the printout of a policy). */
@Target(AnnotationTarget.FIELD)
@Retention(AnnotationRetention.SOURCE)
annotation class ResultMarker

package callbackdata

/** The call-back form's choices: topics, each with its products, and the preferred times of the call. */
data class CallbackData(val topics: List<TopicItem>, val times: List<TimeItem>)

data class TopicItem(val key: String, val label: String, val products: List<ProductItem>)

data class ProductItem(val key: String, val label: String)

data class TimeItem(val key: String, val label: String)

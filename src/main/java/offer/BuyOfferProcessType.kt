package offer

/** Purchase process that a discount card or offer is chosen for. */
enum class BuyOfferProcessType { DEFAULT, AUTO, HOME, VOYAGER }

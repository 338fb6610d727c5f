package result

/** An address in the two lines AddressFormatter.formatAddress gives: street line, locality line. */
typealias FormattedAddress = Pair<String, String>

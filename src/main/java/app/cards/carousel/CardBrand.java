/*
 * Enumerates three card brands plus an UNKNOWN constant, in declaration order.
 */
package app.cards.carousel;

public enum CardBrand {
    VISA,
    MAESTRO,
    MASTERCARD,
    UNKNOWN
}

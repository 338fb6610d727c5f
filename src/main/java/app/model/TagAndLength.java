package app.model;

/** An entry of a data object list (a PDOL): the tag the card asks for and the length of its value. */
public final class TagAndLength {
    public final Encoding tag;
    public final int length;

    public TagAndLength(Encoding tag, int length) {
        this.tag = tag;
        this.length = length;
    }
}

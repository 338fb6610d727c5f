package apdu;

/** A card's status words: 9000 (done), and 6Cxx (wrong length: resend with xx as Le). */
public enum StatusWord {
    SW_9000(0x90, 0x00),
    SW_6C(0x6C, -1);

    public final int sw1;
    /** -1 where SW2 carries a value rather than a status. */
    public final int sw2;

    StatusWord(int sw1, int sw2) {
        this.sw1 = sw1;
        this.sw2 = sw2;
    }
}

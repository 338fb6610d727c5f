package apdu;

/** The APDU commands that the EMV reader sends: class, instruction and first parameter bytes. */
public enum Command {
    SELECT(0x00, 0xA4, 0x04),
    READ_RECORD(0x00, 0xB2, 0x00),
    GPO(0x80, 0xA8, 0x00);

    private final int clazz;
    private final int instruction;
    private final int p1;

    Command(int clazz, int instruction, int p1) {
        this.clazz = clazz;
        this.instruction = instruction;
        this.p1 = p1;
    }

    public int getClazz() { return clazz; }

    public int getInstruction() { return instruction; }

    public int getP1() { return p1; }
}

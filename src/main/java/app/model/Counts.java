package app.model;

/** One entry of an application file locator: the file (SFI), its first and last record to read. */
public final class Counts {
    public int first;
    public int second;
    public int third;
}

/*
 * Holds shared BiasAbsoluteAlignment presets whose horizontal side ignores the layout direction.
 * Start always means an x offset of 0, and end always means the full free width, even in
 * right-to-left layouts. Each getter returns the same instance on every call.
 */
package app.ui.alignment;

public final class Alignments {

    public static final Alignments INSTANCE = new Alignments();

    private static final Alignment topStart = new BiasAbsoluteAlignment((float) -1.0, (float) -1.0);

    private static final Alignment topEnd = new BiasAbsoluteAlignment((float) 1.0, (float) -1.0);

    private static final Alignment centerStart = new BiasAbsoluteAlignment((float) -1.0, (float) 0.0);

    private static final Alignment centerEnd = new BiasAbsoluteAlignment((float) 1.0, (float) 0.0);

    private static final Alignment bottomStart = new BiasAbsoluteAlignment((float) -1.0, (float) 1.0);

    private static final Alignment bottomEnd = new BiasAbsoluteAlignment((float) 1.0, (float) 1.0);

    /**
     * For example, with a width of 100 and 40-wide content, startBias gives 0 and endBias gives 60
     * in either direction.
     */
    private static final Alignment.HorizontalAlignment startBias = new BiasAbsoluteAlignment.AbsoluteHorizontalBias((float) -1.0);

    private static final Alignment.HorizontalAlignment endBias = new BiasAbsoluteAlignment.AbsoluteHorizontalBias((float) 1.0);

    private Alignments() {
    }

    public final Alignment.HorizontalAlignment getStartBias() {
        return startBias;
    }

    public final Alignment.HorizontalAlignment getEndBias() {
        return endBias;
    }

    public final Alignment getTopStart() {
        return topStart;
    }

    public final Alignment getTopEnd() {
        return topEnd;
    }
}

/*
 * Draws onto a canvas, where the plain paint call passes null options.
 */
package app.draw;

import options.PaintOptions;

public abstract class Painter {
    public void paint(Object canvas) {
        // Implementations of paintWith must accept a null supplier, because this overload always
        // passes one.
        paintWith(canvas, null);
    }

    public abstract void paintWith(Object canvas, PaintOptions supplier);

    public abstract void dispose();
}

/*
 * Places content within a space by a horizontal and a vertical bias without regard to layout
 * direction, and offers a one-axis horizontal form that follows the same rule. Equality, hashing
 * and the text form all depend only on the float biases. Biases of -1, 0 and 1 hit the edges and
 * the centre, and values beyond that push content past the free space.
 */
package app.ui.alignment;

import unit.IntOffsets;
import androidx.compose.ui.unit.IntSize;
import unit.IntSizes;
import androidx.compose.ui.unit.LayoutDirection;

public final class BiasAbsoluteAlignment implements Alignment {
    private final float horizontalBias;
    private final float verticalBias;

    public BiasAbsoluteAlignment(float horizontalBias, float verticalBias) {
        this.horizontalBias = horizontalBias;
        this.verticalBias = verticalBias;
    }
    @Override
    public long align(long size, long space, LayoutDirection layoutDirection) {
        // The free space per axis is packed and then read back. For space 200x100, content 50x20
        // and biases (1, -1), the padding is 150x80, the halves are 75 and 40, and the offset is
        // (150, 0).
        long padding = IntSizes.pack(IntSize.getWidth(space) - IntSize.getWidth(size), IntSize.getHeight(space) - IntSize.getHeight(size));
        float centerX = IntSize.getWidth(padding) / 2.0f;
        float centerY = IntSize.getHeight(padding) / 2.0f;
        float biasX = centerX * (horizontalBias + 1);
        float biasY = centerY * (verticalBias + 1);
        // Math.round rounds halves up, so an odd gap of 151 at bias 0 gives 75.5 and then 76.
        return IntOffsets.pack(Math.round(biasX), Math.round(biasY));
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof BiasAbsoluteAlignment)) return false;
        BiasAbsoluteAlignment that = (BiasAbsoluteAlignment) o;
        // Float.compare treats 0.0 and -0.0 as different and NaN as equal to itself, which matches
        // Float.hashCode below, so equal objects hash alike.
        return Float.compare(this.horizontalBias, that.horizontalBias) == 0 && Float.compare(this.verticalBias, that.verticalBias) == 0;
    }

    @Override
    public int hashCode() {
        return Float.hashCode(horizontalBias) * 31 + Float.hashCode(verticalBias);
    }

    @Override
    public String toString() {
        return "BiasAbsoluteAlignment(horizontalBias=" + horizontalBias + ", verticalBias=" + verticalBias + ")";
    }

    public static final class AbsoluteHorizontalBias implements Alignment.HorizontalAlignment {

        private final float bias;

        public AbsoluteHorizontalBias(float bias) {
            this.bias = bias;
        }

        @Override
        public int align(int size, int space, LayoutDirection layoutDirection) {
            float centre = (space - size) / 2f;
            return Math.round(centre * (1 + bias));
        }

        @Override
        public boolean equals(Object other) {
            if (this == other) {
                return true;
            }
            // An AbsoluteHorizontalBias never equals a BiasAlignment.HorizontalBias with the same
            // bias, even though both print as Horizontal(bias=...).
            if (!(other instanceof AbsoluteHorizontalBias)) {
                return false;
            }

            return Float.compare(bias, ((AbsoluteHorizontalBias) other).bias) == 0;
        }

        @Override
        public int hashCode() {
            return Float.hashCode(bias);
        }

        @Override
        public String toString() {
            return "Horizontal(bias=" + bias + ")";
        }
    }

}

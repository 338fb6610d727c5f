/*
 * Places content within a space by horizontal and vertical biases, mirroring the horizontal bias
 * whenever the layout direction is not Ltr. It also offers one-axis horizontal and vertical forms
 * that follow the same rule. Each computes half the free space, scales it by bias plus one and
 * rounds the result to an int. Equality and hashing depend only on the stored biases.
 */
package app.ui.alignment;

import unit.IntOffsets;
import androidx.compose.ui.unit.IntSize;
import androidx.compose.ui.unit.LayoutDirection;

public final class BiasAlignment implements Alignment
{
    private final float horizontalBias;
    private final float verticalBias;
    public BiasAlignment(float horizontalBias, float verticalBias)
    {
        this.horizontalBias = horizontalBias;
        this.verticalBias = verticalBias;
    }

    @Override
    public long align(long size, long space, LayoutDirection layoutDirection) {
        // Half the gap times (bias + 1) maps bias -1 to 0, bias 0 to the centre and bias 1 to the
        // full gap. When content is larger than the space, the gap is negative and so is the
        // offset.
        float centerX = (IntSize.getWidth(space) - IntSize.getWidth(size)) / 2.0f;
        float centerY = (IntSize.getHeight(space) - IntSize.getHeight(size)) / 2.0f;
        // The local copy shadows the field, which never changes, so one instance serves both
        // directions. For example, a width gap of 60 with bias -1 gives x 0 in Ltr and x 60
        // otherwise.
        float horizontalBias = layoutDirection == LayoutDirection.Ltr ?
                this.horizontalBias :
                -1 * this.horizontalBias;
        float biasX = centerX * (horizontalBias + 1);
        float biasY = centerY * (verticalBias + 1);
        return IntOffsets.pack(Math.round(biasX), Math.round(biasY));
    }

    @Override
    public boolean equals(Object o) {
        if(this==o) return true;
        if(!(o instanceof BiasAlignment)) return false;
        BiasAlignment other = (BiasAlignment) o;
        // It compares the stored fields and not the direction-adjusted values, so mirroring plays
        // no part in equality.
        return Float.compare(horizontalBias, other.horizontalBias) == 0 &&
                Float.compare(verticalBias, other.verticalBias) == 0;
    }

    @Override
    public int hashCode() {
        return Float.hashCode(horizontalBias) * 31 + Float.hashCode(verticalBias);
    }

    @Override
    public String toString() {
        return "BiasAlignment(horizontalBias=" + horizontalBias + ", verticalBias=" + verticalBias + ')';
    }

    public final static class HorizontalBias implements Alignment.HorizontalAlignment
    {
        private final float bias;
        public HorizontalBias(float bias)
        {
            this.bias = bias;
        }

        @Override
        public int align(int size, int space, LayoutDirection layoutDirection) {
            float centre = (space - size) / 2f;
            // This applies the same mirroring as align above, using a sign so that the stored bias
            // stays unchanged.
            float sign = layoutDirection == LayoutDirection.Ltr ? 1f : -1f;
            return Math.round(centre * (1 + sign * bias));
        }
        @Override
        public boolean equals(Object other)
        {
            if (this == other) {
                return true;
            }
            if (!(other instanceof HorizontalBias)) {
                return false;
            }

            return Float.compare(bias, ((HorizontalBias) other).bias) == 0;
        }

        public int hashCode(){
            return Float.hashCode(bias);
        }
        public String toString() {
            return "Horizontal(bias=" + bias + ')';
        }
    }
    public final static class VerticalBias implements Alignment.VerticalAlignment
    {
        private final float bias;
        public VerticalBias(float bias)
        {
            this.bias = bias;
        }
        @Override
        public int align(int size, int space) {
            // For example, space 41, size 40 and bias 0 give 0.5, which Math.round turns into 1.
            float centre = (space - size) / 2f;
            return Math.round(centre * (1 + bias));
        }


        @Override
        public boolean equals(Object other)
        {
            if (this == other) {
                return true;
            }
            if (!(other instanceof VerticalBias)) {
                return false;
            }

            // Float.compare makes 0.0 and -0.0 unequal, which is consistent with Float.hashCode.
            return Float.compare(bias, ((VerticalBias) other).bias) == 0;
        }

        public int hashCode() {
            return Float.hashCode(bias);
        }

        public String toString()
        {
            return "Vertical(bias=" + bias + ')';
        }
    }
}

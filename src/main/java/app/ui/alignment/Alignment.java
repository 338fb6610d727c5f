/*
 * Places content inside a larger space. The two-axis form works on packed sizes, and there are
 * one-axis forms where only the horizontal one receives the layout direction. The Companion holds
 * shared BiasAlignment presets whose biases are -1, 0 or 1 per axis: -1 puts content at the start
 * or top, 0 centres it, and 1 puts it at the end or bottom. Because BiasAlignment mirrors the
 * horizontal bias when the direction is not Ltr, Start and End follow the reading direction.
 */
package app.ui.alignment;

import androidx.compose.ui.unit.LayoutDirection;

public interface Alignment {
    Companion Companion = Alignment.Companion.INSTANCE;


    /**
     * The implementations read size and space with IntSize.getWidth and getHeight, and return an
     * IntOffsets-packed x/y offset measured from the origin of the space.
     */
    long align(long size, long space, LayoutDirection layoutDirection);

    interface HorizontalAlignment {
        /**
         * It receives the direction so that an implementation can mirror its bias.
         * BiasAlignment.HorizontalBias does this, and BiasAbsoluteAlignment.AbsoluteHorizontalBias
         * ignores it.
         */
        int align(int size, int space, LayoutDirection layoutDirection);
    }

    interface VerticalAlignment {
        /**
         * It has no direction argument, because vertical placement is the same in either reading
         * direction.
         */
        int align(int size, int space);
    }


    final class Companion {
        static final Companion INSTANCE = new Companion();

        /**
         * The presets are built once when Companion initializes, and each getter returns the same
         * instance. For example, topStart with a 100-wide space and 40-wide content gives x 0 in
         * Ltr, but the mirrored bias of 1 gives x 60 otherwise.
         */
        private static final Alignment topStart = new app.ui.alignment.BiasAlignment((float) -1.0, (float) -1.0);

        private static final Alignment topCenter = new app.ui.alignment.BiasAlignment((float) 0.0, (float) -1.0);

        private static final Alignment topEnd = new app.ui.alignment.BiasAlignment((float) 1.0, (float) -1.0);

        private static final Alignment centerStart = new app.ui.alignment.BiasAlignment((float) -1.0, (float) 0.0);

        private static final Alignment center = new app.ui.alignment.BiasAlignment((float) 0.0, (float) 0.0);

        private static final Alignment centerEnd = new app.ui.alignment.BiasAlignment((float) 1.0, (float) 0.0);

        private static final Alignment bottomStart = new app.ui.alignment.BiasAlignment((float) -1.0, (float) 1.0);

        private static final Alignment bottomCenter = new app.ui.alignment.BiasAlignment((float) 0.0, (float) 1.0);

        private static final Alignment bottomEnd = new app.ui.alignment.BiasAlignment((float) 1.0, (float) 1.0);

        /**
         * The one-axis presets use the same -1/0/1 scale. getTop, getCenterVertical and getBottom
         * return these three, and getStart, getCenterHorizontal and getEnd return the horizontal
         * ones below.
         */
        private static final Alignment.VerticalAlignment verticalTop = new app.ui.alignment.BiasAlignment.VerticalBias((float) -1.0);

        private static final Alignment.VerticalAlignment verticalCenter = new app.ui.alignment.BiasAlignment.VerticalBias((float) 0.0);

        private static final Alignment.VerticalAlignment verticalBottom = new app.ui.alignment.BiasAlignment.VerticalBias((float) 1.0);

        private static final Alignment.HorizontalAlignment horizontalStart = new app.ui.alignment.BiasAlignment.HorizontalBias((float) -1.0);

        private static final Alignment.HorizontalAlignment horizontalCenter = new app.ui.alignment.BiasAlignment.HorizontalBias((float) 0.0);

        private static final Alignment.HorizontalAlignment horizontalEnd = new app.ui.alignment.BiasAlignment.HorizontalBias((float) 1.0);

        private Companion() {
        }

        public final Alignment.VerticalAlignment getBottom() {
            return verticalBottom;
        }

        public final Alignment getBottomCenter() {
            return bottomCenter;
        }

        public final Alignment getBottomEnd() {
            return bottomEnd;
        }

        public final Alignment getBottomStart() {
            return bottomStart;
        }

        public final Alignment getCenter() {
            return center;
        }

        public final Alignment getCenterEnd() {
            return centerEnd;
        }

        public final Alignment.HorizontalAlignment getCenterHorizontal() {
            return horizontalCenter;
        }

        public final Alignment getCenterStart() {
            return centerStart;
        }

        public final Alignment.VerticalAlignment getCenterVertical() {
            return verticalCenter;
        }

        public final Alignment.HorizontalAlignment getEnd() {
            return horizontalEnd;
        }

        public final Alignment.HorizontalAlignment getStart() {
            return horizontalStart;
        }

        public final Alignment.VerticalAlignment getTop() {
            return verticalTop;
        }

        public final Alignment getTopCenter() {
            return topCenter;
        }

        public final Alignment getTopEnd() {
            return topEnd;
        }

        public final Alignment getTopStart() {
            return topStart;
        }
    }
}

// Stand-in for the close-pixelate library's layer, which no registry reached here serves: one grid
// of shapes, built with the members that MainActivity calls.
package io.uuddlrlrba.closepixelate;

public class PixelateLayer {
    public enum Shape { Square, Circle, Diamond }

    /** The cell size of a layer whose size is never set. */
    static final int DEFAULT_SIZE = 20;

    final Shape shape;
    /** Cell width in px; below 1 the layer draws nothing. */
    final int size;
    /** Shift of the grid in px, either way. */
    final int offset;

    private PixelateLayer(Shape shape, int size, int offset) {
        this.shape = shape;
        this.size = size;
        this.offset = offset;
    }

    public static class Builder {
        private final Shape shape;
        private int size = DEFAULT_SIZE;
        private int offset;

        public Builder(Shape shape) {
            this.shape = shape;
        }

        public Builder setSize(int size) {
            this.size = size;
            return this;
        }

        public Builder setOffset(int offset) {
            this.offset = offset;
            return this;
        }

        public PixelateLayer build() {
            return new PixelateLayer(shape, size, offset);
        }
    }
}

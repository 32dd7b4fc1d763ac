// Stand-in for the close-pixelate library, which no registry reached here serves: draws each layer's
// grid of shapes, in the source's cell-centre colours, onto a new transparent bitmap.
package io.uuddlrlrba.closepixelate;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;

public final class Pixelate {
    private Pixelate() {
    }

    /**
     * Returns a new bitmap of the source's size, the source untouched. Each layer, in order, fills
     * every cell of its grid, the ones that the edges cut included, with its shape in the colour of
     * the source pixel at the cell's centre; where no shape falls the result stays transparent.
     */
    public static Bitmap fromBitmap(Bitmap source, PixelateLayer... layers) {
        int width = source.getWidth();
        int height = source.getHeight();
        Bitmap result = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(result);
        Paint paint = new Paint();
        paint.setAntiAlias(false);
        Path diamond = new Path();
        for (PixelateLayer layer : layers) {
            int size = layer.size;
            if (size < 1) {
                continue;
            }
            float half = size / 2f;
            int start = -Math.floorMod(-layer.offset, size);
            for (int top = start; top < height; top += size) {
                for (int left = start; left < width; left += size) {
                    int x = Math.min(Math.max(left + size / 2, 0), width - 1);
                    int y = Math.min(Math.max(top + size / 2, 0), height - 1);
                    paint.setColor(source.getPixel(x, y));
                    switch (layer.shape) {
                        case Square:
                            canvas.drawRect(left, top, left + size, top + size, paint);
                            break;
                        case Circle:
                            canvas.drawCircle(left + half, top + half, half, paint);
                            break;
                        case Diamond:
                            diamond.reset();
                            diamond.moveTo(left + half, top);
                            diamond.lineTo(left + size, top + half);
                            diamond.lineTo(left + half, top + size);
                            diamond.lineTo(left, top + half);
                            diamond.close();
                            canvas.drawPath(diamond, paint);
                            break;
                    }
                }
            }
        }
        return result;
    }
}

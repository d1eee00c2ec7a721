// Stand-in for the device OS's texture-backed drawable
// (com.amazon.android.graphics.drawable.DirectTextureDrawable): an image whose pixels sit in a
// buffer that readers lock while they read it.
package com.amazon.android.graphics.drawable;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.drawable.Drawable;

import java.nio.ByteBuffer;

/**
 * On its first draw, the buffer is converted once into an ARGB bitmap, which is then kept. Pixel
 * format 1 fills only alpha, 3 is opaque RGB, and 4 reads alpha from each pixel's fourth byte. The
 * conversion takes the buffer lock, so a draw made while another reader holds the buffer throws.
 */
public class DirectTextureDrawable extends Drawable {
    /** The pixel layout: pixel format = bytes per pixel (1 = alpha only, 3 = RGB, 4 = RGBA). */
    public static class Texture {
        private final int width;
        private final int height;
        private final int pixelFormat;

        public Texture(int width, int height, int pixelFormat) {
            this.width = width;
            this.height = height;
            this.pixelFormat = pixelFormat;
        }

        public int getPixelFormat() {
            return pixelFormat;
        }
    }

    private final Texture texture;
    private final ByteBuffer pixels;
    private final Paint paint = new Paint(Paint.FILTER_BITMAP_FLAG);
    private boolean locked;
    private Bitmap bitmap;

    public DirectTextureDrawable(Texture texture, ByteBuffer pixels) {
        this.texture = texture;
        this.pixels = pixels;
    }

    public Texture getTexture() {
        return texture;
    }

    public boolean hasAlpha() {
        return texture.pixelFormat != 3;
    }

    public int getPixelStride() {
        return texture.pixelFormat;
    }

    public int getByteStride() {
        return texture.width * texture.pixelFormat;
    }

    /** The pixels, until unlockBuffer; only one reader may hold them at a time. */
    public synchronized ByteBuffer lockBuffer() {
        if (locked) {
            throw new IllegalStateException("Buffer is already locked");
        }
        locked = true;
        return pixels.asReadOnlyBuffer();
    }

    public synchronized void unlockBuffer() {
        locked = false;
    }

    @Override
    public void draw(Canvas canvas) {
        if (bitmap == null) {
            bitmap = toBitmap();
        }
        canvas.drawBitmap(bitmap, null, getBounds(), paint);
    }

    private Bitmap toBitmap() {
        int[] colors = new int[texture.width * texture.height];
        ByteBuffer buffer = lockBuffer();
        try {
            for (int i = 0; i < colors.length; i++) {
                int at = i * texture.pixelFormat;
                if (texture.pixelFormat == 1) {
                    colors[i] = (buffer.get(at) & 0xFF) << 24;
                } else {
                    int alpha = texture.pixelFormat == 4 ? buffer.get(at + 3) & 0xFF : 0xFF;
                    colors[i] = alpha << 24 | (buffer.get(at) & 0xFF) << 16
                            | (buffer.get(at + 1) & 0xFF) << 8 | (buffer.get(at + 2) & 0xFF);
                }
            }
        } finally {
            unlockBuffer();
        }
        return Bitmap.createBitmap(colors, texture.width, texture.height, Bitmap.Config.ARGB_8888);
    }

    @Override
    public void setAlpha(int alpha) {
        paint.setAlpha(alpha);
    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {
        paint.setColorFilter(colorFilter);
    }

    @Override
    public int getOpacity() {
        return hasAlpha() ? PixelFormat.TRANSLUCENT : PixelFormat.OPAQUE;
    }

    @Override
    public int getIntrinsicWidth() {
        return texture.width;
    }

    @Override
    public int getIntrinsicHeight() {
        return texture.height;
    }
}

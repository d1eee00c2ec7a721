/*
 * Draws box-art drop shadows on a canvas from three nine-patch images. The images are decoded once
 * on a background executor and shared by all instances through static futures. The constructor
 * calls preload, so the first instance must be built on the main thread, and later draws block in
 * the getters until decoding finishes. draw picks shadows by the focused flag and three
 * class-level switches, then cross-fades two layers: one uses alpha and the other its complement,
 * both scaled by opacity.
 */
package app.carousel.banner;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.NinePatchDrawable;
import android.os.Looper;

import app.stats.CounterRegistry;
import app.exec.ExecutorProvider;
import app.exec.ExecutorType;
import app.ui.resources.DimenRes;
import app.ui.resources.DrawableIds;

import com.amazon.tv.util.CommonUtils;

import java.util.concurrent.Callable;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Future;

public class BoxArtShadow extends CanvasDrawable {
    /**
     * Shadow extents in pixels, added to the right and bottom edges of the draw bounds. They are
     * static, so every constructor overwrites them and the last instance built sets them for all
     * instances.
     */
    private static float dropShadowWidth;
    private static float dropShadowHeight;
    private static float homeDropShadowWidth;
    private static float homeDropShadowHeight;

    /**
     * Read once when the class loads from CounterRegistry; these switches gate which shadow layers
     * draw may paint.
     */
    private static final boolean useFocusedShadow = CounterRegistry.getInstance().isActive();
    private static final boolean useBrowseShadow = CounterRegistry.getInstance().isBlocked();
    private static final boolean useHomeShadow = CounterRegistry.getInstance().isBlocked();

    /**
     * Chooses between the two branches of draw; set through setFocused.
     */
    @SuppressWarnings("unused")
    private boolean focused = false;
    /**
     * Fade level from 0 to 1, turned into a 0-255 byte by getAlphaByte.
     */
    private float alpha = 0;
    /**
     * Overall opacity in 0-255. draw paints nothing when it is below 1, and otherwise scales each
     * layer by opacity/255.
     */
    private int opacity = 255;
    /**
     * Scratch rect reused on every draw, so edges can be grown without touching the caller's rect.
     */
    private final Rect bounds = new Rect();

    /**
     * Shared decode results that stay null until the first preload; the focused future also serves
     * as the marker that preloading has started.
     */
    private static Future<NinePatchDrawable> focusedShadowFuture;
    private static Future<NinePatchDrawable> browseShadowFuture;
    private static Future<NinePatchDrawable> homeShadowFuture;

    /**
     * Starts the three decodes once per process, and later calls return at once because the
     * focused future is already set. The check and the assignments are not synchronized, so the
     * thread check below makes the first call run on the main thread.
     */
    public static void preload(final Context context) {
        if (focusedShadowFuture != null)
            return;

        if (Looper.getMainLooper() != Looper.myLooper())
            throw new RuntimeException("Preloading must be triggered from the main thread to prevent race conditions.");

        // Captured for the callables, which run later on executor threads.
        final Resources resources = context.getResources();

        // Falls back to AsyncTask's shared pool when no short-lived pool is set up.
        ExecutorService executor = ExecutorProvider.getExecutor(ExecutorType.SHORT_LIVED);
        // Decodes the bitmap and wraps it with its embedded nine-patch chunk and empty padding.
        focusedShadowFuture = executor.submit(new Callable<NinePatchDrawable>() {
            @Override public NinePatchDrawable call() throws Exception {
                Bitmap focusedShadowBitmap = BitmapFactory.decodeResource(resources, DrawableIds.box_art_shadow_browse_focused);
                return new NinePatchDrawable(resources, focusedShadowBitmap, focusedShadowBitmap.getNinePatchChunk(), new Rect(), null);
            }
        });
        browseShadowFuture = executor.submit(new Callable<NinePatchDrawable>() {
            @Override public NinePatchDrawable call() throws Exception {
                Bitmap browseShadowBitmap = BitmapFactory.decodeResource(resources, DrawableIds.box_art_shadow_browse);
                return new NinePatchDrawable(resources, browseShadowBitmap, browseShadowBitmap.getNinePatchChunk(), new Rect(), null);
            }
        });
        homeShadowFuture = executor.submit(new Callable<NinePatchDrawable>() {
            @Override public NinePatchDrawable call() throws Exception {
                Bitmap homeShadowBitmap = BitmapFactory.decodeResource(resources, DrawableIds.box_art_shadow_home);
                return new NinePatchDrawable(resources, homeShadowBitmap, homeShadowBitmap.getNinePatchChunk(), new Rect(), null);
            }
        });
    }

    /**
     * Each getter waits on its future through CommonUtils.awaitResult, so it must run after
     * preload and may block the calling thread until that decode completes.
     */
    private static NinePatchDrawable getHomeShadow() {
        return CommonUtils.awaitResult(homeShadowFuture);
    }

    private static NinePatchDrawable getBrowseShadow() {
        return CommonUtils.awaitResult(browseShadowFuture);
    }

    private static NinePatchDrawable getFocusedShadow() {
        return CommonUtils.awaitResult(focusedShadowFuture);
    }

    /**
     * Triggers preload, then refreshes the shared dimension statics from this context's resources.
     */
    public BoxArtShadow(Context context) {
        preload(context);

        final Resources resources = context.getResources();
        dropShadowWidth = resources.getDimension(DimenRes.cover_focused_drop_shadow_width);
        dropShadowWidth = resources.getDimension(DimenRes.cover_default_drop_shadow_width);
        dropShadowHeight = resources.getDimension(DimenRes.cover_default_drop_shadow_height);
        homeDropShadowWidth = resources.getDimension(DimenRes.cover_default_home_drop_shadow_width);
        homeDropShadowHeight = resources.getDimension(DimenRes.cover_default_home_drop_shadow_height);
    }

    /**
     * Truncates rather than rounds: 0.5 gives 127, 1.0 gives 255, and anything below 1/255 gives
     * 0.
     */
    private int getAlphaByte() {
        return (int) (alpha * 255);
    }

    public void setFocused(boolean isFocused) {
        this.focused = isFocused;
    }

    public float getAlpha() {
        return alpha;
    }

    /**
     * Reports a change only when the byte value moves. For example, 0.500 to 0.501 gives 127 both
     * times and returns false, which lets DrawableList skip a redraw.
     */
    @Override
    public boolean setAlpha(float alpha) {
        int oldAlphaByte = getAlphaByte();
        this.alpha = alpha;
        return (getAlphaByte() != oldAlphaByte);
    }

    public void setOpacity(int opacity) {
        this.opacity = opacity;
    }

    @Override public void draw(Canvas canvas, Rect bounds) {
        if(bounds == null) {
            return;
        }
        this.bounds.set(bounds);

        // Thresholds: a layer fed alphaByte needs at least 1, and a layer fed 255-alphaByte needs
        // at most 254. So at alpha 0 or 1 only one layer of the pair draws.
        if(opacity >= 1.0f) {
            float opacityFactor = (float)opacity/255f;
            final int alphaByte = getAlphaByte();
            // Fetched before branching because both branches may use it; this can block until its
            // decode finishes.
            NinePatchDrawable browseShadow = BoxArtShadow.getBrowseShadow();

            // Focused: the browse shadow fades in with alpha while the home shadow fades out with
            // its complement.
            if(focused) {
                if(useHomeShadow && (alphaByte >= 1.0f)) {
                    // Draw blurred box-art shadow
                    this.bounds.right += dropShadowWidth;
                    this.bounds.bottom += dropShadowHeight;
                    browseShadow.setBounds(this.bounds);
                    browseShadow.setAlpha((int)(opacityFactor*alphaByte));
                    browseShadow.draw(canvas);
                    // Restores the caller's rect so the home shadow grows it by its own extents,
                    // not on top of the browse ones.
                    this.bounds.set(bounds);
                }

                if(useHomeShadow && alphaByte <= 254f) {
                    // Draw box-art home shadow
                    this.bounds.right += homeDropShadowWidth;
                    this.bounds.bottom += homeDropShadowHeight;
                    NinePatchDrawable homeShadow = BoxArtShadow.getHomeShadow();
                    homeShadow.setBounds(this.bounds);
                    // For example, opacity 255 and alphaByte 55 give the home shadow alpha 200.
                    homeShadow.setAlpha((int)(opacityFactor*(255-alphaByte)));
                    homeShadow.draw(canvas);
                }
            } else {
                // Unfocused: the focus glow fades in with alpha while the browse shadow fades out.
                if(useFocusedShadow && alphaByte >= 1.0f) {
                    // Draw glow focus shadow
                    NinePatchDrawable focusedShadow = BoxArtShadow.getFocusedShadow();
                    // Fills the glow drawable's own bounds rect with the canvas clip, so the glow
                    // covers the current clip instead of the passed bounds.
                    canvas.getClipBounds(focusedShadow.getBounds());
                    focusedShadow.setAlpha((int)(opacityFactor * alphaByte));
                    focusedShadow.draw(canvas);
                }


                if(useBrowseShadow && alphaByte <= 254f) {
                    // Draw blurred box-art shadow
                    this.bounds.right += dropShadowWidth;
                    this.bounds.bottom += dropShadowHeight;
                    browseShadow.setBounds(this.bounds);
                    // For example, opacity 128 and alphaByte 0 give a factor of 128/255 ≈ 0.502;
                    // times 255 that yields alpha 128.
                    browseShadow.setAlpha((int)(opacityFactor*(255-alphaByte)));
                    browseShadow.draw(canvas);
                }
            }
        }
    }
}

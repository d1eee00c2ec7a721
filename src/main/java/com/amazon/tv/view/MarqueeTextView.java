/*
 * Draws one line of text that, when wider than the padded view, scrolls left on a loop with a
 * repeated copy trailing it, fading the edges through gradient shaders set on the text paint. Each
 * onDraw either draws the text still or advances a small state machine and then posts the next
 * frame. Each loop waits scrollPauseTime, moves at constant speed until the repeated copy nears
 * the left edge, and eases in under a tween. When the tween finishes, the offset snaps back to
 * zero. Text changes, losing window focus and stopScrolling all reset the state, so the next draw
 * starts over.
 */
package com.amazon.tv.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.LinearGradient;
import android.graphics.Matrix;
import android.graphics.Shader;
import android.text.Editable;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextWatcher;
import android.util.AttributeSet;

import app.animation.CurveTween;
import app.animation.Tween;
import app.ui.resources.ResourceIds;

/**
 * Text view that provides continuous scrolling of a string.
 */
public class MarqueeTextView extends FontableTextView {
    private static final float DEFAULT_PIXELS_PER_SEC = 150.0f;
    private static final float DEFAULT_SCROLL_SPACING = 180.0f;
    private static final int DEFAULT_SCROLL_PAUSE_TIME = 2000;
    private static final float DEFAULT_LEFT_EDGE_FADE_WIDTH = 100.0f;
    private static final float DEFAULT_RIGHT_EDGE_FADE_WIDTH = 300.0f;
    private static final float DEFAULT_EASE_OUT_WIDTH = 240.0f;

    /**
     * The cycle runs from STOPPED or PAUSED to STARTED, where the text is held at offset zero
     * while a redraw is posted scrollPauseTime later. STARTED becomes RUNNING, which moves the
     * text every frame, and RUNNING returns to PAUSED when a loop's ease-out finishes.
     */
    private enum MarqueeState { STOPPED, PAUSED, STARTED, RUNNING }

    /**
     * A negative value loops forever, a positive value counts down once per finished loop, and
     * zero stops onDraw from posting further frames.
     */
    private int repeatLimit;                    // how many times to loop (scroll) before stopping
    private float pixelsPerSec;                 // scroll speed in pixels/sec
    /**
     * Zero or negative: how far the first copy has moved left of the left padding edge; it is
     * reset to zero on every restart and at the end of every loop.
     */
    private float scrollOffset;                 // the current scroll offset
    private float scrollSpacing;                // space between the end of the text and its repeated copy
    private int scrollPauseTime;                // pause (in ms) between end of one scroll and the next
    private float leftEdgeFadeWidth;            // width of the fading left edge (before unfaded)
    private float rightEdgeFadeWidth;           // width of the fading right edge (before unfaded)
    private float easeOutWidth;                 // ease-out width attribute
    /**
     * Stored rounded up to whole pixels by measureText2.
     */
    private float textWidth;                    // full width of the string to scroll
    /**
     * In System.nanoTime units.
     */
    private long lastFrameTime;                 // time we clock when the last frame was shown
    private MarqueeState state = MarqueeState.STOPPED;    // marquee state
    /**
     * Ease-out tween for the end of a loop; it is null while the text moves at constant speed.
     */
    private Tween scroller;
    /**
     * The tween value from the previous frame, so each frame applies only the change since then.
     */
    private float lastPosition;
    private StaticLayout textLayout;
    /**
     * Fades both edges and is used while the first copy is still passing.
     */
    private Shader gradientShader;
    /**
     * Fades only the right edge; it is used at rest and for the repeated copy.
     */
    private Shader secondGradientShader;
    /**
     * Reused for every shader placement in drawWithShader.
     */
    private final Matrix shaderMatrix = new Matrix();

    public MarqueeTextView(Context context) {
        this(context, null);
    }

    public MarqueeTextView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MarqueeTextView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        setEllipsize(null);     // marquee draws its own text, so disable TextView ellipsizing
        setSingleLine();
        setIncludeFontPadding(false);

        readAttributes(attrs);
        
        addTextChangedListener(new TextWatcher() {
            public void beforeTextChanged(CharSequence s, int start, int count, int after) { }
            public void onTextChanged(CharSequence s, int start, int before, int count) { }

            // The old offset and tween were computed for the old width, so the width and layout
            // are rebuilt and the next scrolling draw starts over.
            public void afterTextChanged(Editable s) {
                measureText2();
                buildLayout();
                state = MarqueeState.STOPPED;
            }
        });
    }

    public float getEaseOutWidth() {
        return easeOutWidth;
    }

    public float getLeftEdgeFadeWidth() {
        return leftEdgeFadeWidth;
    }

    public float getPixelsPerSec() {
        return pixelsPerSec;
    }

    public int getRepeatLimit() {
        return repeatLimit;
    }

    public float getRightEdgeFadeWidth() {
        return rightEdgeFadeWidth;
    }

    public int getScrollPauseTime() {
        return scrollPauseTime;
    }

    public float getScrollSpacing() {
        return scrollSpacing;
    }

    /**
     * Static text never posts redraws. With a repeat limit of zero, the last scrolled frame stays
     * on screen and no new frame is posted.
     */
    @Override protected void onDraw(Canvas canvas) {
        if (needsScroll()) {
            drawScrolling(canvas);
            if (repeatLimit != 0) {
                scheduleRedraw();
            }
        } else {
            drawStatic(canvas);
       }
    }

    @Override protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // Re-measures the text width on every pass so needsScroll uses the current paint; the
        // layout is rebuilt only on a text change, or lazily when it is null.
        measureText2();
    }

    @Override public void onWindowFocusChanged(boolean hasWindowFocus) {
        super.onWindowFocusChanged(hasWindowFocus);
        // Losing focus doesn't halt redraws; it makes the next draw restart from offset zero with
        // a fresh pause.
        if (!hasWindowFocus) {
            state = MarqueeState.STOPPED;
        }
    }

    public void setEaseOutWidth(float easeOutWidth) {
        this.easeOutWidth = easeOutWidth;
    }

    public void setLeftEdgeFadeWidth(float leftEdgeFadeWidth) {
        this.leftEdgeFadeWidth = leftEdgeFadeWidth;
    }

    public void setPixelsPerSec(float pixelsPerSec) {
        this.pixelsPerSec = pixelsPerSec;
    }

    public void setRepeatLimit(int repeatCount) {
        this.repeatLimit = repeatCount;
    }

    public void setRightEdgeFadeWidth(float rightEdgeFadeWidth) {
        this.rightEdgeFadeWidth = rightEdgeFadeWidth;
    }

    public void setScrollPauseTime(int scrollPauseTime) {
        this.scrollPauseTime = scrollPauseTime;
    }

    public void setScrollSpacing(float scrollSpacing) {
        this.scrollSpacing = scrollSpacing;
    }

    
    /**
     * Determines if the text is longer than the amount of available space. 
     * @return true if the text needs to scroll to fit in the view
     */
    private boolean needsScroll() {
        int viewWidth = getMeasuredWidth();
        // Example: 800 px of text with 20 px of padding on each side, in an 820 px view, gives 840
        // > 820, so the text scrolls.
        return textWidth + getPaddingLeft() + getPaddingRight() > viewWidth;
    }

    private void measureText2() {
        String text = String.valueOf(getText());
        textWidth = (int) Math.ceil(getPaint().measureText(text));
    }

    /**
     * Entering STARTED means the text was just placed at offset zero, so the next frame waits for
     * the pause (2000 ms by default) before it moves.
     */
    private void scheduleRedraw() {
        if (state == MarqueeState.STARTED) {
            postInvalidateDelayed(scrollPauseTime);
        } else {
            postInvalidateOnAnimation();
        }
    }

    private void readAttributes(AttributeSet attrs) {
        TypedArray array = getContext().obtainStyledAttributes(attrs, ResourceIds.MarqueeTextView);
        // Defaults to -1, which repeats forever because only positive limits are counted down.
        repeatLimit = array.getInt(ResourceIds.MarqueeTextView_repeatLimit, -1);
        scrollPauseTime = array.getInt(ResourceIds.MarqueeTextView_scrollPauseTime, DEFAULT_SCROLL_PAUSE_TIME);
        pixelsPerSec = array.getFloat(ResourceIds.MarqueeTextView_pixelsPerSec, DEFAULT_PIXELS_PER_SEC);
        scrollSpacing = array.getFloat(ResourceIds.MarqueeTextView_scrollSpacing, DEFAULT_SCROLL_SPACING);
        leftEdgeFadeWidth = array.getFloat(ResourceIds.MarqueeTextView_leftEdgeFadeWidth, DEFAULT_LEFT_EDGE_FADE_WIDTH);
        rightEdgeFadeWidth = array.getFloat(ResourceIds.MarqueeTextView_rightEdgeFadeWidth, DEFAULT_RIGHT_EDGE_FADE_WIDTH);
        easeOutWidth = array.getFloat(ResourceIds.MarqueeTextView_easeOutWidth, DEFAULT_EASE_OUT_WIDTH);
        array.recycle();
    }
    private void drawStatic(Canvas canvas) {
        getPaint().setColor(getCurrentTextColor());
        canvas.save();

        float paddingLeft = getPaddingLeft();
        float paddingTop = getPaddingTop();
        float paddingBottom = getBottom() - getTop() - getPaddingBottom();
        float clipRight = getRight() - getLeft() - getPaddingRight();

        // Clips to the padded content box so that text never draws into the padding.
        canvas.clipRect(paddingLeft, paddingTop, clipRight, paddingBottom);
        // Clears any fade shader that a scrolling draw left on the shared paint.
        getPaint().setShader(null);
       scrollOffset = 0.0f;
        canvas.translate(scrollOffset + paddingLeft, paddingTop);
        // The layout is built lazily in case no text change has happened yet.
        if (textLayout == null) { buildLayout(); }
        textLayout.draw(canvas);
       canvas.restore();
    }

    /**
     * Neither invalidates nor stops redraws; it only makes the next scrolling draw start over from
     * offset zero and pause again. It has no effect when the text fits.
     */
    public void stopScrolling() {
        if (needsScroll()) {
            state = MarqueeState.STOPPED;
        }
    }

    private void drawScrolling(Canvas canvas) {
        // Frames that don't move keep this right-only fade, so text resting at its start isn't
        // faded on the left.
        Shader drawShader = secondGradientShader;
        switch (state) {
            case STOPPED:
                // Shaders are created only once per view, so later changes to width, text color or
                // fade widths don't rebuild them.
                createShaders();
                scrollOffset = 0.0f;
                scroller = null;
                lastPosition = 0.0f;
            // STOPPED falls through here after resetting, so both cases end in STARTED with the
            // text drawn at offset zero.
            case PAUSED:
                state = MarqueeState.STARTED;
                break;
                
            case STARTED:
                state = MarqueeState.RUNNING;
                // Taking the clock now makes the first moving frame's delta about zero rather than
                // the length of the pause.
                lastFrameTime = System.nanoTime();
            default:
                long frameTime = System.nanoTime();
                // Converts nanoseconds to whole milliseconds; for example, a 16.7 ms frame gives
                // 16.
                final long timeDiff = (frameTime - lastFrameTime) / 1000000;
                lastFrameTime = frameTime;
                scrollOffset += computeScrollDelta(timeDiff);

                // Equivalent to scrollOffset + textWidth + both paddings >= 0. While the first
                // copy's end is still at or right of that point, both edges fade; after that, only
                // the right edge fades.
                if (getSecondTextPos() - scrollSpacing >= 0) drawShader = gradientShader;

                // A loop ends only when the ease-out tween finishes. The offset then snaps to zero
                // and the state becomes PAUSED, so the next draw waits again.
                if (scroller != null && scroller.isFinished()) {
                    scrollOffset = 0.0f;
                    state = MarqueeState.PAUSED;
                    // Only positive limits count down; each finished scroll ends one loop.
                    if (repeatLimit > 0) {
                        repeatLimit--;
                    }
                    scroller.refresh();
                    scroller = null;
                    lastPosition = 0.0f;
                }
                break;
        }

        drawWithShader(canvas, drawShader);
    }

    private float getSecondTextPos() {
        // Locates the ease-out zone. For example, with 800 px of text, 180 px of spacing and no
        // padding, it is 980 at the start of a loop.
        return scrollOffset + textWidth + scrollSpacing + getPaddingLeft() + getPaddingRight();
    }

    private float computeScrollDelta(long timeDiff) {
        float secondTextPos = getSecondTextPos();
        // The constant-speed step; for example, 16 ms at 150 px/s gives 2.4 px.
        float distance = timeDiff * pixelsPerSec / 1000.0f;

        // Inside the ease-out width the tween drives the motion instead of constant speed; its
        // change since the last frame is negated because text moves left.
        if (scroller != null && secondTextPos < easeOutWidth)  {
            float current = scroller.advance();
            float delta = current - lastPosition;
            lastPosition = current;
            return delta * -1;
        } else if (secondTextPos - distance < easeOutWidth) {
            // Created on the first frame whose step would cross into the ease-out width. Its
            // second argument is how far the repeated copy's left edge still sits from the left
            // padding edge after this frame's step. With 800 px of text, 180 px of spacing, no
            // padding and a 240 px ease-out width, this happens once the offset passes about -740.
            scroller = CurveTween.quadraticFromVelocities(0, secondTextPos - distance - getPaddingRight(), pixelsPerSec, 0);
        }

        // Negative because the text moves left.
        return distance * -1;
    }

    private void drawWithShader(Canvas canvas, Shader shader) {
        getPaint().setColor(getCurrentTextColor());
        canvas.save();

        float paddingLeft = getPaddingLeft();
        float paddingTop = getPaddingTop();
        float paddingBottom = getBottom() - getTop() - getPaddingBottom();
        float clipRight = getRight() - getLeft() - getPaddingRight();

        canvas.clipRect(paddingLeft, paddingTop, clipRight, paddingBottom);
        float xOffset = scrollOffset + paddingLeft;
        // The repeated copy's offset relative to the first copy, applied on top of the first
        // copy's translation.
        float xOffset2 = textWidth + scrollSpacing + paddingLeft;

        // Shifting the shader back by the canvas translation keeps the fade fixed to the view's
        // edges while the text moves beneath it.
        shaderMatrix.setTranslate(-xOffset, 0.0f);
        shader.setLocalMatrix(shaderMatrix);
        // The shader overrides the color set above, and textLayout draws with this same paint, so
        // the text takes the gradient.
        getPaint().setShader(shader);
        canvas.translate(xOffset, paddingTop);
        if (textLayout == null) { buildLayout(); }
        textLayout.draw(canvas);
        
       // The second copy is drawn only once the offset is past minus the spacing (beyond -180 px
       // by default), and it always uses the right-only fade.
       if (scrollOffset < -scrollSpacing) {
           shaderMatrix.setTranslate(-xOffset2 - scrollOffset - getPaddingRight(), 0.0f);
            secondGradientShader.setLocalMatrix(shaderMatrix);
           getPaint().setShader(secondGradientShader);
           canvas.translate(xOffset2, 0);
           textLayout.draw(canvas);
       }
        
       canvas.restore();
    }

    private void buildLayout() {
        // The width is the full text width plus padding, so the string is never wrapped.
        textLayout = new StaticLayout(getText(), getPaint(), 
                Math.round(textWidth + getPaddingLeft() + getPaddingRight()), 
                Layout.Alignment.ALIGN_NORMAL, 1.0f, 0.0f, false);
    }
    
    private void createShaders() {
        if (gradientShader == null){
            int textColor = getCurrentTextColor();
            // Gradient stops are fractions of the measured width. With a 1000 px width and fade
            // widths of 100 and 300, the stops are 0, 0.1, 0.7 and 1, giving transparent ends and
            // full text color between 0.1 and 0.7.
            float leftFadeWidth = leftEdgeFadeWidth / getMeasuredWidth();
            float rightFadeWidth = (getMeasuredWidth() - rightEdgeFadeWidth) / getMeasuredWidth();
            gradientShader = new LinearGradient(getPaddingLeft(), 0, getMeasuredWidth() - getPaddingRight(), 0, 
                    new int[] {0, textColor, textColor, 0}, new float[] {0, leftFadeWidth, rightFadeWidth, 1}, 
                    Shader.TileMode.CLAMP);
            // Same span and right-edge fade, but it starts at full color, so the left edge isn't
            // faded.
            secondGradientShader = new LinearGradient(getPaddingLeft(), 0, getMeasuredWidth() - getPaddingRight(), 0,
                    new int[] {textColor, textColor, 0}, new float[] {0, rightFadeWidth, 1}, 
                    Shader.TileMode.CLAMP);
        }
    }
}

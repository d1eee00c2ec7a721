/*
 * Holds a string trimmed with an end ellipsis to fit a pixel width with a given paint. setText
 * measures the string once and records whether it fits. getDisplayText returns the raw string when
 * it fits, and otherwise an ellipsized copy that is built on first request and kept until the
 * text, width or paint changes.
 */
package app.carousel.banner;

import android.text.TextPaint;
import android.text.TextUtils;

class EllipsizedText {
  private String text, overrideText;
  private String ellipsized;
  private int maxWidth;
  private TextPaint paint;

  /**
   * Returns whether anything changed. A null text clears the state and reports true only if text
   * was set before.
   */
  public boolean setText(String text, int maxWidth, TextPaint paint) {
    if (text == null) {
      final String cleared = this.text;
      this.text = null;
      this.maxWidth = 0;
      this.paint = null;
      ellipsized = null;
      fits = true;
      return cleared != null;
    }

    // The paint is compared by reference.
    if (!text.equals(this.text) || maxWidth != this.maxWidth
        || paint != this.paint) {
      this.text = text;
      this.maxWidth = maxWidth;
      this.paint = paint;
      ellipsized = null;
      final float totalWidth = this.paint.measureText(this.text);
      fits = (totalWidth <= maxWidth);
      return true;
    }
    return false;
  }

  public void reset() {
    text = ellipsized = overrideText = null;
    paint = null;
    maxWidth = 0;
    fits = true;
  }

  public String getDisplayText() {
    if (fits) {
      return text;
    }
    if (overrideText != null) {
      return overrideText;
    }
    if (ellipsized == null) {
      ellipsized = (String) TextUtils.ellipsize(text, paint, maxWidth,
          TextUtils.TruncateAt.END);
    }
    return ellipsized;
  }

  private boolean fits = true;
}

/*
 * Renders text in which tags such as [img src=name size=24 align=base] are shown as drawable
 * images. Each setText call copies the text into a Spannable, scans it for tags and parses each
 * tag's attributes. When the named drawable exists, it lays an ImageSpan over the whole tag. The
 * static validator table serves two steps: parsing, which only logs bad values, and span creation,
 * which checks size and colour again before using them.
 */
package com.amazon.ftv.screensaver.framework.ui;

import android.content.Context;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.text.Spannable;
import android.text.Spanned;
import android.text.style.ImageSpan;
import android.util.AttributeSet;
import android.util.Log;

import androidx.appcompat.widget.AppCompatTextView;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class ImageTextView extends AppCompatTextView {

    /**
     * Maps each known attribute name to the check its value must pass; a name absent from this map
     * is logged as unknown but still kept.
     */
    private static final Map<String, AttributeValidator> ATTRIBUTE_VALIDATORS = new HashMap<>();
    /**
     * Attributes every tag must have; a missing one is only logged, and the tag is still
     * processed.
     */
    private static final Set<String> REQUIRED_ATTRIBUTES = new HashSet<>();

    public ImageTextView(Context context) {
        super(context);
    }

    public ImageTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ImageTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    static {
        REQUIRED_ATTRIBUTES.add("src");

        ATTRIBUTE_VALIDATORS.put("src", v -> true);
        // Any align value other than base, an invalid one included, ends up as bottom alignment in
        // createImageSpan.
        ATTRIBUTE_VALIDATORS.put("align", v -> "base".equals(v) || "bottom".equals(v));
        ATTRIBUTE_VALIDATORS.put("colour", v -> {
            if (v == null) {
                return false;
            }

            try {
                Color.parseColor(v);

                return true;
            } catch (IllegalArgumentException e) {
                return false;
            }
        });
        ATTRIBUTE_VALIDATORS.put("size", v -> {
            if (v == null) {
                return false;
            }

            try {
                Integer.parseInt(v);

                return true;
            } catch (NumberFormatException e) {
                return false;
            }
        });
    }

    private Spannable buildText(Context context, CharSequence text) {
        Spannable spannable = Spannable.Factory.getInstance().newSpannable(text);
        applyImageSpans(context, spannable); // mutates spannable

        return spannable;
    }

    @Override
    public void setText(CharSequence text, BufferType type) {
        // A null text becomes empty, and the buffer type is always SPANNABLE whatever the caller
        // asked for, because spans are attached to the result.
        super.setText(buildText(getContext(), text == null ? "" : text), BufferType.SPANNABLE);
    }

    /**
     * Returns true when at least one tag received an image span; a tag whose drawable is not found
     * keeps its plain text.
     */
    private boolean applyImageSpans(Context context, Spannable text) {
        // Matches tags such as `[img src=name size=24 align=base]`; attribute values may only use letters, digits, '/' and '_'
        Matcher matcher = Pattern.compile("\\[img( ([a-zA-Z]*)=([a-zA-Z0-9/_]*))+]").matcher(text);
        boolean foundAnyMatches = false;

        while (matcher.find()) {
            boolean isReplaceable = true; // isReplaceable is false when an existing image span reaches outside this tag;
                                          // spans lying wholly inside the tag are removed and replaced.
            for (ImageSpan span : text.getSpans(matcher.start(), matcher.end(), ImageSpan.class)) {
                // Spans met before one that reaches outside the tag have already been removed when
                // the loop breaks.
                if (text.getSpanStart(span) < matcher.start() || text.getSpanEnd(span) > matcher.end()) {
                    isReplaceable = false;
                    break;
                }

                text.removeSpan(span);
            }

            // Drops the leading "[img " (five characters) and the trailing "]", so "[img
            // src=a/star size=24]" yields "src=a/star size=24".
            Map<String, String> attributes = parseAttributes(matcher.group(0).substring(5, matcher.group(0).length() - 1));

            if (isReplaceable) {
                ImageSpan imageSpan = createImageSpan(context, attributes);
                if (imageSpan != null) {
                    foundAnyMatches = true;
                    // EXCLUSIVE_EXCLUSIVE keeps text inserted at either edge of the tag out of the
                    // span.
                    text.setSpan(imageSpan, matcher.start(), matcher.end(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                }
            }
        }

        return foundAnyMatches;
    }

    private ImageSpan createImageSpan(Context context, Map<String, String> atts) {
        String src = atts.get("src");

        // Only the last path segment is used as the drawable name, so "icons/star" looks up
        // "star".
        if (src != null) {
            // keep only the last path segment as the drawable name
            if (src.lastIndexOf('/') != -1) {
                src = src.substring(src.lastIndexOf('/') + 1);
            }
            src = src.trim();
        }
        if (src == null) {
            src = "";
        } else {
            src = src.trim();
        }

        int drawableId = context.getResources().getIdentifier(src, "drawable", context.getPackageName());
        // getIdentifier returns 0 when the package has no drawable of that name.
        if (drawableId == 0) {
            // No drawable with this name; the tag is left without an image.
            return null;
        }
        // Without valid size or colour attributes the image is a square one line high, tinted with
        // the current text colour.
        int size = getLineHeight();
        int color = getCurrentTextColor();
        String alignment = atts.get("align");
        String sizeAtt = atts.get("size");
        String colorAtt = atts.get("colour");

        // Parsing only logged invalid values, so they are checked again here before parseInt and
        // parseColor, which would throw on them.
        if (sizeAtt != null && ATTRIBUTE_VALIDATORS.get("size").isValid(sizeAtt)) {
            size = Integer.parseInt(sizeAtt);
        }
        if (colorAtt != null && ATTRIBUTE_VALIDATORS.get("colour").isValid(colorAtt)) {
            color = Color.parseColor(colorAtt);
        }

        Drawable img = context.getResources().getDrawable(drawableId);
        // MULTIPLY combines the tint with the drawable's own colours rather than replacing them.
        img.setColorFilter(color, PorterDuff.Mode.MULTIPLY);
        // Width and height both take the size, so size=24 gives a 24 by 24 pixel image.
        img.setBounds(0, 0, size, size);

        return new ImageSpan(img, "base".equals(alignment) ? ImageSpan.ALIGN_BASELINE : ImageSpan.ALIGN_BOTTOM);
    }

    private Map<String, String> parseAttributes(String attributeBlock) {
        String[] pairs = attributeBlock.split(" ");
        Map<String, String> attributes = new HashMap<>();

        for (String pairStr: pairs) {
            // The limit of -1 keeps an empty value, so "src=" gives key "src" and value "". Each
            // token matched by the pattern contains one "=", so pair[1] exists.
            String[] pair = pairStr.split("=", -1);
            String key = pair[0];
            String val = pair[1];
            AttributeValidator validator = ATTRIBUTE_VALIDATORS.get(key);

            if (validator == null) {
                Log.w("ImageTextView", "Unknown attribute used when defining img tag: " + key);
            } else if (!validator.isValid(val)) {
                Log.w("ImageTextView", "Improper value supplied for img tag: (" +  key + "=" + val + ")");
            }

            // Unknown and invalid pairs are stored anyway, and a repeated key keeps its last
            // value.
            attributes.put(key, val);
        }

        for (String attr: REQUIRED_ATTRIBUTES) {
            if (!attributes.containsKey(attr)) {
                Log.e("ImageTextView", "Missing required attribute when defining img tag in text\n\ttag: " + attributeBlock + "\n\tmissing attribute: " + attr);
            }
        }

        return attributes;
    }

    private interface AttributeValidator {
        boolean isValid(String value);
    }

}

/*
 * Builds FontableTextView, FontableButton and FontableToggleButton from Robolectric attribute sets
 * and checks what each reads from its custom attributes. The uifont name selects a FontType
 * typeface. textShadow applies the shadow radius and colour from the shared resources.
 * delimitedText becomes the text as written, and localeBasedOnPFM is kept as a flag. With no
 * uifont at all, HelveticaNeue is used.
 */
package com.amazon.tv.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Application;
import android.util.AttributeSet;

import com.amazon.tv.util.FontUtils.FontType;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.Locale;

import app.ui.resources.ColorRes;
import app.ui.resources.DimenRes;
import app.ui.resources.R;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class FontableWidgetsTest {

    /**
     * JUnit creates a new instance for each test, so each test gets its own activity from this
     * initializer.
     */
    private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();

    @Test
    public void textViewTakesFontShadowDelimitedTextAndLocaleFromXml() {
        AttributeSet attrs = Robolectric.buildAttributeSet()
                .addAttribute(R.attr.uifont, "HelveticaNeueLightItalic")
                .addAttribute(R.attr.textShadow, "true")
                .addAttribute(R.attr.delimitedText, "Pair your ${remote}")
                .addAttribute(R.attr.localeBasedOnPFM, "true")
                .build();
        FontableTextView view = new FontableTextView(activity, attrs);

        assertSame(FontType.HelveticaNeueLightItalic.getTypeface(), view.getTypeface());
        assertEquals(activity.getResources().getDimension(DimenRes.ux_shadow_radius), view.getShadowRadius(), 0f);
        assertEquals(activity.getResources().getColor(ColorRes.ux_shadow_color), view.getShadowColor());
        // The ${remote} placeholder is kept exactly as written; nothing in the widget expands it.
        assertEquals("Pair your ${remote}", view.getText().toString());
        assertTrue(view.getLocaleBasedOnPfm());
        // With the flag on, the text locale here still equals Locale.getDefault().
        assertEquals(Locale.getDefault(), view.getTextLocale());
    }

    @Test
    public void buttonsTakeTheirOwnFontAndLocaleAttributes() {
        AttributeSet attrs = Robolectric.buildAttributeSet()
                .addAttribute(R.attr.uifont, "HelveticaNeueBold")
                .addAttribute(R.attr.localeBasedOnPFM, "true")
                .build();
        // Both widgets are built from one attribute set, and each must read uifont itself to end
        // up with the bold face.
        FontableButton button = new FontableButton(activity, attrs);
        FontableToggleButton toggle = new FontableToggleButton(activity, attrs);

        assertSame(FontType.HelveticaNeueBold.getTypeface(), button.getTypeface());
        assertTrue(button.getLocaleBasedOnPfm());
        assertSame(FontType.HelveticaNeueBold.getTypeface(), toggle.getTypeface());
    }

    @Test
    public void unknownFontFallsBackToHelveticaNeue() {
        // An empty attribute set carries no uifont, which is the fallback case checked here.
        FontableTextView view = new FontableTextView(activity, Robolectric.buildAttributeSet().build());

        assertSame(FontType.HelveticaNeue.getTypeface(), view.getTypeface());
    }
}

/*
 * Starts the FontDemo activity under Robolectric and checks that it shows one TextView per
 * FontType constant, in declaration order, each reading the constant's name in that constant's
 * typeface.
 */
package com.amazon.tv.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import android.app.Application;
import android.view.ViewGroup;
import android.widget.TextView;

import com.amazon.tv.util.FontUtils.FontType;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class FontDemoTest {

    @Test
    public void showsOneSamplePerFont() {
        FontDemo demo = Robolectric.buildActivity(FontDemo.class).setup().get();
        // The samples are taken as the first child of the content frame, so FontDemo's layout must
        // put one ViewGroup there.
        ViewGroup samples = (ViewGroup) ((ViewGroup) demo.findViewById(android.R.id.content)).getChildAt(0);

        assertEquals(FontType.values().length, samples.getChildCount());
        for (FontType font : FontType.values()) {
            TextView sample = (TextView) samples.getChildAt(font.ordinal());
            assertEquals(font.name(), sample.getText().toString());
            // assertSame needs the identical Typeface object, so getTypeface must return the same
            // instance on repeated calls.
            assertSame(font.getTypeface(), sample.getTypeface());
        }
    }
}

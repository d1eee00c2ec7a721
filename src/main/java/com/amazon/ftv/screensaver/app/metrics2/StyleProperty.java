/*
 * Reports the slide style setting as metrics provider info: the SlideStyle constant name with the
 * fixed type name "Style".
 */
package com.amazon.ftv.screensaver.app.metrics2;

import com.amazon.ftv.screensaver.app.settings.SlideStyle;

import app.metrics2.ProviderInfo;

public class StyleProperty implements ProviderInfo {
    private final SlideStyle style;

    public StyleProperty(SlideStyle style) {
        this.style = style;
    }

    @Override
    public String getName() {
        return this.style.name();
    }

    @Override
    public String getTypeName() {
        return "Style";
    }
}

/*
 * Exposes the slide speed setting as metrics provider info: the name is the SlideSpeed constant's
 * name and the type name is always "Speed".
 */
package com.amazon.ftv.screensaver.app.metrics2;

import com.amazon.ftv.screensaver.app.settings.SlideSpeed;

import app.metrics2.ProviderInfo;

import kotlin.jvm.internal.DefaultConstructorMarker;

public final class SpeedProperty implements ProviderInfo {
    private final SlideSpeed speed;

    static {
        // Creates a Companion once, when the class loads, and does not keep the instance.
        new Companion(null);
    }

    public SpeedProperty(SlideSpeed speed) {
        this.speed = speed;
    }

    @Override
    public String getName() {
        return this.speed.name();
    }

    @Override
    public String getTypeName() {
        return "Speed";
    }

    public static final class Companion {
        private Companion() {
        }

        public Companion(DefaultConstructorMarker defaultConstructorMarker) {
            this();
        }
    }
}

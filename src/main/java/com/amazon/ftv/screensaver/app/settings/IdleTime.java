/*
 * Lists the screensaver idle-timeout choices, each with a minute count and a flag: 1 for the three
 * timed entries and 0 for NEVER. Titles fill a template with the minutes; NEVER overrides this
 * with its own fixed string.
 */
package com.amazon.ftv.screensaver.app.settings;

import android.content.Context;

import com.amazon.ftv.screensaver.R;

import java.util.Locale;

public enum IdleTime {
    _5_MINS(5, 1),
    _10_MINS(10, 1),
    _15_MINS(15, 1),
    NEVER(35791, 0) {
        @Override
        public String getTitle(Context context) {
            return context.getString(R.string.adrive_gallery_firetv_preference_time_never_title);
        }
    };

    private final int minutes;
    private final int flag;

    public int getMinutes() {
        return minutes;
    }

    public int getFlag() {
        return flag;
    }

    IdleTime(int minutes, int flag) {
        this.minutes = minutes;
        this.flag = flag;
    }

    public String getTitle(Context context) {
        // Formats with the device default locale, e.g. _15_MINS fills the template with 15.
        return String.format(Locale.getDefault(),
                context.getString(R.string.adrive_gallery_firetv_preference_title_template),
                minutes);
    }
}

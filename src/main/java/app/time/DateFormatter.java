/*
 * Formats and parses dates with SimpleDateFormat in the locale supplied by DeviceEnvironment. It
 * covers the current time in 12- or 24-hour form, the current date in a locale-specific pattern,
 * and ISO timestamps converted to a caller-chosen pattern. Each call creates a new formatter. now,
 * createFormat and the pattern getters are package-visible so they can be overridden.
 */
package app.time;

import android.text.format.DateFormat;

import app.account.ScreensaverContext;
import app.logging.Logger2;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

public class DateFormatter {

    private final DeviceEnvironment environment;
    private final Logger2 logger;

    public DateFormatter(final DeviceEnvironment environment, final Logger2 logger) {
        this.environment = environment;
        this.logger = logger;
    }

    public Date parseDate(final String dateString, final String dateFormat) throws ParseException {
        return createFormat(dateFormat).parse(dateString);
    }

    public String reformatIsoDate(final String dateFormat, final String isoDateString) {
        try {
            // The quoted Z is a literal letter, so no time zone is read from the string and the
            // text is parsed in the formatter's default zone. Parse failures are logged and give
            // null.
            final SimpleDateFormat isoDateFormat = createFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'");
            final Date isoDate = isoDateFormat.parse(isoDateString);
            final SimpleDateFormat desiredFormat = createFormat(dateFormat);
            return desiredFormat.format(isoDate);
        } catch (final ParseException ex) {
            logger.e("DateUtil", "Error parsing date. ", ex);
            return null;
        }
    }

    Date now() {
        return new Date();
    }

    public String formatTime(final ScreensaverContext context) {
        final SimpleDateFormat simpleFormat = createFormat(getTimePattern(context));
        return simpleFormat.format(now());
    }

    String getDatePattern() {
        // Skeleton for abbreviated month, day and weekday, which Android reorders and punctuates
        // for the locale.
        return DateFormat.getBestDateTimePattern(environment.getLocale(), "MMMEd");
    }

    SimpleDateFormat createFormat(final String pattern) {
        return new SimpleDateFormat(pattern, environment.getLocale());
    }

    public String formatDate() {
        final SimpleDateFormat simpleFormat = createFormat(getDatePattern());
        return simpleFormat.format(now());
    }

    String getTimePattern(final ScreensaverContext context) {
        // The 12-hour pattern has no AM/PM marker, so 14:05 is shown as "2:05".
        return DateFormat.is24HourFormat(context.getContext()) ? "HH:mm" : "h:mm";
    }
}

/*
 * Holds a parsed date with an invalid flag, filled in by the static parseDate from a text value
 * and formatted back either with slashes or with the instance format. A new instance holds the
 * current time and is not flagged invalid until parseDate says so.
 */
package app.biometric;

import android.util.Log;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public final class DateValue {
    public boolean invalid;
    public final String tag = "#devsite.example " + DateValue.class.getSimpleName();
    public final String format;
    public Date date;

    // Bit 2 of defaults selects the instance format, bit 4 the English locale
    public static void parseDate(DateValue dateValue, String value, String format, Locale locale, int defaults) {
        if ((defaults & 2) != 0) {
            format = dateValue.format;
        }
        if ((defaults & 4) != 0) {
            locale = Locale.ENGLISH;
        }
        // Zero-like placeholders and empty text mark the value invalid without parsing; a parse
        // error also sets the flag and logs the message, leaving the previous date in place.
        if (!value.equals("0000-00-00 00:00:00")
                && !value.equals("0")
                && value.length() != 0) {
            dateValue.invalid = false;
            try {
                dateValue.date = new SimpleDateFormat(format, locale).parse(value);
            } catch (Exception e) {
                dateValue.invalid = true;
                Log.e(dateValue.tag, String.valueOf(e.getMessage()));
            }
        } else {
            dateValue.invalid = true;
        }
    }

    public DateValue() {
        format = "yyyy-MM-dd HH:mm:ss";
        date = new Date();
    }

    public final String formatSlashDate() {
        if (invalid) {
            return "____/__/__";
        }
        return new SimpleDateFormat("yyyy/MM/dd", Locale.ENGLISH).format(date);
    }

    @Override
    public String toString() {
        return new SimpleDateFormat(format, Locale.ENGLISH).format(date);
    }
}

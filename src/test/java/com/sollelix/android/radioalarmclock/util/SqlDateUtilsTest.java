/*
 * Checks SqlDateUtils' date text, written with seconds as 00 and parsed back, null for malformed
 * text, and a month name that follows the default locale.
 */
package com.sollelix.android.radioalarmclock.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import java.util.Calendar;
import java.util.Locale;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SqlDateUtilsTest {

    @Test
    public void formatDropsSecondsAndParsesBack() {
        Calendar cal = Calendar.getInstance();
        cal.set(2013, Calendar.MARCH, 4, 5, 6, 7);

        String text = SqlDateUtils.formatSqlDate(cal);
        assertEquals("2013-03-04 05:06:00", text);

        Calendar parsed = SqlDateUtils.parseSqlDate(text);
        assertEquals(cal.getTimeInMillis(), parsed.getTimeInMillis());
    }

    @Test
    public void parseOfMalformedTextGivesNull() {
        // Day-first text with slashes does not fit the layout, so parsing answers null.
        assertNull(SqlDateUtils.parseSqlDate("04/03/2013 05:06"));
    }

    @Test
    public void calendarFieldIsFormattedInTheDefaultLocale() {
        // The default locale is process-wide, so it is restored in finally even when the assert
        // fails.
        Locale saved = Locale.getDefault();
        Locale.setDefault(Locale.US);
        try {
            assertEquals("Mar", Utilities.formatCalendarField("MMM", Calendar.MONTH, Calendar.MARCH));
        } finally {
            Locale.setDefault(saved);
        }
    }
}

/*
 * Tests for CurrencyAmount, which the assertions treat as a long count of minor units plus a
 * precision, the number of decimal places. assertAmount checks both parts, so a right value at the
 * wrong scale still fails.
 */
package com.mimetor.sdk.classes;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class CurrencyAmountTest {

    private static void assertAmount(long amount, int precision, CurrencyAmount actual) {
        assertEquals(amount, actual.getAmount());
        assertEquals(precision, actual.getPrecision());
    }

    @Test
    public void parsesTextAndRescales() {
        assertAmount(120050, 2, new CurrencyAmount("$1,200.50"));
        assertAmount(12, 0, new CurrencyAmount("12"));
        assertAmount(0, 0, new CurrencyAmount(""));
        // 200.99 at one place gives 2010, that is 201.0, so dropped digits round rather than
        // truncate.
        assertAmount(2010, 1, new CurrencyAmount("200.99").setPrecision(1));
        assertAmount(201000, 3, new CurrencyAmount("201.0").setPrecision(3));
    }

    @Test
    public void arithmeticKeepsTheScale() {
        assertAmount(175, 2, new CurrencyAmount("1.5").add(new CurrencyAmount("0.25")));
        // Precisions add here: 15 at precision 1 times 25 at precision 2 gives 375 at precision 3.
        assertAmount(375, 3, new CurrencyAmount("1.5").multiply(new CurrencyAmount("0.25")));
        assertAmount(38, 2, new CurrencyAmount("1.5").multiply(new CurrencyAmount("0.25"), 2));
        assertAmount(500, 2, new CurrencyAmount("10.00").divide(new CurrencyAmount("2.00")));
        assertAmount(333, 2, new CurrencyAmount("10.00").divide(new CurrencyAmount("3")));
        // 0.05 / 2 is 0.025, which becomes 3 at precision 2, so an exact half rounds up.
        assertAmount(3, 2, new CurrencyAmount("0.05").divide(2));
    }

    @Test
    public void comparesAcrossPrecisions() {
        assertEquals(0, new CurrencyAmount("1.5").compareTo(new CurrencyAmount("1.50")));
        assertTrue(new CurrencyAmount("1.5").compareTo(new CurrencyAmount("1.49")) > 0);
        assertTrue(new CurrencyAmount("1.499").compareTo(new CurrencyAmount("1.5")) < 0);
    }
}

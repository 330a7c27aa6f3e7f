/*
 * Tests for the static checks of CreditCardData: a card number must be bare digits of an accepted
 * length that pass the mod-10 checksum. An expiration must be four MMYY digits with a month from
 * 01 to 12, no earlier than the current month.
 */
package com.mimetor.sdk.classes;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.util.Calendar;

import org.junit.Test;

public class CreditCardDataTest {

    @Test
    public void numberNeedsThirteenToSixteenDigitsThatPassMod10() {
        assertTrue(CreditCardData.validateNumber("4111111111111111"));
        assertTrue(CreditCardData.validateNumber("4222222222222"));
        // Only the check digit differs from the first number, so only the checksum can fail here.
        assertFalse(CreditCardData.validateNumber("4111111111111112"));
        assertFalse(CreditCardData.validateNumber("411111111111"));
        assertFalse(CreditCardData.validateNumber("4111-1111-1111-1111"));
    }

    @Test
    public void expirationIsMmyyAndNotInThePast() {
        Calendar now = Calendar.getInstance();
        // Calendar months count from 0, so 1 is added to get 1 to 12.
        int month = now.get(Calendar.MONTH) + 1;
        // YY is the year less 2000, which gives two digits only for years 2000 to 2099.
        int year = now.get(Calendar.YEAR) - 2000;
        assertTrue(CreditCardData.validateExpiration(String.format("%02d%02d", month, year)));
        assertTrue(CreditCardData.validateExpiration(String.format("01%02d", year + 1)));
        assertFalse(CreditCardData.validateExpiration(String.format("12%02d", year - 1)));
        assertFalse(CreditCardData.validateExpiration(String.format("13%02d", year + 1)));
        assertFalse(CreditCardData.validateExpiration(String.format("00%02d", year + 1)));
        assertFalse(CreditCardData.validateExpiration(String.format("01/%02d", year + 1)));
    }
}

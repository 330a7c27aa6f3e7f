package com.mimetor.sdk.classes;

import android.os.Parcel;
import android.os.Parcelable;

import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class CurrencyAmount implements Parcelable, Comparable<CurrencyAmount> {
    /**
     * Amount in minor units; its meaning depends on mPrecision, the number of implied decimal
     * places.
     */
    private long mAmount;
    private int mPrecision;

    // Takes a string as input and returns the equivalent integer amount with the minor units cents
    // such as USD 200.99 entered, output would be 20099, mPrecision would be 2
    public CurrencyAmount(String amount)
    {
        // Every character except digits, dots and minus signs is dropped, so currency symbols,
        // spaces and grouping commas vanish: "1,234.5" becomes "1234.5".
        Pattern nonAmountPattern = Pattern.compile("[^0-9\\.-]");
        Matcher matcher = nonAmountPattern.matcher(amount);
        amount = matcher.replaceAll("");

        int decimalFormatIndex = amount.indexOf(".");
        // Precision counts the characters after the first dot, so "1234.5" gives 1 and a string
        // without a dot gives 0.
        mPrecision = (decimalFormatIndex == -1) ? 0 : amount.length() - decimalFormatIndex - 1;

        try {
            // strip out decimal
            mAmount = Long.parseLong(amount.replace(".", ""));
        } catch (NumberFormatException e) {
            // Text that still does not parse as a long after stripping falls back to an amount of
            // zero, while mPrecision keeps its computed value.
            mAmount = 0;
        }
    }

    public CurrencyAmount(long amount, int precision)
    {
        if (precision < 0) {
            throw new IllegalArgumentException("Cannot set precision to a negative value: " + precision);
        }

        mAmount = amount;
        mPrecision = precision;
    }

    CurrencyAmount(Parcel in) {
        readFromParcel(in);
    }

    public long getAmount()
    {
        return mAmount;
    }

    public int getPrecision()
    {
        return mPrecision;
    }

    public CurrencyAmount setPrecision(int newPrecision)
    {
        if (newPrecision < 0) {
            throw new IllegalArgumentException("Cannot set precision to a negative value: " + newPrecision);
        }

        if (mPrecision == newPrecision) return this;

        if (newPrecision < mPrecision) {
            // Lowering precision divides as a double and rounds half up: 20099 at precision 2 set
            // to 0 gives round(200.99) = 201.
            mAmount = Math.round(mAmount / Math.pow(10, mPrecision - newPrecision));
        } else {
            // Raising precision multiplies and truncates the double back to long: 201 at precision
            // 0 set to 2 gives 20100.
            mAmount = (long)(mAmount * Math.pow(10, newPrecision - mPrecision));
        }

        mPrecision = newPrecision;
        return this;
    }

    public CurrencyAmount add(CurrencyAmount b)
    {
        // Both operands, including b, are rescaled in place to the larger precision before
        // summing, so 1.5 (15,1) plus 2.25 (225,2) leaves this as (150,2) and returns (375,2).
        int precision = mPrecision > b.mPrecision ? mPrecision : b.mPrecision;

        if (mPrecision != b.mPrecision) {
            setPrecision(precision);
            b.setPrecision(precision);
        }

        return new CurrencyAmount(mAmount + b.mAmount, precision);
    }

    public CurrencyAmount subtract(CurrencyAmount b)
    {
        int precision = mPrecision > b.mPrecision ? mPrecision : b.mPrecision;

        if (mPrecision != b.mPrecision) {
            setPrecision(precision);
            b.setPrecision(precision);
        }

        return new CurrencyAmount(mAmount - b.mAmount, precision);
    }

    public CurrencyAmount multiply(CurrencyAmount b)
    {
        // Precisions add because the minor units multiply: 1.50 (150,2) times 3 (3,0) gives
        // (450,2), which is 4.50.
        return new CurrencyAmount(mAmount * b.mAmount, mPrecision + b.mPrecision);
    }

    public CurrencyAmount multiply(CurrencyAmount b, int newPrecision)
    {
        if (newPrecision < 0) {
            throw new IllegalArgumentException("Cannot set precision to a negative value: " + newPrecision);
        }
        // The full-precision product is rounded to the requested scale: 1.50 times 2.50 is
        // (37500,4), which setPrecision(2) turns into 375, which is 3.75.
        return new CurrencyAmount(mAmount * b.mAmount, mPrecision + b.mPrecision).setPrecision(newPrecision);
    }

    public CurrencyAmount multiply(int b)
    {
        return new CurrencyAmount(mAmount * b, mPrecision);
    }

    public CurrencyAmount divide(CurrencyAmount b)
    {
        // The quotient of the two amounts is a plain ratio, so it is scaled to this precision; b's
        // own precision is taken into account and b is left as it was.
        return new CurrencyAmount(Math.round((double) mAmount / b.mAmount * Math.pow(10, b.mPrecision)), mPrecision);
    }

    public CurrencyAmount divide(int b)
    {
        // The quotient is rounded to the nearest minor unit: 10.00 (1000,2) divided by 3 gives
        // (333,2).
        return new CurrencyAmount(Math.round((double) mAmount / b), mPrecision);
    }

    public String toCurrencyString()
    {
        return toCurrencyString(Locale.US);
    }

    public String toCurrencyString(Locale locale)
    {
        // Symbol, grouping and decimal places come from the locale's currency format, not from
        // mPrecision.
        NumberFormat format = NumberFormat.getCurrencyInstance(locale);
        return format.format(toDouble());
    }

    public double toDouble()
    {
        return mAmount / Math.pow(10, mPrecision);
    }

    public int describeContents() {
        return 0;
    }

    public void writeToParcel(Parcel dest, int flags) {
        // The field order here is what readFromParcel expects: amount first, then precision.
        dest.writeLong(getAmount());
        dest.writeInt(getPrecision());
    }

    private void readFromParcel(Parcel in) {
        mAmount = in.readLong();
        mPrecision = in.readInt();
    }

    public static final Parcelable.Creator<CurrencyAmount> CREATOR = new Parcelable.Creator<CurrencyAmount>() {
        public CurrencyAmount createFromParcel(Parcel in) {
            return new CurrencyAmount(in);
        }

        public CurrencyAmount[] newArray(int size) {
            return new CurrencyAmount[size];
        }
    };

    @Override
    public int compareTo(CurrencyAmount another) {
        long amount = mAmount;
        long other = another.getAmount();
        int precision = another.getPrecision();

        // scale the amount with the lower precision up before comparing
        if (mPrecision > precision) {
            // Example: 1.50 (150,2) against 2 (2,0) scales 2 up to 200, so the result is -1. With
            // equal precisions the else branch multiplies by 1.
            other = (long)(other * Math.pow(10, mPrecision - precision));
        } else {
            amount = (long)(amount * Math.pow(10, precision - mPrecision));
        }

        return (amount > other) ? 1: (amount < other) ? -1 : 0;
    }

    @Override
    public String toString()
    {
        if (0 == mPrecision) {
            return Long.toString(mAmount);
        } else {
            // The pattern has one zero per decimal place and no grouping, so precision 2 yields
            // "##0.00" and 20099 prints as "200.99".
            StringBuilder pattern = new StringBuilder("##0.");
            for (int i=0; i < mPrecision; i++) { pattern.append("0"); }
            DecimalFormat format = new DecimalFormat(pattern.toString());

            return format.format(toDouble());
        }
    }

}

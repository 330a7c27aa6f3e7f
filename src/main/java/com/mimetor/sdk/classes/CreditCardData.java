package com.mimetor.sdk.classes;

import android.os.Parcel;
import android.os.Parcelable;

import com.mimetor.sdk.enums.Card;

import java.util.Calendar;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Card details for one transaction, plus static checks for number and expiration. Setters do no
 * validation, so callers must run validateNumber and validateExpiration themselves.
 */
@SuppressWarnings("UnusedDeclaration")
public class CreditCardData implements Parcelable {

    private Card    mCardType;
    private String  mCardNumber;
    private String  mCardExpiration;
    private String  mCardCode;
    private String  mAvsStreet;
    private String  mAvsZip;
    private String  mMagStripe;
    private String  mTerminalType;
    private String  mSignature;
    private boolean mIsCardPresent;
    private String  mDukpt;
    private String  mMagSupport;
    private String  mXid;
    private String  mCavv;
    private int     mEci;
    private boolean mInternalCardAuth;
    private String  mPares;

    /**
     * Card type starts as UNKNOWN, ECI at zero, both flags false and every string empty.
     */
    public CreditCardData() {
        mCardType       = Card.UNKNOWN;
        mCardNumber     = "";
        mCardExpiration = "";
        mCardCode       = "";
        mAvsStreet      = "";
        mAvsZip         = "";
        mIsCardPresent  = false;
        mMagStripe      = "";
        mDukpt          = "";
        mSignature      = "";
        mTerminalType   = "";
        mMagSupport     = "";
        mXid            = "";
        mCavv           = "";
        mEci            = 0;
        mInternalCardAuth = false;
        mPares          = "";
    }

    /**
     * Validate a card expiration: format MMYY, and not in the past.
     *
     * @param exp      4 character  MMYY
     * @return      true if valid, else false
     * @throws NullPointerException as {@link NullPointerException} if a null String expiration is passed in
     */
    public static final boolean validateExpiration(String exp) {
        if ( exp == null ) {
            throw new NullPointerException("Trying to validate a null card expiration!");
        }

        /* regular expression. Expiration has to start with MMYY */
        Pattern p = Pattern.compile("^(\\d{2})(\\d{2})$");
        // The ^ and $ anchors make find() match only the whole string. Exactly four digits pass,
        // and "05/31" or "531" return false.
        Matcher m = p.matcher(exp);

        if (!m.find()) {
            return false;
        }
        // For example, "0531" gives month 5 and year 31.
        int month = Integer.parseInt(m.group(1));
        int year  = Integer.parseInt(m.group(2));

        // Check month
        if ( month < 1 || month > 12 ) {
            return false;
        }
        Calendar cal = Calendar.getInstance();
        // The year is two digits counted from 2000. In 2031 currentYear is 31, so "0531" matches
        // the year and is then decided by the month.
        int currentYear = cal.get(Calendar.YEAR) - 2000;
        // Calendar.MONTH is zero-based, and +1 brings it to 1..12 to match MM. The date comes from
        // the device clock and default time zone.
        int currentMonth= cal.get(Calendar.MONTH)+1;

        if ( year > currentYear ) {
            return true;
        } else if ( year == currentYear ) {
            // A card expiring this month still counts as valid, hence >=.
            if (month >= currentMonth) {
                return true;
            }
        }

        return false;
    }


    /**
     * Validate a card number using the MOD10 algorithm and rules check.
     *
     * Any card number:
     *  <li>Minimum 13 digits
     *  <li>Maximum 16 digits
     *
     * @param number      13 to 16 digit numeric value String
     * @return      true if valid, else false
     * @throws NullPointerException as {@link NullPointerException} if a null String account number is passed in
     */
    public static final boolean validateNumber(String number) {
        if ( number == null ) {
            throw new NullPointerException("Trying to validate a null card number!");
        }

        // Verify a rule card specification
        Pattern p = Pattern.compile("^\\d{13}\\d{0,3}$");
        Matcher m = p.matcher(number);
        if (!m.find()) {
            return false;
        }

        int total = 0;
        int y = 0;
        int tmp = 0;

        // Run MOD10 validation
        for (int i = (number.length() -1) ; i>=0; i--) {
            y = y == 1 ? 2 : 1;
            tmp = Integer.parseInt(number.substring(i, i+1)) * y;
            if (tmp > 9) {
                tmp -= 9;
            }
            total += tmp;
        }

        // Example: "4111111111111111" gives 8 (unweighted ones) + 14 (seven doubled ones) + 8 (the
        // leading 4 doubled) = 30, so it passes.
        if ( total % 10 == 0 ) {
            return true;
        } else {
            return false;
        }
    }


    /********************************************************************************
     * Parcel Constructor
     ********************************************************************************/

    CreditCardData(Parcel in) {
        // Package-private; other packages get instances through CREATOR.
        readFromParcel(in);
    }

    public Card getCardType() {
        return mCardType;
    }

    public void setCardType(Card cardType) {
        mCardType = cardType;
    }

    public String getCardNumber() {
        return mCardNumber;
    }

    /**
     * Set the card number.
     *
     * @param cardNumber
     */
    public void setCardNumber(String cardNumber) {
        mCardNumber = cardNumber;
    }

    public String getCardExpiration() {
        return mCardExpiration;
    }

    /**
     * Set the card expiration.
     *
     * @param cardExpiration in format MMYY
     */
    public void setCardExpiration(String cardExpiration) {
        mCardExpiration = cardExpiration;
    }

    public String getCardCode() {
        return mCardCode;
    }

    /**
     * Set the security value of the card, such as CVV, CVV2, CVC2, etc.
     *
     * @param code card secret code
     */
    public void setCardCode(String code) {
        mCardCode = code;
    }

    public String getAvsStreet() {
        return mAvsStreet;
    }

    /**
     * Set the street address used for Address Verification Service (AVS).
     *
     * @param avsStreet
     */
    public void setAvsStreet(String avsStreet) {
        mAvsStreet = avsStreet;
    }

    public String getAvsZip() {
        return mAvsZip;
    }

    /**
     * Set the zip code used for Address Verification Service (AVS).
     *
     * @param avsZip
     */
    public void setAvsZip(String avsZip) {
        mAvsZip = avsZip;
    }

    public boolean isCardPresent() {
        return mIsCardPresent;
    }

    /**
     * Set if the card is present or manually entered.
     *
     * @param cardPresent
     */
    public void setCardPresent(boolean cardPresent) {
        mIsCardPresent = cardPresent;
    }

    public String getSwipeData() {
        return mMagStripe;
    }

    /**
     * Set the captured swipe (magstripe) data.
     *
     * @param swipeData
     */
    public void setSwipeData(String swipeData) {
        mMagStripe = swipeData;
    }

    public String getDukpt() {
        return mDukpt;
    }

    /**
     * Set the DUKPT packet with the encrypted magstripe data.
     *
     * @param dukpt
     */
    public void setDukpt(String dukpt) {
        mDukpt = dukpt;
    }

    public String getSignature() {
        return mSignature;
    }

    public void setSignature(String signature) {
        mSignature = signature;
    }

    public String getTerminalType() {
        return mTerminalType;
    }

    public void setTerminalType(String terminalType) {
        mTerminalType = terminalType;
    }

    public String getMagSupport() {
        return mMagSupport;
    }

    public void setMagSupport(String magSupport) {
        mMagSupport = magSupport;
    }

    public String getXid() {
        return mXid;
    }

    /**
     * XID is your unique transaction id for 3ds card processing.
     * @param xid
     */
    public void setXid(String xid) {
        mXid = xid;
    }

    public String getCavv() {
        return mCavv;
    }

    /**
     * CAVV is a 3D Secure result returned transaction authentication code.
     * @param cavv
     */
    public void setCavv(String cavv) {
        mCavv = cavv;
    }

    public int getEci() {
        return mEci;
    }

    /**
     * ECI is your e-commerce transaction indicator received from the 3DS payer authentication request.
     * @param eci
     */
    public void setEci(int eci) {
        mEci = eci;
    }

    public boolean useInternalCardAuth() {
        return mInternalCardAuth;
    }

    public void setInternalCardAuth(boolean internalCardAuth) {
        mInternalCardAuth = internalCardAuth;
    }

    public String getPares() {
        return mPares;
    }

    /**
     * PARes is the payer authentication response used in 3ds card processing.
     *
     * @param pares
     */
    public void setPares(String pares) {
        mPares = pares;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Wire order differs from declaration order: card type is written after the card-present
        // byte. readFromParcel must follow this sequence exactly.
        dest.writeString(getCardNumber());
        dest.writeString(getCardExpiration());
        dest.writeString(getCardCode());
        dest.writeString(getAvsStreet());
        dest.writeString(getAvsZip());
        dest.writeString(getSwipeData());
        dest.writeString(getSignature());
        // Booleans travel as a byte of 1 or 0, and the reader treats only 1 as true.
        dest.writeByte((byte) (isCardPresent() ? 1 : 0));
        // The Card enum is written as Serializable and read back as the same constant. If null was
        // stored, readSerializable returns null.
        dest.writeSerializable(getCardType());
        dest.writeString(getDukpt());
        dest.writeString(getMagSupport());
        dest.writeString(getXid());
        dest.writeString(getCavv());
        dest.writeInt(getEci());
        dest.writeByte((byte) (useInternalCardAuth() ? 1 : 0));
        dest.writeString(getPares());
    }

    private void readFromParcel(Parcel in) {
        setCardNumber(in.readString());
        setCardExpiration(in.readString());
        setCardCode(in.readString());
        setAvsStreet(in.readString());
        setAvsZip(in.readString());
        setSwipeData(in.readString());
        setSignature(in.readString());
        setCardPresent(in.readByte() == 1);
        setCardType((Card)in.readSerializable());
        setDukpt(in.readString());
        setMagSupport(in.readString());
        setXid(in.readString());
        setCavv(in.readString());
        setEci(in.readInt());
        setInternalCardAuth(in.readByte() == 1);
        setPares(in.readString());
    }

    //Required Parcelable object
    public static final Parcelable.Creator<CreditCardData> CREATOR = new Parcelable.Creator<CreditCardData>()
    {
        @Override
        public CreditCardData createFromParcel(Parcel in)
        {
            return new CreditCardData(in);
        }

        @Override
        public CreditCardData[] newArray(int size)
        {
            return new CreditCardData[size];
        }
    };
}

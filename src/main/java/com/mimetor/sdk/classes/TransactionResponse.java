/*
 * Holds one gateway answer to a transaction as mutable fields and carries it between Android
 * components as a Parcel. The public constructor sets every String to "" and both CurrencyAmount
 * fields to new CurrencyAmount(0L, 2), while numbers and the duplicate flag keep Java's defaults
 * of 0 and false. writeToParcel and readFromParcel must list the same fields in the same order
 * with the same Parcel types. Unmarshalling goes through CREATOR, which calls the Parcel
 * constructor, which calls readFromParcel.
 */
package com.mimetor.sdk.classes;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * The gateway's answer to one transaction: whether it was approved, its reference numbers and the
 * verification results. Strings start empty and amounts at 0.
 */
public class TransactionResponse implements Parcelable {
    /**
     * Stays 0 unless a parser or reader sets it; the transaction tests expect 0 for an answer
     * whose result code is E.
     */
    private long mRefNum;
    private long mBatchRefNum;
    private int mBatchSequenceNum;
    private String mResult;
    private String mResultCode;
    private String mAuthCode;
    private String mAvsResultCode;
    private String mAvsResult;
    private String mCardCodeResultCode;
    private String mCardCodeResult;
    private int mErrorCode;
    private long mCustNum;
    private String mError;
    private String mAcsUrl;
    private String mPayload;
    private String mVpasResultCode;
    /**
     * Travels through the Parcel as a single byte rather than a boolean.
     */
    private boolean mIsDuplicate;
    /**
     * Like mConversionRate, this is a nested Parcelable, so it is written with writeParcelable and
     * read back with CurrencyAmount's class loader.
     */
    private CurrencyAmount mConvertedAmount;
    private String mConvertedAmountCurrency;
    private CurrencyAmount mConversionRate;
    private String mStatus;
    private String mStatusCode;

    /**
     * No setter checks for null, so a value set to null here is written as a null string and comes
     * back as null from readFromParcel.
     */
    public TransactionResponse() {
        mResult = "";
        mResultCode = "";
        mAuthCode = "";
        mAvsResultCode = "";
        mAvsResult = "";
        mCardCodeResultCode = "";
        mCardCodeResult = "";
        mError = "";
        mAcsUrl = "";
        mPayload = "";
        mVpasResultCode = "";
        mConvertedAmount = new CurrencyAmount(0L, 2);
        mConvertedAmountCurrency = "";
        mConversionRate = new CurrencyAmount(0L, 2);
        mStatus = "";
        mStatusCode = "";
    }

    /**
     * Used only by CREATOR. It starts from Java defaults (null strings), not the empty strings of
     * the public constructor, so readFromParcel must set every field.
     */
    TransactionResponse(Parcel in) { readFromParcel(in); }

    public long getRefNum() { return mRefNum; }

    public void setRefNum(long refNum) { mRefNum = refNum; }

    public long getBatchRefNum() { return mBatchRefNum; }

    public void setBatchRefNum(long batchRefNum) { mBatchRefNum = batchRefNum; }

    public int getBatchSequenceNum() { return mBatchSequenceNum; }

    public void setBatchSequenceNum(int batchSequenceNum) { mBatchSequenceNum = batchSequenceNum; }

    public String getResult() { return mResult; }

    public void setResult(String result) { mResult = result; }

    /**
     * A for approved, D for declined, E for an error.
     */
    public String getResultCode() { return mResultCode; }

    public void setResultCode(String resultCode) { mResultCode = resultCode; }

    public String getAuthCode() { return mAuthCode; }

    public void setAuthCode(String authCode) { mAuthCode = authCode; }

    public String getAvsResultCode() { return mAvsResultCode; }

    public void setAvsResultCode(String avsResultCode) { mAvsResultCode = avsResultCode; }

    public String getAvsResult() { return mAvsResult; }

    public void setAvsResult(String avsResult) { mAvsResult = avsResult; }

    public String getCardCodeResultCode() { return mCardCodeResultCode; }

    public void setCardCodeResultCode(String cardCodeResultCode) { mCardCodeResultCode = cardCodeResultCode; }

    public String getCardCodeResult() { return mCardCodeResult; }

    public void setCardCodeResult(String cardCodeResult) { mCardCodeResult = cardCodeResult; }

    public int getErrorCode() { return mErrorCode; }

    public void setErrorCode(int errorCode) { mErrorCode = errorCode; }

    public long getCustNum() { return mCustNum; }

    public void setCustNum(long custNum) { mCustNum = custNum; }

    public String getError() { return mError; }

    public void setError(String error) { mError = error; }

    public String getAcsUrl() { return mAcsUrl; }

    public void setAcsUrl(String acsUrl) { mAcsUrl = acsUrl; }

    public String getPayload() { return mPayload; }

    public void setPayload(String payload) { mPayload = payload; }

    public String getVpasResultCode() { return mVpasResultCode; }

    public void setVpasResultCode(String vpasResultCode) { mVpasResultCode = vpasResultCode; }

    public boolean isDuplicate() { return mIsDuplicate; }

    public void setDuplicate(boolean duplicate) { mIsDuplicate = duplicate; }

    public CurrencyAmount getConvertedAmount() { return mConvertedAmount; }

    public void setConvertedAmount(CurrencyAmount convertedAmount) { mConvertedAmount = convertedAmount; }

    public String getConvertedAmountCurrency() { return mConvertedAmountCurrency; }

    public void setConvertedAmountCurrency(String currency) { mConvertedAmountCurrency = currency; }

    public CurrencyAmount getConversionRate() { return mConversionRate; }

    public void setConversionRate(CurrencyAmount conversionRate) { mConversionRate = conversionRate; }

    public String getStatus() { return mStatus; }

    public void setStatus(String status) { mStatus = status; }

    public String getStatusCode() { return mStatusCode; }

    public void setStatusCode(String statusCode) { mStatusCode = statusCode; }

    /**
     * 0 tells Android the flattened form holds no file descriptors.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Each String goes through writeString, which also accepts null, so a null field survives the
     * round trip as null.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // readFromParcel reads the fields back in this order.
        dest.writeLong(getRefNum());
        dest.writeLong(getBatchRefNum());
        dest.writeInt(getBatchSequenceNum());
        dest.writeString(getResult());
        dest.writeString(getResultCode());
        dest.writeString(getAuthCode());
        dest.writeString(getAvsResultCode());
        dest.writeString(getAvsResult());
        dest.writeString(getCardCodeResultCode());
        dest.writeString(getCardCodeResult());
        dest.writeInt(getErrorCode());
        dest.writeLong(getCustNum());
        dest.writeString(getError());
        dest.writeString(getAcsUrl());
        dest.writeString(getPayload());
        dest.writeString(getVpasResultCode());
        // true becomes 1 and false becomes 0; readFromParcel treats only 1 as true.
        dest.writeByte((byte) (isDuplicate() ? 1 : 0));
        // writeParcelable also records the class name and passes flags down to CurrencyAmount's
        // own writeToParcel.
        dest.writeParcelable(getConvertedAmount(), flags);
        dest.writeString(getConvertedAmountCurrency());
        dest.writeParcelable(getConversionRate(), flags);
        dest.writeString(getStatus());
        dest.writeString(getStatusCode());
    }

    /**
     * Every read must match the type and position of the matching write. One field out of step
     * shifts all later reads and yields wrong values or a Parcel error.
     */
    private void readFromParcel(Parcel in) {
        setRefNum(in.readLong());
        setBatchRefNum(in.readLong());
        setBatchSequenceNum(in.readInt());
        setResult(in.readString());
        setResultCode(in.readString());
        setAuthCode(in.readString());
        setAvsResultCode(in.readString());
        setAvsResult(in.readString());
        setCardCodeResultCode(in.readString());
        setCardCodeResult(in.readString());
        setErrorCode(in.readInt());
        setCustNum(in.readLong());
        setError(in.readString());
        setAcsUrl(in.readString());
        setPayload(in.readString());
        setVpasResultCode(in.readString());
        // Any byte other than 1, including a corrupt one, reads as false.
        setDuplicate(in.readByte() == 1);
        // The class loader lets the Parcel find CurrencyAmount when it rebuilds the nested object.
        // The cast assumes the stored entry really is a CurrencyAmount.
        setConvertedAmount((CurrencyAmount) in.readParcelable(CurrencyAmount.class.getClassLoader()));
        setConvertedAmountCurrency(in.readString());
        setConversionRate((CurrencyAmount) in.readParcelable(CurrencyAmount.class.getClassLoader()));
        setStatus(in.readString());
        setStatusCode(in.readString());
    }

    /**
     * Android finds this field by its name CREATOR, so it must stay public, static and named as it
     * is for Parcel and Bundle reads of TransactionResponse to work.
     */
    public static final Parcelable.Creator<TransactionResponse> CREATOR = new Parcelable.Creator<TransactionResponse>()
    {
        @Override
        public TransactionResponse createFromParcel(Parcel in) { return new TransactionResponse(in); }

        // Lets Android build typed arrays when a list or array of responses is unmarshalled.
        @Override
        public TransactionResponse[] newArray(int size) { return new TransactionResponse[size]; }
    };
}

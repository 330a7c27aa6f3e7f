/*
 * Holds one batch's reference number, sequence number, status, three more text values, four counts
 * and four CurrencyAmount totals in plain fields with getters and setters, and flattens them into
 * an Android Parcel so the object can cross process or component boundaries. A new instance starts
 * at zero, with empty strings and four separate zero amounts, so getters return non-null values
 * until a setter or a parcel read replaces them. writeToParcel and readFromParcel (reached through
 * CREATOR and the Parcel constructor) must list the same fields with the same types in the same
 * order.
 */
package com.mimetor.sdk.classes;

import android.os.Parcel;
import android.os.Parcelable;

@SuppressWarnings("UnusedDeclaration")
public final class Batch implements Parcelable {

    private long mRefNum;
    private int mSequenceNum;
    private String mStatus;
    private String mOpened;
    private String mClosed;
    private String mScheduled;
    /**
     * The transaction, sales, credits and voids counts are stored separately. Nothing in this
     * class derives one from the others or checks that they add up.
     */
    private int mTransactionCount;
    private int mSalesCount;
    private int mCreditsCount;
    private int mVoidsCount;
    private CurrencyAmount mSalesAmount;
    private CurrencyAmount mCreditsAmount;
    /**
     * The net amount holds only what a caller set. It is not computed from the sales and credits
     * amounts.
     */
    private CurrencyAmount mNetAmount;
    private CurrencyAmount mVoidsAmount;

    /**
     * Each of the four amounts gets its own CurrencyAmount, all built with the same arguments (0L,
     * 2), rather than one shared instance.
     */
    public Batch() {
        mRefNum = 0L;
        mSequenceNum = 0;
        mStatus = "";
        mOpened = "";
        mClosed = "";
        mScheduled = "";
        mTransactionCount = 0;
        mSalesCount = 0;
        mCreditsCount = 0;
        mVoidsCount = 0;
        mSalesAmount = new CurrencyAmount(0L, 2);
        mCreditsAmount = new CurrencyAmount(0L, 2);
        mNetAmount = new CurrencyAmount(0L, 2);
        mVoidsAmount = new CurrencyAmount(0L, 2);
    }

    public long getRefNum() {
        return mRefNum;
    }

    public void setRefNum(long refNum) {
        mRefNum = refNum;
    }

    public int getSequenceNum() {
        return mSequenceNum;
    }

    public void setSequenceNum(int sequenceNum) {
        mSequenceNum = sequenceNum;
    }

    public String getStatus() {
        return mStatus;
    }

    public void setStatus(String status) {
        mStatus = status;
    }

    public String getOpened() {
        return mOpened;
    }

    public void setOpened(String opened) {
        mOpened = opened;
    }

    public String getClosed() {
        return mClosed;
    }

    public void setClosed(String closed) {
        mClosed = closed;
    }

    public String getScheduled() {
        return mScheduled;
    }

    public void setScheduled(String scheduled) {
        mScheduled = scheduled;
    }

    public int getTransactionCount() {
        return mTransactionCount;
    }

    public void setTransactionCount(int transactionCount) {
        mTransactionCount = transactionCount;
    }

    public int getSalesCount() {
        return mSalesCount;
    }

    public void setSalesCount(int salesCount) {
        mSalesCount = salesCount;
    }

    public int getCreditsCount() {
        return mCreditsCount;
    }

    public void setCreditsCount(int creditsCount) {
        mCreditsCount = creditsCount;
    }

    public int getVoidsCount() {
        return mVoidsCount;
    }

    public void setVoidsCount(int voidsCount) {
        mVoidsCount = voidsCount;
    }

    public CurrencyAmount getSalesAmount() {
        return mSalesAmount;
    }

    /**
     * Stores the given reference with no copy and no null check, so the caller's object becomes
     * this batch's sales amount. The other three amount setters do the same.
     */
    public void setSalesAmount(CurrencyAmount salesAmount) {
        mSalesAmount = salesAmount;
    }

    public CurrencyAmount getCreditsAmount() {
        return mCreditsAmount;
    }

    public void setCreditsAmount(CurrencyAmount creditsAmount) {
        mCreditsAmount = creditsAmount;
    }

    public CurrencyAmount getNetAmount() {
        return mNetAmount;
    }

    public void setNetAmount(CurrencyAmount netAmount) {
        mNetAmount = netAmount;
    }

    public CurrencyAmount getVoidsAmount() {
        return mVoidsAmount;
    }

    public void setVoidsAmount(CurrencyAmount voidsAmount) {
        mVoidsAmount = voidsAmount;
    }

    @Override
    public int describeContents() {
        // Zero means the flattened form holds no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // This sequence is the parcel layout: a long, an int, four strings, four ints and four
        // parcelables. readFromParcel reads the same types in the same order, so adding or moving
        // a field here without the matching change there shifts every later value.
        dest.writeLong(getRefNum());
        dest.writeInt(getSequenceNum());
        dest.writeString(getStatus());
        dest.writeString(getOpened());
        dest.writeString(getClosed());
        dest.writeString(getScheduled());
        dest.writeInt(getTransactionCount());
        dest.writeInt(getSalesCount());
        dest.writeInt(getCreditsCount());
        dest.writeInt(getVoidsCount());
        // writeParcelable stores the object's class name before its contents and passes the same
        // flags on to CurrencyAmount.
        dest.writeParcelable(getSalesAmount(), flags);
        dest.writeParcelable(getCreditsAmount(), flags);
        dest.writeParcelable(getNetAmount(), flags);
        dest.writeParcelable(getVoidsAmount(), flags);
    }

    /**
     * CREATOR uses this to rebuild an instance. It bypasses the default constructor, so every
     * field takes its value from the parcel.
     */
    Batch(Parcel in) {
        readFromParcel(in);
    }

    private void readFromParcel(Parcel in) {
        setRefNum(in.readLong());
        setSequenceNum(in.readInt());
        setStatus(in.readString());
        setOpened(in.readString());
        setClosed(in.readString());
        setScheduled(in.readString());
        setTransactionCount(in.readInt());
        setSalesCount(in.readInt());
        setCreditsCount(in.readInt());
        setVoidsCount(in.readInt());
        // The parcel uses the CurrencyAmount class loader to resolve the class name that
        // writeParcelable stored.
        setSalesAmount((CurrencyAmount)in.readParcelable(CurrencyAmount.class.getClassLoader()));
        setCreditsAmount((CurrencyAmount)in.readParcelable(CurrencyAmount.class.getClassLoader()));
        setNetAmount((CurrencyAmount)in.readParcelable(CurrencyAmount.class.getClassLoader()));
        setVoidsAmount((CurrencyAmount)in.readParcelable(CurrencyAmount.class.getClassLoader()));
    }

    //Required Parcelable object
    public static final Parcelable.Creator<Batch> CREATOR = new Parcelable.Creator<Batch>()
    {
        @Override
        public Batch createFromParcel(Parcel in)
        {
            return new Batch(in);
        }

        @Override
        public Batch[] newArray(int size)
        {
            // Returns an array of nulls for the caller to fill.
            return new Batch[size];
        }
    };
}

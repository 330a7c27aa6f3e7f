/*
 * Holds one check trace's status, status code, tracking number, effective, processed, settled and
 * returned values, return code, reason and bank note as ten strings with getters and setters, and
 * passes them through an Android Parcel. Fields are parcelled in their declaration order, not the
 * order in which the getters appear, and readFromParcel, reached through CREATOR, reads them back
 * in that same order.
 */
package com.mimetor.sdk.classes;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Check trace details.
 *
 * Constructor initializes all class variables.
 */
@SuppressWarnings("UnusedDeclaration")
public class CheckTrace implements Parcelable {

    private String mStatus;
    private String mStatusCode;
    private String mTrackingNum;
    private String mEffective;
    private String mProcessed;
    private String mSettled;
    private String mReturned;
    private String mReturnCode;
    private String mReason;
    private String mBankNote;

    public CheckTrace() {
        mStatus = "";
        mStatusCode = "";
        mTrackingNum = "";
        mEffective = "";
        mProcessed = "";
        mSettled = "";
        mReturned = "";
        mReturnCode = "";
        mReason = "";
        mBankNote = "";
    }

    public String getTrackingNum() {
        return mTrackingNum;
    }

    public void setTrackingNum(String trackingNum) {
        mTrackingNum = trackingNum;
    }


    public String getEffective() {
        return mEffective;
    }

    public void setEffective(String effective) {
        mEffective = effective;
    }


    public String getProcessed() {
        return mProcessed;
    }

    public void setProcessed(String processed) {
        mProcessed = processed;
    }


    public String getSettled() {
        return mSettled;
    }

    public void setSettled(String settled) {
        mSettled = settled;
    }

    public String getReturned() {
        return mReturned;
    }


    public void setReturned(String returned) {
        mReturned = returned;
    }


    public String getBankNote() {
        return mBankNote;
    }


    public void setBankNote(String bankNote) {
        mBankNote = bankNote;
    }


    public String getStatus() {
        return mStatus;
    }


    public void setStatus(String status) {
        mStatus = status;
    }


    public String getStatusCode() {
        return mStatusCode;
    }


    public void setStatusCode(String statusCode) {
        mStatusCode = statusCode;
    }


    public String getReturnCode() {
        return mReturnCode;
    }


    public void setReturnCode(String returnCode) {
        mReturnCode = returnCode;
    }


    public String getReason() {
        return mReason;
    }


    public void setReason(String reason) {
        mReason = reason;
    }

    @Override
    public int describeContents() {
        // Zero means no file descriptors are written.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Every value is a string, so a read order that drifts from this one fails silently.
        // Swapping two reads, such as status and status code, gives each field the other's value
        // with no exception.
        dest.writeString(getStatus());
        dest.writeString(getStatusCode());
        dest.writeString(getTrackingNum());
        dest.writeString(getEffective());
        dest.writeString(getProcessed());
        dest.writeString(getSettled());
        dest.writeString(getReturned());
        dest.writeString(getReturnCode());
        dest.writeString(getReason());
        dest.writeString(getBankNote());
    }

    /**
     * CREATOR uses this. Fields start null here and receive whatever the parcel holds, which is
     * null wherever null was written.
     */
    CheckTrace(Parcel in) {
        readFromParcel(in);
    }

    private void readFromParcel(Parcel in) {
        setStatus(in.readString());
        setStatusCode(in.readString());
        setTrackingNum(in.readString());
        setEffective(in.readString());
        setProcessed(in.readString());
        setSettled(in.readString());
        setReturned(in.readString());
        setReturnCode(in.readString());
        setReason(in.readString());
        setBankNote(in.readString());
    }

    //Required Parcelable object
    public static final Parcelable.Creator<CheckTrace> CREATOR = new Parcelable.Creator<CheckTrace>()
    {
        @Override
        public CheckTrace createFromParcel(Parcel in)
        {
            return new CheckTrace(in);
        }

        @Override
        public CheckTrace[] newArray(int size)
        {
            // Returns an array of nulls sized for the framework to fill.
            return new CheckTrace[size];
        }
    };
}

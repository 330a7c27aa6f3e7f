/*
 * Carries a source key, source PIN and software key as three strings, set together by the public
 * constructor or one at a time by the setters, and flattens them into an Android Parcel.
 * writeToParcel writes them in that order and readFromParcel, reached through CREATOR, reads them
 * back the same way.
 */
package com.mimetor.sdk.classes;

import android.os.Parcel;
import android.os.Parcelable;

public class Credential implements Parcelable {

    private String mSourceKey;
    private String mSourcePin;
    private String mSoftwareKey;

    /**
     * No no-argument constructor is declared, so callers must supply all three values. None is
     * checked or defaulted, so a null is stored as given.
     */
    public Credential(String sourceKey, String sourcePin, String softwareKey) {
        mSourceKey = sourceKey;
        mSourcePin = sourcePin;
        mSoftwareKey = softwareKey;
    }

    public String getSourceKey() {
        return mSourceKey;
    }

    public void setSourceKey(String sourceKey) {
        mSourceKey = sourceKey;
    }

    public String getSourcePin() {
        return mSourcePin;
    }

    public void setSourcePin(String sourcePin) {
        mSourcePin = sourcePin;
    }

    public String getSoftwareKey() {
        return mSoftwareKey;
    }

    public void setSoftwareKey(String softwareKey) {
        mSoftwareKey = softwareKey;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The order here (key, PIN, software key) must match readFromParcel. All three are
        // strings, so a mismatch swaps values silently.
        dest.writeString(getSourceKey());
        dest.writeString(getSourcePin());
        dest.writeString(getSoftwareKey());
    }

    Credential(Parcel in) {
        readFromParcel(in);
    }

    private void readFromParcel(Parcel in) {
        setSourceKey(in.readString());
        setSourcePin(in.readString());
        setSoftwareKey(in.readString());
    }

    //Required Parcelable object
    public static final Parcelable.Creator<Credential> CREATOR = new Parcelable.Creator<Credential>()
    {
        @Override
        public Credential createFromParcel(Parcel in)
        {
            return new Credential(in);
        }

        @Override
        public Credential[] newArray(int size)
        {
            return new Credential[size];
        }
    };
}

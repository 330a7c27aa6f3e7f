/*
 * Holds check-related values (check number, license number and state, routing and account values,
 * type and code strings, and two image strings) and moves them through an Android Parcel. The
 * no-argument constructor sets the check number to zero and every string to empty, so getters
 * return non-null values until a setter or a parcel read replaces them. writeToParcel writes one
 * int and then ten strings, and readFromParcel, reached through CREATOR, reads them back in
 * exactly that order.
 */
package com.mimetor.sdk.classes;

import android.os.Parcel;
import android.os.Parcelable;

@SuppressWarnings("UnusedDeclaration")
public class CheckData implements Parcelable {

    /**
     * This is the only non-string field. It is parcelled first with writeInt and read back first
     * with readInt.
     */
    private int mCheckNumber;
    private String mDriversLicenseNumber;
    private String mDriversLicenseState;
    private String mRouting;
    private String mAccount;
    private String mAccountType;
    private String mRecordType;
    private String mAuxOnUs;
    private String mEpcCode;
    private String mFrontImage;
    private String mBackImage;

    public CheckData() {
        mCheckNumber = 0;
        mDriversLicenseNumber = "";
        mDriversLicenseState = "";
        mRouting = "";
        mAccount = "";
        mAccountType = "";
        mRecordType = "";
        mAuxOnUs = "";
        mEpcCode = "";
        mFrontImage = "";
        mBackImage = "";
    }

    public int getCheckNumber() {
        return mCheckNumber;
    }

    /**
     * Set the check number.
     * @param checkNumber integer value
     */
    public void setCheckNumber(int checkNumber) {
        mCheckNumber = checkNumber;
    }

    public String getDriversLicenseNumber() {
        return mDriversLicenseNumber;
    }

    /**
     * Set the drivers license number.
     * @param driversLicenseNumber
     */
    public void setDriversLicenseNumber(String driversLicenseNumber) {
        mDriversLicenseNumber = driversLicenseNumber;
    }

    public String getDriversLicenseState() {
        return mDriversLicenseState;
    }

    /**
     * Set the drivers license state.
     * @param driversLicenseState
     */
    public void setDriversLicenseState(String driversLicenseState) {
        mDriversLicenseState = driversLicenseState;
    }

    public String getRouting() {
        return mRouting;
    }

    /**
     * Set the ABA routing.
     * @param routing string value
     */
    public void setRouting(String routing) {
        // Stores the value as given. This class applies no format or length rule to it.
        mRouting = routing;
    }

    public String getAccount() {
        return mAccount;
    }

    /**
     * Set the Account number.
     * @param account string value
     */
    public void setAccount(String account) {
        mAccount = account;
    }

    public String getAccountType() {
        return mAccountType;
    }

    /**
     * Set the account type.
     * @param accountType
     */
    public void setAccountType(String accountType) {
        mAccountType = accountType;
    }

    public String getRecordType() {
        return mRecordType;
    }

    public void setRecordType(String recordType) {
        mRecordType = recordType;
    }

    public String getAuxOnUs() {
        return mAuxOnUs;
    }

    public void setAuxOnUs(String auxOnUs) {
        mAuxOnUs = auxOnUs;
    }

    public String getEpcCode() {
        return mEpcCode;
    }

    public void setEpcCode(String epcCode) {
        mEpcCode = epcCode;
    }

    public String getFrontImage() {
        return mFrontImage;
    }

    public void setFrontImage(String frontImage) {
        mFrontImage = frontImage;
    }

    public String getBackImage() {
        return mBackImage;
    }

    public void setBackImage(String backImage) {
        mBackImage = backImage;
    }

    @Override
    public int describeContents() {
        // Zero means the flattened form holds no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The write order is the parcel layout. The ten values after the int are all strings, so
        // swapping two lines here or in readFromParcel raises no error. The values just land in
        // the wrong fields; for example, a routing value comes back as the account.
        dest.writeInt(getCheckNumber());
        dest.writeString(getDriversLicenseNumber());
        dest.writeString(getDriversLicenseState());
        dest.writeString(getRouting());
        dest.writeString(getAccount());
        dest.writeString(getAccountType());
        dest.writeString(getRecordType());
        dest.writeString(getAuxOnUs());
        dest.writeString(getEpcCode());
        dest.writeString(getFrontImage());
        dest.writeString(getBackImage());
    }

    /**
     * CREATOR uses this to rebuild an instance. The default constructor does not run, so each
     * field holds exactly what the parcel supplied.
     */
    CheckData(Parcel in) {
        readFromParcel(in);
    }

    private void readFromParcel(Parcel in) {
        // This must mirror writeToParcel step for step: the int first, then the strings in the
        // same sequence, ending with the front and back images.
        setCheckNumber(in.readInt());
        setDriversLicenseNumber(in.readString());
        setDriversLicenseState(in.readString());
        setRouting(in.readString());
        setAccount(in.readString());
        setAccountType(in.readString());
        setRecordType(in.readString());
        setAuxOnUs(in.readString());
        setEpcCode(in.readString());
        setFrontImage(in.readString());
        setBackImage(in.readString());
    }

    //Required Parcelable object
    public static final Parcelable.Creator<CheckData> CREATOR = new Parcelable.Creator<CheckData>()
    {
        @Override
        public CheckData createFromParcel(Parcel in)
        {
            return new CheckData(in);
        }

        @Override
        public CheckData[] newArray(int size)
        {
            // Returns an array of nulls for the framework to fill.
            return new CheckData[size];
        }
    };
}

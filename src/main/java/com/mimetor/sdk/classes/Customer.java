/*
 * Holds one customer record and moves it between Android components as a Parcel. The record covers
 * a billing address, numbers, lookup code, notes, payment methods, custom fields, timestamps and
 * several free-form strings. The no-argument constructor fills every field with a non-null
 * default. The Parcel constructor skips those defaults and rebuilds each field through
 * readFromParcel, which must read in exactly the order writeToParcel writes. Getters hand out the
 * stored lists and dates themselves, so changes made through them alter this customer.
 */
package com.mimetor.sdk.classes;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public final class Customer implements Parcelable {
    private Address             mBillingAddress;
    private long                mCustomerNumber;
    private long                mCustomerId;
    private String              mLookUpCode;
    private String              mNotes;
    private List<PaymentMethod> mPaymentMethods;
    private String              mUrl;
    private List<FieldValue>    mCustomFields;
    private Date                mDateCreated;
    private Date                mDateModified;
    private String              mCustomData;
    private String              mPriceTier;
    private String              mTaxClass;

    /**
     * Both dates start at the moment of construction; lists start empty and strings blank.
     */
    public Customer() {
        mBillingAddress = new Address();
        mCustomerNumber = 0;
        mCustomerId = 0;
        mLookUpCode = "";
        mNotes = "";
        mPaymentMethods = new ArrayList<>();
        mUrl = "";
        mCustomFields = new ArrayList<>();
        mDateCreated = new Date();
        mDateModified = new Date();
        mCustomData = "";
        mPriceTier = "";
        mTaxClass = "";
    }

    /**
     * Runs none of the defaults above; every field is set by readFromParcel.
     */
    Customer(Parcel in) { readFromParcel(in); }

    public Address getBillingAddress() {
        return mBillingAddress;
    }

    public void setBillingAddress(Address billingAddress) {
        mBillingAddress = billingAddress;
    }

    public long getCustomerNumber() {
        return mCustomerNumber;
    }

    public void setCustomerNumber(long customerNumber) {
        mCustomerNumber = customerNumber;
    }

    public long getCustomerId() {
        return mCustomerId;
    }

    public void setCustomerId(long customerId) {
        mCustomerId = customerId;
    }

    public String getLookUpCode() {
        return mLookUpCode;
    }

    public void setLookupCode(String lookupCode) { mLookUpCode =lookupCode ; }

    public String getNotes() {
        return mNotes;
    }

    public void setNotes(String notes) {
        this.mNotes = notes;
    }

    public List<PaymentMethod> getPaymentMethods() {
        return mPaymentMethods;
    }

    public void setPaymentMethods(List<PaymentMethod> paymentMethods) {
        this.mPaymentMethods = paymentMethods;
    }

    public String getUrl() {
        return mUrl;
    }

    public void setUrl(String url) {
        mUrl = url;
    }

    public List<FieldValue> getCustomFields() {
        return mCustomFields;
    }

    public void setCustomFields(List<FieldValue> customFields) {
        mCustomFields = customFields;
    }

    public Date getDateCreated() {
        return mDateCreated;
    }

    public void setDateCreated(Date created) {
        mDateCreated = created;
    }

    public Date getDateModified() {
        return mDateModified;
    }

    public void setDateModified(Date modified) {
        mDateModified = modified;
    }

    public String getCustomData() { return mCustomData; }

    public void setCustomData(String customData) { mCustomData = customData; }

    public String getPriceTier() { return mPriceTier; }

    public void setPriceTier(String priceTier) { mPriceTier = priceTier; }

    public String getTaxClass() { return mTaxClass; }

    public void setTaxClass(String taxClass) { mTaxClass = taxClass; }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The write order below is the wire format, so adding or moving a field needs the same
        // change at the same position in readFromParcel.
        dest.writeParcelable(getBillingAddress(), flags);
        dest.writeLong(getCustomerNumber());
        dest.writeLong(getCustomerId());
        dest.writeString(getLookUpCode());
        dest.writeString(getNotes());
        dest.writeTypedList(getPaymentMethods());
        dest.writeString(getUrl());
        dest.writeTypedList(getCustomFields());
        // Dates travel as epoch milliseconds, so both must be non-null here or getTime throws a
        // NullPointerException.
        dest.writeLong(getDateCreated().getTime());
        dest.writeLong(getDateModified().getTime());
        dest.writeString(getCustomData());
        dest.writeString(getPriceTier());
        dest.writeString(getTaxClass());
    }

    private void readFromParcel(Parcel in) {
        // The Address class loader lets the nested parcelable be found when the Parcel is read in
        // another component.
        setBillingAddress((Address)in.readParcelable(Address.class.getClassLoader()));
        setCustomerNumber(in.readLong());
        setCustomerId(in.readLong());
        setLookupCode(in.readString());
        setNotes(in.readString());
        // Fresh lists are needed because readTypedList fills the list passed to it, and after the
        // Parcel constructor the list fields are still null.
        mPaymentMethods = new ArrayList<>();
        in.readTypedList(mPaymentMethods, PaymentMethod.CREATOR);
        setUrl(in.readString());
        mCustomFields = new ArrayList<>();
        in.readTypedList(mCustomFields, FieldValue.CREATOR);
        setDateCreated(new Date(in.readLong()));
        setDateModified(new Date(in.readLong()));
        setCustomData(in.readString());
        setPriceTier(in.readString());
        setTaxClass(in.readString());
    }

    public static final Parcelable.Creator<Customer> CREATOR = new Parcelable.Creator<Customer>()
    {
        @Override
        public Customer createFromParcel(Parcel in) { return new Customer(in); }

        @Override
        public Customer[] newArray(int size) { return new Customer[size]; }
    };
}

/*
 * Holds one stored payment method of type CREDIT_CARD or INVOICE, with card number, expiry, card
 * type, AVS street and zip, maximum balance, two timestamps and a secondary sort key, as a mutable
 * Parcelable bean. writeToParcel writes the fields in a fixed order. readFromParcel, reached
 * through CREATOR and the package-private Parcel constructor, reads them in that same order. The
 * reader consumes values purely by position, so a field added to one method must be added to the
 * other at the same place.
 */
package com.mimetor.sdk.classes;

import android.os.Parcel;
import android.os.Parcelable;

import com.mimetor.sdk.enums.Card;

import java.util.Date;

/**
 * Represents a PaymentMethod object, which contains the details of the payment method.
 */
public final class PaymentMethod implements Parcelable {

    /**
     * Enumeration of possible payment methods.
     */
    public static enum Type {
        CREDIT_CARD, INVOICE;
    }

    private Type mMethodType;

    private int mMethodId;

    private String mMethodName;

    private String mCardNumber;

    private String mCardExpiration;

    private Card mCardType;

    private String mAvsStreet;

    private String mAvsZip;

    private String mMaxBalance;

    /**
     * Both dates travel through a parcel as milliseconds, so each must be non-null before
     * writeToParcel runs.
     */
    private Date mDateCreated, mDateModified;

    private int mSecondarySort;
    
    /**
     * Sets no fields, so the strings, type, card type and both dates start null and the ints start
     * at 0.
     */
    public PaymentMethod() {

    }

    PaymentMethod(Parcel in) {
        readFromParcel(in);
    }

    public Type getType() {
        return mMethodType;
    }

    public void setType(Type type) {
        mMethodType = type;
    }

    public int getId() {
        return mMethodId;
    }

    public void setId(int methodId) {
        this.mMethodId = methodId;
    }

    public String getName() {
        return mMethodName;
    }

    public void setName(String methodName) {
        this.mMethodName = methodName;
    }

    public String getCardExpiration() {
        return mCardExpiration;
    }

    public void setCardExpiration(String cardExpiration) {
        this.mCardExpiration = cardExpiration;
    }

    public String getCardNumber() {
        return mCardNumber;
    }

    public void setCardNumber(String cardNumber) {
        this.mCardNumber = cardNumber;
    }

    public Card getCardType() {
        return mCardType;
    }

    public void setCardType(Card cardType) {
        this.mCardType = cardType;
    }

    public String getAvsStreet() {
        return mAvsStreet;
    }

    public void setAvsStreet(String avsStreet) {
        this.mAvsStreet = avsStreet;
    }

    public String getAvsZip() {
        return mAvsZip;
    }

    public void setAvsZip(String avsZip) {
        this.mAvsZip = avsZip;
    }

    public String getMaxBalance() {
        return mMaxBalance;
    }

    public void setMaxBalance(String maxBalance) {
        this.mMaxBalance = maxBalance;
    }

    public Date getDateCreated() {
        return mDateCreated;
    }

    public void setDateCreated(Date dateCreated) {
        this.mDateCreated = dateCreated;
    }

    public Date getDateModified() {
        return mDateModified;
    }

    public void setDateModified(Date dateModified) {
        this.mDateModified = dateModified;
    }

    public int getSecondarySort() {
        return mSecondarySort;
    }

    public void setSecondarySort(int secondarySort) {
        this.mSecondarySort = secondarySort;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The Type enum and the card type are written as Serializable objects and cast back to
        // their types in readFromParcel at the same positions.
        dest.writeSerializable(getType());
        dest.writeInt(getId());
        dest.writeString(getName());
        dest.writeString(getCardNumber());
        dest.writeString(getCardExpiration());
        dest.writeSerializable(getCardType());
        dest.writeString(getAvsStreet());
        dest.writeString(getAvsZip());
        dest.writeString(getMaxBalance());
        // getTime() needs a non-null date, so an object built with the no-argument constructor
        // must have both dates set before it is parcelled. A date of 1500 ms is written as the
        // long 1500.
        dest.writeLong(getDateCreated().getTime());
        dest.writeLong(getDateModified().getTime());
        dest.writeInt(getSecondarySort());
    }

    private void readFromParcel(Parcel in) {
        setType((Type) in.readSerializable());
        setId(in.readInt());
        setName(in.readString());
        setCardNumber(in.readString());
        setCardExpiration(in.readString());
        setCardType((Card) in.readSerializable());
        setAvsStreet(in.readString());
        setAvsZip(in.readString());
        setMaxBalance(in.readString());
        // new Date(long) rebuilds the same instant from the stored milliseconds, so the 1500
        // written above comes back as a Date equal to the original.
        setDateCreated(new Date(in.readLong()));
        setDateModified(new Date(in.readLong()));
        setSecondarySort(in.readInt());
    }

    /**
     * Android calls createFromParcel to rebuild a PaymentMethod through the Parcel constructor,
     * and newArray to allocate the typed array when an array of them is unparcelled.
     */
    public static final Parcelable.Creator<PaymentMethod> CREATOR = new Parcelable.Creator<PaymentMethod>() {
        public PaymentMethod createFromParcel(Parcel in) {
            return new PaymentMethod(in);
        }

        public PaymentMethod[] newArray(int size) {
            return new PaymentMethod[size];
        }
    };
}

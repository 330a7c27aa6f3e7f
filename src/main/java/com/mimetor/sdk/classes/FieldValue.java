/*
 * Pairs a field name with a string value, used for the custom fields of customers and transaction
 * requests, and carries the pair through a Parcel as two strings.
 */
package com.mimetor.sdk.classes;

import android.os.Parcel;
import android.os.Parcelable;

public class FieldValue implements Parcelable {
    private String mField;
    private String mValue;

    public FieldValue() {
        mField = "";
        mValue = "";
    }

    /**
     * Stores both strings as passed, including null.
     */
    public FieldValue(String field, String value) {
        mField = field;
        mValue = value;
    }

    FieldValue(Parcel in) { readFromParcel(in); }

    public String getField() {
        return mField;
    }

    public void setField(String field) {
        mField = field;
    }

    public String getValue() {
        return mValue;
    }

    public void setValue(String value) {
        mValue = value;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The field is written before the value, and readFromParcel reads them in that same order.
        dest.writeString(getField());
        dest.writeString(getValue());
    }

    private void readFromParcel(Parcel in) {
        setField(in.readString());
        setValue(in.readString());
    }

    public static final Parcelable.Creator<FieldValue> CREATOR = new Parcelable.Creator<FieldValue>()
    {
        @Override
        public FieldValue createFromParcel(Parcel in) { return new FieldValue(in); }

        @Override
        public FieldValue[] newArray(int size) { return new FieldValue[size]; }
    };
}

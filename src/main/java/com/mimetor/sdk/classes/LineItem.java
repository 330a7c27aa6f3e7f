/*
 * Holds one order line (product reference, SKU, name, description, unit price, quantity and
 * taxable flag) in a mutable bean that Android can pass between components as a Parcelable.
 * writeToParcel emits the fields in a fixed order. readFromParcel, reached through CREATOR and the
 * package-private Parcel constructor, reads them back in that same order, so the two methods must
 * change together.
 */
package com.mimetor.sdk.classes;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * This class contains the details of one line item.
 */
public class LineItem implements Parcelable {

    private long mProductRefNum;

    private String mSku;

    private String mName;

    private String mDescription;

    private CurrencyAmount mUnitPrice;

    private int mQuantity;

    private boolean mIsTaxable;

    /**
     * Starts with empty strings, zero quantity and not taxable. It also gives a non-null unit
     * price, so callers of getUnitPrice() get an object rather than null.
     */
    public LineItem() {
        mProductRefNum = 0;
        mSku = "";
        mName = "";
        mDescription = "";
        mUnitPrice = new CurrencyAmount(0L, 2);
        mQuantity = 0;
        mIsTaxable = false;
    }

    /**
     * Used by CREATOR. The fields are filled only by readFromParcel, not by the defaults of the
     * public constructor.
     */
    LineItem(Parcel in) {
        readFromParcel(in);
    }

    public long getProductRefNum() {
        return mProductRefNum;
    }

    public void setProductRefNum(long productRefNum) {
        this.mProductRefNum = productRefNum;
    }

    public String getSku() {
        return mSku;
    }

    public void setSku(String sku) {
        this.mSku = sku;
    }

    public String getName() {
        return mName;
    }

    public void setName(String name) {
        this.mName = name;
    }

    public String getDescription() {
        return mDescription;
    }

    public void setDescription(String description) {
        this.mDescription = description;
    }

    public CurrencyAmount getUnitPrice() {
        return mUnitPrice;
    }

    public void setUnitPrice(CurrencyAmount price) {
        this.mUnitPrice = price;
    }

    public int getQuantity() {
        return mQuantity;
    }

    public void setQuantity(int quantity) {
        this.mQuantity = quantity;
    }

    public boolean isTaxable() {
        return mIsTaxable;
    }

    public void setTaxable(boolean isTaxable) {
        mIsTaxable = isTaxable;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(getProductRefNum());
        dest.writeString(getSku());
        dest.writeString(getName());
        dest.writeString(getDescription());
        dest.writeParcelable(getUnitPrice(), flags);
        dest.writeInt(getQuantity());
        // The boolean travels as one byte, 1 for true and 0 for false, and readFromParcel treats
        // only 1 as true.
        dest.writeByte((byte) (isTaxable() ? 1 : 0));
    }

    private void readFromParcel(Parcel in) {
        setProductRefNum(in.readLong());
        setSku(in.readString());
        setName(in.readString());
        setDescription(in.readString());
        // The class loader of CurrencyAmount lets the parcel find the class it needs to rebuild
        // the nested price at this position.
        setUnitPrice((CurrencyAmount) in.readParcelable(CurrencyAmount.class.getClassLoader()));
        setQuantity(in.readInt());
        setTaxable(in.readByte() == 1);
    }

    public static final Parcelable.Creator<LineItem> CREATOR = new Parcelable.Creator<LineItem>() {
        public LineItem createFromParcel(Parcel in) {
            return new LineItem(in);
        }

        public LineItem[] newArray(int size) {
            return new LineItem[size];
        }
    };
}

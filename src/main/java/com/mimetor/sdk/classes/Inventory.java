/*
 * Records stock for one location and carries it through a Parcel. The record holds an on-hand
 * count, an on-order count and an availability date. Instances order by location name, so a list
 * of them can be sorted with Collections.sort.
 */
package com.mimetor.sdk.classes;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.Date;

public class Inventory implements Parcelable, Comparable<Inventory> {
    private String      mLocation;
    private int         mQtyOnHand;
    private int         mQtyOnOrder;
    private Date        mDateAvailable;

    public Inventory() {
        mLocation = "";
        mQtyOnHand = 0;
        mQtyOnOrder = 0;
        mDateAvailable = new Date();
    }

    Inventory(Parcel in) { readFromParcel(in); }

    public String getLocation() {
        return mLocation;
    }

    public void setLocation(String location) {
        mLocation = location;
    }

    /**
     * Reads the on-hand count field, mQtyOnHand; the setter below writes the same field.
     */
    public int getQuantityAvailable() {
        return mQtyOnHand;
    }

    public void setQuantityAvailable(int quantity) {
        mQtyOnHand = quantity;
    }

    public int getQuantityOnOrder() {
        return mQtyOnOrder;
    }

    public void setQuantityOnOrder(int quantity) {
        mQtyOnOrder = quantity;
    }

    public Date getDateAvailable() {
        return mDateAvailable;
    }

    public void setDateAvailable(Date available) {
        mDateAvailable = available;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(getLocation());
        dest.writeInt(getQuantityAvailable());
        dest.writeInt(getQuantityOnOrder());
        // The date is sent as epoch milliseconds, so it must be non-null when written.
        dest.writeLong(getDateAvailable().getTime());
    }

    private void readFromParcel(Parcel in) {
        setLocation(in.readString());
        setQuantityAvailable(in.readInt());
        setQuantityOnOrder(in.readInt());
        setDateAvailable(new Date(in.readLong()));
    }

    public static final Parcelable.Creator<Inventory> CREATOR = new Parcelable.Creator<Inventory>()
    {
        @Override
        public Inventory createFromParcel(Parcel in) { return new Inventory(in); }

        @Override
        public Inventory[] newArray(int size) { return new Inventory[size]; }
    };

    @Override
    public int compareTo(Inventory another) {
        // Ordering uses String.compareTo on the location, so it is case-sensitive and "Z" sorts
        // before "a"; a null location here throws a NullPointerException.
        return mLocation.compareTo(another.getLocation());
    }
}

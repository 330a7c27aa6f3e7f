package com.mimetor.sdk.classes;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A product category. Created and Modified are kept as the gateway's text. Instances sort by name.
 */
public class Category implements Parcelable, Comparable<Category> {
    private long mRefNum;
    private String mName;
    private String mCreated;
    private String mModified;

    public Category() {
        mRefNum = 0;
        mName = "";
        mCreated = "";
        mModified = "";
    }

    Category(Parcel in) { readFromParcel(in); }

    public long getRefNum() { return mRefNum; }

    public void setRefNum(long refNum) { mRefNum = refNum; }

    public String getName() { return mName; }

    public void setName(String name) { mName = name; }

    public String getCreated() { return mCreated; }

    public void setCreated(String created) { mCreated = created; }

    public String getModified() { return mModified; }

    public void setModified(String modified) { mModified = modified; }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(getRefNum());
        dest.writeString(getName());
        dest.writeString(getCreated());
        dest.writeString(getModified());
    }

    private void readFromParcel(Parcel in) {
        setRefNum(in.readLong());
        setName(in.readString());
        setCreated(in.readString());
        setModified(in.readString());
    }

    public static final Parcelable.Creator<Category> CREATOR = new Parcelable.Creator<Category>()
    {
        @Override
        public Category createFromParcel(Parcel in) { return new Category(in); }

        @Override
        public Category[] newArray(int size) { return new Category[size]; }
    };

    /**
     * Case-sensitive lexical order on the name, as Inventory and Receipt sort by theirs.
     */
    @Override
    public int compareTo(Category another) {
        return mName.compareTo(another.getName());
    }
}

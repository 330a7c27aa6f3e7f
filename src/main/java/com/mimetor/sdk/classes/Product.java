/*
 * Holds a catalog product's identifiers, descriptive text, three prices, three flags, inventory
 * list, weights, dates and quantity limits as a mutable Parcelable bean. The constructor fills
 * defaults, and the getters and setters read and replace fields without checks. writeToParcel and
 * readFromParcel move all 25 fields through a parcel in one fixed order, with CREATOR and the
 * package-private Parcel constructor starting the read side. The reader consumes values purely by
 * position, so reordering one side shifts every later field.
 */
package com.mimetor.sdk.classes;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * This class contains the details for one product.
 */
public class Product implements Parcelable {

    private long mRefNum;

    private String mProductId;

    private String mCategory;

    private String mSku;

    private String mUpc;

    private String mName;

    private String mModel;

    private String mManufacturer;

    private CurrencyAmount mPrice;

    private String mDescription;

    private String mImageUrl;

    private String mUrl;

    private boolean mIsTaxable;

    private boolean mIsPhysicalGood;

    private boolean mIsEnabled;

    /**
     * Null after the public constructor but an ArrayList after readFromParcel. The getter returns
     * the stored list itself, so changes made through it alter this product.
     */
    private List<Inventory> mInventoryList;

    private String mWeight;

    private String mShipWeight;

    private Date mDateAvailable;

    private Date mDateCreated;

    private Date mDateModified;

    private int mMinQuantity;

    private int mMaxQuantity;

    private CurrencyAmount mWholesalePrice;

    private CurrencyAmount mListPrice;

    /**
     * Strings start empty and the three prices start as non-null CurrencyAmount objects. The
     * taxable, physical-good and enabled flags default to true, unlike LineItem, whose taxable
     * flag defaults to false. The three dates start at the time of creation, as a Customer's do,
     * and the inventory list is left null.
     */
    public Product() {
        mRefNum = 0;
        mProductId = "";
        mCategory = "";
        mSku = "";
        mUpc = "";
        mName = "";
        mModel = "";
        mManufacturer = "";
        // Each price gets its own CurrencyAmount, so the three prices start as separate objects
        // rather than one shared instance.
        mPrice = new CurrencyAmount(0L, 2);
        mDescription = "";
        mImageUrl = "";
        mUrl = "";
        mIsTaxable = true;
        mIsPhysicalGood = true;
        mIsEnabled = true;
        mWeight = "";
        mShipWeight = "";
        // The dates start non-null because writeToParcel calls getTime() on each of them.
        mDateAvailable = new Date();
        mDateCreated = new Date();
        mDateModified = new Date();
        mMinQuantity = 0;
        mMaxQuantity = 0;
        mWholesalePrice = new CurrencyAmount(0L, 2);
        mListPrice = new CurrencyAmount(0L, 2);
    }

    /**
     * Used by CREATOR. Every field, including the dates and prices, comes from the parcel rather
     * than from the defaults of the public constructor.
     */
    Product(Parcel in) {
        readFromParcel(in);
    }

    public long getRefNum() {
        return mRefNum;
    }

    public void setRefNum(long refNum) {
        this.mRefNum = refNum;
    }

    public String getProductId() {
        return mProductId;
    }

    public void setProductId(String productId) {
        this.mProductId = productId;
    }

    public String getName() {
        return mName;
    }

    public void setName(String name) {
        this.mName = name;
    }

    public String getCategory() {
        return mCategory;
    }

    public void setCategory(String category) {
        this.mCategory = category;
    }

    public boolean isTaxable() {
        return mIsTaxable;
    }

    public void setTaxable(boolean taxable) {
        this.mIsTaxable = taxable;
    }

    public boolean isEnabled() {
        return mIsEnabled;
    }

    public void setEnabled(boolean enabled) {
        this.mIsEnabled = enabled;
    }

    public boolean isPhysicalGood() {
        return mIsPhysicalGood;
    }

    public void setPhysicalGood(boolean physicalGood) {
        this.mIsPhysicalGood = physicalGood;
    }

    public String getSku() {
        return mSku;
    }

    public void setSku(String sku) {
        this.mSku = sku;
    }

    public String getUpc() {
        return mUpc;
    }

    public void setUpc(String upc) {
        this.mUpc = upc;
    }

    public String getDescription() {
        return mDescription;
    }

    public void setDescription(String description) {
        this.mDescription = description;
    }

    public CurrencyAmount getPrice() {
        return mPrice;
    }

    public void setPrice(CurrencyAmount price) {
        this.mPrice = price;
    }

    public String getModel() {
        return mModel;
    }

    public void setModel(String model) {
        this.mModel = model;
    }

    public String getManufacturer() {
        return mManufacturer;
    }

    public void setManufacturer(String manufacturer) {
        this.mManufacturer = manufacturer;
    }

    public String getImageUrl() {
        return mImageUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.mImageUrl = imageUrl;
    }

    public String getUrl() {
        return mUrl;
    }

    public void setUrl(String url) {
        this.mUrl = url;
    }

    public List<Inventory> getInventoryList() {
        return mInventoryList;
    }

    public void setInventoryList(List<Inventory> inventoryList) {
        this.mInventoryList = inventoryList;
    }

    public String getWeight() {
        return mWeight;
    }

    public void setWeight(String weight) {
        this.mWeight = weight;
    }

    public String getShipWeight() {
        return mShipWeight;
    }

    public void setShipWeight(String shipWeight) {
        this.mShipWeight = shipWeight;
    }

    public Date getDateAvailable() {
        return mDateAvailable;
    }

    public void setDateAvailable(Date dateAvailable) {
        this.mDateAvailable = dateAvailable;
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

    public int getMinQuantity() {
        return mMinQuantity;
    }

    public void setMinQuantity(int minQuantity) {
        this.mMinQuantity = minQuantity;
    }

    public int getMaxQuantity() {
        return mMaxQuantity;
    }

    public void setMaxQuantity(int maxQuantity) {
        this.mMaxQuantity = maxQuantity;
    }

    public CurrencyAmount getWholesalePrice() {
        return mWholesalePrice;
    }

    public void setWholesalePrice(CurrencyAmount wholesalePrice) {
        this.mWholesalePrice = wholesalePrice;
    }

    public CurrencyAmount getListPrice() {
        return mListPrice;
    }

    public void setListPrice(CurrencyAmount listPrice) {
        this.mListPrice = listPrice;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(getRefNum());
        dest.writeString(getProductId());
        dest.writeString(getCategory());
        dest.writeString(getSku());
        dest.writeString(getUpc());
        dest.writeString(getName());
        dest.writeString(getModel());
        dest.writeString(getManufacturer());
        // The price is written as a nested Parcelable. readFromParcel reads it back at the same
        // position using CurrencyAmount's class loader.
        dest.writeParcelable(getPrice(), flags);
        dest.writeString(getDescription());
        dest.writeString(getImageUrl());
        dest.writeString(getUrl());
        // Each flag takes one byte, 1 for true and 0 for false. A product that is taxable, not a
        // physical good and enabled writes 1, 0, 1.
        dest.writeByte((byte) (isTaxable() ? 1 : 0));
        dest.writeByte((byte) (isPhysicalGood() ? 1 : 0));
        dest.writeByte((byte) (isEnabled() ? 1 : 0));
        // The inventory entries are written as a typed list, so the reader needs Inventory.CREATOR
        // to rebuild each entry.
        dest.writeTypedList(getInventoryList());
        dest.writeString(getWeight());
        dest.writeString(getShipWeight());
        // Written in the order available, created, modified, and readFromParcel rebuilds them in
        // that order. All three are longs, so swapping two lines on only one side would swap the
        // dates with no error.
        dest.writeLong(getDateAvailable().getTime());
        dest.writeLong(getDateCreated().getTime());
        dest.writeLong(getDateModified().getTime());
        dest.writeInt(getMinQuantity());
        dest.writeInt(getMaxQuantity());
        // Wholesale then list price. Both are CurrencyAmount, so a mismatched order on the read
        // side would swap the two prices silently.
        dest.writeParcelable(getWholesalePrice(), flags);
        dest.writeParcelable(getListPrice(), flags);
    }

    /**
     * Must read the fields exactly as writeToParcel writes them: ref number, seven strings, price,
     * three strings, three flag bytes, inventory list, two weights, three dates, two quantities
     * and two prices.
     */
    private void readFromParcel(Parcel in) {
        setRefNum(in.readLong());
        setProductId(in.readString());
        setCategory(in.readString());
        setSku(in.readString());
        setUpc(in.readString());
        setName(in.readString());
        setModel(in.readString());
        setManufacturer(in.readString());
        setPrice((CurrencyAmount) in.readParcelable(CurrencyAmount.class.getClassLoader()));
        setDescription(in.readString());
        setImageUrl(in.readString());
        setUrl(in.readString());
        // Any byte other than 1 reads as false, so the writer's 0 maps back to false and 1 to
        // true.
        setTaxable(in.readByte() == 1);
        setPhysicalGood(in.readByte() == 1);
        setEnabled(in.readByte() == 1);
        // A fresh list is created before reading so readTypedList has a list to fill. An
        // unparcelled product therefore holds a non-null ArrayList, unlike one built with the
        // public constructor.
        mInventoryList = new ArrayList<Inventory>();
        in.readTypedList(mInventoryList, Inventory.CREATOR);
        setWeight(in.readString());
        setShipWeight(in.readString());
        // The dates are rebuilt as Date objects from the stored milliseconds.
        setDateAvailable(new Date(in.readLong()));
        setDateCreated(new Date(in.readLong()));
        setDateModified(new Date(in.readLong()));
        setMinQuantity(in.readInt());
        setMaxQuantity(in.readInt());
        setWholesalePrice((CurrencyAmount) in.readParcelable(CurrencyAmount.class
                .getClassLoader()));
        setListPrice((CurrencyAmount) in.readParcelable(CurrencyAmount.class.getClassLoader()));
    }

    /**
     * Android uses createFromParcel to rebuild a Product through the Parcel constructor, and
     * newArray to allocate the array when a Product array is unparcelled.
     */
    public static final Parcelable.Creator<Product> CREATOR = new Parcelable.Creator<Product>() {
        public Product createFromParcel(Parcel in) {
            return new Product(in);
        }

        public Product[] newArray(int size) {
            return new Product[size];
        }
    };

}

/*
 * Collects the parameters of one customer payment request. These are the command to run, card
 * code, client IP, receipt options, custom fields, reference strings, partial-auth and recurring
 * flags, five CurrencyAmount totals and line items. A new request defaults to a credit card sale
 * with blank strings, empty lists, false flags and zero amounts at two decimal places. The object
 * crosses Android component boundaries as a Parcel, with writeToParcel and readFromParcel walking
 * the fields in one shared order. Getters return the stored lists and amounts, not copies.
 */
package com.mimetor.sdk.classes;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

public class CustomerTransactionRequest implements Parcelable {
    /**
     * Each constant carries its own command string, returned by code(), so code() and name() give
     * different text, for example "AuthOnly" for CC_AUTH.
     */
    public enum Command {
        CC_SALE("Sale"),
        CC_AUTH("AuthOnly"),
        CC_CREDIT("Credit"),
        CHECK_SALE("Check"),
        CHECK_CREDIT("CheckCredit");

        private String mCode;

        Command(String code) { mCode = code; }

        public String code() { return mCode; }
    }

    private Command mCommand;
    private String  mCardCode;
    private String  mClientIp;
    private boolean mIgnoreDuplicate;
    private String  mCustReceiptEmail;
    private boolean mSendCustReceipt;
    private String  mCustReceiptName;
    private String  mMerchReceiptEmail;
    private boolean mSendMerchReceipt;
    private String  mMerchReceiptName;
    private List<FieldValue> mCustomFields;
    private boolean mIsRecurring;
    private String  mSoftware;
    private String  mInvoice;
    private String  mPoNumber;
    private String  mOrderId;
    private String  mClerk;
    private String  mTerminal;
    private String  mTable;
    private String  mDescription;
    private String  mComments;
    private boolean mAllowPartialAuth;
    private CurrencyAmount mTotal;
    private CurrencyAmount mTax;
    private CurrencyAmount mTip;
    private CurrencyAmount mShipping;
    private CurrencyAmount mDiscount;
    private List<LineItem>          mLineItems;

    public CustomerTransactionRequest() {
        // A request built without a later setCommand call runs as CC_SALE.
        mCommand = Command.CC_SALE;
        mIgnoreDuplicate = false;
        mClientIp = "";
        mSendCustReceipt = false;
        mCustReceiptEmail = "";
        mCustReceiptName = "";
        mSendMerchReceipt = false;
        mMerchReceiptEmail = "";
        mMerchReceiptName = "";
        mCustomFields = new ArrayList<>();
        mIsRecurring = false;
        mCardCode = "";
        mSoftware = "";
        mLineItems = new ArrayList<>();
        mInvoice = "";
        mPoNumber = "";
        mOrderId = "";
        mClerk = "";
        mTerminal = "";
        mTable = "";
        mDescription = "";
        mComments = "";
        mAllowPartialAuth = false;
        // Each amount gets its own instance. CurrencyAmount add and subtract rescale their
        // operands in place, so one shared instance would change every field that holds it.
        mTotal = new CurrencyAmount(0, 2);
        mTax = new CurrencyAmount(0, 2);
        mTip = new CurrencyAmount(0, 2);
        mShipping = new CurrencyAmount(0, 2);
        mDiscount = new CurrencyAmount(0, 2);
    }

    /**
     * Skips the defaults above; every field, including both lists, is set by readFromParcel.
     */
    CustomerTransactionRequest(Parcel in) { readFromParcel(in); }

    public Command getCommand() {
        return mCommand;
    }

    public void setCommand(Command command) {
        mCommand = command;
    }

    public String getCardCode() {
        return mCardCode;
    }

    public void setCardCode(String cardCode) {
        mCardCode = cardCode;
    }

    public String getClientIp() {
        return mClientIp;
    }

    public void setClientIp(String clientIp) {
        mClientIp = clientIp;
    }

    public List<FieldValue> getCustomFields() {
        return mCustomFields;
    }

    public void setCustomFields(List<FieldValue> customFields) {
        mCustomFields = customFields;
    }

    public boolean sendCustReceipt() { return mSendCustReceipt; }

    public void setSendCustReceipt(boolean sendCustReceipt) { mSendCustReceipt = sendCustReceipt; }

    public String getCustReceiptEmail() {
        return mCustReceiptEmail;
    }

    public void setCustReceiptEmail(String receiptEmail) {
        mCustReceiptEmail = receiptEmail;
    }

    public String getCustReceiptName() { return mCustReceiptName; }

    public void setCustReceiptName(String receiptName) { mCustReceiptName = receiptName; }

    public boolean sendMerchReceipt() { return mSendMerchReceipt; }

    public void setSendMerchReceipt(boolean sendMerchReceipt) { mSendMerchReceipt = sendMerchReceipt; }

    public String getMerchReceiptEmail() {
        return mMerchReceiptEmail;
    }

    public void setMerchReceiptEmail(String receiptEmail) {
        mMerchReceiptEmail = receiptEmail;
    }

    public String getMerchReceiptName() { return mMerchReceiptName; }

    public void setMerchReceiptName(String receiptName) { mMerchReceiptName = receiptName; }

    public boolean getIgnoreDuplicate() {
        return mIgnoreDuplicate;
    }

    public void setIgnoreDuplicate(boolean ignoreDuplicate) {
        mIgnoreDuplicate = ignoreDuplicate;
    }

    public String getSoftware() {
        return mSoftware;
    }

    public void setSoftware(String software) {
        mSoftware = software;
    }

    public boolean isRecurring() {
        return mIsRecurring;
    }

    public void setRecurring(boolean recurring) {
        mIsRecurring = recurring;
    }

    public String getInvoice() {
        return mInvoice;
    }

    public void setInvoice(String invoice) {
        mInvoice = invoice;
    }

    public String getPoNumber() {
        return mPoNumber;
    }

    public void setPoNumber(String poNumber) { mPoNumber = poNumber; }

    public String getOrderId() {
        return mOrderId;
    }

    public void setOrderId(String orderId) {
        mOrderId = orderId;
    }

    public String getClerk() {
        return mClerk;
    }

    public void setClerk(String clerk) {
        mClerk = clerk;
    }

    public String getTerminal() { return mTerminal; }

    public void setTerminal(String terminal) { mTerminal = terminal; }

    public String getTable() {
        return mTable;
    }

    public void setTable(String table) {
        mTable = table;
    }

    public String getDescription() {
        return mDescription;
    }

    public void setDescription(String description) {
        mDescription = description;
    }

    public String getComments() {
        return mComments;
    }

    public void setComments(String comments) {
        mComments = comments;
    }

    public boolean allowPartialAuth() {
        return mAllowPartialAuth;
    }

    public void setAllowPartialAuth(boolean allowPartialAuth) {
        mAllowPartialAuth = allowPartialAuth;
    }

    /**
     * Returns the stored instance, so passing it to CurrencyAmount add or subtract, on either
     * side, can change its precision in place.
     */
    public CurrencyAmount getTotal() {
        return mTotal;
    }

    public void setTotal(CurrencyAmount total) {
        mTotal = total;
    }

    public CurrencyAmount getTax() {
        return mTax;
    }

    public void setTax(CurrencyAmount tax) { mTax = tax; }

    public CurrencyAmount getTip() {
        return mTip;
    }

    public void setTip(CurrencyAmount tip) {
        mTip = tip;
    }

    public CurrencyAmount getShipping() { return mShipping; }

    public void setShipping(CurrencyAmount shipping) { mShipping = shipping; }

    public CurrencyAmount getDiscount() { return mDiscount; }

    public void setDiscount(CurrencyAmount discount) {
        mDiscount = discount;
    }

    /**
     * Changes made to the returned list are carried along on the next writeToParcel.
     */
    public List<LineItem> getLineItems() {
        return mLineItems;
    }

    public void setLineItems(List<LineItem> lineItems) {
        mLineItems = lineItems;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The enum is written as a Serializable, so readFromParcel gets the same constant back by
        // a cast.
        dest.writeSerializable(getCommand());
        // Each boolean flag travels as one byte, 1 for true and 0 for false; readFromParcel treats
        // only 1 as true.
        dest.writeByte((byte)(getIgnoreDuplicate() ? 1 : 0));
        dest.writeString(getClientIp());
        dest.writeByte((byte)(sendCustReceipt() ? 1 : 0));
        dest.writeString(getCustReceiptEmail());
        dest.writeString(getCustReceiptName());
        dest.writeByte((byte)(sendMerchReceipt() ? 1 : 0));
        dest.writeString(getMerchReceiptEmail());
        dest.writeString(getMerchReceiptName());
        // Typed lists write each FieldValue or LineItem through that element's own writeToParcel.
        dest.writeTypedList(getCustomFields());
        dest.writeByte((byte)(isRecurring() ? 1 : 0));
        dest.writeString(getCardCode());
        dest.writeString(getSoftware());
        dest.writeTypedList(getLineItems());
        dest.writeString(getInvoice());
        dest.writeString(getPoNumber());
        dest.writeString(getOrderId());
        dest.writeString(getClerk());
        dest.writeString(getTerminal());
        dest.writeString(getTable());
        dest.writeString(getDescription());
        dest.writeString(getComments());
        dest.writeByte((byte)(allowPartialAuth() ? 1 : 0));
        // The five amounts are written last, in the order total, tax, tip, shipping, discount.
        // readFromParcel must hand them to the matching setters in the same order, or tax and tip,
        // for example, would swap.
        dest.writeParcelable(getTotal(), flags);
        dest.writeParcelable(getTax(), flags);
        dest.writeParcelable(getTip(), flags);
        dest.writeParcelable(getShipping(), flags);
        dest.writeParcelable(getDiscount(), flags);
    }

    private void readFromParcel(Parcel in) {
        // Every read below must mirror the write at the same position in writeToParcel; one
        // missing or extra read shifts all later fields.
        setCommand((Command)in.readSerializable());
        setIgnoreDuplicate((in.readByte() == (byte)1));
        setClientIp(in.readString());
        setSendCustReceipt((in.readByte() == (byte)1));
        setCustReceiptEmail(in.readString());
        setCustReceiptName(in.readString());
        setSendMerchReceipt((in.readByte() == (byte)1));
        setMerchReceiptEmail(in.readString());
        setMerchReceiptName(in.readString());
        // readTypedList fills an existing list, and after the Parcel constructor the list fields
        // are still null, hence the new ArrayList first.
        mCustomFields = new ArrayList<>();
        in.readTypedList(mCustomFields, FieldValue.CREATOR);
        setRecurring((in.readByte() == (byte)1));
        setCardCode(in.readString());
        setSoftware(in.readString());
        mLineItems = new ArrayList<>();
        in.readTypedList(mLineItems, LineItem.CREATOR);
        setInvoice(in.readString());
        setPoNumber(in.readString());
        setOrderId(in.readString());
        setClerk(in.readString());
        setTerminal(in.readString());
        setTable(in.readString());
        setDescription(in.readString());
        setComments(in.readString());
        setAllowPartialAuth((in.readByte() == (byte)1));
        // Each amount is rebuilt through CurrencyAmount's CREATOR, found via its class loader, so
        // the restored amounts are new instances separate from the ones written.
        setTotal((CurrencyAmount)in.readParcelable(CurrencyAmount.class.getClassLoader()));
        setTax((CurrencyAmount)in.readParcelable(CurrencyAmount.class.getClassLoader()));
        setTip((CurrencyAmount)in.readParcelable(CurrencyAmount.class.getClassLoader()));
        setShipping((CurrencyAmount)in.readParcelable(CurrencyAmount.class.getClassLoader()));
        setDiscount((CurrencyAmount)in.readParcelable(CurrencyAmount.class.getClassLoader()));
    }

    /**
     * Android uses this to rebuild requests from a Parcel and to size arrays of them.
     */
    public static final Parcelable.Creator<CustomerTransactionRequest> CREATOR = new Parcelable.Creator<CustomerTransactionRequest>()
    {
        @Override
        public CustomerTransactionRequest createFromParcel(Parcel in) { return new CustomerTransactionRequest(in); }

        @Override
        public CustomerTransactionRequest[] newArray(int size) { return new CustomerTransactionRequest[size]; }
    };
}

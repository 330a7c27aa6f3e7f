package com.mimetor.sdk.classes;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * One transaction as the gateway keeps it: its response, payment data, addresses, details, custom
 * fields and line items. Every part starts non-null, so a new instance parcels as it is.
 */
public class Transaction implements Parcelable {
    private String mStatus;
    private TransactionResponse mResponse;
    private String mTransactionType;
    private CheckTrace mCheckTrace;
    private String mAccountHolder;
    private CreditCardData mCreditCardData;
    private CheckData mCheckData;
    private String mUser;
    private String mSource;
    private String mServerIp;
    private String mClientIp;
    private String mCustomerId;
    private Address mBillingAddress;
    private Address mShippingAddress;
    private List<FieldValue> mCustomFields;
    private List<LineItem> mLineItems;
    private Date mDateTime;
    private String mInvoice;
    private String mPoNumber;
    private String mOrderId;
    private String mClerk;
    private String mTerminal;
    private String mTable;
    private String mDescription;
    private String mComments;
    private boolean mPartialAuth;
    private CurrencyAmount mAmount;
    private String mCurrency;
    private CurrencyAmount mTax;
    private CurrencyAmount mTip;
    private boolean mIsTaxable;
    private CurrencyAmount mShipping;
    private CurrencyAmount mDiscount;

    public Transaction() {
        mStatus = "";
        mResponse = new TransactionResponse();
        mTransactionType = "";
        mCheckTrace = new CheckTrace();
        mAccountHolder = "";
        mCreditCardData = new CreditCardData();
        mCheckData = new CheckData();
        mUser = "";
        mSource = "";
        mServerIp = "";
        mClientIp = "";
        mCustomerId = "";
        mBillingAddress = new Address();
        mShippingAddress = new Address();
        mCustomFields = new ArrayList<>();
        mLineItems = new ArrayList<>();
        mDateTime = new Date();
        mInvoice = "";
        mPoNumber = "";
        mOrderId = "";
        mClerk = "";
        mTerminal = "";
        mTable = "";
        mDescription = "";
        mComments = "";
        mPartialAuth = false;
        mAmount = new CurrencyAmount(0L, 2);
        mCurrency = "";
        mTax = new CurrencyAmount(0L, 2);
        mTip = new CurrencyAmount(0L, 2);
        mIsTaxable = true;
        mShipping = new CurrencyAmount(0L, 2);
        mDiscount = new CurrencyAmount(0L, 2);
    }

    Transaction(Parcel in) { readFromParcel(in); }

    public String getStatus() { return mStatus; }

    public void setStatus(String status) { mStatus = status; }

    public TransactionResponse getResponse() { return mResponse; }

    public void setResponse(TransactionResponse response) { mResponse = response; }

    public String getTransactionType() { return mTransactionType; }

    public void setTransactionType(String transactionType) { mTransactionType = transactionType; }

    public CheckTrace getCheckTrace() { return mCheckTrace; }

    public void setCheckTrace(CheckTrace checkTrace) { mCheckTrace = checkTrace; }

    public String getAccountHolder() { return mAccountHolder; }

    public void setAccountHolder(String accountHolder) { mAccountHolder = accountHolder; }

    public CreditCardData getCreditCardData() { return mCreditCardData; }

    public void setCreditCardData(CreditCardData creditCardData) { mCreditCardData = creditCardData; }

    public CheckData getCheckData() { return mCheckData; }

    public void setCheckData(CheckData checkData) { mCheckData = checkData; }

    public String getUser() { return mUser; }

    public void setUser(String user) { mUser = user; }

    public String getSource() { return mSource; }

    public void setSource(String source) { mSource = source; }

    public String getServerIp() { return mServerIp; }

    public void setServerIp(String serverIp) { mServerIp = serverIp; }

    public String getClientIp() { return mClientIp; }

    public void setClientIp(String clientIp) { mClientIp = clientIp; }

    public String getCustomerId() { return mCustomerId; }

    public void setCustomerId(String customerId) { mCustomerId = customerId; }

    public Address getBillingAddress() { return mBillingAddress; }

    public void setBillingAddress(Address billingAddress) { mBillingAddress = billingAddress; }

    public Address getShippingAddress() { return mShippingAddress; }

    public void setShippingAddress(Address shippingAddress) { mShippingAddress = shippingAddress; }

    public List<FieldValue> getCustomFields() { return mCustomFields; }

    public void setCustomFields(List<FieldValue> customFields) { mCustomFields = customFields; }

    public List<LineItem> getLineItems() { return mLineItems; }

    public void setLineItems(List<LineItem> lineItems) { mLineItems = lineItems; }

    public Date getDateTime() { return mDateTime; }

    public void setDateTime(Date dateTime) { mDateTime = dateTime; }

    public String getInvoice() { return mInvoice; }

    public void setInvoice(String invoice) { mInvoice = invoice; }

    public String getPoNumber() { return mPoNumber; }

    public void setPoNumber(String poNumber) { mPoNumber = poNumber; }

    public String getOrderId() { return mOrderId; }

    public void setOrderId(String orderId) { mOrderId = orderId; }

    public String getClerk() { return mClerk; }

    public void setClerk(String clerk) { mClerk = clerk; }

    public String getTerminal() { return mTerminal; }

    public void setTerminal(String terminal) { mTerminal = terminal; }

    public String getTable() { return mTable; }

    public void setTable(String table) { mTable = table; }

    public String getDescription() { return mDescription; }

    public void setDescription(String description) { mDescription = description; }

    public String getComments() { return mComments; }

    public void setComments(String comments) { mComments = comments; }

    public boolean isPartialAuth() { return mPartialAuth; }

    public void setPartialAuth(boolean partialAuth) { mPartialAuth = partialAuth; }

    public CurrencyAmount getAmount() { return mAmount; }

    public void setAmount(CurrencyAmount amount) { mAmount = amount; }

    public String getCurrency() { return mCurrency; }

    public void setCurrency(String currency) { mCurrency = currency; }

    public CurrencyAmount getTax() { return mTax; }

    public void setTax(CurrencyAmount tax) { mTax = tax; }

    public CurrencyAmount getTip() { return mTip; }

    public void setTip(CurrencyAmount tip) { mTip = tip; }

    public boolean isTaxable() { return mIsTaxable; }

    public void setTaxable(boolean taxable) { mIsTaxable = taxable; }

    public CurrencyAmount getShipping() { return mShipping; }

    public void setShipping(CurrencyAmount shipping) { mShipping = shipping; }

    public CurrencyAmount getDiscount() { return mDiscount; }

    public void setDiscount(CurrencyAmount discount) { mDiscount = discount; }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Write order must match readFromParcel field by field. The date must be non-null.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(getStatus());
        dest.writeParcelable(getResponse(), flags);
        dest.writeString(getTransactionType());
        dest.writeParcelable(getCheckTrace(), flags);
        dest.writeString(getAccountHolder());
        dest.writeParcelable(getCreditCardData(), flags);
        dest.writeParcelable(getCheckData(), flags);
        dest.writeString(getUser());
        dest.writeString(getSource());
        dest.writeString(getServerIp());
        dest.writeString(getClientIp());
        dest.writeString(getCustomerId());
        dest.writeParcelable(getBillingAddress(), flags);
        dest.writeParcelable(getShippingAddress(), flags);
        dest.writeTypedList(getCustomFields());
        dest.writeTypedList(getLineItems());
        dest.writeLong(getDateTime().getTime());
        dest.writeString(getInvoice());
        dest.writeString(getPoNumber());
        dest.writeString(getOrderId());
        dest.writeString(getClerk());
        dest.writeString(getTerminal());
        dest.writeString(getTable());
        dest.writeString(getDescription());
        dest.writeString(getComments());
        dest.writeByte((byte) (isPartialAuth() ? 1 : 0));
        dest.writeParcelable(getAmount(), flags);
        dest.writeString(getCurrency());
        dest.writeParcelable(getTax(), flags);
        dest.writeParcelable(getTip(), flags);
        dest.writeByte((byte) (isTaxable() ? 1 : 0));
        dest.writeParcelable(getShipping(), flags);
        dest.writeParcelable(getDiscount(), flags);
    }

    private void readFromParcel(Parcel in) {
        ClassLoader loader = Transaction.class.getClassLoader();
        setStatus(in.readString());
        setResponse((TransactionResponse) in.readParcelable(loader));
        setTransactionType(in.readString());
        setCheckTrace((CheckTrace) in.readParcelable(loader));
        setAccountHolder(in.readString());
        setCreditCardData((CreditCardData) in.readParcelable(loader));
        setCheckData((CheckData) in.readParcelable(loader));
        setUser(in.readString());
        setSource(in.readString());
        setServerIp(in.readString());
        setClientIp(in.readString());
        setCustomerId(in.readString());
        setBillingAddress((Address) in.readParcelable(loader));
        setShippingAddress((Address) in.readParcelable(loader));
        // readTypedList fills the list it is given, so fresh lists are created first.
        mCustomFields = new ArrayList<>();
        in.readTypedList(mCustomFields, FieldValue.CREATOR);
        mLineItems = new ArrayList<>();
        in.readTypedList(mLineItems, LineItem.CREATOR);
        setDateTime(new Date(in.readLong()));
        setInvoice(in.readString());
        setPoNumber(in.readString());
        setOrderId(in.readString());
        setClerk(in.readString());
        setTerminal(in.readString());
        setTable(in.readString());
        setDescription(in.readString());
        setComments(in.readString());
        setPartialAuth(in.readByte() == 1);
        setAmount((CurrencyAmount) in.readParcelable(loader));
        setCurrency(in.readString());
        setTax((CurrencyAmount) in.readParcelable(loader));
        setTip((CurrencyAmount) in.readParcelable(loader));
        setTaxable(in.readByte() == 1);
        setShipping((CurrencyAmount) in.readParcelable(loader));
        setDiscount((CurrencyAmount) in.readParcelable(loader));
    }

    public static final Parcelable.Creator<Transaction> CREATOR = new Parcelable.Creator<Transaction>()
    {
        @Override
        public Transaction createFromParcel(Parcel in) { return new Transaction(in); }

        @Override
        public Transaction[] newArray(int size) { return new Transaction[size]; }
    };
}

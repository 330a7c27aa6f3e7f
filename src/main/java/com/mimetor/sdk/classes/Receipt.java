/*
 * Describes a receipt template as a mutable Parcelable bean: reference number, name, delivery
 * target, subject, sender email, content type, and HTML and text bodies. The Target and
 * ContentType enums map to and from lowercase string codes through fromString and toString.
 * Parcelling writes the fields in a fixed order that readFromParcel repeats, and compareTo orders
 * receipts by name alone.
 */
package com.mimetor.sdk.classes;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Represents a Receipt object, which contains the details of the receipt, such as its subject line
 * and contents.
 */
public final class Receipt implements Parcelable, Comparable<Receipt> {

    private long mReceiptRefNum;

    private String mName;

    private Target mTarget;

    private String mSubject;

    private String mSenderEmail;

    private ContentType mContentType;

    private String mTemplateHtml;

    private String mTemplateText;

    /**
     * Enumeration of the possible targets for each receipt.
     */
    public static enum Target {
        EMAIL("email"), PRINT("print"), BOTH("both");

        private String code;

        private Target(String code) {
            this.code = code;
        }

        /**
         * Matches the exact lowercase code and is case-sensitive. "print" gives PRINT, while
         * "Print", an unknown code or null gives null, so callers must handle a null result.
         */
        public static Target fromString(String string) {
            if ("email".equals(string)) {
                return EMAIL;
            } else if ("print".equals(string)) {
                return PRINT;
            } else if ("both".equals(string)) {
                return BOTH;
            }

            return null;
        }

        /**
         * Returns the lowercase code rather than the constant name, so fromString(BOTH.toString())
         * gives BOTH again.
         */
        @Override
        public String toString() {
            return this.code;
        }

    }

    /**
     * Enumeration of the possible content types for each template.
     */
    public static enum ContentType {
        HTML("html"), TEXT("text"), BOTH("both");

        private String code;

        private ContentType(String code) {
            this.code = code;
        }

        /**
         * Works like Target.fromString: "text" gives TEXT, and any other string, including "TEXT"
         * or null, gives null.
         */
        public static ContentType fromString(String string) {
            if ("html".equals(string)) {
                return HTML;
            } else if ("text".equals(string)) {
                return TEXT;
            } else if ("both".equals(string)) {
                return BOTH;
            }

            return null;
        }

        @Override
        public String toString() {
            return this.code;
        }
    }

    /**
     * Target and content type start null while the strings start empty, so code reading those two
     * enums must allow for null until they are set.
     */
    public Receipt() {
        mReceiptRefNum = 0;
        mName = "";
        mTarget = null;
        mSubject = "";
        mSenderEmail = "";
        mContentType = null;
        mTemplateHtml = "";
        mTemplateText = "";
    }

    Receipt(Parcel in) {
        readFromParcel(in);
    }

    public long getReceiptRefNum() {
        return mReceiptRefNum;
    }

    public void setReceiptRefNum(long receiptId) {
        this.mReceiptRefNum = receiptId;
    }

    public String getName() {
        return mName;
    }

    public void setName(String name) {
        this.mName = name;
    }

    public Target getTarget() {
        return mTarget;
    }

    public void setTarget(Target target) {
        this.mTarget = target;
    }

    public String getSubject() {
        return mSubject;
    }

    public void setSubject(String subject) {
        this.mSubject = subject;
    }

    public String getSenderEmail() {
        return mSenderEmail;
    }

    public void setSenderEmail(String senderEmail) {
        this.mSenderEmail = senderEmail;
    }

    public ContentType getContentType() {
        return mContentType;
    }

    public void setContentType(ContentType contentType) {
        this.mContentType = contentType;
    }

    public String getTemplateHtml() {
        return mTemplateHtml;
    }

    public void setTemplateHtml(String templateHtml) {
        this.mTemplateHtml = templateHtml;
    }

    public String getTemplateText() {
        return mTemplateText;
    }

    public void setTemplateText(String templateText) {
        this.mTemplateText = templateText;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(getReceiptRefNum());
        dest.writeString(getName());
        // Both enums go through the parcel as Serializable values and are cast back to their enum
        // types on read, each at the same position as written.
        dest.writeSerializable(getTarget());
        dest.writeString(getSubject());
        dest.writeString(getSenderEmail());
        dest.writeSerializable(getContentType());
        dest.writeString(getTemplateHtml());
        dest.writeString(getTemplateText());
    }

    /**
     * Reads the same eight values in the order writeToParcel writes them. The two template bodies
     * are both Strings, so swapping them on one side would swap HTML and text with no error.
     */
    private void readFromParcel(Parcel in) {
        setReceiptRefNum(in.readLong());
        setName(in.readString());
        setTarget((Target) in.readSerializable());
        setSubject(in.readString());
        setSenderEmail(in.readString());
        setContentType((ContentType) in.readSerializable());
        setTemplateHtml(in.readString());
        setTemplateText(in.readString());
    }

    public static final Parcelable.Creator<Receipt> CREATOR = new Parcelable.Creator<Receipt>() {
        public Receipt createFromParcel(Parcel in) {
            return new Receipt(in);
        }

        public Receipt[] newArray(int size) {
            return new Receipt[size];
        }
    };

    @Override
    public int compareTo(Receipt another) {
        return mName.compareTo(another.getName());
    }
}

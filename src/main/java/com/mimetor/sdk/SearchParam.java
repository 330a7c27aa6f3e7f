/*
 * Holds one search criterion as field, type and value strings and renders it as a SOAP-encoded
 * item element with XML-escaped text. Instances come from buildSearchParam or the setters, and
 * SearchParamArray calls toXml on each one.
 */
package com.mimetor.sdk;

class SearchParam {
    private String mField;
    private String mType;
    private String mValue;

    static SearchParam buildSearchParam (String field, String type, String value){
        SearchParam param = new SearchParam();
        param.mField = field;
        param.mType = type;
        param.mValue = value;
        return param;
    }

    String getField() {
        return mField;
    }

    void setField(String field) {
        mField = field;
    }

    String getType() {
        return mType;
    }

    void setType(String type) {
        mType = type;
    }

    String getValue() {
        return mValue;
    }

    void setValue(String value) {
        mValue = value;
    }

    String toXml() {
    	// Each value is escaped first; a null field comes back from escapeXml as null, which
    	// String.format writes as the text null.
    	return String.format("<item xsi:type=\"ns1:SearchParam\"><Field xsi:type=\"xsd:string\">%s</Field><Type xsi:type=\"xsd:string\">%s</Type><Value xsi:type=\"xsd:string\">%s</Value></item>",
				             escapeXml(mField), escapeXml(mType), escapeXml(mValue));
    }

    /**
     * Replaces the five XML special characters with entities; for example a<b&c becomes
     * a&lt;b&amp;c. Every other character is copied unchanged.
     */
    static String escapeXml(String text) {
        if (text == null)
            return null;
        StringBuilder sb = new StringBuilder(text.length());
        for (int i = 0; i < text.length(); i++) {
            char c = text.charAt(i);
            switch (c) {
                case '&': sb.append("&amp;"); break;
                case '<': sb.append("&lt;"); break;
                case '>': sb.append("&gt;"); break;
                case '"': sb.append("&quot;"); break;
                case '\'': sb.append("&apos;"); break;
                default: sb.append(c);
            }
        }
        return sb.toString();
    }
}

package com.mimetor.sdk;

class SearchParam {
    private String Field;
    private String Type;
    private String Value;

    static SearchParam buildSearchParam (String field, String type, String value){
        SearchParam param = new SearchParam();
        param.Field = field;
        param.Type = type;
        param.Value = value;
        return param;
    }

    String getField() {
        return Field;
    }

    void setField(String field) {
        Field = field;
    }

    String getType() {
        return Type;
    }

    void setType(String type) {
        Type = type;
    }

    String getValue() {
        return Value;
    }

    void setValue(String value) {
        Value = value;
    }

    String toXml() {
    	return String.format("<item xsi:type=\"ns1:SearchParam\"><Field xsi:type=\"xsd:string\">%s</Field><Type xsi:type=\"xsd:string\">%s</Type><Value xsi:type=\"xsd:string\">%s</Value></item>",
				             escapeXml(Field), escapeXml(Type), escapeXml(Value));
    }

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

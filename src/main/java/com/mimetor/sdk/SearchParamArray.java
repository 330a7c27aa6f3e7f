/*
 * Wraps an array of SearchParam and renders it as a SOAP-encoded Search array element whose
 * declared size is the array length.
 */
package com.mimetor.sdk;

class SearchParamArray {
    private SearchParam[] params;

    SearchParamArray(SearchParam[] paramsArray){
        params = paramsArray;
    }

    SearchParam[] getParams() {
        return params;
    }

    void setParams(SearchParam[] params) {
        this.params = params;
    }
    
    int count() {
    	return params.length;
    }
    
    String toXml() {
    	StringBuilder sb = new StringBuilder();
    	// Two params produce arrayType ns1:SearchParam[2]; a null array throws
    	// NullPointerException here and in count.
    	sb.append("<Search SOAP-ENC:arrayType=\"ns1:SearchParam[").append(params.length).append("]\" xsi:type=\"ns1:SearchParamArray\">");
    	for (SearchParam param : params)
    		sb.append(param.toXml());
    	sb.append("</Search>");
    	return sb.toString();
    }
}

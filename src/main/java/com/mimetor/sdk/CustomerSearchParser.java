/*
 * Parses a customer search response into matched, returned, start and limit counts plus a list of
 * Customer objects. The constructor builds a DOM, reads the four numbers through the inherited
 * findString, and then converts each child of the first Customers element with the inherited
 * getCustomer.
 */
package com.mimetor.sdk;

import com.mimetor.sdk.classes.Customer;

import java.io.IOException;
import java.io.StringReader;
import java.util.ArrayList;
import java.util.List;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.xml.sax.InputSource;
import org.xml.sax.SAXException;

class CustomerSearchParser extends SoapParser {
	private int mMatched, mReturned, mStart, mLimit;
	private List<Customer> mList;
	
	CustomerSearchParser(String rawResponse) throws SAXException, IOException, ParserConfigurationException {
		DocumentBuilder builder = DocumentBuilderFactory.newInstance().newDocumentBuilder();
		Document doc = builder.parse(new InputSource(new StringReader(rawResponse)));
		// Integer.parseInt throws NumberFormatException for any header that is not a decimal
		// integer, which ends construction.
		mMatched = Integer.parseInt(findString("CustomersMatched", doc));
		mReturned = Integer.parseInt(findString("CustomersReturned", doc));
		mStart = Integer.parseInt(findString("StartIndex", doc));
		mLimit = Integer.parseInt(findString("Limit", doc));

		NodeList list = doc.getElementsByTagName("Customers");
		if (list != null) {
			// Only the first Customers element is read; if there is none, mList stays null and
			// getCustomers returns null rather than an empty list.
			Node customers = list.item(0);
			if (customers != null) {
				NodeList customerList = customers.getChildNodes();
				int customerLength = customerList != null ? customerList.getLength() : 0;
				mList = new ArrayList<Customer>(customerLength);
				for (int i=0; i < customerLength; i++) {
					// The cast needs every child of Customers to be an element; a text node, such
					// as whitespace between entries, would throw ClassCastException.
					mList.add(getCustomer((Element)customerList.item(i)));
				}
			}
		}		
	}
	
	int getMatched() { return mMatched; }
	int getReturned() { return mReturned; }
	int getStartIndex() { return mStart; }
	int getLimit() { return mLimit; }
	List<Customer> getCustomers() { return mList; }
}

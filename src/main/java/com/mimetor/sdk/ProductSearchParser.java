/*
 * Parses a product search response into matched, returned, start and limit counts plus a list of
 * Product objects. The constructor builds a DOM, reads the numbers through the inherited
 * findString, and converts each child of the first Products element with the inherited getProduct.
 */
package com.mimetor.sdk;

import com.mimetor.sdk.classes.Product;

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

class ProductSearchParser extends SoapParser {
	private int mMatched, mReturned, mStart, mLimit;
	private List<Product> mList;
	
	ProductSearchParser(String rawResponse) throws SAXException, IOException, ParserConfigurationException {
		DocumentBuilder builder = DocumentBuilderFactory.newInstance().newDocumentBuilder();
		Document doc = builder.parse(new InputSource(new StringReader(rawResponse)));
		// A header that isn't a decimal integer makes Integer.parseInt throw
		// NumberFormatException, ending construction.
		mMatched = Integer.parseInt(findString("ProductsMatched", doc));
		mReturned = Integer.parseInt(findString("ProductsReturned", doc));
		mStart = Integer.parseInt(findString("StartIndex", doc));
		mLimit = Integer.parseInt(findString("Limit", doc));

		NodeList list = doc.getElementsByTagName("Products");
		if (list != null) {
			// When no Products element exists, mList is never assigned and getList returns null.
			Node products = list.item(0);
			if (products != null) {
				NodeList productList = products.getChildNodes();
				int productLength = productList != null ? productList.getLength() : 0;
				mList = new ArrayList<Product>(productLength);
				for (int i=0; i < productLength; i++) {
					// Every child node is cast to Element, so a text node such as whitespace
					// between product entries would throw ClassCastException.
					mList.add(getProduct((Element)productList.item(i)));
				}
			}
		}
	}
	
	int getMatched() { return mMatched; }
	int getReturned() { return mReturned; }
	int getStartIndex() { return mStart; }
	int getLimit() { return mLimit; }
	List<Product> getList() { return mList; }
}

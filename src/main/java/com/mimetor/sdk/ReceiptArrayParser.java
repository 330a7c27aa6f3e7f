/*
 * Converts a web service XML response into a list of Receipt objects, one per item element found
 * at any depth, using the inherited getReceipt. The list is then sorted. All parsing happens in
 * the constructor, and getList hands back the stored list.
 */
package com.mimetor.sdk;

import com.mimetor.sdk.classes.Receipt;

import java.io.IOException;
import java.io.StringReader;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;
import org.xml.sax.InputSource;
import org.xml.sax.SAXException;

class ReceiptArrayParser extends SoapParser {
	private List<Receipt> mList;

	ReceiptArrayParser(String rawResponse) throws SAXException, IOException, ParserConfigurationException {
		DocumentBuilder builder = DocumentBuilderFactory.newInstance().newDocumentBuilder();
		Document doc = builder.parse(new InputSource(new StringReader(rawResponse)));
		
		NodeList list = doc.getElementsByTagName("item");
		if (list != null) {
			int size = list.getLength();
			mList = new ArrayList<Receipt>(size);
			for (int i=0; i < size; i++) {
				Element item = (Element)list.item(i);
				mList.add(getReceipt(item));
			}
			
			// The resulting order comes from Receipt's compareTo rather than from the response.
			Collections.sort(mList);
		}
		else mList = new ArrayList<Receipt>(0);
	}

	List<Receipt> getList() { return mList; }

}

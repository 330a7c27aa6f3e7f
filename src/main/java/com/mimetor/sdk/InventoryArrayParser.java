/*
 * Builds a list of Inventory objects from a web service XML response. Each item element, matched
 * at any depth, goes through the inherited getInventory, and the list is then sorted. Everything
 * runs in the constructor, and getList returns that list.
 */
package com.mimetor.sdk;

import com.mimetor.sdk.classes.Inventory;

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

class InventoryArrayParser extends SoapParser {
	private List<Inventory> mList;
	
	InventoryArrayParser(String rawResponse) throws SAXException, IOException, ParserConfigurationException {
		DocumentBuilder builder = DocumentBuilderFactory.newInstance().newDocumentBuilder();
		Document doc = builder.parse(new InputSource(new StringReader(rawResponse)));
		
		NodeList list = doc.getElementsByTagName("item");
		if (list != null) {
			int size = list.getLength();
			mList = new ArrayList<Inventory>(size);
			for (int i=0; i < size; i++) {
				Element item = (Element)list.item(i);
				mList.add(getInventory(item));
			}
			
			// Callers get the order defined by Inventory's compareTo, not the order the items had
			// in the response.
			Collections.sort(mList);
		}
		else mList = new ArrayList<Inventory>(0);
	}

	List<Inventory> getList() { return mList; }

}

/*
 * Parses a batch search response from the web service into four paging numbers and a list of Batch
 * objects. The constructor does all the work: it builds a DOM from the raw XML, reads the header
 * values through the inherited findString, and then converts every item element with the inherited
 * getBatch. The getters only return what the constructor stored.
 */
package com.mimetor.sdk;

import com.mimetor.sdk.classes.Batch;

import java.io.IOException;
import java.io.StringReader;
import java.util.ArrayList;
import java.util.List;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;
import org.xml.sax.InputSource;
import org.xml.sax.SAXException;

class BatchSearchParser extends SoapParser {
	private int mMatched, mReturned, mStart, mLimit;
	private List<Batch> mList;

	/***
	 * Initialize a new instance of the BatchSearchParser class.
	 * @param rawResponse: String containing the XML from the web service.
	 * @throws ParserConfigurationException
	 * @throws SAXException
	 * @throws IOException
	 */
	BatchSearchParser(String rawResponse) throws ParserConfigurationException, SAXException, IOException {
		DocumentBuilder builder = DocumentBuilderFactory.newInstance().newDocumentBuilder();
		Document doc = builder.parse(new InputSource(new StringReader(rawResponse)));
		// Each header goes through Integer.parseInt, so any value that isn't a decimal integer
		// ends construction with a NumberFormatException.
		mMatched = Integer.parseInt(findString("BatchesMatched", doc));
		mReturned = Integer.parseInt(findString("BatchesReturned", doc));
		mStart = Integer.parseInt(findString("StartIndex", doc));
		mLimit = Integer.parseInt(findString("Limit", doc));
		
		// Matches item elements at any depth, in document order, so the list keeps the order the
		// server sent.
		NodeList items = doc.getElementsByTagName("item");
		int length = items.getLength();
		mList = new ArrayList<Batch>(length);
		for (int i=0; i < length; i++) {
			Element item = (Element)items.item(i);
			mList.add(getBatch(item));
		}   
	}

	int getMatched() { return mMatched; }
	int getReturned() { return mReturned; }
	int getStartIndex() { return mStart; }
	int getLimit() { return mLimit; }
	List<Batch> getList() { return mList; }
	
}

package com.mimetor.sdk;

import com.mimetor.sdk.classes.Transaction;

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

/**
 * Parses a whole transaction search response in the constructor. The getters only return what was
 * stored then. It extends SoapParser to reach the static helpers.
 */
class TransactionSearchParser extends SoapParser {

    private int mMatched;
    private int mReturned;
    private int mStart;
    private int mLimit;
    private List<Transaction> mList;

    TransactionSearchParser(String result) throws ParserConfigurationException, SAXException, IOException {
        DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
        // SOAP responses carry no DTD; refuse one to keep external entities out
        factory.setFeature("http://apache.org/xml/features/disallow-doctype-decl", true);
        factory.setExpandEntityReferences(false);
        DocumentBuilder builder = factory.newDocumentBuilder();
        Document document = builder.parse(new InputSource(new StringReader(result)));

        // All four counters must be present and whole numbers. findString returns an empty string
        // for an absent tag, and Integer.parseInt then throws NumberFormatException out of the
        // constructor.
        this.mMatched = Integer.parseInt(findString("TransactionsMatched", document));
        this.mReturned = Integer.parseInt(findString("TransactionsReturned", document));
        this.mStart = Integer.parseInt(findString("StartIndex", document));
        this.mLimit = Integer.parseInt(findString("Limit", document));

        Element current;
        // Each child of the Transactions element is one transaction, passed to getTransaction in
        // document order. Their own custom field and line item entries are not. Transactions must
        // be present and hold only elements.
        NodeList list = document.getElementsByTagName("Transactions").item(0).getChildNodes();
        final int SIZE = list.getLength();
        this.mList = new ArrayList<>(SIZE);

        for (int i = 0; i < SIZE; i++) {
            current = (Element) list.item(i);
            mList.add(getTransaction(current));
        }
    }

    int getMatched() {
        return this.mMatched;
    }

    int getReturned() {
        return this.mReturned;
    }

    int getStartIndex() {
        return this.mStart;
    }

    int getLimit() {
        return this.mLimit;
    }

    /**
     * Returns the stored list itself, not a copy, so changes made by the caller show up in later
     * calls.
     */
    List<Transaction> getList() {
        return this.mList;
    }
}

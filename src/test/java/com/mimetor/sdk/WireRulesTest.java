/*
 * Plain JUnit tests that call the request builders and answer parsers directly, with no server and
 * no Robolectric. They check how XmlBuilder writes inventory quantities, what SoapParser reads
 * from DOM elements (including empty or missing elements), that SecurityToken output differs on
 * each call, and that SearchParamArray declares its size. Answers are built from literal XML
 * strings through parse.
 */
package com.mimetor.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import com.mimetor.sdk.classes.CheckTrace;
import com.mimetor.sdk.classes.Inventory;
import com.mimetor.sdk.classes.Product;
import com.mimetor.sdk.enums.Card;

import java.io.StringReader;
import java.text.SimpleDateFormat;
import java.util.List;

import javax.xml.parsers.DocumentBuilderFactory;

import org.junit.Test;
import org.w3c.dom.Element;
import org.xml.sax.InputSource;

/** The rules that the requests are written and the answers read by. */
public class WireRulesTest {

    private static Inventory stock(String location, int quantity) {
        Inventory inventory = new Inventory();
        inventory.setLocation(location);
        inventory.setQuantityAvailable(quantity);
        return inventory;
    }

    /**
     * Returns the root element, which is what the SoapParser methods take as input.
     */
    private static Element parse(String xml) throws Exception {
        return DocumentBuilderFactory.newInstance().newDocumentBuilder()
                .parse(new InputSource(new StringReader(xml))).getDocumentElement();
    }

    @Test
    public void stockAdjustmentsAreSignedAndUpdatesNotNegative() {
        String adjust = XmlBuilder.forAdjust(List.of(stock("A", 5), stock("B", 0), stock("C", -3)));
        assertTrue(adjust, adjust.contains(">+5</QtyOnHand>"));
        assertTrue(adjust, adjust.contains(">+0</QtyOnHand>"));
        assertTrue(adjust, adjust.contains(">-3</QtyOnHand>"));

        String update = XmlBuilder.forUpdate(List.of(stock("A", -2), stock("B", 7)));
        assertTrue(update, update.contains("A</InventoryLocation><QtyOnHand xsi:type=\"xsd:string\">0</QtyOnHand>"));
        assertTrue(update, update.contains("B</InventoryLocation><QtyOnHand xsi:type=\"xsd:string\">7</QtyOnHand>"));
    }

    @Test
    public void checkTraceFieldsLandInTheirOwnPlaces() throws Exception {
        CheckTrace trace = SoapParser.getCheckTrace(parse("<CheckTrace><Status>Returned</Status><StatusCode>R</StatusCode>"
                + "<TrackingNum>T1</TrackingNum><Effective>2026-01-02</Effective><Returned>2026-01-05</Returned>"
                + "<ReturnCode>R01</ReturnCode><Reason>Insufficient funds</Reason></CheckTrace>"));
        assertEquals("Returned", trace.getStatus());
        assertEquals("R", trace.getStatusCode());
        assertEquals("T1", trace.getTrackingNum());
        assertEquals("2026-01-02", trace.getEffective());
        assertEquals("2026-01-05", trace.getReturned());
        assertEquals("R01", trace.getReturnCode());
        assertEquals("Insufficient funds", trace.getReason());
    }

    @Test
    public void cardTypeCodesMapToCardsAndUnknownOnesToUnknown() throws Exception {
        // M maps to MASTERCARD. An unknown code or an empty CardType element gives UNKNOWN rather
        // than an error.
        assertEquals(Card.MASTERCARD, SoapParser.getCreditCardData(parse("<c><CardType>M</CardType></c>")).getCardType());
        assertEquals(Card.UNKNOWN, SoapParser.getCreditCardData(parse("<c><CardType>ZZ</CardType></c>")).getCardType());
        assertEquals(Card.UNKNOWN, SoapParser.getCreditCardData(parse("<c><CardType/></c>")).getCardType());
    }

    @Test
    public void eachTokenAndHashHasItsOwnSeed() {
        SecurityToken token = new SecurityToken("key", "1234");
        assertNotEquals(token.getXml(), token.getXml());
        assertNotEquals(token.generateTranApiHash("sale", "1.00", null), token.generateTranApiHash("sale", "1.00", null));
    }

    @Test
    public void searchDeclaresAsManyParamsAsItHolds() {
        String xml = new SearchParamArray(new SearchParam[] { SearchParam.buildSearchParam("A", "eq", "1"),
                SearchParam.buildSearchParam("B", "eq", "2") }).toXml();
        assertTrue(xml, xml.contains("ns1:SearchParam[2]"));
    }

    @Test
    public void answersWithoutOptionalValuesStillParse() throws Exception {
        assertEquals(0, SoapParser.getTransactionResponse(parse("<r><ResultCode>A</ResultCode><CustNum/></r>")).getCustNum());

        // The expected date is parsed with the same yyyy-MM-dd pattern in the default time zone,
        // so both sides agree on the instant.
        Product product = SoapParser.getProduct(parse("<p><DateAvailable>2027-03-01</DateAvailable><Inventory/></p>"));
        assertEquals(new SimpleDateFormat("yyyy-MM-dd").parse("2027-03-01"), product.getDateAvailable());
        // With no DateCreated element in the answer, getDateCreated must still return a non-null
        // value.
        assertTrue(SoapParser.getProduct(parse("<p><Name>n</Name><Inventory/></p>")).getDateCreated() != null);
    }
}

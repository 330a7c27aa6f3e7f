/*
 * Turns parsed SOAP response DOM trees into SDK model objects such as customers, products,
 * batches, receipts and transactions. The findString, findInt and findLong lookups take the first
 * descendant with a given tag name and read its first child's text, returning "" or 0 instead of
 * failing when the tag is missing, empty or unparseable; each builder mostly chains these lookups
 * into setters. Builders nest: getTransaction hands sub-elements to getTransactionResponse,
 * getCheckTrace, getAddress, getFieldValues, getLineItems and fillTransactionDetail, while
 * getCustomer and getProduct walk child lists through getCustomerPayment and getInventory. Where a
 * date is parsed and fails, the stack trace is printed and the current time is stored. Sections a
 * builder dereferences must be present in the element, or a NullPointerException results.
 */
package com.mimetor.sdk;

import com.mimetor.sdk.classes.Address;
import com.mimetor.sdk.classes.Batch;
import com.mimetor.sdk.classes.Category;
import com.mimetor.sdk.classes.CheckData;
import com.mimetor.sdk.classes.CheckTrace;
import com.mimetor.sdk.classes.CreditCardData;
import com.mimetor.sdk.classes.CurrencyAmount;
import com.mimetor.sdk.classes.Customer;
import com.mimetor.sdk.classes.FieldValue;
import com.mimetor.sdk.classes.Inventory;
import com.mimetor.sdk.classes.LineItem;
import com.mimetor.sdk.classes.PaymentMethod;
import com.mimetor.sdk.classes.Product;
import com.mimetor.sdk.classes.Receipt;
import com.mimetor.sdk.classes.Transaction;
import com.mimetor.sdk.classes.TransactionResponse;
import com.mimetor.sdk.enums.Card;
import com.mimetor.sdk.exception.GatewayException;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

/**
 * Provides various methods to create object responses from SOAP calls.
 */
class SoapParser {

    /**
     * Shared by the timestamp parses in this class. Pattern letter Z reads an offset written
     * without a colon, such as -0700, which is why callers remove the colon from the -07:00 form
     * before parsing.
     */
    private static final SimpleDateFormat FORMAT_DATETIME = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ssZ", Locale.US);
    /**
     * Date-only format used for DateAvailable values. SimpleDateFormat.parse(String) stops once
     * the pattern is satisfied, so trailing text after the day is ignored, while an empty string
     * throws ParseException.
     */
    private static final SimpleDateFormat FORMAT_DATE = new SimpleDateFormat("yyyy-MM-dd", Locale.US);

    /**
     * Returns the text of the first element named tag anywhere in the document, in document order,
     * reading only its first child node. Null arguments throw NullPointerException with a message
     * instead of failing later inside the DOM call.
     */
    static String findString(String tag, Document document) {
        if (document == null)
            throw new NullPointerException("Document is null!");
        if (tag == null)
            throw new NullPointerException("Tag name is null!");
        NodeList list = document.getElementsByTagName(tag);
        // A missing tag and an empty one such as <Notes/> both give "", so callers cannot tell
        // them apart.
        if (list.getLength() == 0 || list.item(0).getFirstChild() == null)
            return "";
        // Only the first child is read: if that child is an element rather than text, DOM gives
        // null as its node value, and text split across several nodes yields only its first piece.
        return list.item(0).getFirstChild().getNodeValue();
    }

    /**
     * Same lookup, limited to the descendants of element. The element itself is never matched,
     * only what lies below it.
     */
    static String findString(String tag, Element element) {
        if (element == null)
            throw new NullPointerException("Element is null!");
        if (tag == null)
            throw new NullPointerException("Tag name is null!");
        NodeList list = element.getElementsByTagName(tag);
        if (list.getLength() == 0 || list.item(0).getFirstChild() == null)
            return "";
        return list.item(0).getFirstChild().getNodeValue();
    }

    /**
     * With anyParent true this behaves like the two-argument lookup. With false, a match counts
     * only when its direct parent has the same node name as element, so a same-named tag inside a
     * nested child is skipped. The check compares names, so a nested element named like the given
     * one also passes.
     */
    static String findString(String tag, Element element, boolean anyParent) {
        if (element == null)
            throw new NullPointerException("Element is null!");
        if (tag == null)
            throw new NullPointerException("Tag name is null!");
        // The list holds every descendant named tag in document order, including deeply nested
        // ones.
        NodeList list = element.getElementsByTagName(tag);
        if (!anyParent) {
            // only accept a tag whose parent has the same name as the given element
            final String OWNER = element.getNodeName();
            final int LENGTH = list.getLength();
            // Example: for an element Transaction holding
            // <Response><Status>A</Status></Response><Status>B</Status>, the list is [A, B]; A's
            // parent is Response so it is passed over, and B's parent is Transaction so "B" is
            // returned.
            for (int i = 0; i < LENGTH; i++) {
                if (OWNER.equals(list.item(i).getParentNode().getNodeName())) {
                    // The first accepted match wins even when it is empty; an empty match gives ""
                    // and later matches are not tried.
                    return list.item(i).getFirstChild() != null ? list.item(i).getFirstChild().getNodeValue() : "";
                }
            }
            // Reached when no match has a parent of the right name, including when the list is
            // empty.
            return "";
        }
        if (list.getLength() == 0 || list.item(0).getFirstChild() == null)
            return "";
        return list.item(0).getFirstChild().getNodeValue();
    }

    /**
     * Parses the first descendant named tag as an int. Missing, empty or non-numeric text all give
     * 0, so a 0 result cannot be told apart from a real zero.
     */
    static int findInt(String tag, Element element) {
        if (element == null)
            throw new NullPointerException("Element is null!");
        if (tag == null)
            throw new NullPointerException("Tag name is null!");
        NodeList list = element.getElementsByTagName(tag);
        if (list.getLength() == 0 || list.item(0).getFirstChild() == null)
            return 0;
        try {
            // Examples: "42" gives 42 and "-3" gives -3, while "12.5" and "3000000000", which is
            // beyond int range, throw NumberFormatException and become 0. A null node value also
            // throws NumberFormatException here.
            return Integer.parseInt(list.item(0).getFirstChild().getNodeValue());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    /**
     * Same rules as findInt over the long range, so values up to 9223372036854775807 are kept and
     * anything unparseable becomes 0.
     */
    static long findLong(String tag, Element element) {
        if (element == null)
            throw new NullPointerException("Element is null!");
        if (tag == null)
            throw new NullPointerException("Tag name is null!");
        NodeList list = element.getElementsByTagName(tag);
        if (list.getLength() == 0 || list.item(0).getFirstChild() == null)
            return 0;
        try {
            return Long.parseLong(list.item(0).getFirstChild().getNodeValue());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    /**
     * Builds a Customer from a customer element. Each lookup searches all descendants, so if a
     * same-named tag appears earlier inside a nested child, that one is returned.
     */
    static Customer getCustomer(Element element) {
        Customer customer = new Customer();
        customer.setCustomerNumber(findLong("CustNum", element));
        customer.setCustomerId(findLong("CustomerID", element));
        customer.setLookupCode(findString("LookupCode", element));
        customer.setNotes(findString("Notes", element));
        customer.setUrl(findString("URL", element));
        // CustomFields must be present: when it is absent, item(0) is null and getFieldValues
        // throws NullPointerException on it.
        customer.setCustomFields(getFieldValues((Element) element.getElementsByTagName("CustomFields").item(0)));
        customer.setCustomData(findString("CustomData", element));
        customer.setPriceTier(findString("PriceTier", element));
        customer.setTaxClass(findString("TaxClass", element));
        // A missing BillingAddress is tolerated and yields an empty Address instead of an
        // exception.
        NodeList list = element.getElementsByTagName("BillingAddress");
        if (list.getLength() > 0)
            customer.setBillingAddress(getAddress((Element) list.item(0)));
        else
            customer.setBillingAddress(new Address());

        // drop the colon of the time zone offset so that 'Z' can parse it
        StringBuilder time = new StringBuilder(findString("Created", element));
        try {
            // Deleting the third character from the end removes the offset colon, so
            // '...T10:20:30-07:00' becomes '...T10:20:30-0700'. The value needs at least three
            // characters, or deleteCharAt throws StringIndexOutOfBoundsException. findString takes
            // the first Created anywhere below element, in document order. Either failure prints
            // the stack trace and stores the current time.
            customer.setDateCreated(FORMAT_DATETIME.parse(time.deleteCharAt(time.length() - 3).toString()));
        } catch (ParseException | StringIndexOutOfBoundsException e) {
            e.printStackTrace();
            customer.setDateCreated(new Date());
        }
        // Modified gets the same colon removal and current-time fallback as Created above.
        time = new StringBuilder(findString("Modified", element));
        try {
            customer.setDateModified(FORMAT_DATETIME.parse(time.deleteCharAt(time.length() - 3).toString()));
        } catch (ParseException | StringIndexOutOfBoundsException e) {
            e.printStackTrace();
            customer.setDateModified(new Date());
        }

        // PaymentMethods must exist, or item(0) is null and getChildNodes throws
        // NullPointerException; an empty PaymentMethods element yields an empty list.
        list = element.getElementsByTagName("PaymentMethods");
        NodeList child = list.item(0).getChildNodes();
        final int LENGTH = child.getLength();
        List<PaymentMethod> pmList = new ArrayList<>(LENGTH);
        PaymentMethod pm;
        for (int i = 0; i < LENGTH; i++) {
            // Every child must be an Element; a whitespace text node between children would make
            // this cast throw ClassCastException.
            pm = getCustomerPayment((Element) child.item(i));
            // getCustomerPayment returns null for method types other than invoice and cc, and
            // those entries are dropped here.
            if (pm != null)
                pmList.add(pm);
        }
        customer.setPaymentMethods(pmList);

        return customer;
    }

    static Address getAddress(Element element) {
        Address a = new Address();
        a.setFirstName(findString("FirstName", element));
        a.setLastName(findString("LastName", element));
        a.setCompany(findString("Company", element));
        a.setStreet(findString("Street", element));
        a.setStreet2(findString("Street2", element));
        a.setCity(findString("City", element));
        a.setState(findString("State", element));
        a.setZip(findString("Zip", element));
        a.setCountry(findString("Country", element));
        a.setPhone(findString("Phone", element));
        a.setFax(findString("Fax", element));
        a.setEmail(findString("Email", element));
        return a;
    }

    /**
     * Builds one stored payment method; the MethodType text decides which extra fields are read.
     */
    private static PaymentMethod getCustomerPayment(Element ele) {
        PaymentMethod cpm = new PaymentMethod();
        cpm.setId(findInt("MethodID", ele));
        cpm.setName(findString("MethodName", ele));
        String type = findString("MethodType", ele);
        // Type matching is exact and case-sensitive, so "CC" or "Invoice" fall through to the null
        // return.
        if (type.equals("invoice")) {
            cpm.setType(PaymentMethod.Type.INVOICE);
            cpm.setMaxBalance(findString("MaxBalance", ele));
        } else if (type.equals("cc")) {
            cpm.setType(PaymentMethod.Type.CREDIT_CARD);
            // Lowercasing with Locale.US keeps the result independent of the JVM's default locale.
            cpm.setCardNumber(findString("CardNumber", ele).toLowerCase(Locale.US));
            cpm.setCardType(Card.fromGatewayCode(findString("CardType", ele)));
            cpm.setAvsStreet(findString("AvsStreet", ele));
            cpm.setAvsZip(findString("AvsZip", ele));
            try {
                String expiration = findString("CardExpiration", ele);
                // For text shaped yyyy-MM, substring(5) takes the two month digits and
                // substring(2, 4) the last two year digits, giving MMyy. Text shorter than five
                // characters, including "", throws and is replaced by XXXX; longer text keeps
                // everything after position five as the month part.
                cpm.setCardExpiration(expiration.substring(5) + expiration.substring(2, 4));
            } catch(StringIndexOutOfBoundsException e) {
                cpm.setCardExpiration("XXXX");
            }
        } else { // unsupported MethodType
            return null;
        }
        // Created and Modified here are searched only below this payment method element, with the
        // same colon removal and current-time fallback as in getCustomer.
        StringBuilder time = new StringBuilder(findString("Created", ele));
        try {
            cpm.setDateCreated(FORMAT_DATETIME.parse(time.deleteCharAt(time.length() - 3).toString()));
        } catch (ParseException | StringIndexOutOfBoundsException e) {
            e.printStackTrace();
            cpm.setDateCreated(new Date());
        }
        time = new StringBuilder(findString("Modified", ele));
        try {
            cpm.setDateModified(FORMAT_DATETIME.parse(time.deleteCharAt(time.length() - 3).toString()));
        } catch (ParseException | StringIndexOutOfBoundsException e) {
            e.printStackTrace();
            cpm.setDateModified(new Date());
        }
        cpm.setSecondarySort(findInt("SecondarySort", ele));
        return cpm;
    }

    /**
     * Builds a Product; its boolean fields are true only when their text is "true" in any case, so
     * a missing tag gives false.
     */
    static Product getProduct(Element ele) {
        Product product = new Product();
        product.setRefNum(findLong("ProductRefNum", ele));
        product.setCategory(findString("Category", ele));
        product.setProductId(findString("ProductID", ele));
        product.setSku(findString("SKU", ele));
        product.setUpc(findString("UPC", ele));
        product.setName(findString("Name", ele));
        product.setDescription(findString("Description", ele));
        product.setModel(findString("Model", ele));
        product.setManufacturer(findString("Manufacturer", ele));
        product.setImageUrl(findString("ImageURL", ele));
        product.setUrl(findString("URL", ele));
        product.setEnabled(Boolean.parseBoolean(findString("Enabled", ele)));
        product.setPhysicalGood(Boolean.parseBoolean(findString("PhysicalGood", ele)));
        // Taxable is read from the TaxClass tag as a boolean, so it is true only when that text is
        // "true", ignoring case.
        product.setTaxable(Boolean.parseBoolean(findString("TaxClass", ele)));
        product.setMinQuantity(findInt("MinQuantity", ele));
        product.setMaxQuantity(findInt("MaxQuantity", ele));
        product.setWeight(findString("Weight", ele));
        product.setShipWeight(findString("ShipWeight", ele));
        product.setPrice(new CurrencyAmount(findString("Price", ele)).setPrecision(2));
        product.setWholesalePrice(new CurrencyAmount(findString("WholesalePrice", ele)).setPrecision(2));
        product.setListPrice(new CurrencyAmount(findString("ListPrice", ele)).setPrecision(2));

        // DateAvailable is date-only, so it is parsed without colon removal; an empty or malformed
        // value falls back to the current time.
        StringBuilder time = new StringBuilder(findString("DateAvailable", ele));
        try {
            product.setDateAvailable(FORMAT_DATE.parse(time.toString()));
        } catch (ParseException e) {
            e.printStackTrace();
            product.setDateAvailable(new Date());
        }

        time = new StringBuilder(findString("Created", ele));
        try {
            product.setDateCreated(FORMAT_DATETIME.parse(time.deleteCharAt(time.length() - 3).toString()));
        } catch (ParseException | StringIndexOutOfBoundsException e) {
            e.printStackTrace();
            product.setDateCreated(new Date());
        }

        time = new StringBuilder(findString("Modified", ele));
        try {
            product.setDateModified(FORMAT_DATETIME.parse(time.deleteCharAt(time.length() - 3).toString()));
        } catch (ParseException | StringIndexOutOfBoundsException e) {
            e.printStackTrace();
            product.setDateModified(new Date());
        }

        // The first Inventory element below the product must exist, or item(0) is null and
        // getChildNodes throws NullPointerException. Its children must all be elements, as in
        // getCustomer.
        NodeList list = ele.getElementsByTagName("Inventory");
        NodeList child = list.item(0).getChildNodes();
        final int LENGTH = child.getLength();
        List<Inventory> inventoryList = new ArrayList<>(LENGTH);
        Inventory inventory;
        for (int i = 0; i < LENGTH; i++) {
            inventory = getInventory((Element) child.item(i));
            if (inventory != null)
                inventoryList.add(inventory);
        }
        product.setInventoryList(inventoryList);

        return product;
    }

    /**
     * Reads one inventory location; QtyOnHand maps to the available quantity, and missing counts
     * become 0.
     */
    static Inventory getInventory(Element element) {
        Inventory inventory = new Inventory();
        inventory.setLocation(findString("InventoryLocation", element));
        inventory.setQuantityAvailable(findInt("QtyOnHand", element));
        inventory.setQuantityOnOrder(findInt("QtyOnOrder", element));
        try {
            // Parsed straight from findString with the date-only format; an empty or malformed
            // value prints the stack trace and stores the current time.
            inventory.setDateAvailable(FORMAT_DATE.parse(findString("DateAvailable", element)));
        } catch (ParseException e) {
            e.printStackTrace();
            inventory.setDateAvailable(new Date());
        }
        return inventory;
    }

    /**
     * Created and Modified are stored as raw strings here, unlike the parsed dates of customers
     * and products.
     */
    static Category getCategory(Element element) {
        Category category = new Category();
        category.setRefNum(findLong("ProductCategoryRefNum", element));
        category.setName(findString("Name", element));
        category.setCreated(findString("Created", element));
        category.setModified(findString("Modified", element));
        return category;
    }

    /**
     * All counts go through findInt and default to 0; Opened, Closed and Scheduled are stored as
     * their raw text.
     */
    static Batch getBatch(Element ele) {
        Batch batch = new Batch();
        batch.setRefNum(findInt("BatchRefNum", ele));
        batch.setSequenceNum(findInt("Sequence", ele));
        batch.setStatus(findString("Status", ele));
        batch.setOpened(findString("Opened", ele));
        batch.setClosed(findString("Closed", ele));
        batch.setScheduled(findString("Scheduled", ele));
        batch.setTransactionCount(findInt("TransactionCount", ele));
        batch.setSalesCount(findInt("SalesCount", ele));
        batch.setCreditsCount(findInt("CreditsCount", ele));
        batch.setVoidsCount(findInt("VoidsCount", ele));
        // Each amount is wrapped in CurrencyAmount with precision 2, the same handling used for
        // product prices and transaction amounts.
        batch.setSalesAmount(new CurrencyAmount(findString("SalesAmount", ele)).setPrecision(2));
        batch.setCreditsAmount(new CurrencyAmount(findString("CreditsAmount", ele)).setPrecision(2));
        batch.setNetAmount(new CurrencyAmount(findString("NetAmount", ele)).setPrecision(2));
        batch.setVoidsAmount(new CurrencyAmount(findString("VoidsAmount", ele)).setPrecision(2));
        return batch;
    }

    /**
     * Copies check fields as raw text, except CheckNumber, which becomes 0 when missing or not an
     * int.
     */
    static CheckData getCheckData(Element ch) {
        CheckData chd = new CheckData();
        chd.setCheckNumber(findInt("CheckNumber", ch));
        chd.setRouting(findString("Routing", ch));
        chd.setAccount(findString("Account", ch));
        chd.setAccountType(findString("AccountType", ch));
        chd.setDriversLicenseNumber(findString("DriversLicense", ch));
        chd.setDriversLicenseState(findString("DriversLicenseState", ch));
        chd.setRecordType(findString("RecordType", ch));
        chd.setAuxOnUs(findString("AuxOnUS", ch));
        chd.setEpcCode(findString("EpcCode", ch));
        chd.setFrontImage(findString("FrontImage", ch));
        chd.setBackImage(findString("BackImage", ch));
        return chd;
    }

    /**
     * A null element throws NullPointerException from the first lookup, so the CreditCardData tag
     * must be present in the caller's element.
     */
    static CreditCardData getCreditCardData(Element cc) {
        CreditCardData ccd = new CreditCardData();
        ccd.setCardType(Card.fromGatewayCode(findString("CardType", cc)));
        ccd.setCardNumber(findString("CardNumber", cc).toLowerCase(Locale.US));
        ccd.setCardExpiration(findString("CardExpiration", cc));
        ccd.setCardCode(findString("CardCode", cc));
        ccd.setAvsStreet(findString("AvsStreet", cc));
        ccd.setAvsZip(findString("AvsZip", cc));
        ccd.setCardPresent(Boolean.parseBoolean(findString("CardPresent", cc)));
        ccd.setSwipeData(findString("MagStripe", cc));
        ccd.setDukpt(findString("DUKPT", cc));
        ccd.setSignature(findString("Signature", cc));
        ccd.setTerminalType(findString("TermType", cc));
        ccd.setMagSupport(findString("MagSupport", cc));
        ccd.setXid(findString("XID", cc));
        ccd.setCavv(findString("CAVV", cc));
        // ECI is the only numeric field and falls back to 0; the three boolean fields are true
        // only for the text "true", ignoring case.
        ccd.setEci(findInt("ECI", cc));
        ccd.setInternalCardAuth(Boolean.parseBoolean(findString("InternalCardAuth", cc)));
        ccd.setPares(findString("Pares", cc));
        return ccd;
    }

    /**
     * Reads a transaction response. Numeric fields fall back to 0 through findInt.
     */
    static TransactionResponse getTransactionResponse(Element resp) {
        TransactionResponse response = new TransactionResponse();
        response.setRefNum(findInt("RefNum", resp));
        response.setBatchRefNum(findInt("BatchRefNum", resp));
        response.setBatchSequenceNum(findInt("BatchNum", resp));
        response.setResult(findString("Result", resp));
        response.setResultCode(findString("ResultCode", resp));
        response.setAuthCode(findString("AuthCode", resp));
        response.setAvsResultCode(findString("AvsResultCode", resp));
        response.setAvsResult(findString("AvsResult", resp));
        response.setCardCodeResultCode(findString("CardCodeResultCode", resp));
        response.setCardCodeResult(findString("CardCodeResult", resp));
        response.setErrorCode(findInt("ErrorCode", resp));
        response.setCustNum(findInt("CustNum", resp));
        response.setError(findString("Error", resp));
        response.setAcsUrl(findString("AcsUrl", resp));
        response.setPayload(findString("Payload", resp));
        response.setVpasResultCode(findString("VpasResultCode", resp));
        // The tag is read as isDuplicate, with a lowercase first letter.
        response.setDuplicate(Boolean.parseBoolean(findString("isDuplicate", resp)));
        // ConvertedAmount and ConversionRate are wrapped without setPrecision, unlike the amounts
        // in fillTransactionDetail.
        response.setConvertedAmount(new CurrencyAmount(findString("ConvertedAmount", resp)));
        response.setConvertedAmountCurrency(findString("ConvertedAmountCurrency", resp));
        response.setConversionRate(new CurrencyAmount(findString("ConversionRate", resp)));
        response.setStatus(findString("Status", resp));
        response.setStatusCode(findString("StatusCode", resp));
        return response;
    }

    /**
     * Every nested section read below (Response, CheckTrace, CreditCardData, CheckData,
     * BillingAddress, ShippingAddress, CustomFields, LineItems and Details) must be present; a
     * missing one passes null on and ends in NullPointerException.
     */
    static Transaction getTransaction(Element transEle) {
        Transaction trans = new Transaction();
        // anyParent false keeps the Status inside Response or CheckTrace from being taken as the
        // transaction's own status; only a Status directly under an element named like transEle
        // counts.
        trans.setStatus(findString("Status", transEle, false));
        trans.setResponse(getTransactionResponse((Element) transEle.getElementsByTagName("Response").item(0)));
        trans.setTransactionType(findString("TransactionType", transEle));
        trans.setCheckTrace(getCheckTrace((Element) transEle.getElementsByTagName("CheckTrace").item(0)));
        // AccountHolder is trimmed of leading and trailing whitespace; the other string fields are
        // stored as found.
        trans.setAccountHolder(findString("AccountHolder", transEle).trim());
        trans.setCreditCardData(getCreditCardData((Element) transEle.getElementsByTagName("CreditCardData").item(0)));
        trans.setCheckData(getCheckData((Element) transEle.getElementsByTagName("CheckData").item(0)));
        trans.setUser(findString("User", transEle));
        trans.setSource(findString("Source", transEle));
        trans.setServerIp(findString("ServerIP", transEle));
        trans.setClientIp(findString("ClientIP", transEle));
        trans.setCustomerId(findString("CustomerID", transEle));
        trans.setBillingAddress(getAddress((Element) transEle.getElementsByTagName("BillingAddress").item(0)));
        trans.setShippingAddress(getAddress((Element) transEle.getElementsByTagName("ShippingAddress").item(0)));
        trans.setCustomFields(getFieldValues((Element) transEle.getElementsByTagName("CustomFields").item(0)));
        trans.setLineItems(getLineItems((Element) transEle.getElementsByTagName("LineItems").item(0)));
        // Details fields are written straight onto trans rather than into a separate object.
        fillTransactionDetail(trans, (Element) transEle.getElementsByTagName("Details").item(0));
        try {
            // Transaction times use a space-separated pattern with no offset, so they are read in
            // the JVM's default time zone; a fresh formatter is made for each call.
            trans.setDateTime(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).parse(findString("DateTime", transEle)));
        } catch (ParseException e) {
            // The exception is only created to print its stack trace with a message; it is not
            // thrown, and the current time is stored instead.
            GatewayException exception = new GatewayException("Could not format transaction date!  Using current time instead.", e);
            exception.printStackTrace();
            trans.setDateTime(new Date());
        }
        return trans;
    }

    private static void fillTransactionDetail(Transaction trans, Element det) {
        trans.setInvoice(findString("Invoice", det));
        trans.setPoNumber(findString("PONum", det));
        trans.setOrderId(findString("OrderID", det));
        trans.setClerk(findString("Clerk", det));
        trans.setTerminal(findString("Terminal", det));
        trans.setTable(findString("Table", det));
        trans.setDescription(findString("Description", det));
        trans.setComments(findString("Comments", det));
        trans.setPartialAuth(Boolean.parseBoolean(findString("AllowPartialAuth", det)));
        trans.setAmount(new CurrencyAmount(findString("Amount", det)).setPrecision(2));
        trans.setCurrency(findString("Currency", det));
        trans.setTax(new CurrencyAmount(findString("Tax", det)).setPrecision(2));
        trans.setTip(new CurrencyAmount(findString("Tip", det)).setPrecision(2));
        // Taxable is the inverse of NonTax: a missing NonTax gives "", parseBoolean turns that
        // into false, so the transaction counts as taxable; only NonTax text "true" in any case
        // makes it non-taxable.
        trans.setTaxable(!Boolean.parseBoolean(findString("NonTax", det)));
        trans.setShipping(new CurrencyAmount(findString("Shipping", det)).setPrecision(2));
        trans.setDiscount(new CurrencyAmount(findString("Discount", det)).setPrecision(2));
    }

    /**
     * Collects every item element at any depth below ele, read as Field and Value pairs in
     * document order; ele must not be null.
     */
    static List<FieldValue> getFieldValues(Element ele) {
        NodeList list = ele.getElementsByTagName("item");
        if (list != null) {
            final int SIZE = list.getLength();
            Element current;
            List<FieldValue> fieldValues = new ArrayList<>(SIZE);
            for (int i = 0; i < SIZE; i++) {
                current = (Element) list.item(i);
                // A missing Field or Value inside an item becomes "".
                fieldValues.add(new FieldValue(findString("Field", current), findString("Value", current)));
            }
            return fieldValues;
        }
        return new ArrayList<>(0);
    }

    /**
     * Same walk as getFieldValues, over all item descendants of the LineItems element.
     */
    static List<LineItem> getLineItems(Element ele) {
        NodeList list = ele.getElementsByTagName("item");
        if (list != null) {
            final int SIZE = list.getLength();
            Element current;
            List<LineItem> lineItems = new ArrayList<>(SIZE);
            LineItem li;
            for (int i = 0; i < SIZE; i++) {
                current = (Element) list.item(i);
                li = new LineItem();
                li.setProductRefNum(findLong("ProductRefNum", current));
                li.setSku(findString("SKU", current));
                li.setName(findString("ProductName", current));
                li.setDescription(findString("Description", current));
                // Unit price has no setPrecision call, unlike product prices; a missing Qty
                // becomes 0 through findInt.
                li.setUnitPrice(new CurrencyAmount(findString("UnitPrice", current)));
                li.setQuantity(findInt("Qty", current));
                li.setTaxable(Boolean.parseBoolean(findString("Taxable", current)));
                lineItems.add(li);
            }
            return lineItems;
        }
        return new ArrayList<>(0);
    }

    /**
     * Check trace dates such as Effective and Settled are kept as raw text, not parsed.
     */
    static CheckTrace getCheckTrace(Element ch) {
        CheckTrace cht = new CheckTrace();
        cht.setStatus(findString("Status", ch));
        cht.setStatusCode(findString("StatusCode", ch));
        cht.setTrackingNum(findString("TrackingNum", ch));
        cht.setEffective(findString("Effective", ch));
        cht.setProcessed(findString("Processed", ch));
        cht.setSettled(findString("Settled", ch));
        cht.setReturned(findString("Returned", ch));
        cht.setReturnCode(findString("ReturnCode", ch));
        cht.setReason(findString("Reason", ch));
        cht.setBankNote(findString("BankNote", ch));
        return cht;
    }

    /**
     * RefNum defaults to 0 when missing; the Target and ContentType texts are converted by their
     * enums' fromString methods.
     */
    static Receipt getReceipt(Element receipt) {
        Receipt r = new Receipt();
        r.setReceiptRefNum(findInt("RefNum", receipt));
        r.setName(findString("Name", receipt));
        r.setTarget(Receipt.Target.fromString(findString("Target", receipt)));
        r.setSubject(findString("Subject", receipt));
        r.setSenderEmail(findString("FromEmail", receipt));
        r.setContentType(Receipt.ContentType.fromString(findString("ContentType", receipt)));
        r.setTemplateHtml(findString("TemplateHTML", receipt));
        r.setTemplateText(findString("TemplateText", receipt));
        return r;
    }
}

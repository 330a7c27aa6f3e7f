/*
 * Stand-in for the payment gateway, which can't be reached from here. It is not the gateway: it
 * serves the calls that com.mimetor.sdk makes, on 127.0.0.1 only, keeps its state in memory and
 * computes each answer from the requests and its seed data (two accounts to register with, two
 * customers with a stored card and an invoice method, receipt templates).
 *
 * Run alone:  java stubs/GatewayStub.java 8080   (prints its base URL)
 * In a test:  GatewayStub.start(0).url()
 */
package stubs;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.io.StringWriter;
import java.math.BigDecimal;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.SecureRandom;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.TimeZone;

import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

public class GatewayStub {
    /** The seeded merchant account that registering the app signs in with. */
    public static final String USERNAME = "merchant";
    public static final String PASSWORD = "test1234";
    /** A second seeded account, whose password holds characters that a form body must encode. */
    public static final String CLERK = "clerk";
    public static final String CLERK_PASSWORD = "p&ss=w+rd%1";
    private static final Map<String, String> ACCOUNTS = Map.of(USERNAME, PASSWORD, CLERK, CLERK_PASSWORD);

    private static final int OPEN_BATCH = 1;

    private final HttpServer mServer;
    private final Document mDoc;
    private final SecureRandom mRandom = new SecureRandom();
    /** Session key to its current challenge; the sessions that signed in are kept in mSignedIn. */
    private final Map<String, String> mChallenges = new HashMap<>();
    private final Set<String> mSignedIn = new HashSet<>();
    /** Source key to pin, handed out by registering. */
    private final Map<String, String> mSources = new HashMap<>();
    private final Map<Long, Element> mCustomers = new LinkedHashMap<>();
    private final Map<Long, Element> mProducts = new LinkedHashMap<>();
    private final Map<String, Element> mCategories = new LinkedHashMap<>();
    private final Map<Long, Element> mTransactions = new LinkedHashMap<>();
    private final List<Element> mReceipts = new ArrayList<>();
    private long mNextNumber = 1;
    private String mOpened;

    /** An answer of SOAP fault: its text becomes the faultstring. */
    static class Fault extends Exception {
        Fault(String message) { super(message); }
    }

    public static void main(String[] args) throws Exception {
        start(args.length > 0 ? Integer.parseInt(args[0]) : 8080);
    }

    /** Starts a stand-in on this port of 127.0.0.1 (0: any free port) and prints its base URL. */
    public static GatewayStub start(int port) throws Exception {
        GatewayStub stub = new GatewayStub(port);
        System.out.println("Gateway stand-in listening on " + stub.url());
        return stub;
    }

    private GatewayStub(int port) throws Exception {
        mDoc = DocumentBuilderFactory.newInstance().newDocumentBuilder().newDocument();
        seed();
        mServer = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        mServer.createContext("/interface/deviceapi/", this::device);
        mServer.createContext("/soap/", this::soap);
        mServer.start();
    }

    public String url() {
        return "http://127.0.0.1:" + mServer.getAddress().getPort();
    }

    public void stop() {
        mServer.stop(0);
    }

    // ---- device API: form posts answered with key=value pairs -------------------------------

    private void device(HttpExchange exchange) throws IOException {
        Map<String, String> form = new HashMap<>();
        for (String pair : new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8).split("&")) {
            String[] kv = pair.split("=", 2);
            form.put(URLDecoder.decode(kv[0], StandardCharsets.UTF_8), kv.length > 1 ? URLDecoder.decode(kv[1], StandardCharsets.UTF_8) : "");
        }
        String path = exchange.getRequestURI().getPath();
        String answer;
        try {
            answer = deviceAction(path.substring(path.lastIndexOf('/') + 1), form, exchange.getRequestHeaders().getFirst("ueSoftwareSig"));
        } catch (Fault f) {
            answer = "response=E&message=" + URLEncoder.encode(f.getMessage(), StandardCharsets.UTF_8);
        }
        send(exchange, 200, "application/x-www-form-urlencoded", answer);
    }

    private String deviceAction(String action, Map<String, String> form, String signature) throws Fault {
        if (action.equals("startsession")) {
            String session = token();
            mChallenges.put(session, token());
            return "sessionkey=" + session + "&challenge=" + mChallenges.get(session) + "&response=A";
        }
        String session = form.getOrDefault("sessionkey", "");
        String challenge = mChallenges.get(session);
        if (challenge == null)
            throw new Fault("Unknown session");
        if (!md5(session + challenge + signature).equals(form.get("handshake")))
            throw new Fault("Handshake failed");
        mChallenges.put(session, token());
        if (action.equals("authenticate")) {
            String password = ACCOUNTS.get(form.getOrDefault("username", ""));
            if (password == null || !password.equals(form.get("password")))
                throw new Fault("Invalid username or password");
            mSignedIn.add(session);
            return "challenge=" + mChallenges.get(session) + "&response=A";
        }
        if (action.equals("registerSoftware")) {
            if (!mSignedIn.contains(session))
                throw new Fault("Session not authenticated");
            String key = token();
            mSources.put(key, token().substring(0, 8));
            return "softwarekey=" + token() + "&sourcekey=" + key + "&sourcepin=" + mSources.get(key) + "&response=A";
        }
        throw new Fault("Unknown action " + action);
    }

    // ---- SOAP: one method element in the body, the token first --------------------------------

    private void soap(HttpExchange exchange) throws IOException {
        int status = 200;
        Element content;
        try {
            Element call;
            try {
                Document request = DocumentBuilderFactory.newInstance().newDocumentBuilder()
                        .parse(new ByteArrayInputStream(exchange.getRequestBody().readAllBytes()));
                call = firstChild((Element) request.getElementsByTagName("SOAP-ENV:Body").item(0));
            } catch (Exception e) {
                throw new Fault("Malformed request");
            }
            String method = call.getNodeName().substring(call.getNodeName().indexOf(':') + 1);
            checkToken(child(call, "Token"));
            Element result = mDoc.createElement(method + "Return");
            dispatch(method, call, result);
            content = mDoc.createElement("ns1:" + method + "Response");
            content.appendChild(result);
        } catch (Exception e) {
            status = 500;
            content = element("SOAP-ENV:Fault", "faultcode", "SOAP-ENV:Server",
                    "faultstring", e instanceof Fault ? e.getMessage() : e.toString());
        }
        send(exchange, status, "text/xml; charset=utf-8", envelope(content));
    }

    private void dispatch(String method, Element call, Element result) throws Fault {
        switch (method) {
            case "addCustomer":
                result.setTextContent(Long.toString(addCustomer(child(call, "CustomerData"))));
                break;
            case "quickUpdateCustomer":
                update(record(mCustomers, call, "CustNum", "Customer"), child(call, "UpdateData"));
                result.setTextContent("true");
                break;
            case "searchCustomers":
                search(call, result, "Customers", mCustomers.values());
                break;
            case "runCustomerTransaction":
                runCustomerTransaction(call, result);
                break;
            case "runQuickSale":
                runQuickSale(call, result);
                break;
            case "searchTransactions":
                search(call, result, "Transactions", mTransactions.values());
                break;
            case "searchBatches":
                search(call, result, "Batches", List.of(openBatch()));
                break;
            case "addProduct":
                result.setTextContent(Long.toString(addProduct(child(call, "Product"))));
                break;
            case "quickUpdateProduct":
                Element product = record(mProducts, call, "ProductRefNum", "Product");
                update(product, child(call, "UpdateData"));
                category(text(product, "Category"));
                result.setTextContent("true");
                break;
            case "searchProducts":
                search(call, result, "Products", mProducts.values());
                break;
            case "getProductCategories":
                Set<String> used = new HashSet<>();
                for (Element each : mProducts.values())
                    used.add(text(each, "Category"));
                for (Element category : mCategories.values())
                    if (used.contains(text(category, "Name")))
                        result.appendChild(category.cloneNode(true));
                break;
            case "getProductInventory":
            case "adjustInventory":
            case "updateInventory":
                inventory(method, call, result);
                break;
            case "getReceipts":
                String target = text(call, "Target");
                for (Element receipt : mReceipts) {
                    String own = text(receipt, "Target");
                    if (own.equals(target) || own.equals("both") || target.equals("both"))
                        result.appendChild(receipt.cloneNode(true));
                }
                break;
            default:
                throw new Fault("Unknown method " + method);
        }
    }

    private void checkToken(Element token) throws Fault {
        String key = text(token, "SourceKey");
        String pin = mSources.get(key);
        if (pin == null || !md5(key + text(token, "Seed") + pin).equals(text(token, "HashValue")))
            throw new Fault("Invalid source key or pin");
    }

    // ---- customers and products ---------------------------------------------------------------

    private long addCustomer(Element data) {
        long custNum = mNextNumber++;
        Element customer = record(data, "CustNum", custNum);
        if (child(customer, "CustomFields") == null)
            customer.appendChild(mDoc.createElement("CustomFields"));
        customer.appendChild(mDoc.createElement("PaymentMethods"));
        mCustomers.put(custNum, customer);
        return custNum;
    }

    private long addProduct(Element data) {
        long refNum = mNextNumber++;
        Element product = record(data, "ProductRefNum", refNum);
        product.insertBefore(field("DateAvailable", now()), child(product, "Created"));
        product.appendChild(mDoc.createElement("Inventory"));
        mProducts.put(refNum, product);
        category(text(product, "Category"));
        return refNum;
    }

    /** A record as sent, after its new number, then Created and Modified. */
    private Element record(Element data, String numberName, long number) {
        Element record = mDoc.createElement("item");
        record.appendChild(field(numberName, Long.toString(number)));
        for (Element part : children(data))
            record.appendChild(plain(part));
        record.appendChild(field("Created", now()));
        record.appendChild(field("Modified", now()));
        return record;
    }

    private Element record(Map<Long, Element> records, Element call, String numberName, String what) throws Fault {
        Element record = records.get(number(text(call, numberName)));
        if (record == null)
            throw new Fault(what + " not found");
        return record;
    }

    /** Sets each named field, adding it when new; Address and Address2 are the billing Street and Street2. */
    private void update(Element record, Element updates) {
        for (Element item : children(updates)) {
            String name = text(item, "Field");
            name = name.equals("Address") ? "Street" : name.equals("Address2") ? "Street2" : name;
            Element field = (Element) record.getElementsByTagName(name).item(0);
            if (field == null)
                field = (Element) record.appendChild(mDoc.createElement(name));
            field.setTextContent(text(item, "Value"));
        }
        child(record, "Modified").setTextContent(now());
    }

    private void category(String name) {
        if (name.length() > 0 && !mCategories.containsKey(name))
            mCategories.put(name, element("item", "ProductCategoryRefNum", Long.toString(mNextNumber++), "Name", name,
                    "Created", now(), "Modified", now()));
    }

    /** Stock per location: adjust adds the signed amount, update sets it. */
    private void inventory(String method, Element call, Element result) throws Fault {
        Element stock = child(record(mProducts, call, "ProductRefNum", "Product"), "Inventory");
        if (!method.equals("getProductInventory")) {
            for (Element entry : children(child(call, "Inventory"))) {
                String location = text(entry, "InventoryLocation");
                Element item = null;
                for (Element each : children(stock))
                    if (text(each, "InventoryLocation").equals(location))
                        item = each;
                if (item == null)
                    item = (Element) stock.appendChild(element("item", "InventoryLocation", location, "QtyOnHand", "0",
                            "QtyOnOrder", "0", "DateAvailable", now()));
                int amount = (int) number(text(entry, "QtyOnHand"));
                int current = (int) number(text(item, "QtyOnHand"));
                child(item, "QtyOnHand").setTextContent(Integer.toString(method.equals("adjustInventory") ? current + amount : amount));
            }
        }
        for (Element item : children(stock))
            result.appendChild(item.cloneNode(true));
    }

    // ---- transactions and the batch -----------------------------------------------------------

    /** Charges a stored method of a customer, the first when the method id is 0. */
    private void runCustomerTransaction(Element call, Element result) throws Fault {
        Element customer = record(mCustomers, call, "CustNum", "Customer");
        long methodId = number(text(call, "PaymentMethodID"));
        Element method = null;
        for (Element each : children(child(customer, "PaymentMethods")))
            if (method == null && (methodId == 0 || number(text(each, "MethodID")) == methodId))
                method = each;
        if (method == null)
            throw new Fault("Payment method not found");
        Element parameters = child(call, "Parameters");
        Element billing = child(customer, "BillingAddress");
        Element card = mDoc.createElement("CreditCardData");
        if (text(method, "MethodType").equals("cc")) {
            String expiration = text(method, "CardExpiration");
            for (String name : new String[] {"CardType", "CardNumber", "AvsStreet", "AvsZip"})
                card.appendChild(field(name, text(method, name)));
            card.appendChild(field("CardExpiration", expiration.substring(5) + expiration.substring(2, 4)));
        }
        Element transaction = element("item", "Status", "Pending", "TransactionType", text(parameters, "Command"),
                "AccountHolder", (text(billing, "FirstName") + " " + text(billing, "LastName")).trim(),
                "ClientIP", text(parameters, "ClientIP"), "CustomerID", text(customer, "CustomerID"));
        transaction.appendChild(card);
        transaction.appendChild(plain(billing));
        for (String name : new String[] {"CheckTrace", "CheckData", "ShippingAddress"})
            transaction.appendChild(mDoc.createElement(name));
        for (String name : new String[] {"CustomFields", "LineItems"})
            transaction.appendChild(child(parameters, name) != null ? plain(child(parameters, name)) : mDoc.createElement(name));
        charge(transaction, child(parameters, "Details"), text(customer, "CustNum"), result);
    }

    /** A new sale, or authorization alone, on the card of an earlier transaction. */
    private void runQuickSale(Element call, Element result) throws Fault {
        Element earlier = record(mTransactions, call, "RefNum", "Transaction");
        Element transaction = (Element) earlier.cloneNode(true);
        for (String name : new String[] {"Response", "Details", "DateTime"})
            transaction.removeChild(child(transaction, name));
        child(transaction, "TransactionType").setTextContent(Boolean.parseBoolean(text(call, "AuthOnly")) ? "AuthOnly" : "Sale");
        for (String name : new String[] {"CustomFields", "LineItems"})
            transaction.replaceChild(mDoc.createElement(name), child(transaction, name));
        charge(transaction, child(call, "Details"), text(child(earlier, "Response"), "CustNum"), result);
    }

    /**
     * Answers with the response: result code E for an amount of 0 or less, else approved with a
     * new RefNum and auth code, and the transaction kept in the open batch.
     */
    private void charge(Element transaction, Element details, String custNum, Element result) {
        BigDecimal amount = amount(text(details, "Amount"));
        Element response;
        if (amount.signum() <= 0) {
            response = element("Response", "RefNum", "0", "BatchRefNum", "0", "BatchNum", "0", "Result", "Error", "ResultCode", "E",
                    "AuthCode", "", "ErrorCode", "10", "CustNum", custNum, "Error", "Amount must be more than 0.00",
                    "Status", "", "StatusCode", "");
        } else {
            long refNum = mNextNumber++;
            response = element("Response", "RefNum", Long.toString(refNum), "BatchRefNum", Integer.toString(OPEN_BATCH),
                    "BatchNum", Integer.toString(OPEN_BATCH), "Result", "Approved", "ResultCode", "A",
                    "AuthCode", String.format("%06d", mRandom.nextInt(1000000)), "ErrorCode", "0", "CustNum", custNum,
                    "Error", "Approved", "Status", "Pending", "StatusCode", "P");
            transaction.appendChild(response.cloneNode(true));
            transaction.appendChild(plain(details));
            transaction.appendChild(field("DateTime", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).format(new Date())));
            mTransactions.put(refNum, transaction);
        }
        for (Element part : children(response))
            result.appendChild(part.cloneNode(true));
    }

    /** The open batch, which holds every approved transaction; its counts and amounts summed from its transactions. */
    private Element openBatch() {
        int sales = 0, credits = 0;
        BigDecimal salesAmount = BigDecimal.ZERO, creditsAmount = BigDecimal.ZERO;
        for (Element transaction : mTransactions.values()) {
            BigDecimal amount = amount(text(child(transaction, "Details"), "Amount"));
            if (text(transaction, "TransactionType").endsWith("Credit")) {
                credits++;
                creditsAmount = creditsAmount.add(amount);
            } else {
                sales++;
                salesAmount = salesAmount.add(amount);
            }
        }
        return element("item", "BatchRefNum", Integer.toString(OPEN_BATCH), "Sequence", Integer.toString(OPEN_BATCH),
                "Status", "Open", "Opened", mOpened, "Closed", "", "Scheduled", "",
                "TransactionCount", Integer.toString(sales + credits), "SalesCount", Integer.toString(sales),
                "CreditsCount", Integer.toString(credits), "VoidsCount", "0",
                "SalesAmount", money(salesAmount), "CreditsAmount", money(creditsAmount),
                "NetAmount", money(salesAmount.subtract(creditsAmount)), "VoidsAmount", "0.00");
    }

    // ---- search -------------------------------------------------------------------------------

    /** Keeps the records that the search params match, then the page from Start, Limit long. */
    private void search(Element call, Element result, String name, Iterable<Element> records) throws Fault {
        boolean all = !text(call, "MatchAll").equals("false");
        List<Element> matched = new ArrayList<>();
        for (Element record : records) {
            boolean keep = all;
            for (Element param : children(child(call, "Search"))) {
                boolean match = matches(record, text(param, "Field"), text(param, "Type"), text(param, "Value"));
                keep = all ? keep && match : keep || match;
            }
            if (keep)
                matched.add(record);
        }
        int start = (int) Math.min(number(text(call, "Start")), matched.size());
        int end = (int) Math.min(matched.size(), start + number(text(call, "Limit")));
        Element list = mDoc.createElement(name);
        for (Element record : matched.subList(start, end))
            list.appendChild(record.cloneNode(true));
        result.appendChild(list);
        result.appendChild(field(name + "Matched", Integer.toString(matched.size())));
        result.appendChild(field(name + "Returned", Integer.toString(end - start)));
        result.appendChild(field("StartIndex", Integer.toString(start)));
        result.appendChild(field("Limit", text(call, "Limit")));
    }

    /** Compares the record's element of that name with the value: numbers as numbers. */
    private static boolean matches(Element record, String field, String type, String value) throws Fault {
        String own = text(record, field);
        int order;
        try {
            order = new BigDecimal(own).compareTo(new BigDecimal(value));
        } catch (NumberFormatException e) {
            order = own.compareToIgnoreCase(value);
        }
        switch (type.toLowerCase(Locale.US)) {
            case "eq": return order == 0;
            case "gt": return order > 0;
            case "lt": return order < 0;
            case "contains": return own.toLowerCase(Locale.US).contains(value.toLowerCase(Locale.US));
            default: throw new Fault("Unknown search type " + type);
        }
    }

    // ---- seed data ----------------------------------------------------------------------------

    private void seed() {
        mOpened = now();
        Element card = addSeedCustomer("Ann", "Cardholder", "1001");
        card.appendChild(element("item", "MethodID", "1", "MethodName", "Visa", "MethodType", "cc",
                "CardNumber", "XXXXXXXXXXXX1111", "CardType", "V", "CardExpiration", "2030-12",
                "AvsStreet", "1 Main St", "AvsZip", "90001", "Created", now(), "Modified", now(), "SecondarySort", "0"));
        Element invoice = addSeedCustomer("Ian", "Invoiced", "1002");
        invoice.appendChild(element("item", "MethodID", "2", "MethodName", "Invoice", "MethodType", "invoice",
                "MaxBalance", "500.00", "Created", now(), "Modified", now(), "SecondarySort", "0"));
        mReceipts.add(element("item", "RefNum", "1", "Name", "Customer email", "Target", "email", "Subject", "Your receipt",
                "FromEmail", "shop@example.com", "ContentType", "html", "TemplateHTML", "<p>Thank you</p>", "TemplateText", ""));
        mReceipts.add(element("item", "RefNum", "2", "Name", "Counter slip", "Target", "print", "Subject", "",
                "FromEmail", "", "ContentType", "text", "TemplateHTML", "", "TemplateText", "Thank you"));
        mReceipts.add(element("item", "RefNum", "3", "Name", "Merchant copy", "Target", "both", "Subject", "Sale made",
                "FromEmail", "shop@example.com", "ContentType", "both", "TemplateHTML", "<p>Sale</p>", "TemplateText", "Sale"));
    }

    /** Adds a seed customer and gives back its PaymentMethods element. */
    private Element addSeedCustomer(String firstName, String lastName, String customerId) {
        Element data = mDoc.createElement("CustomerData");
        data.appendChild(element("BillingAddress", "FirstName", firstName, "LastName", lastName, "Street", "1 Main St", "Zip", "90001"));
        data.appendChild(field("CustomerID", customerId));
        data.appendChild(field("URL", ""));
        return child(mCustomers.get(addCustomer(data)), "PaymentMethods");
    }

    // ---- XML and small helpers ----------------------------------------------------------------

    /** A copy of the element with its names and text only: no attributes, no whitespace text. */
    private Element plain(Element source) {
        Element copy = mDoc.createElement(source.getNodeName());
        for (Node node = source.getFirstChild(); node != null; node = node.getNextSibling()) {
            if (node instanceof Element)
                copy.appendChild(plain((Element) node));
            else if (node.getNodeType() == Node.TEXT_NODE && !node.getNodeValue().trim().isEmpty())
                copy.appendChild(mDoc.createTextNode(node.getNodeValue()));
        }
        return copy;
    }

    /** An element of that name holding a text field for each name and value pair. */
    private Element element(String name, String... namesAndValues) {
        Element element = mDoc.createElement(name);
        for (int i = 0; i < namesAndValues.length; i += 2)
            element.appendChild(field(namesAndValues[i], namesAndValues[i + 1]));
        return element;
    }

    private Element field(String name, String value) {
        Element field = mDoc.createElement(name);
        field.setTextContent(value);
        return field;
    }

    private static List<Element> children(Element parent) {
        List<Element> list = new ArrayList<>();
        for (Node node = parent == null ? null : parent.getFirstChild(); node != null; node = node.getNextSibling())
            if (node instanceof Element)
                list.add((Element) node);
        return list;
    }

    private static Element firstChild(Element parent) {
        return children(parent).get(0);
    }

    private static Element child(Element parent, String name) {
        for (Element element : children(parent))
            if (element.getNodeName().equals(name))
                return element;
        return null;
    }

    /** The text of the first element of that name below parent, or "" when there is none. */
    private static String text(Element parent, String name) {
        Node node = parent == null ? null : parent.getElementsByTagName(name).item(0);
        return node == null ? "" : node.getTextContent().trim();
    }

    private static long number(String text) {
        try {
            return Long.parseLong(text);
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    private static BigDecimal amount(String text) {
        try {
            return new BigDecimal(text);
        } catch (NumberFormatException e) {
            return BigDecimal.ZERO;
        }
    }

    private static String money(BigDecimal amount) {
        return amount.setScale(2, java.math.RoundingMode.HALF_UP).toPlainString();
    }

    /** Now as the gateway writes its dates: yyyy-MM-dd'T'HH:mm:ss-07:00. */
    private static String now() {
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ssXXX", Locale.US);
        format.setTimeZone(TimeZone.getTimeZone("GMT-07:00"));
        return format.format(new Date());
    }

    private String token() {
        return md5(Long.toString(mRandom.nextLong()));
    }

    private static String md5(String text) {
        try {
            StringBuilder hex = new StringBuilder();
            for (byte b : MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8)))
                hex.append(String.format("%02x", b));
            return hex.toString();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    private String envelope(Element content) {
        Element envelope = mDoc.createElement("SOAP-ENV:Envelope");
        envelope.setAttribute("xmlns:SOAP-ENV", "http://schemas.xmlsoap.org/soap/envelope/");
        envelope.setAttribute("xmlns:SOAP-ENC", "http://schemas.xmlsoap.org/soap/encoding/");
        envelope.setAttribute("xmlns:xsd", "http://www.w3.org/2001/XMLSchema");
        envelope.setAttribute("xmlns:xsi", "http://www.w3.org/2001/XMLSchema-instance");
        envelope.setAttribute("xmlns:ns1", "urn:gateway");
        Element body = mDoc.createElement("SOAP-ENV:Body");
        envelope.appendChild(body).appendChild(content);
        try {
            StringWriter out = new StringWriter();
            TransformerFactory.newInstance().newTransformer().transform(new DOMSource(envelope), new StreamResult(out));
            return out.toString();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    private static void send(HttpExchange exchange, int status, String type, String body) throws IOException {
        byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }
}

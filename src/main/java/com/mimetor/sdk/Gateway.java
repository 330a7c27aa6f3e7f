package com.mimetor.sdk;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import com.mimetor.sdk.classes.Credential;
import com.mimetor.sdk.classes.Customer;
import com.mimetor.sdk.classes.CustomerTransactionRequest;
import com.mimetor.sdk.classes.Inventory;
import com.mimetor.sdk.classes.OnGatewayResultListener;
import com.mimetor.sdk.classes.OnProgressListener;
import com.mimetor.sdk.classes.Product;
import com.mimetor.sdk.classes.Receipt;
import com.mimetor.sdk.exception.GatewayException;

import java.io.IOException;
import java.io.StringReader;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import javax.xml.parsers.DocumentBuilderFactory;

import org.apache.http.HttpResponse;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.entity.StringEntity;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.util.EntityUtils;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.xml.sax.InputSource;

/**
 * The class an app calls to reach the payment gateway. Each call runs on a worker thread and ends
 * by calling its listener once, on the main thread, with the call's action, RESULT_OK or
 * RESULT_ERROR, and a Bundle: on success it holds the results under the KEY_* names, on failure
 * the message under KEY_MESSAGE.
 */
public final class Gateway {
    public static final int ACTION_REGISTER = 1;
    public static final int ACTION_ADD_CUSTOMER = 2;
    public static final int ACTION_UPDATE_CUSTOMER = 3;
    public static final int ACTION_SEARCH_CUSTOMERS = 4;
    public static final int ACTION_RUN_CUSTOMER_TRANSACTION = 5;
    public static final int ACTION_RUN_QUICK_SALE = 6;
    public static final int ACTION_SEARCH_TRANSACTIONS = 7;
    public static final int ACTION_SEARCH_BATCHES = 8;
    public static final int ACTION_ADD_PRODUCT = 9;
    public static final int ACTION_UPDATE_PRODUCT = 10;
    public static final int ACTION_SEARCH_PRODUCTS = 11;
    public static final int ACTION_GET_PRODUCT_CATEGORIES = 12;
    public static final int ACTION_GET_PRODUCT_INVENTORY = 13;
    public static final int ACTION_ADJUST_INVENTORY = 14;
    public static final int ACTION_UPDATE_INVENTORY = 15;
    public static final int ACTION_GET_RECEIPTS = 16;

    public static final int RESULT_OK = 0;
    public static final int RESULT_ERROR = 1;

    public static final String KEY_MESSAGE = "message";
    public static final String KEY_CREDENTIAL = "credential";
    public static final String KEY_CUSTNUM = "custnum";
    public static final String KEY_CUSTOMERS = "customers";
    public static final String KEY_MATCHED = "matched";
    public static final String KEY_RETURNED = "returned";
    public static final String KEY_START = "start";
    public static final String KEY_LIMIT = "limit";
    public static final String KEY_RESPONSE = "response";
    public static final String KEY_TRANSACTIONS = "transactions";
    public static final String KEY_BATCHES = "batches";
    public static final String KEY_REFNUM = "refnum";
    public static final String KEY_PRODUCTS = "products";
    public static final String KEY_CATEGORIES = "categories";
    public static final String KEY_INVENTORY = "inventory";
    public static final String KEY_RECEIPTS = "receipts";

    private static final String SOAP_PATH = "/soap/gateway";
    private static final String NAMESPACE = "urn:gateway";
    private static final String ENVELOPE = "<?xml version=\"1.0\" encoding=\"UTF-8\"?>"
            + "<SOAP-ENV:Envelope xmlns:SOAP-ENV=\"http://schemas.xmlsoap.org/soap/envelope/\""
            + " xmlns:SOAP-ENC=\"http://schemas.xmlsoap.org/soap/encoding/\""
            + " xmlns:xsd=\"http://www.w3.org/2001/XMLSchema\""
            + " xmlns:xsi=\"http://www.w3.org/2001/XMLSchema-instance\""
            + " xmlns:ns1=\"" + NAMESPACE + "\""
            + " SOAP-ENV:encodingStyle=\"http://schemas.xmlsoap.org/soap/encoding/\">"
            + "<SOAP-ENV:Body><ns1:%1$s>%2$s%3$s</ns1:%1$s></SOAP-ENV:Body></SOAP-ENV:Envelope>";

    /**
     * One worker runs the calls in turn: SoapParser's date formats must not be used by two
     * threads at a time.
     */
    private static final ExecutorService WORKER = Executors.newSingleThreadExecutor();

    private final SecurityToken mToken;
    private final boolean mSandboxMode;

    /** The work of one call; it fills the Bundle or throws. */
    private interface Job {
        void run(Bundle data) throws Exception;
    }

    public Gateway(Credential credential, boolean sandboxMode) {
        mToken = new SecurityToken(credential.getSourceKey(), credential.getSourcePin());
        mSandboxMode = sandboxMode;
    }

    /**
     * Registers this app with the merchant's account. Progress is reported after each of the three
     * steps; the Credential to build a Gateway from comes back under KEY_CREDENTIAL.
     */
    public static void register(String username, String password, String softwareName, boolean sandboxMode,
                                OnGatewayResultListener listener, OnProgressListener progress) {
        Session session = new Session(username, password, softwareName, sandboxMode);
        start(ACTION_REGISTER, listener, data -> {
            session.open();
            progress(progress, 1);
            session.authenticate();
            progress(progress, 2);
            session.register();
            progress(progress, 3);
            data.putParcelable(KEY_CREDENTIAL, session.getCredential());
        });
    }

    public void addCustomer(Customer customer, OnGatewayResultListener listener) {
        start(ACTION_ADD_CUSTOMER, listener, data -> data.putLong(KEY_CUSTNUM,
                Long.parseLong(result("addCustomer", XmlBuilder.forAdd(customer)).getTextContent())));
    }

    public void updateCustomer(Customer customer, OnGatewayResultListener listener) {
        start(ACTION_UPDATE_CUSTOMER, listener, data -> update("quickUpdateCustomer", XmlBuilder.forQuickUpdate(customer)));
    }

    public void searchCustomers(String field, String type, String value, int start, int limit,
                                OnGatewayResultListener listener) {
        start(ACTION_SEARCH_CUSTOMERS, listener, data -> {
            CustomerSearchParser parser = new CustomerSearchParser(call("searchCustomers", search(field, type, value, start, limit)));
            data.putParcelableArrayList(KEY_CUSTOMERS, new ArrayList<>(parser.getCustomers()));
            putCounts(data, parser.getMatched(), parser.getReturned(), parser.getStartIndex(), parser.getLimit());
        });
    }

    /**
     * Charges a stored payment method of a customer; a method id of 0 takes the customer's default.
     */
    public void runCustomerTransaction(long custNum, int paymentMethodId, CustomerTransactionRequest request,
                                       OnGatewayResultListener listener) {
        start(ACTION_RUN_CUSTOMER_TRANSACTION, listener, data -> data.putParcelable(KEY_RESPONSE,
                SoapParser.getTransactionResponse(result("runCustomerTransaction",
                        number("CustNum", custNum) + number("PaymentMethodID", paymentMethodId)
                                + XmlBuilder.forTransactionRequest(request)))));
    }

    /**
     * Runs a new sale, or an authorization alone, on the card of the transaction with this RefNum.
     */
    public void runQuickSale(long refNum, CustomerTransactionRequest request, boolean authOnly,
                             OnGatewayResultListener listener) {
        start(ACTION_RUN_QUICK_SALE, listener, data -> data.putParcelable(KEY_RESPONSE,
                SoapParser.getTransactionResponse(result("runQuickSale", number("RefNum", refNum)
                        + XmlBuilder.forQuickTransaction(request)
                        + "<AuthOnly xsi:type=\"xsd:boolean\">" + authOnly + "</AuthOnly>"))));
    }

    public void searchTransactions(String field, String type, String value, int start, int limit,
                                   OnGatewayResultListener listener) {
        start(ACTION_SEARCH_TRANSACTIONS, listener, data -> {
            TransactionSearchParser parser = new TransactionSearchParser(call("searchTransactions", search(field, type, value, start, limit)));
            data.putParcelableArrayList(KEY_TRANSACTIONS, new ArrayList<>(parser.getList()));
            putCounts(data, parser.getMatched(), parser.getReturned(), parser.getStartIndex(), parser.getLimit());
        });
    }

    public void searchBatches(String field, String type, String value, int start, int limit,
                              OnGatewayResultListener listener) {
        start(ACTION_SEARCH_BATCHES, listener, data -> {
            BatchSearchParser parser = new BatchSearchParser(call("searchBatches", search(field, type, value, start, limit)));
            data.putParcelableArrayList(KEY_BATCHES, new ArrayList<>(parser.getList()));
            putCounts(data, parser.getMatched(), parser.getReturned(), parser.getStartIndex(), parser.getLimit());
        });
    }

    public void addProduct(Product product, OnGatewayResultListener listener) {
        start(ACTION_ADD_PRODUCT, listener, data -> data.putLong(KEY_REFNUM,
                Long.parseLong(result("addProduct", XmlBuilder.forAdd(product)).getTextContent())));
    }

    public void updateProduct(Product product, OnGatewayResultListener listener) {
        start(ACTION_UPDATE_PRODUCT, listener, data -> update("quickUpdateProduct", XmlBuilder.forQuickUpdate(product)));
    }

    public void searchProducts(String field, String type, String value, int start, int limit,
                               OnGatewayResultListener listener) {
        start(ACTION_SEARCH_PRODUCTS, listener, data -> {
            ProductSearchParser parser = new ProductSearchParser(call("searchProducts", search(field, type, value, start, limit)));
            data.putParcelableArrayList(KEY_PRODUCTS, new ArrayList<>(parser.getList()));
            putCounts(data, parser.getMatched(), parser.getReturned(), parser.getStartIndex(), parser.getLimit());
        });
    }

    public void getProductCategories(OnGatewayResultListener listener) {
        start(ACTION_GET_PRODUCT_CATEGORIES, listener, data -> data.putParcelableArrayList(KEY_CATEGORIES,
                new ArrayList<>(new CategoryArrayParser(call("getProductCategories", "")).getList())));
    }

    public void getProductInventory(long productRefNum, OnGatewayResultListener listener) {
        start(ACTION_GET_PRODUCT_INVENTORY, listener, data -> putInventory(data,
                call("getProductInventory", number("ProductRefNum", productRefNum))));
    }

    /** Adds each entry's quantity, negative or not, to the stock at its location. */
    public void adjustInventory(long productRefNum, List<Inventory> inventory, OnGatewayResultListener listener) {
        start(ACTION_ADJUST_INVENTORY, listener, data -> putInventory(data, call("adjustInventory",
                number("ProductRefNum", productRefNum) + inventoryArray(inventory.size(), XmlBuilder.forAdjust(inventory)))));
    }

    /** Sets the stock at each entry's location to its quantity. */
    public void updateInventory(long productRefNum, List<Inventory> inventory, OnGatewayResultListener listener) {
        start(ACTION_UPDATE_INVENTORY, listener, data -> putInventory(data, call("updateInventory",
                number("ProductRefNum", productRefNum) + inventoryArray(inventory.size(), XmlBuilder.forUpdate(inventory)))));
    }

    public void getReceipts(Receipt.Target target, OnGatewayResultListener listener) {
        start(ACTION_GET_RECEIPTS, listener, data -> data.putParcelableArrayList(KEY_RECEIPTS,
                new ArrayList<>(new ReceiptArrayParser(call("getReceipts",
                        "<Target xsi:type=\"xsd:string\">" + target + "</Target>")).getList())));
    }

    /**
     * Runs the job on the worker, then hands its outcome to the listener on the main thread. Any
     * failure, a GatewayException, IO or an answer that can't be read, ends in RESULT_ERROR.
     */
    private static void start(int action, OnGatewayResultListener listener, Job job) {
        final Handler main = new Handler(Looper.getMainLooper());
        WORKER.execute(() -> {
            Bundle data = new Bundle();
            int code = RESULT_OK;
            try {
                job.run(data);
            } catch (Exception e) {
                code = RESULT_ERROR;
                data = new Bundle();
                data.putString(KEY_MESSAGE, e.getMessage() != null ? e.getMessage() : e.toString());
            }
            final int resultCode = code;
            final Bundle result = data;
            main.post(() -> listener.onGatewayResult(action, resultCode, result));
        });
    }

    private static void progress(OnProgressListener progress, int step) {
        if (progress != null)
            new Handler(Looper.getMainLooper()).post(() -> progress.onProgressUpdate(step, 3));
    }

    /**
     * Posts one SOAP call and gives back the answer. A fault comes with an error status; its
     * faultstring becomes the exception's message.
     */
    private String call(String method, String parameters) throws GatewayException {
        String answer;
        int status;
        try {
            HttpPost post = new HttpPost(UrlHandler.getUrl(mSandboxMode) + SOAP_PATH);
            post.setHeader("Content-Type", "text/xml; charset=utf-8");
            post.setHeader("SOAPAction", NAMESPACE + "#" + method);
            post.setEntity(new StringEntity(String.format(ENVELOPE, method, mToken.getXml(), parameters), "UTF-8"));
            HttpResponse response = new DefaultHttpClient().execute(post);
            status = response.getStatusLine().getStatusCode();
            answer = EntityUtils.toString(response.getEntity(), "UTF-8");
        } catch (IOException e) {
            throw new GatewayException(e);
        }
        if (status != 200) {
            String fault = "";
            try {
                fault = SoapParser.findString("faultstring", parse(answer));
            } catch (Exception e) {
                // not a SOAP answer: the status tells what happened
            }
            throw new GatewayException(fault.length() > 0 ? fault : "The gateway answered with HTTP status " + status);
        }
        return answer;
    }

    /** Posts the call and gives back its METHODReturn element. */
    private Element result(String method, String parameters) throws Exception {
        Element result = (Element) parse(call(method, parameters)).getElementsByTagName(method + "Return").item(0);
        if (result == null)
            throw new GatewayException("The gateway's answer to " + method + " holds no result.");
        return result;
    }

    private void update(String method, String parameters) throws Exception {
        if (!Boolean.parseBoolean(result(method, parameters).getTextContent()))
            throw new GatewayException("The gateway did not make the update.");
    }

    private static Document parse(String xml) throws Exception {
        return DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(new InputSource(new StringReader(xml)));
    }

    private static String number(String name, long value) {
        return "<" + name + " xsi:type=\"xsd:integer\">" + value + "</" + name + ">";
    }

    /** One search condition, all of them to match, then the page: Start and Limit. */
    private static String search(String field, String type, String value, int start, int limit) {
        return new SearchParamArray(new SearchParam[] { SearchParam.buildSearchParam(field, type, value) }).toXml()
                + "<MatchAll xsi:type=\"xsd:boolean\">true</MatchAll>"
                + number("Start", start) + number("Limit", limit);
    }

    private static String inventoryArray(int size, String items) {
        return "<Inventory SOAP-ENC:arrayType=\"ns1:ProductInventory[" + size
                + "]\" xsi:type=\"ns1:ProductInventoryArray\">" + items + "</Inventory>";
    }

    private static void putInventory(Bundle data, String answer) throws Exception {
        data.putParcelableArrayList(KEY_INVENTORY, new ArrayList<>(new InventoryArrayParser(answer).getList()));
    }

    private static void putCounts(Bundle data, int matched, int returned, int start, int limit) {
        data.putInt(KEY_MATCHED, matched);
        data.putInt(KEY_RETURNED, returned);
        data.putInt(KEY_START, start);
        data.putInt(KEY_LIMIT, limit);
    }
}

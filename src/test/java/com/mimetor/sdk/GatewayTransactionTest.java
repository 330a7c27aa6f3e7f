/*
 * Robolectric tests that charge the seeded card customer through the shared Gateway, then check
 * the stored transaction and the open batch totals. Invoices carry a System.nanoTime suffix, so a
 * search by invoice finds only this run's transaction. Batch figures are compared as differences
 * from a snapshot taken first, so charges made by other tests do not upset them. The charge helper
 * asserts RESULT_OK even for a refused amount: the gateway's verdict arrives as the result code
 * inside TransactionResponse.
 */
package com.mimetor.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import com.mimetor.sdk.classes.Batch;
import com.mimetor.sdk.classes.CurrencyAmount;
import com.mimetor.sdk.classes.CustomerTransactionRequest;
import com.mimetor.sdk.classes.FieldValue;
import com.mimetor.sdk.classes.LineItem;
import com.mimetor.sdk.classes.Transaction;
import com.mimetor.sdk.classes.TransactionResponse;
import com.mimetor.sdk.enums.Card;

import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class GatewayTransactionTest {
    /** The stand-in's first seeded customer, who has a stored Visa card. */
    private static final long CARD_CUSTOMER = 1;

    private Gateway mGateway;

    @Before
    public void setUp() throws Exception {
        mGateway = StubGateway.gateway();
    }

    /**
     * Sets only the invoice and total; callers add line items, fields and description themselves.
     */
    private static CustomerTransactionRequest request(String invoice, String amount) {
        CustomerTransactionRequest request = new CustomerTransactionRequest();
        request.setInvoice(invoice);
        request.setTotal(new CurrencyAmount(amount));
        return request;
    }

    /**
     * Charges CARD_CUSTOMER and fails the test unless the call itself succeeded with the expected
     * action. The transaction's own outcome is left in the returned response.
     */
    private TransactionResponse charge(CustomerTransactionRequest request) throws Exception {
        StubGateway.Result result = StubGateway.await(l -> mGateway.runCustomerTransaction(CARD_CUSTOMER, 0, request, l));
        assertEquals(Gateway.RESULT_OK, result.code);
        assertEquals(Gateway.ACTION_RUN_CUSTOMER_TRANSACTION, result.action);
        return result.data.getParcelable(Gateway.KEY_RESPONSE);
    }

    /**
     * Requires exactly one open batch on the server and returns it.
     */
    private Batch openBatch() throws Exception {
        StubGateway.Result result = StubGateway.await(l -> mGateway.searchBatches("Status", "eq", "Open", 0, 10, l));
        assertEquals(Gateway.RESULT_OK, result.code);
        List<Batch> batches = result.data.getParcelableArrayList(Gateway.KEY_BATCHES);
        assertEquals(1, batches.size());
        return batches.get(0);
    }

    @Test
    public void chargedTransactionIsFoundWithItsItemsThenSoldAgainIntoTheBatch() throws Exception {
        Batch before = openBatch();

        CustomerTransactionRequest request = request("INV-" + System.nanoTime(), "12.50");
        LineItem item = new LineItem();
        item.setSku("SKU-1");
        item.setName("Widget");
        item.setUnitPrice(new CurrencyAmount("6.25"));
        item.setQuantity(2);
        // The total of 12.50 matches the line item: 6.25 × 2.
        request.setLineItems(new ArrayList<>(List.of(item)));
        request.setCustomFields(new ArrayList<>(List.of(new FieldValue("color", "blue & <green>"))));
        request.setDescription("Parts & <labour>");
        TransactionResponse response = charge(request);
        assertEquals("A", response.getResultCode());
        assertEquals("Approved", response.getResult());
        assertEquals(6, response.getAuthCode().length());
        assertEquals(CARD_CUSTOMER, response.getCustNum());

        StubGateway.Result result = StubGateway.await(l -> mGateway.searchTransactions("Invoice", "eq", request.getInvoice(), 0, 10, l));
        assertEquals(Gateway.RESULT_OK, result.code);
        List<Transaction> found = result.data.getParcelableArrayList(Gateway.KEY_TRANSACTIONS);
        assertEquals(1, found.size());
        assertEquals(1, result.data.getInt(Gateway.KEY_MATCHED));
        Transaction transaction = found.get(0);
        assertEquals(response.getRefNum(), transaction.getResponse().getRefNum());
        assertEquals("Sale", transaction.getTransactionType());
        assertEquals("Pending", transaction.getStatus());
        assertEquals(0, transaction.getAmount().compareTo(new CurrencyAmount("12.50")));
        assertEquals("Ann Cardholder", transaction.getAccountHolder());
        assertEquals(Card.VISA, transaction.getCreditCardData().getCardType());
        // The stored card number comes back masked, with only the last four digits shown.
        assertEquals("xxxxxxxxxxxx1111", transaction.getCreditCardData().getCardNumber());
        assertEquals(1, transaction.getLineItems().size());
        assertEquals("SKU-1", transaction.getLineItems().get(0).getSku());
        assertEquals(2, transaction.getLineItems().get(0).getQuantity());
        assertEquals(0, transaction.getLineItems().get(0).getUnitPrice().compareTo(new CurrencyAmount("6.25")));
        assertEquals(1, transaction.getCustomFields().size());
        assertEquals("blue & <green>", transaction.getCustomFields().get(0).getValue());
        assertEquals("Parts & <labour>", transaction.getDescription());

        // a quick sale whose clerk and shipping are unset (null) sends them empty
        CustomerTransactionRequest again = request("AGAIN-" + System.nanoTime(), "3.00");
        again.setShipping(null);
        again.setClerk(null);
        again.setDescription("Refill & <top-up>");
        // The new sale reuses the card of the transaction named by the first charge's reference
        // number, so it is billed to the same customer.
        result = StubGateway.await(l -> mGateway.runQuickSale(response.getRefNum(), again, false, l));
        assertEquals(Gateway.RESULT_OK, result.code);
        assertEquals(Gateway.ACTION_RUN_QUICK_SALE, result.action);
        TransactionResponse quick = result.data.getParcelable(Gateway.KEY_RESPONSE);
        assertEquals("A", quick.getResultCode());
        assertNotEquals(response.getRefNum(), quick.getRefNum());
        assertEquals(CARD_CUSTOMER, quick.getCustNum());
        result = StubGateway.await(l -> mGateway.searchTransactions("Invoice", "eq", again.getInvoice(), 0, 10, l));
        Transaction sold = result.data.<Transaction>getParcelableArrayList(Gateway.KEY_TRANSACTIONS).get(0);
        // The clerk that was set to null reads back as an empty string.
        assertEquals("", sold.getClerk());
        assertEquals("Refill & <top-up>", sold.getDescription());

        Batch after = openBatch();
        // Two sales were made: 12.50 + 3.00 = 15.50 more in sales. Net must equal sales minus
        // credits at all times.
        assertEquals(before.getSalesCount() + 2, after.getSalesCount());
        assertEquals(0, after.getSalesAmount().compareTo(before.getSalesAmount().add(new CurrencyAmount("15.50"))));
        assertEquals(0, after.getNetAmount().compareTo(after.getSalesAmount().subtract(after.getCreditsAmount())));
    }

    @Test
    public void unknownCustomerOrRefNumEndsInTheErrorCode() throws Exception {
        // The call itself fails here, unlike the zero-amount case, which succeeds and carries
        // result code E in its response.
        StubGateway.Result result = StubGateway.await(l -> mGateway.runCustomerTransaction(999999, 0, request("x", "1.00"), l));
        assertEquals(Gateway.RESULT_ERROR, result.code);
        assertEquals("Customer not found", result.data.getString(Gateway.KEY_MESSAGE));

        result = StubGateway.await(l -> mGateway.runQuickSale(999999, request("x", "1.00"), true, l));
        assertEquals(Gateway.RESULT_ERROR, result.code);
        assertEquals("Transaction not found", result.data.getString(Gateway.KEY_MESSAGE));
    }

    @Test
    public void zeroAmountAnswersResultCodeE() throws Exception {
        TransactionResponse response = charge(request("zero", "0.00"));
        assertEquals("E", response.getResultCode());
        assertTrue(response.getError().length() > 0);
        assertEquals(0, response.getRefNum());
    }
}

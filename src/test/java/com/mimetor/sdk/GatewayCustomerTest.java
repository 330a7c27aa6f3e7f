/*
 * Robolectric tests that drive Gateway's registration and customer calls against the local
 * GatewayStub server. StubGateway.await makes each call, then idles the main looper until the
 * listener has run once. Each test then checks the listener's result code, action and Bundle data.
 * setUp shares one registered Gateway across tests, so customers added by one test stay on the
 * server for the others. That is why each test searches by its own last name.
 */
package com.mimetor.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.mimetor.sdk.classes.Address;
import com.mimetor.sdk.classes.Credential;
import com.mimetor.sdk.classes.Customer;

import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import stubs.GatewayStub;

/**
 * The Robolectric runner supplies Bundle, Parcel and the main Looper, which the listener results
 * depend on.
 */
@RunWith(RobolectricTestRunner.class)
public class GatewayCustomerTest {
    private Gateway mGateway;

    @Before
    public void setUp() throws Exception {
        mGateway = StubGateway.gateway();
    }

    /**
     * Every customer built here has the first name Jo and the street 5 Elm Rd. Only the last name,
     * notes and URL vary.
     */
    private static Customer customer(String lastName, String notes, String url) {
        Customer customer = new Customer();
        Address address = new Address();
        address.setFirstName("Jo");
        address.setLastName(lastName);
        address.setStreet("5 Elm Rd");
        customer.setBillingAddress(address);
        customer.setNotes(notes);
        customer.setUrl(url);
        return customer;
    }

    /**
     * The one-element array acts as an out parameter, so callers can read paging keys such as
     * KEY_MATCHED from the same answer that yielded the list.
     */
    private List<Customer> find(String field, String type, String value, int start, int limit,
                                StubGateway.Result[] result) throws Exception {
        result[0] = StubGateway.await(l -> mGateway.searchCustomers(field, type, value, start, limit, l));
        assertEquals(Gateway.RESULT_OK, result[0].code);
        assertEquals(Gateway.ACTION_SEARCH_CUSTOMERS, result[0].action);
        return result[0].data.getParcelableArrayList(Gateway.KEY_CUSTOMERS);
    }

    @Test
    public void registerReportsProgressAndHandsBackACredential() throws Exception {
        // setUp has already started the server. This call only makes sure the URL property still
        // points at it before the static register call.
        StubGateway.start();
        List<Integer> steps = new ArrayList<>();
        StubGateway.Result result = StubGateway.await(l -> Gateway.register(GatewayStub.USERNAME, GatewayStub.PASSWORD,
                "app", false, l, (step, of) -> steps.add(step * 10 + of)));
        assertEquals(Gateway.RESULT_OK, result.code);
        assertEquals(Gateway.ACTION_REGISTER, result.action);
        assertEquals(List.of(13, 23, 33), steps);
        Credential credential = result.data.getParcelable(Gateway.KEY_CREDENTIAL);
        assertTrue(credential.getSourceKey().length() > 0);
        assertTrue(credential.getSourcePin().length() > 0);
        assertTrue(credential.getSoftwareKey().length() > 0);

        // the new credential opens the SOAP side
        Gateway gateway = new Gateway(credential, false);
        assertEquals(Gateway.RESULT_OK, StubGateway.await(l -> gateway.searchCustomers("CustNum", "gt", "0", 0, 1, l)).code);

        // a password and a name with the form's own characters reach the gateway as typed
        assertEquals(Gateway.RESULT_OK, StubGateway.await(l -> Gateway.register(GatewayStub.CLERK,
                GatewayStub.CLERK_PASSWORD, "Till & Co", true, l, null)).code);
    }

    @Test
    public void wrongPasswordOrCredentialEndsInTheErrorCode() throws Exception {
        StubGateway.start();
        StubGateway.Result result = StubGateway.await(l -> Gateway.register(GatewayStub.USERNAME, "wrong", "app", true, l, null));
        assertEquals(Gateway.RESULT_ERROR, result.code);
        assertEquals("Invalid username or password", result.data.getString(Gateway.KEY_MESSAGE));

        // The server does not know this source key, so adding a customer must fail with the
        // credential message.
        Gateway stranger = new Gateway(new Credential("nokey", "1234", ""), true);
        result = StubGateway.await(l -> stranger.addCustomer(customer("Nobody", "", ""), l));
        assertEquals(Gateway.RESULT_ERROR, result.code);
        assertEquals("Invalid source key or pin", result.data.getString(Gateway.KEY_MESSAGE));
    }

    @Test
    public void addedCustomerIsFoundThenUpdated() throws Exception {
        // The notes contain &, < and >, which must survive being written to and read back from the
        // XML.
        Customer added = customer("Addedson", "first visit <VIP> & co", "http://shop.test/jo");
        StubGateway.Result result = StubGateway.await(l -> mGateway.addCustomer(added, l));
        assertEquals(Gateway.RESULT_OK, result.code);
        long custNum = result.data.getLong(Gateway.KEY_CUSTNUM);
        assertTrue(custNum > 0);

        StubGateway.Result[] search = new StubGateway.Result[1];
        List<Customer> found = find("LastName", "eq", "Addedson", 0, 10, search);
        assertEquals(1, found.size());
        Customer customer = found.get(0);
        assertEquals(custNum, customer.getCustomerNumber());
        assertEquals("5 Elm Rd", customer.getBillingAddress().getStreet());
        assertEquals("first visit <VIP> & co", customer.getNotes());
        assertEquals("http://shop.test/jo", customer.getUrl());

        // The customer comes from the search result, so updateCustomer acts on the customer number
        // the server assigned.
        customer.getBillingAddress().setStreet("7 Oak Ave");
        customer.setNotes("moved & <settled>");
        result = StubGateway.await(l -> mGateway.updateCustomer(customer, l));
        assertEquals(Gateway.RESULT_OK, result.code);
        assertEquals(Gateway.ACTION_UPDATE_CUSTOMER, result.action);

        // Searching for MOVED finds notes stored as moved, so the server's contains match ignores
        // case.
        found = find("Notes", "contains", "MOVED", 0, 10, search);
        assertEquals(1, found.size());
        assertEquals(custNum, found.get(0).getCustomerNumber());
        assertEquals("7 Oak Ave", found.get(0).getBillingAddress().getStreet());
        assertEquals("moved & <settled>", found.get(0).getNotes());
    }

    @Test
    public void searchPagesThroughTheMatches() throws Exception {
        for (int i = 0; i < 3; i++) {
            Customer customer = customer("Pager", "page " + i, "");
            assertEquals(Gateway.RESULT_OK, StubGateway.await(l -> mGateway.addCustomer(customer, l)).code);
        }
        StubGateway.Result[] search = new StubGateway.Result[1];
        // start 1 and limit 2 skip the first of the three Pager matches. KEY_MATCHED still counts
        // all 3, and KEY_RETURNED counts only the 2 in the page (page 1 and page 2).
        List<Customer> page = find("LastName", "eq", "Pager", 1, 2, search);
        assertEquals(3, search[0].data.getInt(Gateway.KEY_MATCHED));
        assertEquals(2, search[0].data.getInt(Gateway.KEY_RETURNED));
        assertEquals(1, search[0].data.getInt(Gateway.KEY_START));
        assertEquals(2, search[0].data.getInt(Gateway.KEY_LIMIT));
        assertEquals("page 1", page.get(0).getNotes());
        assertEquals("page 2", page.get(1).getNotes());

        // numbers compare as numbers, and the two seeded customers come first
        List<Customer> seeded = find("CustNum", "lt", "3", 0, 10, search);
        // Only customer numbers 1 and 2 fall below 3, and customers added by the other tests get
        // higher numbers, so exactly the two seeded customers match.
        assertEquals(2, seeded.size());
        assertEquals("Cardholder", seeded.get(0).getBillingAddress().getLastName());
        assertEquals(1, seeded.get(0).getPaymentMethods().size());
        // the gateway's yyyy-MM expiration is read as MMyy
        assertEquals("1230", seeded.get(0).getPaymentMethods().get(0).getCardExpiration());
    }
}

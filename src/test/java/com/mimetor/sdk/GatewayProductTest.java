/*
 * Robolectric tests of Gateway's product, category, inventory and receipt calls on the shared
 * Gateway from StubGateway. Products stay on the server between tests, so SKUs and categories
 * carry a System.nanoTime tag that keeps lookups down to the rows this run created. Each call's
 * answer is read from the listener's Bundle after StubGateway.await returns.
 */
package com.mimetor.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.mimetor.sdk.classes.Category;
import com.mimetor.sdk.classes.CurrencyAmount;
import com.mimetor.sdk.classes.Inventory;
import com.mimetor.sdk.classes.Product;
import com.mimetor.sdk.classes.Receipt;

import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class GatewayProductTest {
    private Gateway mGateway;

    @Before
    public void setUp() throws Exception {
        mGateway = StubGateway.gateway();
    }

    /**
     * Returns the reference number the server assigned, which the tests later compare with
     * searches and pass to the inventory calls.
     */
    private long add(String sku, String category, String price) throws Exception {
        Product product = new Product();
        product.setSku(sku);
        product.setName("Item " + sku);
        product.setCategory(category);
        product.setPrice(new CurrencyAmount(price));
        StubGateway.Result result = StubGateway.await(l -> mGateway.addProduct(product, l));
        assertEquals(Gateway.RESULT_OK, result.code);
        assertEquals(Gateway.ACTION_ADD_PRODUCT, result.action);
        return result.data.getLong(Gateway.KEY_REFNUM);
    }

    /**
     * Always uses an exact eq match and reads at most the first 10 matches.
     */
    private List<Product> find(String field, String value) throws Exception {
        StubGateway.Result result = StubGateway.await(l -> mGateway.searchProducts(field, "eq", value, 0, 10, l));
        assertEquals(Gateway.RESULT_OK, result.code);
        return result.data.getParcelableArrayList(Gateway.KEY_PRODUCTS);
    }

    private static Inventory stock(String location, int quantity) {
        Inventory inventory = new Inventory();
        inventory.setLocation(location);
        inventory.setQuantityAvailable(quantity);
        return inventory;
    }

    /**
     * Fails the test unless the call succeeded, then returns the location rows the call sent back.
     */
    private List<Inventory> inventory(StubGateway.Result result) {
        assertEquals(Gateway.RESULT_OK, result.code);
        return result.data.getParcelableArrayList(Gateway.KEY_INVENTORY);
    }

    @Test
    public void productsAreFoundUpdatedAndListedByCategory() throws Exception {
        String tag = Long.toString(System.nanoTime());
        // The category contains &, < and > to check that it reaches the server and comes back
        // unchanged.
        long first = add("A-" + tag, "Zinc & <Tin> " + tag, "9.99");
        add("B-" + tag, "Brass " + tag, "4.00");

        List<Product> found = find("SKU", "A-" + tag);
        assertEquals(1, found.size());
        Product product = found.get(0);
        assertEquals(first, product.getRefNum());
        assertEquals("Zinc & <Tin> " + tag, product.getCategory());

        product.setPrice(new CurrencyAmount("12.25"));
        product.setDescription("Bolts & <nuts>");
        StubGateway.Result result = StubGateway.await(l -> mGateway.updateProduct(product, l));
        assertEquals(Gateway.RESULT_OK, result.code);
        // Each check runs a fresh search, so it reads the server's stored product rather than the
        // local copy that was just changed.
        assertEquals(0, find("SKU", "A-" + tag).get(0).getPrice().compareTo(new CurrencyAmount("12.25")));
        assertEquals("Bolts & <nuts>", find("SKU", "A-" + tag).get(0).getDescription());

        result = StubGateway.await(l -> mGateway.getProductCategories(l));
        assertEquals(Gateway.RESULT_OK, result.code);
        List<Category> categories = result.data.getParcelableArrayList(Gateway.KEY_CATEGORIES);
        List<String> names = new ArrayList<>();
        for (Category category : categories)
            names.add(category.getName());
        // Brass sorts before Zinc, so its index must be lower if the categories come back in
        // order.
        assertTrue(names.indexOf("Brass " + tag) >= 0);
        assertTrue(names.indexOf("Brass " + tag) < names.indexOf("Zinc & <Tin> " + tag));
        // The whole list must be non-decreasing under String.compareTo, which compares case by
        // case by character code.
        for (int i = 1; i < names.size(); i++)
            assertTrue(names.get(i - 1).compareTo(names.get(i)) <= 0);
    }

    @Test
    public void stockIsSetAdjustedAndRead() throws Exception {
        long refNum = add("S-" + System.nanoTime(), "Stock", "1.00");
        // updateInventory sets absolute quantities: 10 at West & <Yard> and 4 at East.
        List<Inventory> set = inventory(StubGateway.await(l -> mGateway.updateInventory(refNum,
                List.of(stock("West & <Yard>", 10), stock("East", 4)), l)));
        assertEquals(2, set.size());

        // adjustInventory adds to the stored quantities: West becomes 10 + 5 = 15 and East becomes
        // 4 - 3 = 1. The rows come back sorted by location, so East is first.
        List<Inventory> adjusted = inventory(StubGateway.await(l -> mGateway.adjustInventory(refNum,
                List.of(stock("West & <Yard>", 5), stock("East", -3)), l)));
        assertEquals("East", adjusted.get(0).getLocation());
        assertEquals(1, adjusted.get(0).getQuantityAvailable());
        assertEquals(15, adjusted.get(1).getQuantityAvailable());

        StubGateway.Result result = StubGateway.await(l -> mGateway.getProductInventory(refNum, l));
        assertEquals(Gateway.ACTION_GET_PRODUCT_INVENTORY, result.action);
        List<Inventory> read = inventory(result);
        assertEquals(2, read.size());
        assertEquals("West & <Yard>", read.get(1).getLocation());
        assertEquals(15, read.get(1).getQuantityAvailable());
    }

    @Test
    public void stockOfAnUnknownProductEndsInTheErrorCode() throws Exception {
        // No product has reference number 999999, so the call ends with RESULT_ERROR and a message
        // instead of an empty list.
        StubGateway.Result result = StubGateway.await(l -> mGateway.getProductInventory(999999, l));
        assertEquals(Gateway.RESULT_ERROR, result.code);
        assertEquals("Product not found", result.data.getString(Gateway.KEY_MESSAGE));
    }

    @Test
    public void receiptTemplatesForOneTarget() throws Exception {
        // Asking for PRINT also returns the template whose target is BOTH, in the order the server
        // lists them.
        StubGateway.Result result = StubGateway.await(l -> mGateway.getReceipts(Receipt.Target.PRINT, l));
        assertEquals(Gateway.RESULT_OK, result.code);
        List<Receipt> receipts = result.data.getParcelableArrayList(Gateway.KEY_RECEIPTS);
        assertEquals(2, receipts.size());
        assertEquals("Counter slip", receipts.get(0).getName());
        assertEquals(Receipt.Target.PRINT, receipts.get(0).getTarget());
        assertEquals("Merchant copy", receipts.get(1).getName());
        assertEquals(Receipt.Target.BOTH, receipts.get(1).getTarget());
    }
}

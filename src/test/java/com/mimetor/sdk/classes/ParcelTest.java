/*
 * Robolectric tests that model objects come back whole after being written to an Android Parcel
 * and read back through their CREATOR. roundTrip writes the value, rewinds the parcel to position
 * 0 and builds a new object from it. Any field whose write and read in the class's Parcelable code
 * are out of step therefore shows up as a wrong value in the copy. Each test fills nested parts
 * and checks one field of each after the trip.
 */
package com.mimetor.sdk.classes;

import static org.junit.Assert.assertEquals;

import android.os.Parcel;
import android.os.Parcelable;

import com.mimetor.sdk.enums.Card;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * Plain JVM unit tests have no working android.os.Parcel; the Robolectric runner supplies one.
 */
@RunWith(RobolectricTestRunner.class)
public class ParcelTest {

    private static <T extends Parcelable> T roundTrip(T value, Parcelable.Creator<T> creator) {
        Parcel parcel = Parcel.obtain();
        value.writeToParcel(parcel, 0);
        // Reading starts where writing left off, so without this rewind the creator would read
        // past the written data.
        parcel.setDataPosition(0);
        T copy = creator.createFromParcel(parcel);
        parcel.recycle();
        return copy;
    }

    private static Address address(String lastName) {
        Address address = new Address();
        address.setLastName(lastName);
        // The email is built from the last name, so one argument gives each address two fields to
        // check.
        address.setEmail(lastName + "@example.com");
        return address;
    }

    @Test
    public void customerKeepsItsAddressAndCardMethod() {
        PaymentMethod card = new PaymentMethod();
        card.setType(PaymentMethod.Type.CREDIT_CARD);
        card.setCardType(Card.VISA);
        card.setCardNumber("xxxx1111");
        // The created and modified dates differ, so reading them back swapped fails the check on
        // 2000 below.
        card.setDateCreated(new Date(1000));
        card.setDateModified(new Date(2000));
        Customer customer = new Customer();
        customer.setBillingAddress(address("Parcel"));
        customer.setPaymentMethods(new ArrayList<>(List.of(card)));
        customer.setTaxClass("retail");

        Customer copy = roundTrip(customer, Customer.CREATOR);
        assertEquals("Parcel", copy.getBillingAddress().getLastName());
        assertEquals("Parcel@example.com", copy.getBillingAddress().getEmail());
        assertEquals(Card.VISA, copy.getPaymentMethods().get(0).getCardType());
        assertEquals("xxxx1111", copy.getPaymentMethods().get(0).getCardNumber());
        assertEquals(2000, copy.getPaymentMethods().get(0).getDateModified().getTime());
        assertEquals("retail", copy.getTaxClass());
    }

    @Test
    public void productWhoseDatesWereNeverSetParcels() {
        Product product = new Product();
        product.setName("Plain");
        assertEquals("Plain", roundTrip(product, Product.CREATOR).getName());
    }

    @Test
    public void transactionKeepsItsNestedParts() {
        Transaction transaction = new Transaction();
        // The nested parts are filled through their getters, so a new Transaction must already
        // hold each of them.
        transaction.getResponse().setRefNum(77);
        transaction.getResponse().setConversionRate(new CurrencyAmount("1.25"));
        transaction.getCheckTrace().setReason("closed");
        transaction.getCreditCardData().setCardType(Card.AMEX);
        transaction.getCheckData().setCheckNumber(12);
        transaction.setShippingAddress(address("Ship"));
        transaction.getCustomFields().add(new FieldValue("k", "v"));
        LineItem item = new LineItem();
        item.setQuantity(3);
        transaction.getLineItems().add(item);
        transaction.setAmount(new CurrencyAmount("9.99"));
        transaction.setDateTime(new Date(5000));
        transaction.setTaxable(false);
        transaction.setComments("ok");

        Transaction copy = roundTrip(transaction, Transaction.CREATOR);
        assertEquals(77, copy.getResponse().getRefNum());
        // compareTo is used here; the CurrencyAmount tests show that it treats 1.5 and 1.50 as
        // equal.
        assertEquals(0, copy.getResponse().getConversionRate().compareTo(new CurrencyAmount("1.25")));
        assertEquals("closed", copy.getCheckTrace().getReason());
        assertEquals(Card.AMEX, copy.getCreditCardData().getCardType());
        assertEquals(12, copy.getCheckData().getCheckNumber());
        assertEquals("Ship", copy.getShippingAddress().getLastName());
        assertEquals("v", copy.getCustomFields().get(0).getValue());
        assertEquals(3, copy.getLineItems().get(0).getQuantity());
        assertEquals(999, copy.getAmount().getAmount());
        assertEquals(5000, copy.getDateTime().getTime());
        assertEquals(false, copy.isTaxable());
        assertEquals("ok", copy.getComments());
    }
}

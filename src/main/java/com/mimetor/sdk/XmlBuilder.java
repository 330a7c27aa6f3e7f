/*
 * Builds the XML fragments placed inside request bodies for customer, product, inventory and
 * transaction calls, each static method turning one model object or one list into a string with
 * StringBuilder or String.format. The methods share no state and can be called in any order. Each
 * returns a standalone fragment whose elements carry xsi:type annotations using ns1, xsd, xsi and
 * SOAP-ENC prefixes that are not declared here, so the text forms namespace-valid XML only once
 * placed inside a document that declares them. Free-text values pass through
 * SearchParam.escapeXml, while numeric and boolean values are appended as their text form. The two
 * forQuickUpdate overloads emit a key element followed by an UpdateData list of Field/Value pairs,
 * whereas the two forAdd overloads emit one complete object element.
 */
package com.mimetor.sdk;

import com.mimetor.sdk.classes.Address;
import com.mimetor.sdk.classes.Customer;
import com.mimetor.sdk.classes.CustomerTransactionRequest;
import com.mimetor.sdk.classes.FieldValue;
import com.mimetor.sdk.classes.Inventory;
import com.mimetor.sdk.classes.LineItem;
import com.mimetor.sdk.classes.Product;

import java.util.List;

/**
 * Every method here has no access modifier, so although the class is public its builders are
 * reachable only from code in the same package.
 */
public class XmlBuilder {	
	/**
	 * Emits a CustomerData element: the BillingAddress block first, then CustomerID, LookupCode,
	 * Notes and URL, in that order. The asserts run only when the JVM is started with -ea; without
	 * them a null customer throws a NullPointerException at getBillingAddress, and a null address
	 * throws at its first getter call.
	 */
	static String forAdd(Customer customer)
	{
		assert customer != null;
		assert customer.getBillingAddress() != null;
		
		Address b = customer.getBillingAddress();		
		StringBuilder xml = new StringBuilder();
		xml.append("<CustomerData xsi:type=\"ns1:CustomerObject\">");
		xml.append("<BillingAddress xsi:type=\"ns1:Address\">");
		// Every address field is written whether or not it has a value, so a blank field still
		// produces its element; what a null getter result turns into is decided by
		// SearchParam.escapeXml.
		xml.append("<FirstName xsi:type=\"xsd:string\">").append(SearchParam.escapeXml(b.getFirstName())).append("</FirstName>");
		xml.append("<LastName xsi:type=\"xsd:string\">").append(SearchParam.escapeXml(b.getLastName())).append("</LastName>");
		xml.append("<Company xsi:type=\"xsd:string\">").append(SearchParam.escapeXml(b.getCompany())).append("</Company>");
		xml.append("<Street xsi:type=\"xsd:string\">").append(SearchParam.escapeXml(b.getStreet())).append("</Street>");
		xml.append("<Street2 xsi:type=\"xsd:string\">").append(SearchParam.escapeXml(b.getStreet2())).append("</Street2>");
		xml.append("<City xsi:type=\"xsd:string\">").append(SearchParam.escapeXml(b.getCity())).append("</City>");
		xml.append("<State xsi:type=\"xsd:string\">").append(SearchParam.escapeXml(b.getState())).append("</State>");
		xml.append("<Zip xsi:type=\"xsd:string\">").append(SearchParam.escapeXml(b.getZip())).append("</Zip>");
		xml.append("<Country xsi:type=\"xsd:string\">").append(SearchParam.escapeXml(b.getCountry())).append("</Country>");		
		xml.append("<Phone xsi:type=\"xsd:string\">").append(SearchParam.escapeXml(b.getPhone())).append("</Phone>");
		xml.append("<Fax xsi:type=\"xsd:string\">").append(SearchParam.escapeXml(b.getFax())).append("</Fax>");
		xml.append("<Email xsi:type=\"xsd:string\">").append(SearchParam.escapeXml(b.getEmail())).append("</Email>");
		xml.append("</BillingAddress>");
		xml.append("<CustomerID xsi:type=\"xsd:string\">").append(customer.getCustomerId()).append("</CustomerID>");
		xml.append("<LookupCode xsi:type=\"xsd:string\">").append(SearchParam.escapeXml(customer.getLookUpCode())).append("</LookupCode>");
		xml.append("<Notes xsi:type=\"xsd:string\">").append(SearchParam.escapeXml(customer.getNotes())).append("</Notes>");
		xml.append("<URL xsi:type=\"xsd:string\">").append(SearchParam.escapeXml(customer.getUrl())).append("</URL>");
		xml.append("</CustomerData>");
		return xml.toString();
	}	
	
	/**
	 * Emits one Product element with every product field in a fixed order, strings escaped and
	 * flags and price appended as text.
	 */
	static String forAdd(Product product)
	{
		assert product != null;
		
		StringBuilder xml = new StringBuilder();
		xml.append("<Product xsi:type=\"ns1:Product\">");
		xml.append("<ProductID xsi:type=\"xsd:string\">").append(SearchParam.escapeXml(product.getProductId())).append("</ProductID>");	
		xml.append("<SKU xsi:type=\"xsd:string\">").append(SearchParam.escapeXml(product.getSku())).append("</SKU>");
		xml.append("<UPC xsi:type=\"xsd:string\">").append(SearchParam.escapeXml(product.getUpc())).append("</UPC>");
		xml.append("<Category xsi:type=\"xsd:string\">").append(SearchParam.escapeXml(product.getCategory())).append("</Category>");
		// Boolean flags go straight through append, so the element content is the text form of the
		// flag, such as true or false.
		xml.append("<Enabled xsi:type=\"xsd:boolean\">").append(product.isEnabled()).append("</Enabled>");
		xml.append("<PhysicalGood xsi:type=\"xsd:boolean\">").append(product.isPhysicalGood()).append("</PhysicalGood>");	
		xml.append("<Name xsi:type=\"xsd:string\">").append(SearchParam.escapeXml(product.getName())).append("</Name>");
		xml.append("<Description xsi:type=\"xsd:string\">").append(SearchParam.escapeXml(product.getDescription())).append("</Description>");
		// Price is read through getPrice().toString(), so a product with no price throws a
		// NullPointerException here instead of producing an empty element.
		xml.append("<Price xsi:type=\"xsd:double\">").append(product.getPrice().toString()).append("</Price>");
		xml.append("<Manufacturer xsi:type=\"xsd:string\">").append(SearchParam.escapeXml(product.getManufacturer())).append("</Manufacturer>");
		xml.append("<ImageURL xsi:type=\"xsd:string\">").append(SearchParam.escapeXml(product.getImageUrl())).append("</ImageURL>");	
		xml.append("<TaxClass xsi:type=\"xsd:string\">").append(product.isTaxable()).append("</TaxClass>");
		xml.append("<URL xsi:type=\"xsd:string\">").append(SearchParam.escapeXml(product.getUrl())).append("</URL>");
		xml.append("<Model xsi:type=\"xsd:string\">").append(SearchParam.escapeXml(product.getModel())).append("</Model>");
		xml.append("</Product>");		
		return xml.toString();
	}
	
	/**
	 * Emits one ProductInventory element per list entry, in list order, with QtyOnHand carrying an
	 * explicit sign. An empty list returns an empty string, and a null list throws a
	 * NullPointerException when the for-each loop starts.
	 */
	static String forAdjust(List<Inventory> list)
	{
		// The template has two %s slots, filled with the escaped location and the already signed
		// quantity string.
		final String xml = "<ProductInventory xsi:type=\"ns1:ProductInventory\"><InventoryLocation xsi:type=\"xsd:string\">%s</InventoryLocation><QtyOnHand xsi:type=\"xsd:string\">%s</QtyOnHand></ProductInventory>";
		StringBuilder builder = new StringBuilder();
		
		String qtyOnHand;
		for (Inventory inventory : list) {
			// non-negative adjustments carry an explicit "+" sign
			if (inventory.getQuantityAvailable() >= 0) {
				// Example: 5 becomes "+5" and 0 becomes "+0"; -3 takes the else branch and stays
				// "-3", because Integer.toString already writes the minus sign.
				qtyOnHand = "+" + inventory.getQuantityAvailable();
			} else {
				qtyOnHand = Integer.toString(inventory.getQuantityAvailable());
			}
			
			// Only the location is escaped; the quantity string holds nothing but a sign and
			// digits.
			builder.append(String.format(xml, SearchParam.escapeXml(inventory.getLocation()), qtyOnHand));
		}
		return builder.toString();
	}
	
	/**
	 * Emits only a Details element for a quick transaction, with its children in alphabetical
	 * order from Amount to Tip. Total is the one required value; every other field is optional
	 * and, when null, leaves an empty element such as <Clerk xsi:type="xsd:string"></Clerk> rather
	 * than being left out.
	 */
	static String forQuickTransaction(CustomerTransactionRequest request)
	{
		assert request != null;
		assert request.getTotal() != null;
		
		StringBuilder xml = new StringBuilder();
		xml.append("<Details xsi:type=\"ns1:TransactionDetail\">");
		// getTotal is dereferenced without a null check, so with assertions disabled a null total
		// throws a NullPointerException at this point.
		xml.append("<Amount xsi:type=\"xsd:double\">").append(request.getTotal().toString()).append("</Amount>");
		// Opening and closing tags are written outside the null check, so the element is always
		// present and only its content depends on the field.
		xml.append("<Clerk xsi:type=\"xsd:string\">");
		if (request.getClerk() != null) xml.append(SearchParam.escapeXml(request.getClerk()));
		xml.append("</Clerk>");
		xml.append("<Description xsi:type=\"xsd:string\">");
		if (request.getDescription() != null) xml.append(SearchParam.escapeXml(request.getDescription()));
		xml.append("</Description>");
		xml.append("<Discount xsi:type=\"xsd:double\">");
		// Numeric extras call toString inside the null check, so a missing value gives an empty
		// element and never the text null.
		if (request.getDiscount() != null) xml.append(request.getDiscount().toString());
		xml.append("</Discount>");
		xml.append("<Invoice xsi:type=\"xsd:string\">");
		if (request.getInvoice() != null) xml.append(SearchParam.escapeXml(request.getInvoice()));
		xml.append("</Invoice>");
		xml.append("<OrderID xsi:type=\"xsd:string\">");
		if (request.getOrderId() != null) xml.append(SearchParam.escapeXml(request.getOrderId()));
		xml.append("</OrderID>");
		xml.append("<PONum xsi:type=\"xsd:string\">");
		if (request.getPoNumber() != null) xml.append(SearchParam.escapeXml(request.getPoNumber()));
		xml.append("</PONum>");
		xml.append("<Shipping xsi:type=\"xsd:double\">");
		if (request.getShipping() != null) xml.append(request.getShipping().toString());
		xml.append("</Shipping>");
		xml.append("<Tax xsi:type=\"xsd:double\">");
		if (request.getTax() != null) xml.append(request.getTax().toString());
		xml.append("</Tax>");
		xml.append("<Terminal xsi:type=\"xsd:string\">");
		if (request.getTerminal() != null) xml.append(SearchParam.escapeXml(request.getTerminal()));
		xml.append("</Terminal>");
		xml.append("<Tip xsi:type=\"xsd:double\">");
		if (request.getTip() != null) xml.append(request.getTip().toString());
		xml.append("</Tip>");
		xml.append("</Details>");
		return xml.toString();
	}
	
	/**
	 * Emits the CustNum key followed by an UpdateData array of sixteen Field/Value items, one per
	 * customer field, all sent on every call whether or not the field has a value. The asserts
	 * behave as in forAdd: without -ea a null customer or null address fails with a
	 * NullPointerException.
	 */
	static String forQuickUpdate(Customer customer)
	{
		assert customer != null;
		assert customer.getBillingAddress() != null;
		
		Address b = customer.getBillingAddress();
		
		StringBuilder xml = new StringBuilder();
		// CustNum comes from getCustomerNumber and is a separate value from the CustomerID item
		// sent later in the list.
		xml.append("<CustNum xsi:type=\"xsd:integer\">").append(customer.getCustomerNumber()).append("</CustNum>");
		// This UpdateData carries no SOAP-ENC:arrayType count, unlike the arrays in
		// forTransactionRequest, so items can be added or removed here without updating any count.
		xml.append("<UpdateData xsi:type=\"ns1:FieldValueArray\">");
		xml.append("<item xsi:type=\"ns1:FieldValue\"><Field xsi:type=\"xsd:string\">FirstName</Field>");
		xml.append("<Value xsi:type=\"xsd:string\">").append(SearchParam.escapeXml(b.getFirstName())).append("</Value></item>");
		
		xml.append("<item xsi:type=\"ns1:FieldValue\"><Field xsi:type=\"xsd:string\">LastName</Field>");
		xml.append("<Value xsi:type=\"xsd:string\">").append(SearchParam.escapeXml(b.getLastName())).append("</Value></item>");
		
		xml.append("<item xsi:type=\"ns1:FieldValue\"><Field xsi:type=\"xsd:string\">Company</Field>");
		xml.append("<Value xsi:type=\"xsd:string\">").append(SearchParam.escapeXml(b.getCompany())).append("</Value></item>");
		
		// The field names differ from forAdd for the street lines: getStreet is sent under Address
		// and getStreet2 under Address2.
		xml.append("<item xsi:type=\"ns1:FieldValue\"><Field xsi:type=\"xsd:string\">Address</Field>");
		xml.append("<Value xsi:type=\"xsd:string\">").append(SearchParam.escapeXml(b.getStreet())).append("</Value></item>");
		
		xml.append("<item xsi:type=\"ns1:FieldValue\"><Field xsi:type=\"xsd:string\">Address2</Field>");
		xml.append("<Value xsi:type=\"xsd:string\">").append(SearchParam.escapeXml(b.getStreet2())).append("</Value></item>");
		
		xml.append("<item xsi:type=\"ns1:FieldValue\"><Field xsi:type=\"xsd:string\">City</Field>");
		xml.append("<Value xsi:type=\"xsd:string\">").append(SearchParam.escapeXml(b.getCity())).append("</Value></item>");
		
		xml.append("<item xsi:type=\"ns1:FieldValue\"><Field xsi:type=\"xsd:string\">State</Field>");
		xml.append("<Value xsi:type=\"xsd:string\">").append(SearchParam.escapeXml(b.getState())).append("</Value></item>");	
		
		xml.append("<item xsi:type=\"ns1:FieldValue\"><Field xsi:type=\"xsd:string\">Zip</Field>");
		xml.append("<Value xsi:type=\"xsd:string\">").append(SearchParam.escapeXml(b.getZip())).append("</Value></item>");
		
		xml.append("<item xsi:type=\"ns1:FieldValue\"><Field xsi:type=\"xsd:string\">Country</Field>");
		xml.append("<Value xsi:type=\"xsd:string\">").append(SearchParam.escapeXml(b.getCountry())).append("</Value></item>");
		
		xml.append("<item xsi:type=\"ns1:FieldValue\"><Field xsi:type=\"xsd:string\">Phone</Field>");
		xml.append("<Value xsi:type=\"xsd:string\">").append(SearchParam.escapeXml(b.getPhone())).append("</Value></item>");
		
		xml.append("<item xsi:type=\"ns1:FieldValue\"><Field xsi:type=\"xsd:string\">Fax</Field>");
		xml.append("<Value xsi:type=\"xsd:string\">").append(SearchParam.escapeXml(b.getFax())).append("</Value></item>");
		
		xml.append("<item xsi:type=\"ns1:FieldValue\"><Field xsi:type=\"xsd:string\">Email</Field>");
		xml.append("<Value xsi:type=\"xsd:string\">").append(SearchParam.escapeXml(b.getEmail())).append("</Value></item>");
		
		xml.append("<item xsi:type=\"ns1:FieldValue\"><Field xsi:type=\"xsd:string\">CustomerID</Field>");
		xml.append("<Value xsi:type=\"xsd:string\">").append(customer.getCustomerId()).append("</Value></item>");
		
		xml.append("<item xsi:type=\"ns1:FieldValue\"><Field xsi:type=\"xsd:string\">LookupCode</Field>");
		xml.append("<Value xsi:type=\"xsd:string\">").append(SearchParam.escapeXml(customer.getLookUpCode())).append("</Value></item>");
		
		xml.append("<item xsi:type=\"ns1:FieldValue\"><Field xsi:type=\"xsd:string\">Notes</Field>");
		xml.append("<Value xsi:type=\"xsd:string\">").append(SearchParam.escapeXml(customer.getNotes())).append("</Value></item>");
		
		xml.append("<item xsi:type=\"ns1:FieldValue\"><Field xsi:type=\"xsd:string\">URL</Field>");
		xml.append("<Value xsi:type=\"xsd:string\">").append(SearchParam.escapeXml(customer.getUrl())).append("</Value></item>");		
		
		xml.append("</UpdateData>");
		
		return xml.toString();
	}
	
	/**
	 * Same shape as the customer overload: ProductRefNum as the key, then an UpdateData array of
	 * fourteen Field/Value items, each written on every call. Without -ea a null product fails
	 * with a NullPointerException at getRefNum.
	 */
	static String forQuickUpdate(Product p)
	{
		assert p != null;
		
		StringBuilder xml = new StringBuilder();
		xml.append("<ProductRefNum xsi:type=\"xsd:integer\">").append(p.getRefNum()).append("</ProductRefNum>");
		xml.append("<UpdateData xsi:type=\"ns1:FieldValueArray\">");
		xml.append("<item xsi:type=\"ns1:FieldValue\"><Field xsi:type=\"xsd:string\">ProductID</Field>");
		xml.append("<Value xsi:type=\"xsd:string\">").append(SearchParam.escapeXml(p.getProductId())).append("</Value></item>");
		
		xml.append(" <item xsi:type=\"ns1:FieldValue\"><Field xsi:type=\"xsd:string\">Category</Field>");
		xml.append("<Value xsi:type=\"xsd:string\">").append(SearchParam.escapeXml(p.getCategory())).append("</Value></item>");
		
		xml.append("<item xsi:type=\"ns1:FieldValue\"><Field xsi:type=\"xsd:string\">SKU</Field>");
		xml.append("<Value xsi:type=\"xsd:string\">").append(SearchParam.escapeXml(p.getSku())).append("</Value></item>");
		
		xml.append("<item xsi:type=\"ns1:FieldValue\"><Field xsi:type=\"xsd:string\">UPC</Field>");
		xml.append("<Value xsi:type=\"xsd:string\">").append(SearchParam.escapeXml(p.getUpc())).append("</Value></item>");
		
		xml.append("<item xsi:type=\"ns1:FieldValue\"><Field xsi:type=\"xsd:string\">Name</Field>");
		xml.append("<Value xsi:type=\"xsd:string\">").append(SearchParam.escapeXml(p.getName())).append("</Value></item>");
		
		xml.append("<item xsi:type=\"ns1:FieldValue\"><Field xsi:type=\"xsd:string\">Model</Field>");
		xml.append("<Value xsi:type=\"xsd:string\">").append(SearchParam.escapeXml(p.getModel())).append("</Value></item>");
		
		xml.append("<item xsi:type=\"ns1:FieldValue\"><Field xsi:type=\"xsd:string\">Manufacturer</Field>");
		xml.append("<Value xsi:type=\"xsd:string\">").append(SearchParam.escapeXml(p.getManufacturer())).append("</Value></item>");
		
		xml.append("<item xsi:type=\"ns1:FieldValue\"><Field xsi:type=\"xsd:string\">Price</Field>");
		// Price goes through append without toString, so unlike forAdd a null price does not
		// throw; append writes it as the text null.
		xml.append("<Value xsi:type=\"xsd:string\">").append(p.getPrice()).append("</Value></item>");
		
		xml.append("<item xsi:type=\"ns1:FieldValue\"><Field xsi:type=\"xsd:string\">Description</Field>");
		xml.append("<Value xsi:type=\"xsd:string\">").append(SearchParam.escapeXml(p.getDescription())).append("</Value></item>");
		
		xml.append("<item xsi:type=\"ns1:FieldValue\"><Field xsi:type=\"xsd:string\">ImageURL</Field>");
		xml.append("<Value xsi:type=\"xsd:string\">").append(SearchParam.escapeXml(p.getImageUrl())).append("</Value></item>");	
		
		xml.append("<item xsi:type=\"ns1:FieldValue\"><Field xsi:type=\"xsd:string\">URL</Field>");
		xml.append("<Value xsi:type=\"xsd:string\">").append(SearchParam.escapeXml(p.getUrl())).append("</Value></item>");
		
		xml.append("<item xsi:type=\"ns1:FieldValue\"><Field xsi:type=\"xsd:string\">TaxClass</Field>");
		// TaxClass, PhysicalGood and Enabled are appended as the text of each flag value.
		xml.append("<Value xsi:type=\"xsd:string\">").append(p.isTaxable()).append("</Value></item>");
		
		xml.append("<item xsi:type=\"ns1:FieldValue\"><Field xsi:type=\"xsd:string\">PhysicalGood</Field>");
		xml.append("<Value xsi:type=\"xsd:string\">").append(p.isPhysicalGood()).append("</Value></item>");	
		
		xml.append(" <item xsi:type=\"ns1:FieldValue\"><Field xsi:type=\"xsd:string\">Enabled</Field>");
		xml.append("<Value xsi:type=\"xsd:string\">").append(p.isEnabled()).append("</Value></item>");	
		
		xml.append("</UpdateData>");
		
		return xml.toString();
	}
	
	/**
	 * Emits the full Parameters element for a customer transaction: command, duplicate and receipt
	 * settings, recurrence, card code and software first, then a Details block, then optional
	 * CustomFields and LineItems arrays. Optional strings follow the same pattern as
	 * forQuickTransaction and leave empty elements when null, but Details here lists the
	 * descriptive fields before Amount rather than in alphabetical order.
	 */
	static String forTransactionRequest(CustomerTransactionRequest request)
	{
		assert request != null;
		assert request.getTotal() != null;
		
		StringBuilder xml = new StringBuilder();
		xml.append("<Parameters xsi:type=\"ns1:CustomerTransactionRequest\">");
		xml.append("<Command xsi:type=\"xsd:string\">");
		// Command content is the result of code() on the command object; a null command leaves the
		// element empty.
		if (request.getCommand() != null) xml.append(request.getCommand().code());
		xml.append("</Command>");
		// IgnoreDuplicate, CustReceipt, MerchReceipt, isRecurring and AllowPartialAuth are
		// appended without any null check, so each of these elements always carries the text of
		// its flag.
		xml.append("<IgnoreDuplicate xsi:type=\"xsd:boolean\">").append(request.getIgnoreDuplicate()).append("</IgnoreDuplicate>");
		xml.append("<ClientIP xsi:type=\"xsd:string\">");
		if (request.getClientIp() != null) xml.append(SearchParam.escapeXml(request.getClientIp()));
		xml.append("</ClientIP>");
		xml.append("<CustReceipt xsi:type=\"xsd:boolean\">").append(request.sendCustReceipt()).append("</CustReceipt>");
		xml.append("<CustReceiptEmail xsi:type=\"xsd:string\">");
		if (request.getCustReceiptEmail() != null) xml.append(SearchParam.escapeXml(request.getCustReceiptEmail()));
		xml.append("</CustReceiptEmail>");
		xml.append("<CustReceiptName xsi:type=\"xsd:string\">");
		if (request.getCustReceiptName() != null) xml.append(SearchParam.escapeXml(request.getCustReceiptName()));
		xml.append("</CustReceiptName>");
		xml.append("<MerchReceipt xsi:type=\"xsd:boolean\">").append(request.sendMerchReceipt()).append("</MerchReceipt>");
		xml.append("<MerchReceiptEmail xsi:type=\"xsd:string\">");
		if (request.getMerchReceiptEmail() != null) xml.append(SearchParam.escapeXml(request.getMerchReceiptEmail()));
		xml.append("</MerchReceiptEmail>");
		xml.append("<MerchReceiptName xsi:type=\"xsd:string\">");
		if (request.getMerchReceiptName() != null) xml.append(SearchParam.escapeXml(request.getMerchReceiptName()));
		xml.append("</MerchReceiptName>");
		xml.append("<isRecurring xsi:type=\"xsd:boolean\">").append(request.isRecurring()).append("</isRecurring>");
		xml.append("<CardCode xsi:type=\"xsd:string\">");
		if (request.getCardCode() != null) xml.append(SearchParam.escapeXml(request.getCardCode()));
		xml.append("</CardCode>");
		xml.append("<Software xsi:type=\"xsd:string\">");
		if (request.getSoftware() != null) xml.append(SearchParam.escapeXml(request.getSoftware()));
		xml.append("</Software>");		
		xml.append("<Details xsi:type=\"ns1:TransactionDetail\">");
		xml.append("<Invoice xsi:type=\"xsd:string\">");
		if (request.getInvoice() != null) xml.append(SearchParam.escapeXml(request.getInvoice()));
		xml.append("</Invoice>");
		xml.append("<PONum xsi:type=\"xsd:string\">");
		if (request.getPoNumber() != null) xml.append(SearchParam.escapeXml(request.getPoNumber()));
		xml.append("</PONum>");
		xml.append("<OrderID xsi:type=\"xsd:string\">");
		if (request.getOrderId() != null) xml.append(SearchParam.escapeXml(request.getOrderId()));
		xml.append("</OrderID>");
		xml.append("<Clerk xsi:type=\"xsd:string\">");
		if (request.getClerk() != null) xml.append(SearchParam.escapeXml(request.getClerk()));
		xml.append("</Clerk>");
		xml.append("<Terminal xsi:type=\"xsd:string\">");
		if (request.getTerminal() != null) xml.append(SearchParam.escapeXml(request.getTerminal()));
		xml.append("</Terminal>");
		xml.append("<Table xsi:type=\"xsd:string\">");
		if (request.getTable() != null) xml.append(SearchParam.escapeXml(request.getTable()));
		xml.append("</Table>");
		xml.append("<Description xsi:type=\"xsd:string\">");
		if (request.getDescription() != null) xml.append(SearchParam.escapeXml(request.getDescription()));
		xml.append("</Description>");
		xml.append("<Comments xsi:type=\"xsd:string\">");
		if (request.getComments() != null) xml.append(SearchParam.escapeXml(request.getComments()));
		xml.append("</Comments>");
		xml.append("<AllowPartialAuth xsi:type=\"xsd:boolean\">").append(request.allowPartialAuth()).append("</AllowPartialAuth>");
		xml.append("<Amount xsi:type=\"xsd:double\">");
		if (request.getTotal().toString() != null) xml.append(request.getTotal().toString());
		xml.append("</Amount>");
		xml.append("<Tax xsi:type=\"xsd:double\">");
		// Tax, tip, shipping and discount are appended as objects here rather than through
		// toString; for a non-null value append writes the same text that toString would.
		if (request.getTax() != null) xml.append(request.getTax());
		xml.append("</Tax>");
		xml.append("<Tip xsi:type=\"xsd:double\">");
		if (request.getTip() != null) xml.append(request.getTip());
		xml.append("</Tip>");
		xml.append("<Shipping xsi:type=\"xsd:double\">");
		if (request.getShipping() != null) xml.append(request.getShipping());
		xml.append("</Shipping>");
		xml.append("<Discount xsi:type=\"xsd:double\">");
		if (request.getDiscount() != null) xml.append(request.getDiscount());
		xml.append("</Discount>");
		xml.append("</Details>");
		
		// Custom fields are optional: a null or empty list leaves out the CustomFields element
		// entirely instead of sending an empty array.
		List<FieldValue> fields = request.getCustomFields();
		if (fields != null && fields.size() > 0) {
			// The arrayType attribute states the item count before the items, so it must match the
			// loop below; with two fields it reads ns1:FieldValue[2]. Both the count and the loop
			// read the same list, so the list must not change between them.
			xml.append("<CustomFields SOAP-ENC:arrayType=\"ns1:FieldValue[");
			xml.append(fields.size());
			xml.append("]\" xsi:type=\"ns1:FieldValueArray\">");
			for (FieldValue f : fields) {
				// Both the field name and its value pass through SearchParam.escapeXml.
				xml.append("<item xsi:type=\"ns1:FieldValue\"><Field xsi:type=\"xsd:string\">").append(SearchParam.escapeXml(f.getField())).append("</Field><Value xsi:type=\"xsd:string\">").append(SearchParam.escapeXml(f.getValue())).append("</Value></item>");
			}		
			xml.append("</CustomFields>");
		}
		
		// Line items follow the same rule as custom fields: nothing is emitted for a null or empty
		// list, and the count comes from the same list as the loop, so three items give
		// ns1:LineItem[3].
		List<LineItem> items = request.getLineItems();
		if (items != null && items.size() > 0) {
			xml.append("<LineItems SOAP-ENC:arrayType=\"ns1:LineItem[");
			xml.append(items.size());
			xml.append("]\" xsi:type=\"ns1:LineItemArray\">");
			for (LineItem l : items) {
				xml.append("<item xsi:type=\"ns1:LineItem\">");
				// ProductRefNum, UnitPrice, Qty and Taxable are appended as their values' text,
				// while SKU, ProductName and Description are escaped; each item always writes
				// these seven children in this order.
				xml.append("<ProductRefNum xsi:type=\"xsd:string\">").append(l.getProductRefNum()).append("</ProductRefNum>");
				xml.append("<SKU xsi:type=\"xsd:string\">").append(SearchParam.escapeXml(l.getSku())).append("</SKU>");
				xml.append("<ProductName xsi:type=\"xsd:string\">").append(SearchParam.escapeXml(l.getName())).append("</ProductName>");
				xml.append("<Description xsi:type=\"xsd:string\">").append(SearchParam.escapeXml(l.getDescription())).append("</Description>");
				xml.append("<UnitPrice xsi:type=\"xsd:string\">").append(l.getUnitPrice()).append("</UnitPrice>");
				xml.append("<Qty xsi:type=\"xsd:string\">").append(l.getQuantity()).append("</Qty>");
				xml.append("<Taxable xsi:type=\"xsd:boolean\">").append(l.isTaxable()).append("</Taxable>");
				xml.append("</item>");
			}		
			xml.append("</LineItems>");
		}

		// Parameters closes only after both optional arrays, so CustomFields and LineItems sit
		// inside it after Details.
		xml.append("</Parameters>");
		return xml.toString();
	}
	
	/**
	 * Emits ProductInventory elements in the same form as forAdjust, but QtyOnHand is an unsigned
	 * count formatted with %d. An empty list returns an empty string, and a null list throws a
	 * NullPointerException at the for-each loop.
	 */
	static String forUpdate(List<Inventory> list)
	{
		// The %d slot requires an integral argument; qtyOnHand is an int, and passing a String
		// there instead would make String.format throw an IllegalFormatConversionException.
		final String xml = "<ProductInventory xsi:type=\"ns1:ProductInventory\"><InventoryLocation xsi:type=\"xsd:string\">%s</InventoryLocation><QtyOnHand xsi:type=\"xsd:string\">%d</QtyOnHand></ProductInventory>";
		StringBuilder b = new StringBuilder();
		
		int qtyOnHand;
		for (Inventory i : list) {
			// negative quantities are sent as zero
			if (i.getQuantityAvailable() < 0) {
				// Example: -4 is sent as 0 and 12 stays 12, so no sign ever appears here, unlike
				// forAdjust where 12 becomes "+12".
				qtyOnHand = 0;
			} else {
				qtyOnHand = i.getQuantityAvailable();
			}
			
			// The location is escaped before it fills the %s slot; the quantity fills %d as a
			// plain number.
			b.append(String.format(xml, SearchParam.escapeXml(i.getLocation()), qtyOnHand));
		}
		return b.toString();
	}
}

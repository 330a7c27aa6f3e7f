/*
 * Computes MD5 hashes from a source key and pin, either as a transaction hash string or as a SOAP
 * Token element. Each call draws a fresh seed from one shared SecureRandom, mixes it into the
 * hashed text and returns it next to the hash.
 */
package com.mimetor.sdk;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;

final class SecurityToken {
	private static final SecureRandom RANDOM = new SecureRandom();
	private String mKey, mPin;
	
	SecurityToken(String sourcekey, String sourcepin) {
		mKey = sourcekey;
		mPin = sourcepin;
	}
	
	String generateTranApiHash(String command, String amount, String invoice) {
		// The unsigned shift clears the sign bit, so the seed is a non-negative decimal with no
		// minus sign.
		String seed = Long.toString(RANDOM.nextLong() >>> 1);
		String prehash = String.format("%s:%s:%s:%s:%s", command, mPin, amount, invoice == null ? "" : invoice, seed);
		// The result has the form m/seed/hash/, where the hash covers command, pin, amount,
		// invoice and seed joined by colons.
		return String.format("m/%s/%s/", seed, SecurityToken.generateMD5(prehash));
	}
	
	String getXml() {
		String seed = Long.toString(RANDOM.nextLong() >>> 1);
		String prehash = String.format("%s%s%s", mKey, seed, mPin);
		String clientip = "";
        return String.format("<Token xsi:type=\"ns1:ueSecurityToken\"><ClientIP xsi:type=\"xsd:string\">%s</ClientIP><PinHash xsi:type=\"ns1:ueHash\"><HashValue xsi:type=\"xsd:string\">%s</HashValue><Seed xsi:type=\"xsd:string\">%s</Seed><Type xsi:type=\"xsd:string\">md5</Type></PinHash><SourceKey xsi:type=\"xsd:string\">%s</SourceKey></Token>", 
        		clientip, SecurityToken.generateMD5(prehash), seed, mKey);
}
	
    static String generateMD5(String str) {
    	MessageDigest md;
    	try 
    	{
    	   md = MessageDigest.getInstance("MD5");
    	   // The bytes come from the platform default charset. If MD5 is unavailable, the stack
    	   // trace is printed and null is returned.
    	   md.update(str.getBytes());
    	   byte[] hash = md.digest();
    	   StringBuffer hexString = new StringBuffer();
    	   for (int i=0; i < hash.length; i++) 
    	   {
    		   // Masking with 0xFF stops sign extension, so byte -1 prints as ff, not ffffffff. A
    		   // single digit such as a is padded to 0a, which makes the output always 32
    		   // lowercase hex characters.
    		   String hex = Integer.toHexString(0xFF & hash[i]);
    		   if (hex.length() == 1) 
    			   hexString.append('0');
    		   hexString.append(hex);
    	   }

    	   return hexString.toString();
    	} 
    	catch (NoSuchAlgorithmException e) 
    	{
    		e.printStackTrace();
    	}
    	
    	return null;
   }

	String getKey() {
		return mKey;
	}

	void setKey(String key) {
		this.mKey = key;
	}

	String getPin() {
		return mPin;
	}

	void setPin(String pin) {
		this.mPin = pin;
	}
}

package com.mimetor.sdk.enums;

/**
 * Card brands, each with the card type code that the gateway uses for it.
 */
public enum Card {
    VISA("V"),
    MASTERCARD("M"),
    AMEX("A"),
    DISCOVER("DS"),
    DINERS("DC"),
    JCB("J"),
    UNKNOWN("");

    private final String mCode;

    Card(String code) { mCode = code; }

    /**
     * Reads the gateway's card type code. An empty, null or unknown code gives UNKNOWN.
     */
    public static Card fromGatewayCode(String code) {
        for (Card card : values()) {
            if (card.mCode.equalsIgnoreCase(code))
                return card;
        }
        return UNKNOWN;
    }
}

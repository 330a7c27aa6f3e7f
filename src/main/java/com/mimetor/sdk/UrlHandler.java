package com.mimetor.sdk;

final class UrlHandler {
	private static final String URL_SANDBOX = "https://sandbox.usaepay.com";
	private static final String URL_LIVE1 = "https://www.usaepay.com";
	private static final String URL_LIVE2 = "https://www-02.usaepay.com";
	private static final String URL_STAGE = "https://www-stage.usaepay.com";
	
	/** When set, this system property replaces the base URL, so a run or test reaches a server on this machine. */
	static final String PROPERTY_URL = "com.mimetor.sdk.url";

	static String getUrl(boolean testMode)
	{
		String url = System.getProperty(PROPERTY_URL);
		if (url != null && url.length() > 0)
			return url;
		return testMode ? URL_SANDBOX: URL_LIVE1;
	}
}

package com.mimetor.sdk;

final class UrlHandler {
	private static final String URL_SANDBOX = "https://sandbox.usaepay.com";
	private static final String URL_LIVE1 = "https://www.usaepay.com";
	private static final String URL_LIVE2 = "https://www-02.usaepay.com";
	private static final String URL_STAGE = "https://www-stage.usaepay.com";
	
	static String getUrl(boolean testMode)
	{
		return testMode ? URL_SANDBOX: URL_LIVE1;
	}
}

/*
 * Runs a three-step login against the gateway's device API over HTTP form posts and collects the
 * resulting credential. Callers must call open, then authenticate, then register, and only then
 * getCredential. Open stores the session key and challenge. Authenticate sends a handshake built
 * from them and replaces the challenge. Register uses the new challenge to obtain the software
 * key, source key and source pin. Each step parses a url-encoded reply and throws GatewayException
 * unless its response field is A and the expected values arrived.
 */
package com.mimetor.sdk;

import com.mimetor.sdk.classes.Credential;
import com.mimetor.sdk.exception.GatewayException;

import java.io.IOException;
import java.net.URLDecoder;
import java.net.URLEncoder;

import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.entity.StringEntity;
import org.apache.http.impl.client.BasicResponseHandler;
import org.apache.http.impl.client.DefaultHttpClient;

final class Session {
	private String mUsername, mPassword, mSoftwareName;
	private boolean mSandboxMode;
	private String mSessionKey, mChallenge, mSourceKey, mSourcePin, mSoftwareKey;

	Session(String username, String password, String softwareName, boolean sandboxMode) {
		mUsername = username;
		mPassword = password;
		mSoftwareName = softwareName;
		mSandboxMode = sandboxMode;
	}

	void open() throws GatewayException {
		String response = null;
		String errormessage = "";
		try {
			String raw = postToUrl(getSessionUrl("startsession"), "softwarekey=");
			for (String pair : raw.split("&")) {
				// The limit of 2 keeps any = inside a value, a pair without = yields an empty
				// value, and unknown keys are ignored; for example message=Bad%20pin decodes to
				// Bad pin.
				String[] keyValue = pair.split("=", 2);
				String key = keyValue[0];
				String value = keyValue.length > 1 ? URLDecoder.decode(keyValue[1], "UTF-8") : "";
				if (key.equals("sessionkey"))
					mSessionKey = value;
				else if (key.equals("challenge"))
					mChallenge = value;
				else if (key.equals("response"))
					response = value;
				else if (key.equals("message"))
					errormessage = value;
			}
		} catch (IOException e) {
			// Network failures, and the HttpResponseException that BasicResponseHandler raises for
			// a status of 300 or above, both reach this catch as IOException and become
			// GatewayException.
			throw new GatewayException(e);
		}

		// A missing response field counts as a connection problem. E carries the server's message
		// if one was sent. Anything other than A, or a missing session key or challenge, fails the
		// open.
		if (response == null)
			throw new GatewayException("Unexpected response from server. Please check your Internet connection and try again.");
		else if (response.equals("E"))
		{
			if (errormessage.length() == 0)
				throw new GatewayException("Unexpected response from server. Please check your Internet connection and try again.");
			else
				throw new GatewayException(errormessage);
		}
		else if (!response.equals("A") || mSessionKey == null || mChallenge == null)
			throw new GatewayException("Unable to open session. Please try again in a minute.");
	}

	void authenticate() throws GatewayException {
		String response = null;
		String errormessage = "";
		try {
			// Username and password are url-encoded, while the session key and handshake are
			// inserted as they are.
			String requestBody = String.format("sessionkey=%s&handshake=%s&username=%s&password=%s", mSessionKey,
					generateHandshake(), URLEncoder.encode(mUsername, "UTF-8"), URLEncoder.encode(mPassword, "UTF-8"));
			String raw = postToUrl(getSessionUrl("authenticate"), requestBody);
			for (String pair : raw.split("&")) {
				String[] keyValue = pair.split("=", 2);
				String key = keyValue[0];
				String value = keyValue.length > 1 ? URLDecoder.decode(keyValue[1], "UTF-8") : "";
				// This challenge replaces the one from open, so register's handshake depends on
				// authenticate having run first.
				if (key.equals("challenge"))
					mChallenge = value;
				else if (key.equals("response"))
					response = value;
				else if (key.equals("message"))
					errormessage = value;
			}
		} catch (IOException e) {
			throw new GatewayException(e);
		}

		if (response == null)
			throw new GatewayException("Unexpected response from server. Please check your Internet connection and try again.");
		else if (response.equals("E"))
		{
			if (errormessage.length() == 0)
				throw new GatewayException("Unexpected response from server. Please check your Internet connection and try again.");
			else
				throw new GatewayException(errormessage);
		}
		else if (!response.equals("A") || mChallenge == null)
			throw new GatewayException("Unable to authenticate session. Please try again in a minute.");
	}

	void register() throws GatewayException {
		String response = null;
		String errormessage = "";
		try {
			String requestBody = String.format("sessionkey=%s&handshake=%s&softwarename=%s", mSessionKey,
					generateHandshake(), URLEncoder.encode(mSoftwareName, "UTF-8"));
			String raw = postToUrl(getSessionUrl("registerSoftware"), requestBody);
			for (String pair : raw.split("&")) {
				String[] keyValue = pair.split("=", 2);
				String key = keyValue[0];
				String value = keyValue.length > 1 ? URLDecoder.decode(keyValue[1], "UTF-8") : "";
				if (key.equals("softwarekey"))
					mSoftwareKey = value;
				else if (key.equals("sourcekey"))
					mSourceKey = value;
				else if (key.equals("sourcepin"))
					mSourcePin = value;
				else if (key.equals("response"))
					response = value;
				else if (key.equals("message"))
					errormessage = value;
			}
		} catch (IOException e) {
			throw new GatewayException(e);
		}

		if (response == null)
			throw new GatewayException("Unexpected response from server. Please check your Internet connection and try again.");
		else if (response.equals("E"))
		{
			if (errormessage.length() == 0)
				throw new GatewayException("Unexpected response from server. Please check your Internet connection and try again.");
			else
				throw new GatewayException(errormessage);
		}
		else if (!response.equals("A") || mSoftwareKey == null || mSourceKey == null
				|| mSourcePin == null)
			throw new GatewayException("Unable to register software. Please try again in a minute.");
	}

	/**
	 * Returns whatever register stored; before a successful register these fields are null.
	 */
	Credential getCredential() {
		return new Credential(mSourceKey, mSourcePin, mSoftwareKey);
	}

	/**
	 * The handshake is the lowercase hex MD5 of the session key, the current challenge and a fixed
	 * signature string, joined without separators.
	 */
	private String generateHandshake() {
		return SecurityToken.generateMD5(
				String.format("%s%sYOUR_SOFTWARE_SIG", mSessionKey, mChallenge));
	}

	private static String postToUrl(String url, String requestBody) throws IOException {
		// A new client is created for every post, and BasicResponseHandler returns the reply body
		// as a string.
		HttpClient httpclient = new DefaultHttpClient();
		HttpPost httppost = new HttpPost(url);
		httppost.setHeader("Content-Type", "application/x-www-form-urlencoded");
		// set the software signature header
		httppost.setHeader("ueSoftwareSig", "YOUR_SOFTWARE_SIG");
		httppost.setEntity(new StringEntity(requestBody));
		
		HttpResponse response = httpclient.execute(httppost);
		return new BasicResponseHandler().handleResponse(response);
	}
	
	private String getSessionUrl(String action) {
		// Joins the base URL that UrlHandler picks for the sandbox flag with the device API path
		// and the action; for example, action authenticate ends in
		// /interface/deviceapi/authenticate.
		return String.format("%s%s%s", UrlHandler.getUrl(mSandboxMode), "/interface/deviceapi/", action);
	}
}

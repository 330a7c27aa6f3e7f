package com.mimetor.sdk;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Bundle;
import android.os.Looper;

import com.mimetor.sdk.classes.Credential;
import com.mimetor.sdk.classes.OnGatewayResultListener;

import java.util.function.Consumer;

import stubs.GatewayStub;

/**
 * Test helper: one gateway stand-in on this machine for the test JVM, the library pointed at it,
 * and a way to wait for a call's answer on the main looper.
 */
final class StubGateway {
    static final class Result {
        int action, code;
        Bundle data;
        boolean done;
    }

    private static GatewayStub sStub;
    private static Gateway sGateway;

    /** Starts the stand-in once and points the library at it. */
    static void start() throws Exception {
        if (sStub == null)
            sStub = GatewayStub.start(0);
        System.setProperty(UrlHandler.PROPERTY_URL, sStub.url());
    }

    /** A Gateway on the credential that registering with the seeded account gives. */
    static Gateway gateway() throws Exception {
        start();
        if (sGateway == null) {
            Result result = await(l -> Gateway.register(GatewayStub.USERNAME, GatewayStub.PASSWORD, "tests", true, l, null));
            sGateway = new Gateway((Credential) result.data.getParcelable(Gateway.KEY_CREDENTIAL), true);
        }
        return sGateway;
    }

    /** Makes the call, then idles the main looper until its listener ran, 20 s at most. */
    static Result await(Consumer<OnGatewayResultListener> call) throws InterruptedException {
        Result result = new Result();
        call.accept((action, code, data) -> {
            assertTrue("listener called twice", !result.done);
            result.action = action;
            result.code = code;
            result.data = data;
            result.done = true;
        });
        long end = System.currentTimeMillis() + 20000;
        while (!result.done && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(5);
        }
        assertTrue("no answer within 20 s", result.done);
        return result;
    }

    private StubGateway() {}
}

/*
 * Drives the app's request layer against the local backend and checks which of the three listener
 * callbacks the {code,msg,data} envelope leads to. A good answer yields parsed data, an error code
 * yields the header, and a server that does not answer yields an error message. Each test starts a
 * fresh backend and polls until the Result collector records any callback.
 */
package com.dorrivio.common.network.jsonrequest;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.dorrivio.common.network.response.RespLogin;
import com.dorrivio.common.network.response.RespPagedActivity;
import com.ralsavo.customer.AppRun;
import com.ralsavo.customer.jr.JRAPIImpl;
import com.ralsavo.stub.server.ShopServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The {code,msg,data} envelope through the app's own request classes and the backend stand-in. */
@RunWith(RobolectricTestRunner.class)
public class JsonRequestEnvelopeTest {

    private ShopServer server;

    @Before
    public void start() {
        // startServer also points the app's default host at the new port, so requests made in the
        // test reach this instance.
        server = AppRun.startServer();
    }

    @After
    public void stop() {
        server.stop();
    }

    /** Collects what a request's listener was told. */
    static class Result<T> extends JsonRequest.OnResponseListener<T> {
        T data;
        JsonRequest.ResponseHeader failedHeader;
        String error;
        /**
         * Every callback sets this, so waitFor stops on the first answer whatever its kind.
         */
        boolean done;

        @Override
        public void onParseSucceed(T receive) {
            data = receive;
            done = true;
        }

        @Override
        public void onParseFailed(JsonRequest.ResponseHeader header) {
            failedHeader = header;
            done = true;
        }

        @Override
        public void onResponseError(String message) {
            error = message;
            done = true;
        }
    }

    @Test
    public void codeZeroAndOkParsesTheData() {
        Result<RespPagedActivity> result = new Result<>();
        JRAPIImpl.getInstance().getBanners(0, 10, result);
        AppRun.waitFor("banners", () -> result.done);
        assertNull(result.failedHeader);
        assertFalse(result.data.getList().isEmpty());
    }

    @Test
    public void anErrorCodeReachesOnParseFailedWithTheHeader() {
        Result<RespLogin> result = new Result<>();
        // The backend refuses this login: its header carries a non-OK code, and parsing never
        // reaches data.
        JRAPIImpl.getInstance().login("13900000000", "0000", "", 1, result);
        AppRun.waitFor("login answer", () -> result.done);
        assertNull(result.data);
        assertEquals(100010004, result.failedHeader.code);
        assertFalse(result.failedHeader.isCodeOK());
    }

    @Test
    public void anUnreachableHostIsAResponseError() {
        // Stopping the backend before the request leaves its port closed, so the request fails at
        // the connection and only onResponseError runs.
        server.stop();
        Result<RespPagedActivity> result = new Result<>();
        JRAPIImpl.getInstance().getBanners(0, 10, result);
        AppRun.waitFor("network error", () -> result.done);
        assertTrue(result.error != null && result.data == null && result.failedHeader == null);
    }
}

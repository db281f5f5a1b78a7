package com.ralsavo.customer;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.baidu.location.LocationClient;
import com.dorrivio.common.network.Config;
import com.ralsavo.customer.configs.UrlBuilder;
import com.ralsavo.stub.server.ShopServer;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

/**
 * Runs the app under Robolectric against the backend stand-in: starts the server on a free
 * loopback port, points the app at it, waits for answers and follows started screens.
 */
public final class AppRun {

    public static final String PHONE = "13800138000";

    private AppRun() {
    }

    /** Starts the backend stand-in and points the app at it; the device stands at 阳光花园. */
    public static ShopServer startServer() {
        ShopServer server = ShopServer.start(0);
        Config.setHostDefault(server.baseUrl());
        UrlBuilder.HOST_PINDUODUO = server.baseUrl();
        System.setProperty(LocationClient.PROPERTY_LATITUDE, "31.2240");
        System.setProperty(LocationClient.PROPERTY_LONGITUDE, "121.5440");
        encodeUrlsAsAndroidDoes();
        return server;
    }

    /**
     * Android's HTTP client percent-encodes what a URL may not hold raw (non-ASCII text, spaces),
     * the JDK's does not; some requests put Chinese text in the query. The app's Volley queue is
     * given a stack that encodes those characters first, as the device would.
     */
    private static void encodeUrlsAsAndroidDoes() {
        try {
            java.lang.reflect.Field queue = com.dorrivio.common.network.jsonrequest.VolleySingleton.class.getDeclaredField("requestQueue");
            queue.setAccessible(true);
            queue.set(com.dorrivio.common.network.jsonrequest.VolleySingleton.getInstance(),
                    com.android.volley.toolbox.Volley.newRequestQueue(org.robolectric.RuntimeEnvironment.getApplication(),
                            new com.android.volley.toolbox.HurlStack(AppRun::encodeUrl)));
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    static String encodeUrl(String url) {
        StringBuilder out = new StringBuilder();
        for (char c : url.toCharArray()) {
            if (c > 0x7f || c == ' ') {
                for (byte b : String.valueOf(c).getBytes(java.nio.charset.StandardCharsets.UTF_8)) {
                    out.append('%').append(String.format("%02X", b & 0xff));
                }
            } else {
                out.append(c);
            }
        }
        return out.toString();
    }

    /**
     * From the launcher: the splash, the location picker, the community "阳光花园" (store 1), and
     * MainActivity with its home tab.
     */
    public static MainActivity openMain() {
        SplashActivity splash = launch(SplashActivity.class, null);
        waitFor("the splash to move on", splash::isFinishing);
        com.ralsavo.customer.feature.communityselect.LocationActivity location =
                follow(splash, com.ralsavo.customer.feature.communityselect.LocationActivity.class);
        RecyclerView list = waitForItems(location, location.getWindow().getDecorView(), R.id.autoLoadPullToRefreshRecyclerView, 3);
        clickItem(list, "阳光花园");
        waitFor("the store of the picked community", location::isFinishing);
        MainActivity main = follow(location, MainActivity.class);
        waitFor("the home tab", () -> MainActivity.homeFragment != null && MainActivity.homeFragment.isVisible());
        return main;
    }

    /**
     * Logs in through LoginActivity as the user would: phone, text code (read from the backend
     * stand-in, which plays the SMS gateway), login. Returns the MainActivity the login opens.
     */
    public static MainActivity login(ShopServer server, String phone) {
        LoginActivity login = launch(LoginActivity.class, new Intent(org.robolectric.RuntimeEnvironment.getApplication(), LoginActivity.class));
        ((TextView) login.findViewById(R.id.login_phone_number_edittext)).setText(phone);
        login.findViewById(R.id.login_send_code_button).performClick();
        waitFor("the text code", () -> server.lastCode(phone) != null);
        ((TextView) login.findViewById(R.id.login_veri_code_edittext)).setText(server.lastCode(phone));
        login.findViewById(R.id.login_login_button).performClick();
        waitFor("the login", login::isFinishing);
        return follow(login, MainActivity.class);
    }

    /**
     * Runs the main looper (and the answers Volley posts to it) until the condition holds; the
     * app's clock moves on with the real time spent waiting.
     */
    public static void waitFor(String what, BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 15000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            if (condition.getAsBoolean()) {
                return;
            }
            if (System.currentTimeMillis() > end) {
                fail("timed out waiting for " + what);
            }
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    /** Lets the app's delayed work run, e.g. the splash delay. */
    public static void advance(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    /** The intent of the next screen the activity started, or null. */
    public static Intent nextIntent(Activity from) {
        return shadowOf(from).getNextStartedActivity();
    }

    /** Creates and shows the next screen the activity started, which must be of the given class. */
    @SuppressWarnings("unchecked")
    public static <T extends Activity> T follow(Activity from, Class<T> expected) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertNotNull("no screen was started from " + from.getClass().getSimpleName(), intent);
        if (!expected.getName().equals(intent.getComponent().getClassName())) {
            fail("expected " + expected.getName() + " but " + intent.getComponent().getClassName() + " was started");
        }
        return launch(expected, intent);
    }

    public static <T extends Activity> T launch(Class<T> cls, Intent intent) {
        ActivityController<T> controller = Robolectric.buildActivity(cls, intent).setup();
        return controller.get();
    }

    /** Waits until the RecyclerView with the id shows at least n items. */
    public static RecyclerView waitForItems(Activity activity, View root, int id, int n) {
        final RecyclerView list = findRecycler(root.findViewById(id));
        waitFor(n + " items in list", () -> list.getAdapter() != null && list.getAdapter().getItemCount() >= n);
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 2000);
        return list;
    }

    private static RecyclerView findRecycler(View view) {
        if (view instanceof RecyclerView) {
            return (RecyclerView) view;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                RecyclerView found = findRecycler(group.getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** Clicks the list item that shows the text. */
    public static void clickItem(RecyclerView list, String text) {
        for (int i = 0; i < list.getChildCount(); i++) {
            View item = list.getChildAt(i);
            if (visibleTexts(item).contains(text)) {
                item.performClick();
                return;
            }
        }
        fail("no list item shows " + text);
    }

    /** The texts the screen shows, in view order. */
    public static List<String> visibleTexts(View root) {
        List<String> texts = new ArrayList<>();
        collect(root, texts);
        return texts;
    }

    private static void collect(View view, List<String> texts) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView) {
            CharSequence text = ((TextView) view).getText();
            if (text != null && text.toString().trim().length() > 0) {
                texts.add(text.toString().trim());
            }
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                collect(group.getChildAt(i), texts);
            }
        }
    }

    /** Draws the activity's window into target/shots/NAME.png. */
    public static File screenshot(Activity activity, String name) throws Exception {
        advance(100);
        View root = activity.getWindow().getDecorView();
        Bitmap bitmap = Bitmap.createBitmap(Math.max(root.getWidth(), 1), Math.max(root.getHeight(), 1), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        File dir = new File(System.getProperty("shot.dir", "target/shots"));
        dir.mkdirs();
        File shot = new File(dir, name + ".png");
        try (OutputStream out = new FileOutputStream(shot)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return shot;
    }

    /**
     * Places an order of the goods (id, count, ...) for the logged-in user through the app's own
     * request (JRAPIImpl.createOrders, as EditOrderActivity sends it), answering the stand-in's
     * voice check on a first order as VoiceVerifyActivity does. Returns the order code.
     */
    public static String placeOrder(ShopServer server, String phone, int... goodsAndCounts) {
        java.util.HashMap<Integer, Integer> goods = new java.util.HashMap<>();
        for (int i = 0; i < goodsAndCounts.length; i += 2) {
            goods.put(goodsAndCounts[i], goodsAndCounts[i + 1]);
        }
        final String[] code = new String[1];
        final int[] failure = new int[1];
        com.dorrivio.common.network.jsonrequest.JsonRequest.OnResponseListener<com.dorrivio.common.network.response.RespOrderDetails> listener =
                new com.dorrivio.common.network.jsonrequest.JsonRequest.OnResponseListener<com.dorrivio.common.network.response.RespOrderDetails>() {
                    @Override
                    public void onParseSucceed(com.dorrivio.common.network.response.RespOrderDetails order) {
                        code[0] = order.getOcode();
                    }

                    @Override
                    public void onParseFailed(com.dorrivio.common.network.jsonrequest.JsonRequest.ResponseHeader header) {
                        failure[0] = header == null ? -1 : header.code;
                    }

                    @Override
                    public void onResponseError(String message) {
                        failure[0] = -1;
                    }
                };
        com.ralsavo.customer.jr.JRAPIImpl api = com.ralsavo.customer.jr.JRAPIImpl.getInstance();
        api.createOrders(goods, "1号楼101", phone, "张三", "", "", 2, "", 0, listener);
        waitFor("the order", () -> code[0] != null || failure[0] != 0);
        if (failure[0] == 100090012) {
            api.getOrderVoiceVertificationCode(null);
            waitFor("the voice call", () -> server.lastVoiceCode(phone) != null);
            api.sendOrderVoiceCode(server.lastVoiceCode(phone), null);
            waitFor("the voice check", () -> server.lastVoiceCode(phone) == null);
            failure[0] = 0;
            api.createOrders(goods, "1号楼101", phone, "张三", "", "", 2, "", 0, listener);
            waitFor("the order", () -> code[0] != null || failure[0] != 0);
        }
        assertNotNull("the order was refused: " + failure[0], code[0]);
        return code[0];
    }
}

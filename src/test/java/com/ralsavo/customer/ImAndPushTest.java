/*
 * Exercises incoming IM messages, IM custom notifications and MiPush order messages against a
 * per-test stub server, using the IM and push clients' delivery calls. A single test runs in
 * order: the login, then a store message with its badges, and the chat reached through the splash
 * from the posted notification. After that come the custom notification with its sound service and
 * notification 1000, and last the push. The PUSH JSON feeds both the custom notification and the
 * MiPush message, so the notification text and the order code checked at the end come from one
 * payload.
 */
package com.ralsavo.customer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.StatusCode;
import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.ralsavo.customer.feature.im.DDP2PMessageActivity;
import com.ralsavo.customer.feature.order.OrderDetailsActivity;
import com.ralsavo.customer.service.SoundService;
import com.ralsavo.stub.server.ShopServer;
import com.xiaomi.mipush.sdk.MiPushClient;
import com.xiaomi.mipush.sdk.MiPushMessage;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.ReflectionHelpers.ClassParameter;

import java.util.ArrayList;
import java.util.List;

/**
 * J28: a store's IM message shows as the unread badge on Home and Supermarket; its status-bar
 * notification opens the chat through the splash, where the user answers; a custom IM
 * notification plays the sound and posts a notification that brings MainActivity to Home; a
 * MiPush order message raises the order dot and, tapped, opens the order.
 */
@RunWith(RobolectricTestRunner.class)
public class ImAndPushTest {

    /**
     * extra.code carries the order code the tapped push finally opens, and content is the text the
     * custom notification shows.
     */
    private static final String PUSH = "{\"config\":{\"type\":3,\"aps\":{\"alert\":\"\",\"sound\":\"\"},"
            + "\"extra\":{\"code\":\"D20260001\",\"date\":\"\"}},\"content\":\"您的订单已接单\"}";

    private ShopServer server;

    @Before
    public void start() {
        server = AppRun.startServer();
    }

    @After
    public void stop() {
        server.stop();
    }

    @Test
    public void messagesBadgeChatNotificationAndPush() {
        Context app = RuntimeEnvironment.getApplication();
        AppRun.openMain();
        MainActivity main = AppRun.login(server, AppRun.PHONE);
        // The IM status is awaited so the delivery below reaches a logged-in client.
        AppRun.waitFor("the IM login", () -> NIMClient.getStatus() == StatusCode.LOGINED);

        // A message from store_1 to user_1 must show as one unread on both the Home and
        // Supermarket tabs.
        NIMClient.deliverMessage("store_1", "user_1", "您的订单已送达");
        AppRun.waitFor("the Home badge", () -> badge(MainActivity.homeFragment.getView()).equals("1"));
        main.findViewById(R.id.layoutSuperMarket).performClick();
        AppRun.waitFor("the Supermarket badge", () -> badge(MainActivity.supermarketFragment.getView()).equals("1"));

        // The status-bar notification opens the chat through the splash; the user answers.
        NotificationManager notifications = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        // get(0) takes the first posted notification, expected to be the IM message's.
        Notification imNote = shadowOf(notifications).getAllNotifications().get(0);
        // The Intent wrapped in the notification's PendingIntent is launched as a tap would launch
        // it.
        Intent tapped = shadowOf(imNote.contentIntent).getSavedIntent();
        SplashActivity splash = AppRun.launch(SplashActivity.class, tapped);
        DDP2PMessageActivity chat = AppRun.follow(splash, DDP2PMessageActivity.class);
        // The splash forwards to the chat, whose title is the store's name.
        assertEquals("阳光花园便利店", chat.getTitle().toString());
        // texts reads message contents from the adapter's IMMessage items, so messages off screen
        // count too.
        assertEquals(List.of("您的订单已送达"), texts((ListView) chat.findViewById(R.id.p2p_message_listview)));
        ((TextView) chat.findViewById(R.id.p2p_message_edittext)).setText("好的，谢谢");
        chat.findViewById(R.id.p2p_message_send_button).performClick();
        // The stored conversation for the pair must grow from one message to two, which shows the
        // answer was sent and not only displayed.
        AppRun.waitFor("the answer to reach the store", () -> NIMClient.getStoredMessages("store_1", "user_1").size() == 2);
        assertEquals("好的，谢谢", NIMClient.getStoredMessages("store_1", "user_1").get(1).getContent());
        assertEquals(List.of("您的订单已送达", "好的，谢谢"), texts((ListView) chat.findViewById(R.id.p2p_message_listview)));
        // Once the chat has been opened and answered, the badge helper must return empty, which
        // means hidden.
        AppRun.waitFor("the badge to clear", () -> badge(MainActivity.supermarketFragment.getView()).isEmpty());

        // A custom notification: the sound, and a notification that brings MainActivity to Home.
        shadowOf(RuntimeEnvironment.getApplication()).clearStartedServices();
        // Started services were cleared just before, so the next started service is the one this
        // notification caused.
        assertTrue(NIMClient.deliverCustomNotification("store_1", PUSH));
        // Polls the notification manager until a notification with id 1000 is posted.
        AppRun.waitFor("the notification", () -> shadowOf(notifications).getNotification(1000) != null);
        Intent sound = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        assertEquals(SoundService.class.getName(), sound.getComponent().getClassName());
        assertEquals(SoundService.SOUND_ACTION, sound.getAction());
        Notification orderNote = shadowOf(notifications).getNotification(1000);
        assertEquals("您的订单已接单", shadowOf(orderNote).getContentText().toString());
        Intent open = shadowOf(orderNote.contentIntent).getSavedIntent();
        assertEquals(MainActivity.class.getName(), open.getComponent().getClassName());
        // onNewIntent is protected, so reflection delivers the notification's Intent to the
        // running MainActivity, which must then show Home.
        ReflectionHelpers.callInstanceMethod(main, "onNewIntent", ClassParameter.from(Intent.class, open));
        AppRun.waitFor("the Home tab", () -> MainActivity.homeFragment.isVisible());

        // MiPush: an order message raises the order dot; tapped, it opens the order.
        assertEquals(View.GONE, main.findViewById(R.id.image_order_remind).getVisibility());
        // The same PUSH payload, delivered as a push message, must raise the order dot.
        assertTrue(MiPushClient.deliverMessage(app, push()));
        AppRun.waitFor("the order dot", () -> main.findViewById(R.id.image_order_remind).getVisibility() == View.VISIBLE);
        assertTrue(MiPushClient.clickMessage(app, push()));
        AppRun.advance(100);
        // The tapped push starts its activity through the application, so the next started
        // activity is read from the application's shadow.
        Intent fromPush = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertNotNull("the tapped push opened nothing", fromPush);
        MainActivity opened = AppRun.launch(MainActivity.class, fromPush);
        // MainActivity launched with the push's Intent forwards to the order details, and
        // nextIntent reads what it started.
        Intent order = AppRun.nextIntent(opened);
        assertEquals(OrderDetailsActivity.class.getName(), order.getComponent().getClassName());
        assertEquals("D20260001", order.getStringExtra("order_code"));
    }

    /**
     * A new message holding only the PUSH content is built on each call.
     */
    private static MiPushMessage push() {
        MiPushMessage message = new MiPushMessage();
        message.setContent(PUSH);
        return message;
    }

    /** The IM badge's number, or "" while it is hidden. */
    private static String badge(View fragment) {
        TextView badge = (TextView) fragment.findViewById(R.id.badgeView);
        // A hidden badge counts as no unread messages even if it still holds text.
        return badge.getVisibility() == View.VISIBLE ? badge.getText().toString() : "";
    }

    private static List<String> texts(ListView list) {
        List<String> texts = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            texts.add(((IMMessage) list.getAdapter().getItem(i)).getContent());
        }
        return texts;
    }
}

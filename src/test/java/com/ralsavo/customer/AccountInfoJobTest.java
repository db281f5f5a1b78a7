/*
 * Walks one user through editing the profile end to end and checks both the screens and the
 * backend's user/info answer. The user logs in, opens the account screen from Me, changes the
 * nickname, gender and avatar, then returns to Me. Besides the backend, setup starts a local HTTPS
 * proxy that ends TLS for the upload SDK's zone host and forwards the plain bytes to the backend.
 * Robolectric starts each new screen without pausing the old one, so leave and back make those
 * lifecycle calls by hand around each follow.
 */
package com.ralsavo.customer;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Instrumentation;
import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dorrivio.common.utils.Utils;
import com.ralsavo.customer.feature.account.AccountInfoActivity;
import com.ralsavo.customer.feature.account.NickNameActivity;
import com.ralsavo.customer.models.manager.ManagerAccount;
import com.ralsavo.stub.server.ShopServer;
import com.soundcloud.android.crop.Crop;

import androidx.test.platform.app.InstrumentationRegistry;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.KeyStore;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocket;

/**
 * J18: from the Me header to the account screen: nickname, gender and avatar (picked, cropped,
 * uploaded with the Qiniu SDK, then PUT user/pic); Me then shows the new profile.
 */
@RunWith(RobolectricTestRunner.class)
public class AccountInfoJobTest {

    private ShopServer server;
    private ServerSocket qiniuFront;

    @Before
    public void start() throws Exception {
        server = AppRun.startServer();
        qiniuFront = startQiniuFront(server.port());
    }

    @After
    public void stop() throws Exception {
        qiniuFront.close();
        server.stop();
    }

    @Test
    public void editNicknameGenderAndAvatarFromMe() throws Exception {
        AppRun.openMain();
        MainActivity main = AppRun.login(server, AppRun.PHONE);
        main.findViewById(R.id.layoutMe).performClick();
        // Me loads the profile after login; the test waits until the logged-in user's name is on
        // screen.
        AppRun.waitFor("Me with the user", () -> AppRun.visibleTexts(MainActivity.meFragment.getView()).contains("王小明"));
        MainActivity.meFragment.getView().findViewById(R.id.me_account_layout).performClick();
        AccountInfoActivity info = AppRun.follow(main, AccountInfoActivity.class);
        // follow creates the account screen but leaves Me resumed; leave pauses and stops Me as
        // Android would.
        leave(main);
        assertEquals("男", text(info, R.id.account_info_gender_textview));

        info.findViewById(R.id.account_info_nickname_layout).performClick();
        NickNameActivity nick = AppRun.follow(info, NickNameActivity.class);
        leave(info);
        assertEquals("王小明", text(nick, R.id.nick_name_edittext));
        ((TextView) nick.findViewById(R.id.nick_name_edittext)).setText("小明同学");
        nick.findViewById(R.id.nick_name_modify_button).performClick();
        // The nickname screen finishes once the save is done. back then resumes the account screen
        // so it can show the saved name.
        AppRun.waitFor("the nickname saved", nick::isFinishing);
        back(info);
        assertEquals("小明同学", text(info, R.id.account_info_nickname_textview));

        info.findViewById(R.id.account_info_gender_layout).performClick();
        // The gender picker is the newest dialog; clickText clicks the option showing the new
        // gender.
        clickText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "女");
        AppRun.waitFor("the gender saved", () -> "性别修改成功".equals(String.valueOf(ShadowToast.getTextOfLatestToast())));
        assertEquals("女", text(info, R.id.account_info_gender_textview));

        // The user picks a photo from the gallery; the crop screen hands back its square copy.
        byte[] photo = get(server.baseUrl() + "img/photo-big");
        File picked = new File(info.getCacheDir(), "picked.png");
        Files.write(picked.toPath(), photo);
        info.findViewById(R.id.account_info_avatar_layout).performClick();
        // Tapping the avatar starts a picker for a result; the test answers it with the file's
        // URI, as a gallery would.
        Intent chooser = shadowOf(info).getNextStartedActivityForResult().intent;
        shadowOf(info).receiveResult(chooser, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picked)));
        // The picked image makes the app start a crop screen whose output URI rides in
        // EXTRA_OUTPUT. The test writes the photo there itself, doing the crop screen's part, then
        // returns that URI.
        Intent crop = shadowOf(info).getNextStartedActivityForResult().intent;
        Uri cropped = crop.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        Files.write(new File(cropped.getPath()).toPath(), photo);
        shadowOf(info).receiveResult(crop, Activity.RESULT_OK, new Intent().putExtra(MediaStore.EXTRA_OUTPUT, cropped));
        // The upload goes through the SDK and the proxy to the backend; the success toast ends the
        // wait.
        AppRun.waitFor("the avatar uploaded", () -> "上传成功".equals(String.valueOf(ShadowToast.getTextOfLatestToast())));
        String avatar = ManagerAccount.getInstance().getUser().getAvatarUrl();
        assertTrue(avatar, avatar.startsWith(server.baseUrl() + "img/"));
        // The stored avatar must be served by the backend and hold exactly the uploaded bytes.
        assertArrayEquals(photo, get(avatar));

        // Back on Me: the profile comes from the backend again.
        info.finish();
        back(main);
        AppRun.waitFor("Me with the new nickname", () -> AppRun.visibleTexts(MainActivity.meFragment.getView()).contains("小明同学"));
        // Reads the profile straight from the backend, with the app's token, to check the saved
        // name, sex value and avatar URL.
        String profile = new String(get(server.baseUrl() + "user/info"), StandardCharsets.UTF_8);
        assertTrue(profile, profile.contains("\"name\":\"小明同学\"") && profile.contains("\"sex\":2")
                && profile.contains("\"pic\":\"" + avatar + "\""));
    }

    /** The screen goes behind the next one. */
    private static void leave(Activity activity) {
        Instrumentation instrumentation = InstrumentationRegistry.getInstrumentation();
        // Pause comes before stop, the order Android uses when a screen is covered. back replays
        // restart, start and resume in Android's order.
        instrumentation.callActivityOnPause(activity);
        instrumentation.callActivityOnStop(activity);
    }

    /** The screen comes back to the front. */
    private static void back(Activity activity) {
        Instrumentation instrumentation = InstrumentationRegistry.getInstrumentation();
        instrumentation.callActivityOnRestart(activity);
        instrumentation.callActivityOnStart(activity);
        instrumentation.callActivityOnResume(activity);
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private static void clickText(View view, String text) {
        // Searches the view tree depth first. Every matching TextView is clicked, not only the
        // first.
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
            view.performClick();
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                clickText(((ViewGroup) view).getChildAt(i), text);
            }
        }
    }

    /** A GET as the logged-in app (its zjtoken header). */
    private static byte[] get(String url) throws Exception {
        HttpURLConnection c = (HttpURLConnection) new URL(url).openConnection();
        // Adds the token the app's JSON requests use, read at call time, so the backend sees the
        // logged-in user.
        c.setRequestProperty("zjtoken", Utils.getJsonRequestZJToken());
        try (InputStream in = c.getInputStream()) {
            return in.readAllBytes();
        }
    }

    /**
     * The Qiniu SDK asks its zone host (https://uc.qbox.me) where to upload. The test network sends
     * HTTPS through a proxy (the JDK's https.proxyHost/Port settings) that answers CONNECT for that
     * host, ends TLS with a certificate made here (trusted through javax.net.ssl.trustStore) and
     * passes the plain request on to the backend stand-in, which plays Qiniu's hosts.
     */
    private static ServerSocket startQiniuFront(int backendPort) throws Exception {
        File store = File.createTempFile("qiniu-front", ".p12");
        // keytool refuses an existing empty keystore file, so only the unique name is kept and the
        // file itself is removed.
        store.delete();
        Process keytool = new ProcessBuilder(System.getProperty("java.home") + "/bin/keytool", "-genkeypair",
                "-alias", "uc", "-keyalg", "RSA", "-keysize", "2048", "-validity", "2", "-dname", "CN=uc.qbox.me",
                "-ext", "SAN=dns:uc.qbox.me", "-storetype", "PKCS12", "-keystore", store.getPath(),
                "-storepass", "changeit", "-keypass", "changeit")
                .redirectErrorStream(true).redirectOutput(ProcessBuilder.Redirect.DISCARD).start();
        assertEquals(0, keytool.waitFor());
        store.deleteOnExit();
        KeyStore keys = KeyStore.getInstance("PKCS12");
        try (InputStream in = Files.newInputStream(store.toPath())) {
            keys.load(in, "changeit".toCharArray());
        }
        KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
        kmf.init(keys, "changeit".toCharArray());
        SSLContext tls = SSLContext.getInstance("TLS");
        tls.init(kmf.getKeyManagers(), null, null);

        InetAddress loopback = InetAddress.getLoopbackAddress();
        ServerSocket listener = new ServerSocket(0, 50, loopback);
        // These are set for the whole JVM. TLS contexts built by default afterwards trust the new
        // certificate, and HTTPS connections go through this listener as their proxy.
        System.setProperty("javax.net.ssl.trustStore", store.getPath());
        System.setProperty("javax.net.ssl.trustStorePassword", "changeit");
        System.setProperty("https.proxyHost", loopback.getHostAddress());
        System.setProperty("https.proxyPort", String.valueOf(listener.getLocalPort()));
        daemon(() -> {
            while (!listener.isClosed()) {
                Socket raw = listener.accept();
                daemon(() -> {
                    String head = readHead(raw.getInputStream());
                    OutputStream out = raw.getOutputStream();
                    // The trailing space keeps a target such as port 4430 from matching. Any other
                    // target gets a 403, and its connection is closed.
                    if (!head.startsWith("CONNECT uc.qbox.me:443 ")) {
                        out.write("HTTP/1.1 403 Forbidden\r\nContent-Length: 0\r\n\r\n".getBytes(StandardCharsets.US_ASCII));
                        raw.close();
                        return;
                    }
                    // Only after this reply does the client start its TLS handshake on the same
                    // socket.
                    out.write("HTTP/1.1 200 Connection established\r\n\r\n".getBytes(StandardCharsets.US_ASCII));
                    // Layers TLS over the accepted socket. autoClose true means closing the TLS
                    // socket also closes the raw one.
                    SSLSocket secure = (SSLSocket) tls.getSocketFactory().createSocket(raw, null, raw.getPort(), true);
                    // Takes the server side; the handshake runs on the first read or write.
                    secure.setUseClientMode(false);
                    Socket backend = new Socket(loopback, backendPort);
                    // Client-to-backend copying runs on its own thread while this thread copies
                    // backend-to-client. Each pipe closes the other side's socket when its source
                    // ends, which breaks the opposite pipe.
                    daemon(() -> pipe(secure.getInputStream(), backend.getOutputStream(), backend));
                    pipe(backend.getInputStream(), secure.getOutputStream(), secure);
                });
            }
        });
        return listener;
    }

    private static String readHead(InputStream in) throws Exception {
        ByteArrayOutputStream head = new ByteArrayOutputStream();
        // Reads one byte at a time so nothing after the blank line is taken from the stream,
        // because those bytes belong to the TLS handshake. End of stream returns what has been
        // read so far.
        while (!head.toString(StandardCharsets.US_ASCII).endsWith("\r\n\r\n")) {
            int b = in.read();
            if (b < 0) break;
            head.write(b);
        }
        return head.toString(StandardCharsets.US_ASCII);
    }

    private static void pipe(InputStream in, OutputStream out, Socket closeAfter) throws Exception {
        try {
            byte[] buf = new byte[8192];
            // read blocks until at least one byte arrives or returns -1 at the end, so the loop
            // stops only at end of stream. Each chunk is flushed at once so replies are not held
            // back.
            for (int n; (n = in.read(buf)) > 0; ) {
                out.write(buf, 0, n);
                out.flush();
            }
        } finally {
            closeAfter.close();
        }
    }

    private interface Work {
        void run() throws Exception;
    }

    private static void daemon(Work work) {
        Thread t = new Thread(() -> {
            try {
                work.run();
            } catch (Exception ignored) {
                // a closed connection ends its pipe
            }
        });
        // Daemon threads do not keep the JVM alive when a connection is never closed. Exceptions,
        // including accept failing after the listener closes, end the work quietly.
        t.setDaemon(true);
        t.start();
    }
}

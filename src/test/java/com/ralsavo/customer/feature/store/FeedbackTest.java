/*
 * Walks the feedback form opened from the Me tab after login. The submit button starts disabled.
 * Blank text and then a missing category each raise a dialog, and the test checks its content
 * text. The category radio buttons exclude each other, and a valid post closes the screen with a
 * toast. Every tap goes through click, which advances after each one.
 */
package com.ralsavo.customer.feature.store;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.widget.CompoundButton;
import android.widget.TextView;

import com.afollestad.materialdialogs.MaterialDialog;
import com.ralsavo.customer.AppRun;
import com.ralsavo.customer.MainActivity;
import com.ralsavo.customer.R;
import com.ralsavo.stub.server.ShopServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** J22: Me → feedback: blank text and a missing category are refused; one category and text are posted, then the screen closes. */
@RunWith(RobolectricTestRunner.class)
public class FeedbackTest {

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
    public void postFeedbackWithOneCategory() {
        AppRun.openMain();
        MainActivity main = AppRun.login(server, AppRun.PHONE);
        main.findViewById(R.id.layoutMe).performClick();
        AppRun.waitFor("the me tab", () -> MainActivity.meFragment != null && MainActivity.meFragment.isVisible());
        MainActivity.meFragment.getView().findViewById(R.id.me_feedback_layout).performClick();
        FeedbackActivity feedback = AppRun.follow(main, FeedbackActivity.class);

        TextView text = (TextView) feedback.findViewById(R.id.editTextFeedback);
        // The button starts disabled while the field is still empty.
        assertFalse(feedback.findViewById(R.id.btnSubmit).isEnabled());
        // Three spaces do not count as content, so the empty-text dialog appears rather than the
        // category one.
        text.setText("   ");
        click(feedback, R.id.btnSubmit);
        assertEquals("你还没填写内容！", latestDialogText());
        // With real text, the next refusal is the missing category, so text is checked before
        // category.
        text.setText("晚上配送能再快一点吗");
        click(feedback, R.id.btnSubmit);
        assertEquals("你还没选择类型！", latestDialogText());

        // The categories exclude each other.
        click(feedback, R.id.radioBtnDelivery);
        // After delivery and then refund, only refund stays checked; delivery is picked again
        // below for the post.
        click(feedback, R.id.radioBtnRefund);
        assertFalse(((CompoundButton) feedback.findViewById(R.id.radioBtnDelivery)).isChecked());
        assertTrue(((CompoundButton) feedback.findViewById(R.id.radioBtnRefund)).isChecked());
        click(feedback, R.id.radioBtnDelivery);
        // Picking a category alone must neither submit nor close the form.
        assertFalse(feedback.isFinishing());

        click(feedback, R.id.btnSubmit);
        // The post goes to the stub server, so the test waits until the activity is finishing.
        AppRun.waitFor("the feedback to be posted", feedback::isFinishing);
        assertEquals("反馈意见已发送", ShadowToast.getTextOfLatestToast());
    }

    /** A tap; ButterKnife ignores the next one until the main looper has run. */
    private static void click(FeedbackActivity feedback, int id) {
        feedback.findViewById(id).performClick();
        AppRun.advance(10);
    }

    private static String latestDialogText() {
        // The cast fails if the latest dialog is not a MaterialDialog, for example when no refusal
        // dialog was shown.
        return ((MaterialDialog) ShadowDialog.getLatestDialog()).getContentView().getText().toString();
    }
}

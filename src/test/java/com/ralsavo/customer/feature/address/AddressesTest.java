/*
 * Adds, edits and deletes an address, starting from the Me tab. The address screens run under
 * ActivityControllers that are built from the intents each screen starts. This lets the test pause
 * and resume the list to reload it, and pass the area picker's answer to the editor with
 * newIntent. Results are checked both on screen and in the address table of the app's content
 * provider. A second user's row is added directly to that table. It must survive the edit, so the
 * edit is shown to change only this user's row.
 */
package com.ralsavo.customer.feature.address;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.ralsavo.customer.AppRun;
import com.ralsavo.customer.MainActivity;
import com.ralsavo.customer.R;
import com.ralsavo.customer.feature.communityselect.ActivityDistrictSelect;
import com.ralsavo.customer.feature.communityselect.ActivityProvinceSelect;
import com.ralsavo.customer.feature.communityselect.SubItem;
import com.ralsavo.customer.models.manager.ManagerAddress;
import com.ralsavo.stub.server.ShopServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

/** J17: Me → 收货地址: add an address (community picked by area), edit it, delete it; kept in the local database. */
@RunWith(RobolectricTestRunner.class)
public class AddressesTest {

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
    public void addEditAndDeleteAnAddress() {
        AppRun.openMain();
        MainActivity main = AppRun.login(server, AppRun.PHONE);
        main.findViewById(R.id.layoutMe).performClick();
        // meFragment is checked for null because it may only exist after its tab is first shown.
        AppRun.waitFor("the me tab", () -> MainActivity.meFragment != null && MainActivity.meFragment.isVisible());
        MainActivity.meFragment.getView().findViewById(R.id.layoutAddress).performClick();
        ActivityController<AddressActivity> addresses = open(main, AddressActivity.class);
        // A new user has no addresses, so the empty layout is visible.
        assertEquals(View.VISIBLE, addresses.get().findViewById(R.id.address_null_layout).getVisibility());

        // Add: an empty name is refused; the community comes from the area picker.
        addresses.get().findViewById(R.id.address_add_new).performClick();
        ActivityController<EditAddressActivity> edit = open(addresses.get(), EditAddressActivity.class);
        // Saving an empty form is refused with a dialog naming the first missing field.
        save(edit.get());
        assertEquals("请输入收货人姓名", latestDialogText());
        text(edit.get(), R.id.edit_address_name_edittext, "李雷");
        text(edit.get(), R.id.edit_address_phone_edittext, "13900001111");
        edit.get().findViewById(R.id.edit_address_select_commu).performClick();
        // The community is picked in two steps: a province on this screen, then a district screen
        // that lists communities.
        ActivityProvinceSelect province = AppRun.follow(edit.get(), ActivityProvinceSelect.class);
        pick(province, "上海市");
        ActivityDistrictSelect district = AppRun.follow(province, ActivityDistrictSelect.class);
        pick(district, "绿波苑");
        // Picking a community sends an intent back to EditAddressActivity. The editor runs under a
        // controller, so the test passes the intent in with newIntent.
        Intent back = AppRun.nextIntent(district);
        assertEquals(EditAddressActivity.class.getName(), back.getComponent().getClassName());
        edit.newIntent(back);
        // The picked community's name replaces the hint.
        assertEquals("绿波苑", ((TextView) edit.get().findViewById(R.id.textview_address_select_commu_hint)).getText().toString());
        save(edit.get());
        // With name, phone and community set, the detail address is the next missing field, so the
        // editor stays open.
        assertEquals("请输入您的详细地址", latestDialogText());
        assertFalse(edit.get().isFinishing());
        text(edit.get(), R.id.edit_address_detail_edittext, "3号楼501");
        save(edit.get());
        // The editor closes only after a successful save.
        assertTrue(edit.get().isFinishing());
        assertEquals("已经保存！", ShadowToast.getTextOfLatestToast());

        List<String> row = reshow(addresses);
        // The list row joins the community name and the detail address into one text.
        assertTrue(row.toString(), row.containsAll(java.util.Arrays.asList("李雷", "13900001111", "绿波苑3号楼501")));

        // Another user's address for the same community on this device is not touched by the edit.
        Cursor mine = query(AppRun.PHONE);
        // The other user's row shares this user's community_id, so an edit keyed on community
        // alone would change it too.
        ContentValues other = new ContentValues();
        other.put("user_phone", "13700007777");
        other.put("community_id", mine.getInt(mine.getColumnIndex("community_id")));
        other.put("name", "张三");
        // The cursor is closed once the community id has been read.
        mine.close();
        ManagerAddress.insertAddress(other);

        // Edit: the row opens the editor filled in; a new name is stored.
        ActivityController<EditAddressActivity> change = openRow(addresses);
        // The editor opens filled with the stored row, for example the phone typed earlier.
        assertEquals("13900001111", ((TextView) change.get().findViewById(R.id.edit_address_phone_edittext)).getText().toString());
        text(change.get(), R.id.edit_address_name_edittext, "韩梅梅");
        save(change.get());
        // Saving an existing row shows the update toast, not the save toast.
        assertEquals("已经更新！", ShadowToast.getTextOfLatestToast());
        row = reshow(addresses);
        // reshow also asserts a single row, so the edit replaced the row and did not add one.
        assertTrue(row.toString(), row.contains("韩梅梅") && !row.contains("李雷"));
        Cursor others = query("13700007777");
        // The other user's name is unchanged after the edit.
        assertEquals("张三", others.getString(others.getColumnIndex("name")));
        others.close();

        // Delete, after confirming.
        ActivityController<EditAddressActivity> delete = openRow(addresses);
        delete.get().findViewById(R.id.edit_address_delete).performClick();
        ((MaterialDialog) ShadowDialog.getLatestDialog()).getActionButton(DialogAction.POSITIVE).performClick();
        // The editor closes once the confirmed delete is done.
        assertTrue(delete.get().isFinishing());
        // The list reloads when it resumes; with no rows left it hides the list and shows the
        // empty layout.
        addresses.pause().resume();
        assertEquals(View.VISIBLE, addresses.get().findViewById(R.id.address_null_layout).getVisibility());
        assertEquals(View.GONE, addresses.get().findViewById(R.id.address_recycler_view).getVisibility());
    }

    /**
     * Reads the intent that from started last, checks that it targets cls, and builds the activity
     * from it with setup, which runs create, start and resume.
     */
    private static <T extends Activity> ActivityController<T> open(Activity from, Class<T> cls) {
        Intent intent = AppRun.nextIntent(from);
        assertEquals(cls.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(cls, intent).setup();
    }

    /** Comes back to the list (onResume reloads it) and returns the texts of its only row. */
    private static List<String> reshow(ActivityController<AddressActivity> addresses) {
        // Pausing and resuming makes the list reload its rows.
        addresses.pause().resume();
        RecyclerView list = AppRun.waitForItems(addresses.get(), addresses.get().getWindow().getDecorView(), R.id.address_recycler_view, 1);
        // More than one row fails here, which is how the test catches an edit that added a row
        // instead of replacing one.
        assertEquals(1, list.getAdapter().getItemCount());
        return AppRun.visibleTexts(list.getChildAt(0));
    }

    /**
     * Opens the editor for the first row by clicking its content area, which starts
     * EditAddressActivity.
     */
    private static ActivityController<EditAddressActivity> openRow(ActivityController<AddressActivity> addresses) {
        RecyclerView list = (RecyclerView) addresses.get().findViewById(R.id.address_recycler_view);
        list.getChildAt(0).findViewById(R.id.address_content).performClick();
        return open(addresses.get(), EditAddressActivity.class);
    }

    /** The first stored address row of the user with the phone. */
    private static Cursor query(String userPhone) {
        // Only this user's rows are returned, matched by user_phone.
        Cursor cursor = RuntimeEnvironment.getApplication().getContentResolver().query(
                Uri.parse("content://com.ralsavo.customer.database.contentprovider/address"),
                null, "user_phone=?", new String[] {userPhone}, null);
        // The query fails when the user has no row; otherwise the cursor is left on the first row,
        // and the caller must close it.
        assertTrue(cursor.moveToFirst());
        return cursor;
    }

    private static void save(Activity edit) {
        // Save is a menu item, so it is clicked through the activity shadow.
        shadowOf(edit).clickMenuItem(R.id.edit_address_save);
    }

    private static void text(Activity activity, int id, String text) {
        ((TextView) activity.findViewById(id)).setText(text);
    }

    /**
     * Casts the latest dialog; if that dialog isn't a MaterialDialog, the cast fails with a
     * ClassCastException.
     */
    private static String latestDialogText() {
        return ((MaterialDialog) ShadowDialog.getLatestDialog()).getContentView().getText().toString();
    }

    /** Taps the entry with the name in the picker's right-hand list, once it has loaded. */
    private static void pick(Activity picker, String name) {
        ListView list = (ListView) picker.findViewById(R.id.listViewSubItem);
        // The picker loads its entries later, so the click waits until the name is in the list.
        AppRun.waitFor(name + " in the picker", () -> position(list, name) >= 0);
        int pos = position(list, name);
        // The adapter's own item id is passed, as a real tap would pass it.
        list.performItemClick(null, pos, list.getAdapter().getItemId(pos));
    }

    /**
     * Compares each entry's SubItem name exactly and returns its position, or -1 if the list
     * doesn't have it yet.
     */
    private static int position(ListView list, String name) {
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            if (name.equals(((SubItem) list.getAdapter().getItem(i)).name)) {
                return i;
            }
        }
        return -1;
    }
}

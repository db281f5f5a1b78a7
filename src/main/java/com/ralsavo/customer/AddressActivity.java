/*
 * Lets the user edit the delivery contact name, phone and room, pre-filled from the saved account
 * data, and saves them from the action bar. onCreate binds the views and fills them. The save menu
 * item runs the emptiness checks, which also copy the field texts into mName, mPhone and mRoom.
 * Only when all three pass are those values handed to AccountManager and the screen closed. The
 * community line comes from LocationManager and is shown but not saved here.
 */
package com.ralsavo.customer;

import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.ralsavo.customer.models.AccountManager;
import com.ralsavo.customer.models.LocationManager;
import com.ralsavo.customer.utils.Utils;

public class AddressActivity extends BaseActivity {

    @Bind(R.id.address_receiver_name)
    EditText mNameEditText;

    @Bind(R.id.address_receiver_phone)
    EditText mPhoneEditText;

    @Bind(R.id.address_receiver_community)
    TextView mCommunityTextView;

    @Bind(R.id.address_receiver_room)
    EditText mRoomEditText;

    /**
     * Filled by checkContentNotNull as it checks each field; saveAddress reads them right after,
     * so they hold exactly the values just validated.
     */
    private String mName;
    private String mPhone;
    private String mRoom;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Binding comes before initView because initView writes into the bound view fields.
        ButterKnife.bind(this);
        initView();
    }

    private void initView() {
        AccountManager accountManager = AccountManager.getInstance();
        if (accountManager.getUserContactName() != null) {
            mNameEditText.setText(accountManager.getUserContactName());
        }
        if (accountManager.getUserContactPhone() != null) {
            mPhoneEditText.setText(accountManager.getUserContactPhone());
        }
        // Unlike the other fields this one has no null check and is overwritten from the current
        // location on every call.
        mCommunityTextView.setText(LocationManager.getInstance().getCompleteCommunityName());
        if (accountManager.getUserContactRoom() != null) {
            mRoomEditText.setText(accountManager.getUserContactRoom());
        }
    }

    @Override
    protected int getLayoutResource() {
        return R.layout.activity_address;
    }

    /**
     * Checks if the content of this page are not null or empty.
     *
     * @return true if everything fillied.
     */
    private boolean checkContentNotNull() {
        //判断联系人
        mName = mNameEditText.getText().toString();
        // Fields are checked in the order name, phone, room, and the first empty one ends the
        // check with a dialog, so only one missing field is reported at a time; text made only of
        // spaces is not equal to "" and passes.
        if (mName == null || mName.equals("")) {
            Utils.showMsgDialog(this, "请填写收货人姓名");
            return false;
        }

        //判断电话是否为空
        mPhone = mPhoneEditText.getText().toString();
        if (mPhone == null || mPhone.equals("")) {
            Utils.showMsgDialog(this, "请填写收货人手机号码");
            return false;
        }

        //判断收货楼号
        mRoom = mRoomEditText.getText().toString();
        if (mRoom == null || mRoom.equals("")) {
            Utils.showMsgDialog(this, "请填写收货人详细地址");
            return false;
        }
        return true;
    }

    ////////////////////////////////////////////////////////
    ///
    /// Actionbar Menu
    ///
    ////////////////////////////////////////////////////////

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_address, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        //noinspection SimplifiableIfStatement
        if (id == R.id.address_save) {
            // The item is consumed even when a check fails, which keeps the screen open with the
            // dialog showing.
            if (checkContentNotNull() == true) {
                AccountManager.getInstance().saveAddress(mName, mPhone, mRoom);
                Toast.makeText(this, "地址已保存", Toast.LENGTH_LONG).show();
                finish();
            }
            return true;
        }

        return super.onOptionsItemSelected(item);
    }
}

/*
 * Creates or edits one receiver address. An address parcel in the intent fills the form and
 * enables delete; without one a blank address is created and delete is hidden. The save menu item
 * checks name, phone, community and detail in that order, stops at the first failure with a
 * dialog, and then writes through ManagerAddress. The chosen community comes back through
 * onNewIntent, which keeps its id apart from the address so that saving can tell whether the
 * community changed.
 */
package com.ralsavo.customer.feature.address;

import android.net.Uri;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.ralsavo.customer.R;
import com.ralsavo.customer.base.BaseActivity;
import com.ralsavo.customer.feature.communityselect.ActivityProvinceSelect;
import com.ralsavo.customer.models.manager.ManagerAddress;
import com.ralsavo.customer.views.ViewUtils;
import com.ralsavo.customer.views.dialog.DialogCallback;
import com.dorrivio.common.models.ReceiverAddress;
import com.dorrivio.common.network.response.RespCommunity;

public class EditAddressActivity extends BaseActivity {

    @Bind(R.id.edit_address_name_edittext) EditText mNameEditText;
    @Bind(R.id.edit_address_phone_edittext) TextView mPhoneEdit;
    @Bind(R.id.textview_address_select_commu_hint) TextView mCommuTextView;
    @Bind(R.id.edit_address_detail_edittext) EditText mDetailEditText;
    @Bind(R.id.edit_address_delete) TextView mDeleteAddress;
    @Bind(R.id.edit_address_select_commu) RelativeLayout mSelectComm;

    /**
     * Non-null once initView has run: either the parcel from the intent or a fresh address.
     */
    private ReceiverAddress mAddress;
    private boolean isCommunityChanged = false;
    /**
     * The id the address should be saved under. It differs from mAddress's own community id only
     * after a community is picked in onNewIntent.
     */
    private int mCurrentCommunityId = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mAddress = getIntent().getParcelableExtra("extra_address");
        initView();
    }

    private void initView() {
        if (mAddress != null) {
            mNameEditText.setText(mAddress.getmReceiverName());
            mPhoneEdit.setText(mAddress.getmReceiverPhone());
            mCommuTextView.setText(mAddress.getmCommunityName());
            mDetailEditText.setText(mAddress.getmReceiverHome());
            mCurrentCommunityId = mAddress.getmCommunityId();
            mDeleteAddress.setEnabled(true);
            mDeleteAddress.setTextColor(Color.parseColor("#fe3553"));
        } else {
            mAddress = new ReceiverAddress();
            mDeleteAddress.setEnabled(false);
            mDeleteAddress.setVisibility(View.GONE);
            mDeleteAddress.setTextColor(Color.GRAY);
        }
        mCommuTextView.setSelected(true);
    }

    @Override
    protected int getLayoutResource() {
        return R.layout.activity_edit_address;
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_save_address, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        if (id == R.id.edit_address_save) {
            saveAddress();
            return true;
        }

        return super.onOptionsItemSelected(item);
    }

    /**
     * Returns true only when a row was updated or inserted; every false path stays on the screen.
     * Name and phone are copied into mAddress as each passes, so a later failing check leaves
     * those fields already set.
     */
    private boolean saveAddress() {
        // Measures the trimmed text, so whitespace alone is rejected.
        if (mNameEditText.getText().toString().trim().length() == 0) {
            ViewUtils.showDialogNotitleDismissButton(this, "请输入收货人姓名", "知道了");
            return false;
        }

        mAddress.setmReceiverName(mNameEditText.getText().toString().trim());

        if (!checkPhoneNumber()) {
            return false;
        } else {
            mAddress.setmReceiverPhone(mPhoneEdit.getText().toString().trim());
        }

        // Uses the untrimmed character count of the displayed community name.
        if (mCommuTextView.length() == 0) {
            ViewUtils.showDialogNotitleDismissButton(this, "请选择所在小区", "知道了");
            return false;
        }

        if (mDetailEditText.getText().toString().trim().length() == 0) {
            ViewUtils.showDialogNotitleDismissButton(this, "请输入您的详细地址", "知道了");
            return false;
        } else {
            mAddress.setmReceiverHome(mDetailEditText.getText().toString().trim());
        }

        // If the community is the same, the row is updated in place. Otherwise the rows under the
        // old community id are deleted and the address is inserted under the new id. For example,
        // editing an address in community 5 after picking 9 deletes by 5, sets the id to 9 and
        // inserts.
        if (mCurrentCommunityId == mAddress.getmCommunityId()) {
            if (ManagerAddress.updateAddress(mAddress) > 0) {
                this.finish();
                ViewUtils.showToast("已经更新！");
                return true;
            } else {
                return false;
            }
        } else {
            ManagerAddress.deleteAddressByCommId(mAddress.getmCommunityId());
            mAddress.setmCommunityId(mCurrentCommunityId);
            // A null Uri keeps the activity open, but the delete above has already run.
            Uri a = ManagerAddress.insertAddress(mAddress);
            if (a != null) {
                this.finish();
                ViewUtils.showToast("已经保存！");
                return true;
            } else {
                return false;
            }
        }
    }

    private boolean checkPhoneNumber() {
        // The empty check uses the raw length and the 11-character check trims, so " " passes the
        // first and fails the second with the format message.
        if (mPhoneEdit.length() == 0) {
            ViewUtils.showDialogNotitleDismissButton(this, "手机号码不能为空", "知道了");
            return false;
        } else {
            if (mPhoneEdit.getText().toString().trim().length() != 11) {
                ViewUtils.showDialogNotitleDismissButton(this, "手机格式不正确", "知道了");
                return false;
            }
        }
        return true;
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @OnClick(R.id.edit_address_delete)
    void checkDeleteAddress() {
        ViewUtils.showDialogNotitle(this, "确定删除该地址？", "取消", "确定", new DialogCallback() {
            @Override
            public void confirm() {
                deleteAddressByCommId();
            }

            @Override
            public void cancel() {
            }
        });
    }

    void deleteAddressByCommId() {
        // Removes whatever ManagerAddress stores under this address's community id, then closes.
        if (mAddress != null) {
            ManagerAddress.deleteAddressByCommId(mAddress.getmCommunityId());
            finish();
            ViewUtils.showToast("已删除！");
        }
    }

    @OnClick(R.id.edit_address_select_commu)
    void selectComm() {
        Intent i = new Intent(this, ActivityProvinceSelect.class);
        // The code travels as an extra because the picker is opened with startActivity; the picked
        // community is read back in onNewIntent.
        i.putExtra("request_code", 100);
        startActivity(i);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Only the community name is copied into mAddress. Its id waits in mCurrentCommunityId
        // until saveAddress compares the two.
        RespCommunity respCommunity = intent.getParcelableExtra("edit_address_community");
        if (respCommunity != null) {
            if (respCommunity != null) {
                mAddress.setmCommunityName(respCommunity.getName());
                mCommuTextView.setText(mAddress.getmCommunityName());
                mCurrentCommunityId = respCommunity.getId();
            }
        }
    }
}

/*
 * Shows contact details for the current store and opens the phone dialer with its number. onCreate
 * reads the store once into mStore. The call method later reuses that same object for the number.
 */
package com.ralsavo.customer;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.ralsavo.customer.models.Store;
import com.ralsavo.customer.models.StoreManager;

public class ExpressIntroductionActivity extends BaseActivity {


    @Bind(R.id.express_intro_contact_name_textview)
    TextView mContactNameTextView;

    @Bind(R.id.express_intro_contact_phone_textview)
    TextView mContactPhoneTextView;

    @Bind(R.id.express_intro_contact_address_textview)
    TextView mContactAddressTextView;

    private Store mStore;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        ButterKnife.bind(this);

        mStore = StoreManager.getInstance().getCurrentStore();
        String contacts = mStore.getContacts();
        // Falls back to the store name when the contacts string is null or empty.
        if (contacts != null && !contacts.isEmpty()) {
            mContactNameTextView.setText(contacts);
        } else {
            mContactNameTextView.setText(mStore.getName());
        }
        mContactPhoneTextView.setText(mStore.getPhone());
        mContactAddressTextView.setText(mStore.getAddr());
    }

    @Override
    protected int getLayoutResource() {
        return R.layout.activity_express_introduction;
    }

    @OnClick(R.id.express_intro_call)
    void call() {
        // ACTION_DIAL fills in the number in the dialer without placing the call, so no call
        // permission is needed.
        Intent call = new Intent(Intent.ACTION_DIAL,
                Uri.parse("tel:" + mStore.getPhone()));
        call.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(call);
    }
}

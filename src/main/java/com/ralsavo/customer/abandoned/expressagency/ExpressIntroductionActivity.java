/*
 * Shows the current store's contact name, phone and address, read from ManagerStore when the
 * activity is created. A click on the call view opens a peer-to-peer message screen with that
 * store's messaging account. The text views are bound from the layout before onCreate fills them.
 */
package com.ralsavo.customer.abandoned.expressagency;

import android.os.Bundle;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.ralsavo.customer.R;
import com.ralsavo.customer.base.BaseActivity;
import com.ralsavo.customer.feature.im.DDP2PMessageActivity;
import com.ralsavo.customer.models.manager.ManagerStore;
import com.dorrivio.common.models.Store;

public class ExpressIntroductionActivity extends BaseActivity {
    @Bind(R.id.express_intro_contact_name_textview)
    TextView mContactNameTextView;
    @Bind(R.id.express_intro_contact_phone_textview)
    TextView mContactPhoneTextView;
    @Bind(R.id.express_intro_contact_address_textview)
    TextView mContactAddressTextView;
    /**
     * Holds the store read in onCreate; only onCreate reads this field.
     */
    private Store mStore;

    @Override
    protected int getLayoutResource() {
        return R.layout.activity_express_introduction;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mStore = ManagerStore.getInstance().getCurrentStore();
        String contacts = mStore.getContacts();
        // Falls back to the store name when contacts is null or empty. For example, contacts ""
        // shows getName() instead.
        if (contacts != null && ! contacts.isEmpty()) {
            mContactNameTextView.setText(contacts);
        } else {
            mContactNameTextView.setText(mStore.getName());
        }
        mContactPhoneTextView.setText(mStore.getPhone());
        mContactAddressTextView.setText(mStore.getAddr());
    }

    @OnClick(R.id.express_intro_call)
    void contactStore() {
        // Reads the current store from ManagerStore again rather than using mStore. If the current
        // store changed after onCreate, the newer store is the one messaged.
        String storeNIMId = ManagerStore.getInstance().getCurrentStore().getNimAccountId();
        DDP2PMessageActivity.start(this, storeNIMId, null, false);
    }
}

/*
 * A confirmation screen after an express is submitted, offering to finish or to go shopping. Both
 * buttons log an analytics event and close the screen. The shop button also sets a static return
 * flag in OperationsReturnToMainActivity first.
 */
package com.ralsavo.customer;

import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;

import butterknife.ButterKnife;
import butterknife.OnClick;

import com.ralsavo.customer.common.OperationsReturnToMainActivity;
import com.ralsavo.customer.common.UmengEventManager;

public class ExpressSubmitedActivity extends BaseActivity {


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
        // Hides the up arrow, which leaves the two buttons and the finish menu item as the ways to
        // leave.
        getSupportActionBar().setDisplayHomeAsUpEnabled(false);
    }


    @Override
    protected int getLayoutResource() {
        return R.layout.activity_express_submited;
    }

    @OnClick(R.id.express_submited_shop_negative_button)
    void done() {

        UmengEventManager.noShoppingAfterSubmitExpress(this);
        finish();
    }

    @OnClick(R.id.express_submited_shop_positive_button)
    void shop() {
        UmengEventManager.shoppingAfterSubmitExpress(this);
        // The flag is set before finish, so the value is already stored by the time this screen
        // closes.
        OperationsReturnToMainActivity.setReturnToSupermarket(true);
        finish();
    }


    @Override
    public boolean onCreateOptionsMenu(Menu menu) {

        getMenuInflater().inflate(R.menu.menu_express_submited, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {


        boolean handled;
        int id = item.getItemId();

        // Only the finish item is handled here. Every other item, such as home, goes to the
        // superclass.
        if (id == R.id.express_submited_finish) {
            finish();
            handled = true;
        } else {
            handled = super.onOptionsItemSelected(item);
        }

        return handled;
    }
}

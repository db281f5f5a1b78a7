/*
 * Confirmation screen shown after an express request is submitted, offering to finish or to go
 * shopping. Each choice first records an analytics event through UmengEventHelper and then closes
 * the screen. Choosing to shop also opens the main activity on its supermarket tab. A menu item
 * closes the screen without recording anything.
 */
package com.ralsavo.customer.feature.express;

import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;

import butterknife.OnClick;

import com.ralsavo.customer.MainActivity;
import com.ralsavo.customer.R;
import com.ralsavo.customer.base.BaseActivity;
import com.ralsavo.customer.event.EventHelper;
import com.ralsavo.customer.helper.UmengEventHelper;

public class ExpressSubmitedActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The up arrow is hidden, leaving the buttons and the menu item as the ways out.
        getSupportActionBar().setDisplayHomeAsUpEnabled(false);
    }

    @Override
    protected int getLayoutResource() {
        // The layout this screen uses, returned to BaseActivity through this override.
        return R.layout.activity_express_submited;
    }

    @OnClick(R.id.express_submited_shop_negative_button)
    void done() {
        UmengEventHelper.noShoppingAfterSubmitExpress(this);
        finish();
    }

    @OnClick(R.id.express_submited_shop_positive_button)
    void shop() {
        UmengEventHelper.shoppingAfterSubmitExpress(this);
        // finish only marks this screen to close, so the navigation that follows still runs using
        // this activity as the context.
        finish();
        EventHelper.gotoMainActivity(this, MainActivity.TABS.SUPERMARKET);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_express_submited, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        boolean res;
        // Only the finish item is handled here. Every other item goes to the superclass.
        if (item.getItemId() == R.id.express_submited_finish) {
            finish();
            res = true;
        } else {
            res = super.onOptionsItemSelected(item);
        }

        return res;
    }
}

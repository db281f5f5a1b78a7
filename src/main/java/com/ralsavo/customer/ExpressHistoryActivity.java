/*
 * Shows the customer's express history as a vertical list. onCreate binds the views, then
 * setupView builds an empty list that it shares with the adapter, attaches the adapter and
 * requests the first page. Both loaders change that same list in place and then notify the
 * adapter, so the adapter never needs a new list. loadMoreExpresses continues from the paging
 * state stored in mPagedExpress, so it depends on an earlier non-null response having set that
 * field.
 */
package com.ralsavo.customer;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.android.volley.Response;
import com.ralsavo.common.network.response.ServiceResponseForPagedExpresses;
import com.ralsavo.customer.models.AccountManager;
import com.ralsavo.customer.models.Express;
import com.ralsavo.customer.models.ExpressPaged;

import java.util.ArrayList;

public class ExpressHistoryActivity extends BaseActivity {

    @Bind(R.id.express_history_recycler_view)
    RecyclerView mHistoryRecyclerView;

    private ExpressHistoryAdapter mExpressAdapter;
    /**
     * This is the same list instance the adapter reads. Replacing it instead of changing it in
     * place would leave the adapter showing the old list.
     */
    private ArrayList<Express> mExpressList;
    /**
     * Paging state from the latest response. It stays null until the first non-null response
     * arrives.
     */
    private ExpressPaged mPagedExpress;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Binding has to happen before setupView, which uses mHistoryRecyclerView.
        ButterKnife.bind(this);
        setupView();
    }

    private void setupView() {
        mExpressList = new ArrayList<Express>();
        mExpressAdapter = new ExpressHistoryAdapter(mExpressList);
        mHistoryRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        mHistoryRecyclerView.setAdapter(mExpressAdapter);

        loadExpresses();
    }


    @Override
    protected int getLayoutResource() {
        return R.layout.activity_express_history;
    }

    public void loadExpresses() {
        // Requests the first page from offset 0 with a page size of 30. A null response leaves the
        // list unchanged.
        AccountManager.getInstance().getExpressHistory(0, 30,
                new Response.Listener<ServiceResponseForPagedExpresses>() {
                    @Override
                    public void onResponse(ServiceResponseForPagedExpresses serviceResponseForPagedExpresses) {
                        if (serviceResponseForPagedExpresses != null) {
                            // Clearing first makes a reload replace the rows already shown rather
                            // than duplicate them.
                            mExpressList.clear();
                            mPagedExpress = new ExpressPaged(serviceResponseForPagedExpresses);
                            mExpressList.addAll(mPagedExpress.getList());
                            mExpressAdapter.notifyDataSetChanged();

                        }

                    }
                }
        );
    }

    public void loadMoreExpresses() {
        // Starts at the next offset and uses the page size from the previous response. New items
        // are appended without clearing the list.
        AccountManager.getInstance().getExpressHistory(mPagedExpress.getNextStart(), mPagedExpress.getSize(),
                new Response.Listener<ServiceResponseForPagedExpresses>() {
                    @Override
                    public void onResponse(ServiceResponseForPagedExpresses serviceResponseForPagedExpresses) {
                        if (serviceResponseForPagedExpresses != null) {
                            mPagedExpress = new ExpressPaged(serviceResponseForPagedExpresses);
                            mExpressList.addAll(mPagedExpress.getList());
                            mExpressAdapter.notifyDataSetChanged();

                        }

                    }
                }
        );
    }

}

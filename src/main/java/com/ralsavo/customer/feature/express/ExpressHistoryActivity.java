/*
 * Lists the user's past parcels in a vertical RecyclerView. onCreate builds an adapter over
 * mExpressList, then loadExpresses fetches up to 30 entries from offset 0 and replaces the list's
 * contents. loadMoreExpresses requests the page after the last one received and appends it. After
 * each change the adapter is notified. Failures only show a toast and leave the list as it was.
 */
package com.ralsavo.customer.feature.express;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import butterknife.Bind;

import com.ralsavo.customer.R;
import com.ralsavo.customer.base.BaseActivity;
import com.ralsavo.customer.views.ViewUtils;
import com.dorrivio.common.models.Express;
import com.dorrivio.common.models.ExpressPaged;
import com.dorrivio.common.network.jsonrequest.JsonRequest;
import com.dorrivio.common.network.response.RespPagedExpresses;

import java.util.ArrayList;

public class ExpressHistoryActivity extends BaseActivity {
    @Bind(R.id.express_history_recycler_view)
    RecyclerView mHistoryRecyclerView;

    /**
     * The last page received; loadMoreExpresses takes its next offset and page size from it.
     */
    private ExpressPaged    mPagedExpress;
    private ExpressHistoryAdapter  mExpressAdapter;
    /**
     * The adapter holds this same list, so it is changed in place with clear and addAll and is
     * never reassigned.
     */
    private ArrayList<Express> mExpressList;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setupView();
    }

    private void setupView() {
        mExpressList = new ArrayList<Express>();
        mExpressAdapter = new ExpressHistoryAdapter(mExpressList);

        mHistoryRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        mHistoryRecyclerView.setAdapter(mExpressAdapter);

        loadExpresses();
    }

    public void loadExpresses() {
        // The first page starts at offset 0 with a size of 30.
        getJRAPI().getExpressHistory(0, 30, new JsonRequest.OnResponseListener<RespPagedExpresses>() {
            @Override
            public void onParseSucceed(RespPagedExpresses pagedExpresses) {
                if (pagedExpresses != null) {
                    // The list is cleared first, so calling this again replaces the entries
                    // instead of duplicating them.
                    mExpressList.clear();
                    mPagedExpress = new ExpressPaged(pagedExpresses);
                    mExpressList.addAll(mPagedExpress.getList());
                    mExpressAdapter.notifyDataSetChanged();
                }
            }

            @Override
            public void onParseFailed(@Nullable JsonRequest.ResponseHeader header) {
                if (header != null) {
                    ViewUtils.showToast(header.msg);
                }
            }

            @Override
            public void onResponseError(String message) {
                ViewUtils.showToast(message);
            }
        });
    }

    /**
     * Needs a prior successful load, since mPagedExpress is null until then. Asks for the next
     * page with the previous page size and appends its rows to those shown.
     */
    public void loadMoreExpresses() {
        getJRAPI().getExpressHistory(mPagedExpress.getNextStart(), mPagedExpress.getSize(), new JsonRequest.OnResponseListener<RespPagedExpresses>() {
            @Override
            public void onParseSucceed(RespPagedExpresses pagedExpresses) {
                if (pagedExpresses != null) {
                    mPagedExpress = new ExpressPaged(pagedExpresses);
                    // Unlike loadExpresses, nothing is cleared here, so the new rows follow those
                    // already shown.
                    mExpressList.addAll(mPagedExpress.getList());
                    mExpressAdapter.notifyDataSetChanged();
                }
            }

            @Override
            public void onParseFailed(@Nullable JsonRequest.ResponseHeader header) {
                if (header != null) {
                    ViewUtils.showToast(header.msg);
                }
            }

            @Override
            public void onResponseError(String message) {
                ViewUtils.showToast(message);
            }
        });
    }

    @Override
    protected int getLayoutResource() {
        return R.layout.activity_express_history;
    }
}

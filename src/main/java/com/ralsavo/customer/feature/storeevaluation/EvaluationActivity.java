/*
 * Shows a store's reviews in a paged pull-to-refresh list with a summary header. onCreate
 * registers which holder renders each item class and installs one shared EvaluHeaderItem as the
 * header. It then sets a loader that requests each page through JRAPIImpl and starts the first
 * load with refreshNew. A successful response overwrites the header's fields and hands the page's
 * list to the list view. Success, parse failure and error all end the refresh state.
 */
package com.ralsavo.customer.feature.storeevaluation;

import android.os.Bundle;
import android.support.annotation.Nullable;

import butterknife.Bind;

import com.ralsavo.customer.R;
import com.ralsavo.customer.base.BaseActivity;
import com.ralsavo.customer.jr.JRAPIImpl;
import com.dorrivio.common.base.AutoLoadPullToRefreshRecyclerView;
import com.dorrivio.common.easyadapter.ItemBase;
import com.dorrivio.common.easyadapter.ViewHolderBuilder;
import com.dorrivio.common.models.EvaluItem;
import com.dorrivio.common.network.jsonrequest.JsonRequest;

import java.util.ArrayList;

public class EvaluationActivity extends BaseActivity {
    @Bind(R.id.autoLoadPullToRefreshRecyclerView)
    AutoLoadPullToRefreshRecyclerView autoLoadPullToRefreshRecyclerView;

    private EvaluHeaderItem evaluHeaderItem = new EvaluHeaderItem();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Each item class is mapped to the holder class that renders it, so header and review rows
        // can live in one adapter.
        ViewHolderBuilder build = new ViewHolderBuilder();
        build.putItemViewHolderRelation(EvaluItem.class, ViewHolderEvaluationItem.class);
        build.putItemViewHolderRelation(EvaluHeaderItem.class, ViewHolderEvaluationHeader.class);
        autoLoadPullToRefreshRecyclerView.getAdapterBase().setViewHolderBuilder(build);
        // The header list holds the same object that the response callback later mutates, so its
        // fields change in place rather than the header being replaced.
        ArrayList<ItemBase> headerList = new ArrayList<>();
        headerList.add(evaluHeaderItem);
        autoLoadPullToRefreshRecyclerView.setHeaderList(headerList);

        autoLoadPullToRefreshRecyclerView.setLoadDataListener(new AutoLoadPullToRefreshRecyclerView.LoadDataListener() {
            @Override
            public void loadData(final AutoLoadPullToRefreshRecyclerView recyclerView, int offset, int size, final AutoLoadPullToRefreshRecyclerView.OnLoadDataDoneListener listener) {
                // offset and size come from the list view for the page it asks for. The reply is
                // parsed into the Receive type from the jr package.
                JRAPIImpl.getInstance().getEvaluList(offset, size, new JsonRequest.OnResponseListener<com.ralsavo.customer.jr.JRGetEvaluList.Receive>() {
                    @Override
                    public void onParseFailed(@Nullable JsonRequest.ResponseHeader header) {
                        // On parse failure or error, only the refresh is ended. The header and
                        // existing rows are untouched, and no items are passed to the done
                        // listener.
                        recyclerView.completePullToRefreshRecyclerView();
                    }

                    @Override
                    public void onParseSucceed(com.ralsavo.customer.jr.JRGetEvaluList.Receive receive) {
                        // Every successful page overwrites the whole header, so the summary
                        // reflects whichever page loaded last.
                        evaluHeaderItem.store_pic = receive.store_pic;
                        evaluHeaderItem.note = receive.note;
                        evaluHeaderItem.dy_avg = receive.dy_avg;
                        evaluHeaderItem.sv_avg = receive.sv_avg;
                        evaluHeaderItem.avg = receive.avg;
                        evaluHeaderItem.real_name = receive.real_name;
                        evaluHeaderItem.store_name = receive.store_name;
                        listener.onLoadDataDone(receive.list);
                        recyclerView.completePullToRefreshRecyclerView();
                    }

                    @Override
                    public void onResponseError(String errorMessage) {
                        recyclerView.completePullToRefreshRecyclerView();
                    }
                });
            }
        });

        // This call runs last, after the holders, header and loader are all set.
        autoLoadPullToRefreshRecyclerView.refreshNew();
    }

    @Override
    protected int getLayoutResource() {
        return R.layout.activity_evaluation;
    }
}

/*
 * Shows a paged, pull-to-refresh list of received express packages. init registers a view holder
 * for the row type and installs a loader. The list calls that loader with an offset and a limit;
 * it fetches that page through JRAPIImpl and hands the rows back through the done listener. The
 * refreshNew call at the end of init starts the first load.
 */
package com.ralsavo.customer.abandoned.expressagency;

import android.support.annotation.Nullable;

import butterknife.Bind;

import com.ralsavo.customer.R;
import com.ralsavo.customer.base.BaseFragment;
import com.ralsavo.customer.jr.JRAPIImpl;
import com.ralsavo.customer.views.ViewUtils;
import com.dorrivio.common.base.AutoLoadPullToRefreshRecyclerView;
import com.dorrivio.common.easyadapter.ViewHolderBuilder;
import com.dorrivio.common.network.jsonrequest.JsonRequest;
import com.dorrivio.common.network.response.RespExpressServerReceive;
import com.dorrivio.common.network.response.RespPagedExpressServerReceive;

public class ExpressReceivedFragment extends BaseFragment {
    @Bind(R.id.autoLoadPullToRefreshRecyclerView)
    AutoLoadPullToRefreshRecyclerView autoLoadPullToRefreshRecyclerView;

    @Override
    public int getLayoutResourceId() {
        return R.layout.fragment_my_express_receive;
    }

    @Override
    public void init() {
        ViewHolderBuilder viewHolderBuilder = new ViewHolderBuilder();
        // Each RespExpressServerReceive row is shown with ViewHolderExpressReceived.
        viewHolderBuilder.putItemViewHolderRelation(RespExpressServerReceive.class, ViewHolderExpressReceived.class);
        autoLoadPullToRefreshRecyclerView.getAdapterBase().setViewHolderBuilder(viewHolderBuilder);
        autoLoadPullToRefreshRecyclerView.setLoadDataListener(new AutoLoadPullToRefreshRecyclerView.LoadDataListener() {
            @Override
            public void loadData(final AutoLoadPullToRefreshRecyclerView recyclerView, int loadDataOffset, int loadDataLimit, final AutoLoadPullToRefreshRecyclerView.OnLoadDataDoneListener listener) {
                JRAPIImpl.getInstance().getExpressReceiveList(loadDataOffset, loadDataLimit, new JsonRequest.OnResponseListener<RespPagedExpressServerReceive>() {
                    @Override
                    public void onParseSucceed(RespPagedExpressServerReceive receive) {
                        // Only a successful parse delivers rows; failures show the server's
                        // message or the error text instead.
                        listener.onLoadDataDone(receive.getList());
                        recyclerView.completePullToRefreshRecyclerView();
                    }
                    @Override
                    public void onParseFailed(@Nullable JsonRequest.ResponseHeader header) {
                        if (header != null) {
                            ViewUtils.showToast(header.msg);
                        }
                        // All three outcomes end the refresh, so the list leaves its refreshing
                        // state even when no rows arrive.
                        recyclerView.completePullToRefreshRecyclerView();
                    }
                    @Override
                    public void onResponseError(String message) {
                        ViewUtils.showToast(message);
                        recyclerView.completePullToRefreshRecyclerView();
                    }
                });
            }
        });
        // Runs after the view holder builder and the loader are set, because the first load needs
        // both.
        autoLoadPullToRefreshRecyclerView.refreshNew();
    }


    private void loadData(int limit, int offset){
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onUserVisible() {

    }
    @Override
    public void onUserInVisible() {

    }
}

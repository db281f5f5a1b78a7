/*
 * Lists the suggestions the user has submitted. onCreate attaches an adapter that starts with no
 * data to the RecyclerView, shows a loading dialog and requests the suggestions through JRAPIImpl.
 * A successful reply replaces the adapter's data, and every callback closes the dialog. An error
 * reply shows its message as a toast instead.
 */
package com.ralsavo.customer.feature.suggest;

import android.app.Dialog;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.ralsavo.customer.R;
import com.ralsavo.customer.base.BaseActivity;
import com.ralsavo.customer.jr.JRAPIImpl;
import com.ralsavo.customer.views.ViewUtils;
import com.dorrivio.common.network.jsonrequest.JsonRequest;
import com.dorrivio.common.network.response.RespForSuggest;

import java.util.Arrays;

public class MySuggestsActivity extends BaseActivity {

    private RecyclerView recyclerView;
    private SuggestsAdapter suggestsAdapter;
    private TextView mAppNameVersion;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The view lookup needs the layout from getLayoutResource to be in place once
        // super.onCreate returns.
        recyclerView = (RecyclerView) findViewById(R.id.recyclerView);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        // The adapter is created without a list, so getItemCount is 0 until setData is called.
        suggestsAdapter = new SuggestsAdapter(this);

        recyclerView.setItemAnimator(new DefaultItemAnimator());
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(suggestsAdapter);

        // The dialog is shown before the request starts and is cancelled in all three callbacks,
        // so it does not stay on screen after any reply.
        final Dialog dialog = ViewUtils.showLoadingDialog(this);
        JRAPIImpl.getInstance().getSuggests(new JsonRequest.OnResponseListener<RespForSuggest[]>() {
            @Override
            public void onParseSucceed(RespForSuggest[] receive) {
                // A null result leaves the list empty, but the dialog is still closed.
                if (receive != null)
                    suggestsAdapter.setData(Arrays.asList(receive));
                dialog.cancel();
            }

            @Override
            public void onResponseError(String message) {
                dialog.cancel();
                ViewUtils.showToast(message);
            }

            @Override
            public void onParseFailed(@Nullable JsonRequest.ResponseHeader header) {
                dialog.cancel();
                // The failure toast appears only when the response header exists. Otherwise the
                // user just sees the dialog close.
                if (header != null)
                    ViewUtils.showToast(header.msg);
            }
        });

    }

    @Override
    protected int getLayoutResource() {
        return R.layout.activity_mysuggests;
    }
}

/*
 * A placeholder screen whose hint text includes the user's phone number, with an options menu that
 * leads to the express introduction and history screens. onCreateView turns on the fragment's
 * menu, inflates the layout, binds the views and formats the hint. onOptionsItemSelected maps the
 * two menu ids to activity launches.
 */
package com.ralsavo.customer;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.ralsavo.customer.models.AccountManager;

public class ExpressNullFragment extends Fragment {

    private static final String TAG = "ExpressNullFragment";

    @Bind(R.id.express_null_hint_textview)
    TextView mHintTextView;


    public static ExpressNullFragment newInstance() {

        // Attaches an empty arguments bundle; no values are passed in.
        ExpressNullFragment fragment = new ExpressNullFragment();
        Bundle args = new Bundle();

        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        // Without this call the fragment's onCreateOptionsMenu is never invoked.
        setHasOptionsMenu(true);
        View view = inflater.inflate(R.layout.fragment_express_null, container, false);
        ButterKnife.bind(this, view);
        // The string resource is a format pattern, and its placeholder receives the current user's
        // phone number.
        mHintTextView.setText(String.format(getString(R.string.express_null_hint),
                AccountManager.getInstance().getUser().getPhone()));
        return view;
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {

        inflater.inflate(R.menu.menu_express, menu);
        super.onCreateOptionsMenu(menu, inflater);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        // Starts as true and becomes false only for ids not handled here, so the host can try
        // those ids.
        boolean handled = true;
        super.onOptionsItemSelected(item);

        int id = item.getItemId();
        if (id == R.id.express_introduction) {
            Intent intent = new Intent(getActivity(), ExpressIntroductionActivity.class);
            startActivity(intent);
        } else if (id == R.id.express_history) {
            Intent intent = new Intent(getActivity(), ExpressHistoryActivity.class);
            startActivity(intent);
        } else {
            handled = false;
        }

        return handled;
    }


}

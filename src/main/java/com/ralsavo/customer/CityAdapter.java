package com.ralsavo.customer;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.ralsavo.customer.models.City;

import java.util.ArrayList;

/**
 * Adapter for the city list. Each row shows the city name, and exactly one position is drawn as
 * selected.
 */
class CityAdapter extends RecyclerView.Adapter<CityAdapter.ViewHolder> {
    private ArrayList<City> mCityDataSet;
    /**
     * Static, so every adapter instance shares the context passed to the latest constructor. The
     * static ViewHolder reads colours through it.
     */
    private static Context mContext;
    /**
     * Defaults to 0, so the first city shows as selected until setSelectedPosition is called.
     */
    private int mSelectedPosition;

    // Provide a reference to the views for each data item
    // Complex data items may need more than one view per item, and
    // you provide access to all the views for a data item in a view holder
    public static class ViewHolder extends RecyclerView.ViewHolder {
        @Bind(R.id.location_city_name) public TextView mCityNameTextView;
        @Bind(R.id.location_city_selected_indicator) public TextView mCitySelectedIndicator;

        @Bind(R.id.location_item_layout) LinearLayout mCityItemLayout;

        public ViewHolder(View v) {
            super(v);
            ButterKnife.bind(this, v);
        }

        /**
         * Selected look: a green indicator, a white background and green text.
         */
        public void select() {
            mCitySelectedIndicator.setBackgroundColor(mContext.getResources().getColor(R.color.whole_primary_green));
            mCityNameTextView.setBackgroundColor(mContext.getResources().getColor(R.color.whole_white));
            mCityNameTextView.setTextColor(mContext.getResources().getColor(R.color.whole_primary_green));
        }

        /**
         * Unselected look: the indicator and background blend into the grey list, and the text
         * uses the normal colour.
         */
        public void unselect() {
            mCitySelectedIndicator.setBackgroundColor(mContext.getResources().getColor(R.color.whole_background_grey));
            mCityNameTextView.setBackgroundColor(mContext.getResources().getColor(R.color.whole_background_grey));
            mCityNameTextView.setTextColor(mContext.getResources().getColor(R.color.text_view_text));
        }
    }

    // Provide a suitable constructor (depends on the kind of dataset)
    public CityAdapter(Context context, ArrayList<City> cityDataSet) {
        mContext = context;
        mCityDataSet = cityDataSet;
    }

    // Create new views (invoked by the layout manager)
    @Override
    public CityAdapter.ViewHolder onCreateViewHolder(ViewGroup parent,
                                                     int viewType) {
        // create a new view
        View v = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.location_city_item, parent, false);

        ViewHolder vh = new ViewHolder(v);
        return vh;
    }

    // Replace the contents of a view (invoked by the layout manager)
    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {
        // - get element from your dataset at this position
        // - replace the contents of the view with that element
        City city = mCityDataSet.get(position);

        holder.mCityNameTextView.setText(city.getName());
        // Every bound row gets one of the two states, so a recycled holder never keeps the
        // previous row's highlight.
        if(position == mSelectedPosition) {
            holder.select();
        } else {
            holder.unselect();
        }
    }

    /**
     * This only stores the position. Callers must notify the adapter for the old and new rows to
     * redraw.
     */
    public void setSelectedPosition(int position) {
        mSelectedPosition = position;
    }

    public int getSelectedPosition() {
        return mSelectedPosition;
    }

    // Return the size of your dataset (invoked by the layout manager)
    @Override
    public int getItemCount() {
        return mCityDataSet.size();
    }
}

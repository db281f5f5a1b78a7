/*
 * Shows a light-themed MaterialDialog list in which each row pairs an icon with a label, and
 * passes the chosen row to the given ListCallback. The constructor sets up the builder, and show
 * builds and displays the dialog.
 */
package com.ralsavo.customer.views;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.afollestad.materialdialogs.MaterialDialog;
import com.afollestad.materialdialogs.Theme;
import com.ralsavo.customer.R;

public class ZJListDialogWithIcon {

	private MaterialDialog.Builder dialogBuilder;

	/**
	 * drawableIds is indexed by the same position as items, so it needs at least as many entries.
	 */
	public ZJListDialogWithIcon(Context mContext,int titleResId, final int[] drawableIds, final String[] items, MaterialDialog.ListCallback callback){
		dialogBuilder = new MaterialDialog.Builder(mContext)
		.title(titleResId)
		.theme(Theme.LIGHT)
		.titleColorRes(R.color.text_view_text)
		.backgroundColorRes(R.color.whole_white)
		.contentColor(mContext.getResources().getColor(R.color.text_view_text))
		.adapter(new ArrayAdapter<String>(mContext, R.layout.dialog_list_item_with_icon, items){
			// Reassigned on every getView call, so it only ever holds the current row's holder.
			ViewHolder holder;
			@Override
			public View getView(int position, View convertView, ViewGroup parent) {

				LayoutInflater inflater = (LayoutInflater)getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
				// A recycled row reuses the ViewHolder stored in its tag and skips the
				// findViewById lookups; only new rows are inflated and tagged.
				if(convertView == null){
					convertView = inflater.inflate(R.layout.dialog_list_item_with_icon, null);
					holder = new ViewHolder();
					holder.icon = (ImageView)convertView.findViewById(R.id.dialog_item_icon);
					holder.name = (TextView)convertView.findViewById(R.id.dialog_item_name);

					convertView.setTag(holder);

				}else{
					holder = (ViewHolder)convertView.getTag();
				}

				holder.name.setText(items[position]);
				holder.icon.setImageResource(drawableIds[position]);
				return convertView;
			}
			class ViewHolder
			{
				TextView name;
				ImageView icon;
			}

		}, callback);


	}

	public void show(){
		dialogBuilder.show();
	}

}

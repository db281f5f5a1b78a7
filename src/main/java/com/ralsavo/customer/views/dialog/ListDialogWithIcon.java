/*
 * Wraps a light-themed MaterialDialog whose list rows each show an icon and a label taken from two
 * parallel arrays, and reports taps to the given ListCallback. The dialog is built once in the
 * constructor, and show and dismiss just forward to it.
 */
package com.ralsavo.customer.views.dialog;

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

public class ListDialogWithIcon {
	MaterialDialog materialDialog;
	
	/**
	 * Resolves the title from a string resource and delegates to the String constructor.
	 */
	public ListDialogWithIcon(Context context, int shareTitle, final int[] icon, final String[] listItem,
			MaterialDialog.ListCallback listCallback) {
		this(context, context.getString(shareTitle), icon, listItem, listCallback);
	}
	
	public ListDialogWithIcon(Context context, String shareTitle,final int[] icon, final String[] listItem,
			MaterialDialog.ListCallback listCallback) {
		// The row count comes from listItem, so icon must have at least as many entries or getView
		// throws on the extra rows.
		ArrayAdapter<String> shareListAdapter = new ArrayAdapter<String>(context,
				R.layout.dialog_list_item_with_icon, listItem) {

			class ViewHolder {
				ImageView icon;
				TextView name;
			}

			ViewHolder holder;

			@Override
			public View getView(int position, View convertView, ViewGroup parent) {
				LayoutInflater inflater = (LayoutInflater) getContext().getSystemService(
						Context.LAYOUT_INFLATER_SERVICE);

				// A recycled row carries its ViewHolder as its tag, so the view lookups run only
				// when a row is first inflated.
				if (convertView == null) {
					convertView = inflater.inflate(R.layout.dialog_list_item_with_icon, null);
					holder = new ViewHolder();
					holder.icon = (ImageView) convertView.findViewById(R.id.dialog_item_icon);
					holder.name = (TextView) convertView.findViewById(R.id.dialog_item_name);
					convertView.setTag(holder);
				}
				else {
					holder = (ViewHolder) convertView.getTag();
				}

				holder.name.setText(listItem[position]);
				holder.icon.setImageResource(icon[position]);
				return convertView;
			}
		};
		
		// A null title becomes an empty string.
		materialDialog = new MaterialDialog.Builder(context).title(shareTitle == null ? "" : shareTitle)
		.theme(Theme.LIGHT).titleColorRes(R.color.text_view_text)
		.backgroundColorRes(R.color.whole_white)
		.contentColor(context.getResources().getColor(R.color.text_view_text))
		.adapter(shareListAdapter, listCallback).build();
	}
	
	public void show(){
		if(materialDialog != null){
			materialDialog.show();
		}
	}
	
	public void dismiss(){
		if(materialDialog != null){
			materialDialog.dismiss();
		}
	}
}

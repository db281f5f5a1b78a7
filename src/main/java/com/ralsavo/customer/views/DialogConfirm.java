/*
 * Shows a title, a message and two buttons in an AlertDialog, reports the user's choice to a
 * DialogCallback and then dismisses itself. Button labels passed to the six-argument constructor
 * replace the layout's labels only when they are non-empty.
 */
package com.ralsavo.customer.views;

import android.app.AlertDialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.ralsavo.customer.R;

public class DialogConfirm extends AlertDialog {

	TextView textViewTitle;
	TextView textViewContent;
	String strTitle;
	String strContent;
	/**
	 * These default to empty, so the four-argument constructor keeps the button labels defined in
	 * the layout.
	 */
	String strConfirm = "";
	String strCancel = "";
	Context mContext;
	DialogCallback dialogCallback;
	public DialogConfirm(Context context,DialogCallback cb,String strTitle,String strContent) {
		super(context);
		mContext =context;
		this.strTitle = strTitle;
		this.strContent = strContent;
		this.dialogCallback = cb;
	}
	public DialogConfirm(Context context, DialogCallback cb,String strTitle,
			String strContent, String strButtonLeft, String strButtonRight) {
		super(context);
		mContext = context;
		this.strTitle = strTitle;
		this.strContent = strContent;
		this.dialogCallback = cb;
		// The left label goes to the confirm button and the right label to the cancel button.
		this.strConfirm = strButtonLeft;
		this.strCancel = strButtonRight;
	}
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.dialog_confirm);
		textViewTitle = (TextView)findViewById(R.id.textViewTitle);
		textViewContent = (TextView)findViewById(R.id.textViewContent);
		textViewTitle.setText(strTitle);
		textViewContent.setText(strContent);
		final Button btnConfirm = (Button)findViewById(R.id.btnConfirm);
		final Button btnCancel = (Button)findViewById(R.id.btnCancel);
		if (strConfirm != null && strConfirm.length() > 0)
			btnConfirm.setText(strConfirm);
		if (strCancel != null && strCancel.length() > 0)
			btnCancel.setText(strCancel);
		btnConfirm.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// Clicking is turned off before the callback runs, so a quick second tap does not
				// call the callback again while the dialog is dismissing.
				btnConfirm.setClickable(false);
				// A null callback is allowed; the dialog then just closes.
				if (dialogCallback != null)
					dialogCallback.confirm();
				dismiss();
			}
		});
		
		btnCancel.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				btnCancel.setClickable(false);
				if (dialogCallback != null)
					dialogCallback.cancel();
				dismiss();
			}
		});
	}
	
	public interface DialogCallback
	{
		public void confirm();
		public void cancel();
	}
}

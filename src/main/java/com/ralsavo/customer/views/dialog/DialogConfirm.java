/*
 * Confirmation dialog that shows a title, a message and up to two buttons, each reporting its
 * click to a DialogCallback. The constructors only store the texts, and onCreate inflates the
 * layout and applies them, so every text must be set before the dialog is first shown. A null
 * title or button text hides that view. Either button runs its callback before dismissing the
 * dialog.
 */
package com.ralsavo.customer.views.dialog;

import android.app.AlertDialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.ralsavo.customer.R;

public class DialogConfirm extends AlertDialog {

    /**
     * A null value hides the matching view in onCreate, while an empty string keeps the layout's
     * own text.
     */
    String strTitle = "", strConfirm = "", strCancel = "";
    DialogCallback dialogCallback;
    TextView textViewContent, textViewTitle;
    String strContent;
    Context mContext;

    /**
     * Uses fixed default labels for both buttons, so both buttons stay visible.
     */
    public DialogConfirm(Context context, DialogCallback dialogCallback, String strTitle, String strContent) {
        super(context);
        this.mContext = context;
        this.strTitle = strTitle;
        this.strContent = strContent;
        this.strConfirm = "确认";
        this.strCancel = "取消";
        this.dialogCallback = dialogCallback;
    }


    public DialogConfirm(Context context, DialogCallback dialogCallback, String strTitle, String strContent, String strConfirm, String strCancel) {
        super(context);
        this.mContext = context;
        this.strTitle = strTitle;
        this.strContent = strContent;
        this.dialogCallback = dialogCallback;
        this.strConfirm = strConfirm;
        this.strCancel = strCancel;
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_confirm);

        textViewTitle = (TextView) findViewById(R.id.textViewTitle);
        textViewContent = (TextView) findViewById(R.id.textViewContent);
        if (strTitle == null) {
            textViewTitle.setVisibility(View.GONE);
        } else {
            textViewTitle.setText(strTitle);
        }
        textViewContent.setText(strContent);

        final Button btnConfirm = (Button) findViewById(R.id.btnConfirm);
        final Button btnCancel = (Button) findViewById(R.id.btnCancel);
        final View dividerOfBtn =  findViewById(R.id.dividerOfBtn);

        // A null text on either button also hides the divider, since a single remaining button has
        // nothing to separate.
        if (strConfirm == null) {
            btnConfirm.setVisibility(View.GONE);
            dividerOfBtn.setVisibility(View.GONE);
        } else if (strConfirm.length() > 0) {
            btnConfirm.setText(strConfirm);
        }
        if (strCancel == null) {
            btnCancel.setVisibility(View.GONE);
            dividerOfBtn.setVisibility(View.GONE);
        } else if (strCancel.length() > 0) {
            btnCancel.setText(strCancel);
        }

        btnConfirm.setOnClickListener(new android.view.View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The button is disabled before the callback runs, so a quick second tap cannot
                // fire confirm twice before the dialog closes.
                btnConfirm.setClickable(false);
                // A null callback is allowed, and the button then only dismisses the dialog.
                if (dialogCallback != null) {
                    dialogCallback.confirm();
                }
                dismiss();
            }
        });
        btnCancel.setOnClickListener(new android.view.View.OnClickListener() {
            @Override
            public void onClick(View v) {
                btnCancel.setClickable(false);
                if (dialogCallback != null) {
                    dialogCallback.cancel();
                }
                dismiss();
            }
        });

    }
}

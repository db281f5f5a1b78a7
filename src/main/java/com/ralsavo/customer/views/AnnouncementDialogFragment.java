/*
 * Shows an announcement inside a DialogFragment so that the support fragment manager manages it.
 * newInstance parcels the Announcement into the arguments and onCreate reads it back.
 * onCreateDialog builds a transparent, full-screen, fade-animated window, and onCreateView fills
 * the layout's text and wires the close image.
 */
package com.ralsavo.customer.views;

import android.app.Dialog;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;

import com.ralsavo.customer.R;
import com.dorrivio.common.models.Announcement;
import com.ralsavo.customer.utils.SafeOnClickListener;

public class AnnouncementDialogFragment extends DialogFragment {
	private Announcement mAnnouncement;
	private TextView mContentTextView;
	private ImageView mCloseButton;
	private Dialog mDialog;

	/**
	 * The announcement travels through the arguments Bundle rather than a field, so the fragment
	 * can rebuild it when the framework recreates it through the empty constructor.
	 */
	public static AnnouncementDialogFragment newInstance(
			Announcement announcement) {
		AnnouncementDialogFragment fragment = new AnnouncementDialogFragment();
		Bundle args = new Bundle();
		args.putParcelable(PARAM_ANNOUNCEMENT, announcement);
		fragment.setArguments(args);
		return fragment;
	}

	public AnnouncementDialogFragment() {
		// Required empty public constructor
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		if (getArguments() != null) {
			mAnnouncement = getArguments().getParcelable(PARAM_ANNOUNCEMENT);
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.announcement_layout, container,
				false);
		mContentTextView = (TextView) view
				.findViewById(R.id.announcement_content_textview);
		// Expects an announcement to have been supplied through newInstance and read in onCreate.
		mContentTextView.setText(mAnnouncement.getContent());
		mCloseButton = (ImageView) view
				.findViewById(R.id.announcement_close_button);
		mCloseButton.setOnClickListener(new SafeOnClickListener(getActivity()){

			@Override
			public void onSafeClick(View v) {
				// mDialog is assigned in onCreateDialog, which the DialogFragment calls before it
				// inflates the content view, so it is set by the time the close image can be
				// tapped.
				mDialog.dismiss();
			}
		});
		return view;
	}

	@Override
	public Dialog onCreateDialog(Bundle savedInstanceState) {
		mDialog = new Dialog(getActivity(),
				android.R.style.Theme_Black_NoTitleBar_Fullscreen);
		mDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		// Color 0 is transparent, leaving only the layout's own drawing visible.
		mDialog.getWindow().setBackgroundDrawable(new ColorDrawable(0));
		mDialog.getWindow().setWindowAnimations(R.style.FadeAnimationDialog);
		return mDialog;
	}

	/**
	 * Shows the dialog in the given activity's support fragment manager.
	 */
	public void show(FragmentActivity activity, String tag) {
		super.show(activity.getSupportFragmentManager(), tag);
	}

	private static final String PARAM_ANNOUNCEMENT = "announcement";
}

/*
 * Shows one ComfortLife entry as an image that opens the entry's web page when it is tapped. Each
 * bind loads the picture and sets the click handler. The handler reads the current item at tap
 * time and requires login first.
 */
package com.ralsavo.customer.feature.home.viewholder;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import butterknife.ButterKnife;

import com.ralsavo.customer.LoginActivity;
import com.ralsavo.customer.R;
import com.ralsavo.customer.configs.UrlBuilder;
import com.ralsavo.customer.feature.web.WebViewActivity;
import com.ralsavo.customer.models.manager.ManagerAccount;
import com.ralsavo.customer.views.ViewUtils;
import com.dorrivio.common.easyadapter.ViewHolderBase;
import com.dorrivio.common.models.ComfortLife;

public class ViewHolderComfortLife extends ViewHolderBase<ComfortLife> {

	private ImageView imageViewSpecialItem;
	private ComfortLife comfortLife;

	public ViewHolderComfortLife(Context context, View viewItem) {
		super(context, viewItem);

		// No fields here carry @Bind, so the image view is looked up directly below.
		ButterKnife.bind(this, itemView);

		mContext = context;

		imageViewSpecialItem = (ImageView) itemView.findViewById(R.id.home_special_item_imageview);
	}

	public static int getLayout() {
		return R.layout.recyclerview_item_comforlife;
	}

	@Override
	public void bindViewHolder(ComfortLife item) {
		// Stored in a field so that the click handler uses whichever item was bound most recently.
		this.comfortLife = item;
		// comfortlife_defaut is the fallback drawable for the load.
		ViewUtils.loadUrlImageToImageView(mContext, imageViewSpecialItem, comfortLife.getPic(),
				R.drawable.comfortlife_defaut);
		
		imageViewSpecialItem.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Login is checked on each tap, not at bind time, so the result follows the
				// current account state.
				if(!ManagerAccount.getInstance().hasLoggedIn()){
					LoginActivity.start(mContext);
					return;
				}
				String url = UrlBuilder.buildComfortLifeUrl(comfortLife.getUrl());
				WebViewActivity.start(mContext, comfortLife.getTitle(), url, false);
			}
		});

	}
}

/*
 * Shows one community in a location list row and switches the app to that community when the row
 * is tapped. bindViewHolder fills in the name, shows either the distance or the district depending
 * on which activity hosts the row, and greys out the name of a community whose store is not
 * trading. On a tap, the current community is replaced, clearing the cart first if it differs.
 * Analytics are logged, and the community's store is fetched behind a loading dialog. On success,
 * the store becomes current, MainActivity is restarted and the host activity finishes.
 */
package com.ralsavo.customer.feature.communityselect;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.support.annotation.Nullable;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;

import com.umeng.analytics.MobclickAgent;
import com.ralsavo.customer.MainActivity;
import com.ralsavo.customer.R;
import com.ralsavo.customer.base.BaseActivity;
import com.ralsavo.customer.feature.im.IMManager;
import com.ralsavo.customer.helper.UmengEventHelper;
import com.ralsavo.customer.jr.JRAPIImpl;
import com.ralsavo.customer.models.manager.ManagerAccount;
import com.ralsavo.customer.models.manager.ManagerCart;
import com.ralsavo.customer.models.manager.ManagerLocation;
import com.ralsavo.customer.models.manager.ManagerStore;
import com.ralsavo.customer.utils.SafeOnClickListener;
import com.ralsavo.customer.views.ViewUtils;
import com.dorrivio.common.easyadapter.ViewHolderBase;
import com.dorrivio.common.models.Store;
import com.dorrivio.common.network.jsonrequest.JsonRequest;
import com.dorrivio.common.network.response.RespCommunity;
import com.dorrivio.common.network.response.RespStore;
import com.dorrivio.common.utils.HttpUtil;
import com.dorrivio.common.utils.LogP;

public class ViewHolderStoreListItem extends ViewHolderBase<RespCommunity> {

	@Bind(R.id.location_community_name)
	TextView textViewCommunityName;

	@Bind(R.id.textViewOutOfBus)
	TextView textViewOutOfBus;

	@Bind(R.id.textViewDistance)
	TextView textViewDistance;

	@Bind(R.id.layoutDistance)
	LinearLayout layoutDistance;

	@Bind(R.id.textViewDistrict)
	TextView textViewDistrict;

	@Bind(R.id.imageView4)
	ImageView imageView4;

	private RespCommunity mCommunity;

	public ViewHolderStoreListItem(Context mContext, View itemView) {
		super(mContext, itemView);
	}

	/**
	 * Layout the row is inflated from; its ids match the ones the binder looks up.
	 */
	public static int getLayout() {
		return R.layout.location_community_item;
	}

	@Override
	public void bindViewHolder(final RespCommunity community) {

		mCommunity = community;

		//社区名
		textViewCommunityName.setText(community.getName());

		//距离
		if (mContext instanceof LocationActivity) {
			textViewDistance.setText(HttpUtil.getDoubleDigitsNumber(community.getDistance()));
		} else if (mContext instanceof LocationSearchActivity) {
			layoutDistance.setVisibility(View.GONE);
			textViewDistrict.setVisibility(View.VISIBLE);
			textViewDistrict.setText(community.getLocation_desc());
		}

		//社区商家是否营业
		if (!community.isStoreInBussiness()) {
            textViewOutOfBus.setVisibility(View.VISIBLE);
            textViewCommunityName.setTextColor(mContext.getResources().getColor(R.color.color_grey_999999));
		}else{
            textViewOutOfBus.setVisibility(View.GONE);
            textViewCommunityName.setTextColor(mContext.getResources().getColor(R.color.color_black_333333));
		}

		// The listener is replaced on every bind and captures this community, so a reused row
		// always acts on the community it currently shows.
		itemView.setOnClickListener(new SafeOnClickListener(mContext) {
			@Override
			public void onSafeClick(View view) {
				try {
					MobclickAgent.onEvent(mContext, "c_changecommunity");

					ManagerLocation managerLocation = ManagerLocation.getInstance();

					// 如果选择的小区与原来的小区不同,清空购物车
					int newCommunityId = community.getId();
					// This reads the id of the already-selected community, so a current community
					// must exist before any row is tapped.
					int oldCommunityId = managerLocation.getCurrentCommunity().getId();
					// The cart is cleared before the new community is stored, and only on an
					// actual change. Tapping the selected community again keeps the cart.
					if (newCommunityId != oldCommunityId) {
						ManagerCart.getInstance().clear();
						managerLocation.setCurrentCommunity(community);
					}

					// This runs after the community update, so getCompleteCommunityName reports
					// the community just chosen.
					if (mContext instanceof LocationActivity) {
						UmengEventHelper.selectCommunityByLocation(mContext, managerLocation.getCompleteCommunityName());
					} else if (mContext instanceof LocationSearchActivity) {
						UmengEventHelper.selectCommunityBySearch(mContext, managerLocation.getCompleteCommunityName());
					}

					// Every callback path below cancels this dialog. Showing it is what can raise
					// the BadTokenException caught at the end.
					final Dialog dialog = ViewUtils.showLoadingDialog(mContext, "正在切换小店...");
					JRAPIImpl.getInstance().getStoreInfoByCommunity(community.getId(),
							new JsonRequest.OnResponseListener<RespStore>() {
								@Override
								public void onParseSucceed(RespStore mStoreResp) {
									// A null store response changes nothing; only the dialog is
									// closed.
									if (mStoreResp != null) {
										Store mStore = new Store(mStoreResp);
										ManagerStore.getInstance().setCurrentStore(mStore);
										// The running MainActivity is finished before a new one
										// starts, so only one instance shows the newly selected
										// store.
										if (MainActivity.instance != null) {
											MainActivity.instance.finish();
										}

										Intent toMainActivityIntent = new Intent(mContext, MainActivity.class);
										mContext.startActivity(toMainActivityIntent);
										((BaseActivity) mContext).finish();
										// The greeting message is requested only for a logged-in
										// account.
										if (ManagerAccount.getInstance().hasLoggedIn()) {
											IMManager.getInstance().getLoginGreetingMsg();
										}

										if (mContext instanceof Activity) {
											Activity activity = (Activity) mContext;
											activity.finish();
										}
									}
									ViewUtils.cancelLoadingDialog(dialog);
								}

								@Override
								public void onParseFailed(@Nullable JsonRequest.ResponseHeader header) {
									// The header may be null, in which case the dialog closes
									// without a message.
									if (header != null) {
										ViewUtils.showToast(header.msg);
									}
									ViewUtils.cancelLoadingDialog(dialog);
								}

								@Override
								public void onResponseError(String message) {
									ViewUtils.showToast(message);
									ViewUtils.cancelLoadingDialog(dialog);
								}
							});
				} catch (WindowManager.BadTokenException ex) {
					// Only the window-token error is caught and logged. Network failures arrive
					// through the callbacks above instead.
					LogP.d("CommunityAdapter", "BadTokenException: " + ex.toString());
				}
			}
		});
	}
}

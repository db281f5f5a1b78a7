/*
 * Lists the user's coupons one page at a time and links to a web page for redeeming a coupon code.
 * The recycler view is told to build a ViewHolderCoupon for each ItemCoupon. It is also given a
 * loader that requests the requested page of coupons for the current community and store. Each
 * returned coupon is wrapped in an ItemCoupon and handed to the done-listener. Every response path
 * ends the refresh indicator. refreshNew then triggers the first load once the builder and loader
 * are in place.
 */
package com.ralsavo.customer.feature.coupon;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;

import com.ralsavo.customer.R;
import com.ralsavo.customer.base.BaseActivity;
import com.ralsavo.customer.configs.UrlBuilder;
import com.ralsavo.customer.feature.web.WebViewActivity;
import com.ralsavo.customer.jr.JRAPIImpl;
import com.ralsavo.customer.models.manager.ManagerLocation;
import com.ralsavo.customer.models.manager.ManagerStore;
import com.ralsavo.customer.utils.SafeOnClickListener;
import com.ralsavo.customer.views.ViewUtils;
import com.dorrivio.common.base.AutoLoadPullToRefreshRecyclerView;
import com.dorrivio.common.easyadapter.ViewHolderBuilder;
import com.dorrivio.common.models.Coupon;
import com.dorrivio.common.network.jsonrequest.JsonRequest;
import com.dorrivio.common.network.response.RespCoupon;
import com.dorrivio.common.network.response.RespPagedCoupons2;
import com.dorrivio.common.utils.HttpUtil;
import com.dorrivio.common.utils.Utils;

import java.util.ArrayList;

public class ActivityCouponList extends BaseActivity {

	@Bind(R.id.autoLoadPullToRefreshRecyclerView)
	AutoLoadPullToRefreshRecyclerView autoLoadPullToRefreshRecyclerView;

	@Bind(R.id.layoutExchangeCoupon)
	RelativeLayout layoutExchangeCoupon;

	@Bind(R.id.textViewNoResult)
	TextView textViewNoResult;

	@Override
	protected int getLayoutResource() {
		return R.layout.activity_couponlist;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		layoutExchangeCoupon.setOnClickListener(new SafeOnClickListener(this) {
			@Override
			public void onSafeClick(View view) {
				// The token is URL-encoded so that characters such as & or = in it cannot break
				// the query string.
				String url = UrlBuilder.URL_REDEEM_COUPON + "?zjtoken=" + HttpUtil.URLEncode(Utils.getJsonRequestZJToken());

				WebViewActivity.start(ActivityCouponList.this, "兑换优惠码", url);
			}
		});

		// 初始化
		ViewHolderBuilder viewHolderBuilder = new ViewHolderBuilder();
		// The mapping must be registered before refreshNew, or the first page's items would have
		// no holder class to render with.
		viewHolderBuilder.putItemViewHolderRelation(ItemCoupon.class, ViewHolderCoupon.class);
		autoLoadPullToRefreshRecyclerView.getAdapterBase().setViewHolderBuilder(viewHolderBuilder);
		autoLoadPullToRefreshRecyclerView.setLoadDataListener(new AutoLoadPullToRefreshRecyclerView.LoadDataListener() {
			@Override
			public void loadData(final AutoLoadPullToRefreshRecyclerView list, int nextPageIndex, int itemCountPerPage,
					final AutoLoadPullToRefreshRecyclerView.OnLoadDataDoneListener listener) {

				// Community and store ids are read on each page request, so a later page follows
				// the selections current at that time.
				int cid = ManagerLocation.getInstance().getCurrentCommunity().getId();
				int storeid = ManagerStore.getInstance().getCurrentStore().getId();
				JRAPIImpl.getInstance().getCoupons(cid, storeid, nextPageIndex, itemCountPerPage,
						new JsonRequest.OnResponseListener<RespPagedCoupons2>() {
							@Override
							public void onParseSucceed(RespPagedCoupons2 serviceResponseForPagedCoupons) {
								// A null body ends the refresh without calling the done-listener,
								// just like the failure paths.
								if (serviceResponseForPagedCoupons == null) {
									list.completePullToRefreshRecyclerView();
								} else {
									ArrayList coupons = new ArrayList<>();
									for (RespCoupon couponResponse : serviceResponseForPagedCoupons.getList()) {
										// Each coupon is wrapped with the second argument false.
										coupons.add(new ItemCoupon(new Coupon(couponResponse), false));
									}
									// Items are delivered before the refresh indicator is ended.
									listener.onLoadDataDone(coupons);
									list.completePullToRefreshRecyclerView();
								}
							}

							@Override
							public void onParseFailed(@Nullable JsonRequest.ResponseHeader header) {
								// Failure paths show a toast and end the refresh. No items are
								// passed to the listener.
								if (header != null) {
									ViewUtils.showToast(header.msg);
								}
								list.completePullToRefreshRecyclerView();
							}

							@Override
							public void onResponseError(String message) {
								ViewUtils.showToast(message);
								list.completePullToRefreshRecyclerView();
							}
						});
			}
		});

		// This starts the first page load, which goes through loadData above.
		autoLoadPullToRefreshRecyclerView.refreshNew();
	}
}

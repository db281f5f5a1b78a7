/*
 * Collects a store application (name, phone, address and a province, city and district) and
 * submits it to the server. onCreate starts loading the region list. Touching the district field
 * either waits, retries the load, or opens a dialog with three cascading NumberPickers. In that
 * dialog, a province change refills the cities and a city change refills the districts.
 * posProvince and posCity record which nested lists the pickers currently show. Submit checks that
 * all four fields are non-empty, shows a loading dialog while the request runs, and opens
 * ApplyStoreResult on success.
 */
package com.ralsavo.customer.feature.applystore;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.NumberPicker;

import com.afollestad.materialdialogs.MaterialDialog;
import com.ralsavo.customer.R;
import com.ralsavo.customer.base.BaseActivity;
import com.ralsavo.customer.jr.JRAPIImpl;
import com.ralsavo.customer.jr.JRGetApplyStoreCityList;
import com.ralsavo.customer.utils.SafeOnClickListener;
import com.ralsavo.customer.views.ViewUtils;
import com.dorrivio.common.network.jsonrequest.JsonRequest;
import com.dorrivio.common.network.response.RespDummy;
import com.dorrivio.common.utils.HttpUtil;

import java.util.ArrayList;

public class ApplyStoreActivity extends BaseActivity {
	public static final String TAG = "ApplyStoreActivity";
	private EditText editTextName;
	private EditText editTextPhone;
	private EditText editTextAdd;
	private EditText editTextSelectDistrict;


	/**
	 * Scratch name lists that the fill methods clear, refill and turn into arrays for the pickers'
	 * displayed values.
	 */
	final ArrayList<String> arrayProvince = new ArrayList<>();
	final ArrayList<String> arrayCity = new ArrayList<>();
	final ArrayList<String> arrayDistrict = new ArrayList<>();


	NumberPicker numberPickerProvince;
	NumberPicker numberPickerCity;
	NumberPicker numberPickerDistrict;


	/**
	 * Indices of the province and city whose children are listed; -1 means the dependent picker
	 * holds only a one-space placeholder.
	 */
	private int posProvince;
	private int posCity;
	private int posDistrict;


	/**
	 * isLoading is true while a loadCityList request is pending. cityListReceived stays null until
	 * a response parses, and the dialog cannot open while it is null.
	 */
	private boolean isLoading = false;
	private JRGetApplyStoreCityList.Receive cityListReceived = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		editTextName = (EditText) findViewById(R.id.editTextName);
		editTextPhone = (EditText) findViewById(R.id.editTextPhone);
		editTextAdd = (EditText) findViewById(R.id.editTextAdd);
		editTextSelectDistrict = (EditText) findViewById(R.id.editTextSelectDistrict);

		// Loads early so the data is usually ready by the first touch on the district field.
		loadCityList();

		editTextSelectDistrict.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {

				// With no data yet, every touch event lands here: it shows a wait toast while a
				// request is pending, otherwise it starts a new request.
				if (cityListReceived == null) {
					if (isLoading) {
						ViewUtils.showToast("城市数据加载中，请稍后！");
					} else {
						loadCityList();
					}
				} else {
					// Opening only on ACTION_UP keeps the DOWN and MOVE events of one tap from
					// opening extra dialogs.
					if (event.getAction() == MotionEvent.ACTION_UP) {

						// The picker fields are replaced by views from a freshly inflated layout
						// each time, so the fill methods always act on the dialog being shown.
						final View viewcontent = LayoutInflater.from(ApplyStoreActivity.this).inflate(R.layout.dialog_choosedistrict, null);

						numberPickerProvince = (NumberPicker) viewcontent.findViewById(R.id.numberPickerProvince);
						numberPickerCity = (NumberPicker) viewcontent.findViewById(R.id.numberPickerCity);
						numberPickerDistrict = (NumberPicker) viewcontent.findViewById(R.id.numberPickerDistrict);

						// Blocking descendant focus stops each picker's inner text box from taking
						// focus and raising the keyboard.
						numberPickerProvince.setDescendantFocusability(NumberPicker.FOCUS_BLOCK_DESCENDANTS);
						numberPickerCity.setDescendantFocusability(NumberPicker.FOCUS_BLOCK_DESCENDANTS);
						numberPickerDistrict.setDescendantFocusability(NumberPicker.FOCUS_BLOCK_DESCENDANTS);

						ViewUtils.setNumberPickerTextColor(numberPickerProvince, R.color.black);
						ViewUtils.setNumberPickerTextColor(numberPickerCity, R.color.black);
						ViewUtils.setNumberPickerTextColor(numberPickerDistrict, R.color.black);

						// Cascades to defaults: province 0, then its cities starting at city 0,
						// then that city's districts.
						filleProvinces();

						numberPickerProvince.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
							@Override
							public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
								int pos = picker.getValue();
								if (pos >= 0 && pos <= picker.getMaxValue()) {
									fillArrayCities(pos);
								}
							}
						});

						numberPickerCity.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
							@Override
							public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
								int pos = picker.getValue();
								if (pos >= 0 && pos <= picker.getMaxValue()) {
									fillArrayDistrict(pos);
								}
							}
						});

						numberPickerDistrict.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
							@Override
							public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
								int pos = picker.getValue();
								if (pos >= 0 && pos <= picker.getMaxValue()) {
									posDistrict = pos;
								}
							}
						});

						new MaterialDialog.Builder(ApplyStoreActivity.this)
								.customView(viewcontent, false)
								.backgroundColorRes(R.color.whole_white)
								.contentColorRes(R.color.text_view_text)
								.positiveText("确定")
								.negativeText("取消")
								.callback(new MaterialDialog.ButtonCallback() {
									@Override
									public void onPositive(MaterialDialog dialog) {
										super.onPositive(dialog);
										// Reads the label at each picker's current value rather
										// than the stored positions. For a province "P" with no
										// cities, both placeholders are a single space, so the
										// text becomes "P" followed by four spaces.
										String text = numberPickerProvince.getDisplayedValues()[numberPickerProvince.getValue()] + " " +
												numberPickerCity.getDisplayedValues()[numberPickerCity.getValue()] + " "
												+ numberPickerDistrict.getDisplayedValues()[numberPickerDistrict.getValue()];
										editTextSelectDistrict.setText(text);
									}

									@Override
									public void onNegative(MaterialDialog dialog) {
										super.onNegative(dialog);

									}
								})
								.show();
							}
					}
				// Consuming every event skips the EditText's own touch handling, so the field acts
				// like a button and no cursor or keyboard appears.
				return true;
				}
			});

		findViewById(R.id.btnSubmit).setOnClickListener(new SafeOnClickListener(this){
			@Override
			public void onSafeClick(View v) {

				String strname = editTextName.getText().toString();
				String strphone = editTextPhone.getText().toString();
				String stradd = editTextAdd.getText().toString();
				String strdist = editTextSelectDistrict.getText().toString();

				// Only emptiness is checked, so text made of spaces, like the placeholder result
				// above, passes.
				if (strname==null||strphone==null||stradd==null||strdist==null||strname.isEmpty()||strphone.isEmpty()||stradd.isEmpty()||strdist.isEmpty()){
					ViewUtils.showMsgDialog(ApplyStoreActivity.this,getResources().getString(R.string.apply_store_input_error));
				}else {
					final Dialog dialog = ViewUtils.showLoadingDialog(ApplyStoreActivity.this);
					// The phone is sent as typed; name, address and district go through
					// HttpUtil.URLEncode first.
					JRAPIImpl.getInstance().applyStore(strphone, HttpUtil.URLEncode(strname), HttpUtil.URLEncode(stradd), HttpUtil.URLEncode(strdist) , new JsonRequest.OnResponseListener<RespDummy>() {
						@Override
						public void onParseSucceed(RespDummy t) {
							// Each of the three callbacks cancels the loading dialog before doing
							// anything else.
							dialog.cancel();
							// The form activity is not finished, so going back from the result
							// screen returns to the filled form.
							startActivity(new Intent(ApplyStoreActivity.this,ApplyStoreResult.class));
						}

						@Override
						public void onParseFailed(@Nullable JsonRequest.ResponseHeader header) {
							dialog.cancel();
							// With a null header the failure is silent apart from the dialog
							// closing.
							if (header != null) {
								ViewUtils.showToast(header.msg);
							}
						}

						@Override
						public void onResponseError(String message) {
							dialog.cancel();
							ViewUtils.showToast(message);
						}
					});
				}
			}
		});

	}


	/**
	 * Clearing the displayed values before changing the range keeps the picker from indexing a
	 * stale, shorter label array. The same order is used in the other fill methods.
	 */
	public void filleProvinces() {
		if (cityListReceived != null) {
			arrayProvince.clear();
			for (JRGetApplyStoreCityList.Province province : cityListReceived.provinces) {
				arrayProvince.add(province.name);
			}
			String[] strarray = arrayProvince.toArray(new String[0]);
			numberPickerProvince.setDisplayedValues(null);
			numberPickerProvince.setDisplayedValues(strarray);
			numberPickerProvince.setMinValue(0);
			numberPickerProvince.setMaxValue(strarray.length - 1);
			numberPickerProvince.setValue(0);

			fillArrayCities(0);
		}
	}


	/**
	 * Shows a single blank city, marks posProvince as -1 and then empties the district picker
	 * through fillArrayDistrict(-1).
	 */
	public void setEmptyCity() {
		posProvince = -1;
		numberPickerCity.setDisplayedValues(null);
		numberPickerCity.setMinValue(0);
		numberPickerCity.setMaxValue(0);
		numberPickerCity.setValue(0);
		numberPickerCity.setDisplayedValues(new String[]{" "});

		fillArrayDistrict(-1);
	}


	/**
	 * For example, a province with three cities gives a range of 0 to 2 at value 0. posProvince is
	 * updated only after the list is valid, and then city 0's districts are loaded.
	 */
	public void fillArrayCities(int posprovince) {
		if (posprovince == -1) {
			setEmptyCity();
			return;
		}
		ArrayList<JRGetApplyStoreCityList.City> cities = cityListReceived.provinces.get(posprovince).cities;
		if (cities == null || cities.size() == 0) {
			setEmptyCity();
			return;
		}
		arrayCity.clear();
		for (JRGetApplyStoreCityList.City city : cities) {
			arrayCity.add(city.name);
		}

		String[] strarray = arrayCity.toArray(new String[0]);
		numberPickerCity.setDisplayedValues(null);
		numberPickerCity.setMinValue(0);
		numberPickerCity.setMaxValue(strarray.length - 1);
		numberPickerCity.setValue(0);
		numberPickerCity.setDisplayedValues(strarray);

		posProvince = posprovince;

		fillArrayDistrict(0);
	}


	public void setEmptyDistrict() {
		posCity = -1;
		numberPickerDistrict.setDisplayedValues(null);
		numberPickerDistrict.setMinValue(0);
		numberPickerDistrict.setMaxValue(0);
		numberPickerDistrict.setValue(0);
		numberPickerDistrict.setDisplayedValues(new String[]{" "});
	}

	/**
	 * Looks the city up under posProvince, so fillArrayCities must have run for the current
	 * province. The city picker's listener passes only the city index.
	 */
	public void fillArrayDistrict(int poscity) {
		if (posProvince == -1 || poscity == -1) {
			setEmptyDistrict();
			return;
		}

		// Looks up the selected city's district list through the two stored indices.
		ArrayList<JRGetApplyStoreCityList.District> districts = cityListReceived.provinces.get(posProvince).cities.get(poscity).districts;
		if (districts == null || districts.size() == 0) {
			setEmptyDistrict();
			return;
		}

		arrayDistrict.clear();
		for (JRGetApplyStoreCityList.District district : districts) {
			arrayDistrict.add(district.name);
		}

		String[] strarray = arrayDistrict.toArray(new String[0]);
		numberPickerDistrict.setDisplayedValues(null);
		numberPickerDistrict.setValue(0);
		numberPickerDistrict.setMinValue(0);
		numberPickerDistrict.setMaxValue(strarray.length - 1);
		numberPickerDistrict.setDisplayedValues(strarray);
		// posCity is set only after a non-empty district list has been installed.
		posCity = poscity;
	}


	/**
	 * The response arrives through callbacks. Every outcome clears isLoading, and only success
	 * fills cityListReceived, so after a failure the next touch retries the load.
	 */
	public void loadCityList() {
		JRAPIImpl.getInstance().getApplyStoreCityList(new JsonRequest.OnResponseListener<JRGetApplyStoreCityList.Receive>() {
			@Override
			public void onParseSucceed(JRGetApplyStoreCityList.Receive t) {
				isLoading = false;
				cityListReceived = t;
			}

			@Override
			public void onParseFailed(@Nullable JsonRequest.ResponseHeader header) {
				if (header != null) {
					ViewUtils.showToast(header.msg);
				}
				isLoading = false;
			}

			@Override
			public void onResponseError(String message) {
				ViewUtils.showToast(message);
				isLoading = false;
			}
		});
		// Marks the request as pending right after it is issued.
		isLoading = true;

	}

	/**
	 * Supplies the layout that holds the views looked up in onCreate.
	 */
	@Override
	protected int getLayoutResource() {
		return R.layout.activity_applystore;
	}
}

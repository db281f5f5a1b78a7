/*
 * Lets a user apply to open a store by entering a name, phone, address and a
 * province–city–district choice, then posting them to the server. The location tree starts loading
 * on create. Touching the district field opens a dialog of three cascading NumberPickers filled
 * from that tree; if no tree has arrived yet, it shows a wait toast or retries the load. Picking a
 * province refills the cities, which refills the districts, and posProvince and posCity track the
 * indexes that later lookups rely on. Submitting checks that all four fields are filled,
 * URL-encodes them, sends an apply request and opens the result screen on success.
 */
package com.ralsavo.customer.applystore;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.NumberPicker;

import com.afollestad.materialdialogs.MaterialDialog;
import com.android.volley.toolbox.JsonObjectRequest;
import com.ralsavo.customer.BaseActivity;
import com.ralsavo.customer.R;
import com.ralsavo.customer.data.HttpUtil;
import com.ralsavo.customer.data.IOnResponseListener;
import com.ralsavo.customer.data.JsonRequest;
import com.ralsavo.customer.utils.SafeOnClickListener;
import com.ralsavo.customer.utils.Utils;
import com.ralsavo.customer.views.UtilsView;

import java.util.ArrayList;

public class ApplyStoreActivity extends BaseActivity {

    public static final String TAG = "ApplyStoreActivity";

    private EditText editTextName;

    private EditText editTextPhone;

    private EditText editTextAdd;

    private EditText editTextSelectDistrict;

    /**
     * The latest location request. Every picker fill reads its recv, which stays null until that
     * request's response is parsed.
     */
    private JRGetCityList jrGetCityList;

    /**
     * Inflated again each time the dialog opens. The fill methods and the OK callback use
     * whichever set was inflated last.
     */
    NumberPicker numberPickerProvince;
    NumberPicker numberPickerCity;
    NumberPicker numberPickerDistrict;

    /**
     * Index of the province and city whose children are shown, or -1 when that level is empty.
     * fillArrayDistrict reads posProvince instead of taking it as a parameter.
     */
    private int posProvince;
    private int posCity;
    private int posDistrict;

    final ArrayList<String> arrayProvince = new ArrayList<String>();
    final ArrayList<String> arrayCity = new ArrayList<String>();
    final ArrayList<String> arrayDistrict = new ArrayList<String>();

    /**
     * True from enqueueing the location request until any of its callbacks runs, so a touch does
     * not start a second load meanwhile.
     */
    private boolean isLoading = false;


    @Override
    protected int getLayoutResource() {
        return R.layout.activity_applystore;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        editTextName = (EditText) findViewById(R.id.editTextName);
        editTextPhone = (EditText) findViewById(R.id.editTextPhone);
        editTextAdd = (EditText) findViewById(R.id.editTextAdd);
        editTextSelectDistrict = (EditText) findViewById(R.id.editTextSelectDistrict);
        loadCityList();
        editTextSelectDistrict.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {

                // Both the request and its parsed result must exist, and recv is set only once a
                // response is parsed.
                if(jrGetCityList != null && jrGetCityList.recv != null)
                {
                    // Only the finger lift opens the dialog, so one tap shows one dialog rather
                    // than one per down, move and up event.
                    if (event.getAction() == MotionEvent.ACTION_UP) {
                        View viewcontent = LayoutInflater.from(ApplyStoreActivity.this).inflate(R.layout.dialog_choosedistrict, null);
                        numberPickerProvince = (NumberPicker) viewcontent.findViewById(R.id.numberPickerProvince);
                        numberPickerCity = (NumberPicker) viewcontent.findViewById(R.id.numberPickerCity);
                        numberPickerDistrict = (NumberPicker) viewcontent.findViewById(R.id.numberPickerDistrict);
                        // Blocking descendant focus keeps each picker's inner text field from
                        // taking focus and bringing up the keyboard.
                        numberPickerProvince.setDescendantFocusability(NumberPicker.FOCUS_BLOCK_DESCENDANTS);
                        numberPickerCity.setDescendantFocusability(NumberPicker.FOCUS_BLOCK_DESCENDANTS);
                        numberPickerDistrict.setDescendantFocusability(NumberPicker.FOCUS_BLOCK_DESCENDANTS);
                        UtilsView.setNumberPickerTextColor(numberPickerProvince, R.color.black);
                        UtilsView.setNumberPickerTextColor(numberPickerCity, R.color.black);
                        UtilsView.setNumberPickerTextColor(numberPickerDistrict, R.color.black);
                        // Fills the provinces and cascades to city 0 and its districts, so all
                        // three wheels start at index 0.
                        filleProvinces();
                        numberPickerProvince.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
                            @Override
                            public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                                int pos = picker.getValue();
                                if (pos < 0 || pos > picker.getMaxValue())
                                    return;
                                fillArrayCities(pos);
                            }
                        });
                        numberPickerCity.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
                            @Override
                            public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                                int pos = picker.getValue();
                                if (pos < 0 || pos > picker.getMaxValue())
                                    return;
                                // Uses the posProvince last set by fillArrayCities to find which
                                // province this city index belongs to.
                                fillArrayDistrict(pos);
                            }
                        });
                        numberPickerDistrict.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
                            @Override
                            public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                                int pos = picker.getValue();
                                if (pos < 0 || pos > picker.getMaxValue())
                                    return;
                                posDistrict = pos;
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
                                        // Each picker's value indexes its displayed array. An
                                        // empty level shows a single space, so province "A" with
                                        // no cities gives "A" followed by four spaces, which still
                                        // passes the non-empty check on submit.
                                        String string = numberPickerProvince.getDisplayedValues()[numberPickerProvince.getValue()]
                                                + " " + numberPickerCity.getDisplayedValues()[numberPickerCity.getValue()]
                                                + " " + numberPickerDistrict.getDisplayedValues()[numberPickerDistrict.getValue()];
                                        editTextSelectDistrict.setText(string);
                                    }

                                    @Override
                                    public void onNegative(MaterialDialog dialog) {
                                        super.onNegative(dialog);
                                    }
                                })
                                .show();
                    }
                }
                else
                {
                    // No tree yet: either wait for the running request or start another if the
                    // last one ended without setting recv.
                    if(isLoading)
                        Utils.showToast("城市数据加载中，请稍后！");
                    else loadCityList();
                }
                // Returning true consumes every touch, so the field's default handling, such as
                // focusing and opening the keyboard, does not run.
                return true;
            }
        });
        findViewById(R.id.btnSubmit).setOnClickListener(new SafeOnClickListener(this) {
            @Override
            public void onSafeClick(View v) {
                String strname = editTextName.getText().toString();
                String strphone = editTextPhone.getText().toString();
                String stradd = editTextAdd.getText().toString();
                String strdist = editTextSelectDistrict.getText().toString();
                // Any empty field shows the error dialog and nothing is sent. Text made only of
                // spaces counts as filled.
                if(strname == null
                        || strphone == null
                        || stradd == null
                        || strdist == null
                        || strname.isEmpty() || strphone.isEmpty() || stradd.isEmpty() || strdist.isEmpty())
                {
                    Utils.showMsgDialog(ApplyStoreActivity.this,
                            ApplyStoreActivity.this.getResources().getString(R.string.apply_store_input_error));
                    return;
                }

                // Shown before sending and cancelled in each of the three callbacks, so it closes
                // whatever the outcome.
                final Dialog dialog = Utils.showLoadingDialog(ApplyStoreActivity.this);
                JRApplyStore.Send send = new JRApplyStore.Send();
                // Encoded because JRApplyStore pastes these values straight into the request URL's
                // query string.
                send.phone = HttpUtil.URLEncode(strphone);
                send.name = HttpUtil.URLEncode(strname);
                send.address = HttpUtil.URLEncode(stradd);
                send.district = HttpUtil.URLEncode(strdist);
                JRApplyStore jrsend = new JRApplyStore(send);
                JsonObjectRequest jor = jrsend.buildJsonRequest(new IOnResponseListener() {
                    @Override
                    public void onSucceed(JsonRequest jr) {
                        dialog.cancel();
                        // This activity is not finished here and stays below the result screen.
                        startActivity(new Intent(ApplyStoreActivity.this, ApplyStoreResult.class));
                    }

                    @Override
                    public void onError(String str) {
                        dialog.cancel();
                        Utils.showToast(str);
                    }

                    @Override
                    public void onFailed(String str) {
                        dialog.cancel();
                        Utils.showToast(str);
                    }
                });
                HttpUtil.getRequestQueue().add(jor);
            }
        });
    }

    /**
     * Needs numberPickerProvince already inflated, and does nothing when no tree has arrived.
     */
    public void filleProvinces() {
        if (jrGetCityList != null && jrGetCityList.recv != null) {
            arrayProvince.clear();
            for (JRGetCityList.Province province : jrGetCityList.recv.provinces) {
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
     * Puts one blank entry in the city wheel and sets posProvince to -1, which also empties the
     * district wheel through fillArrayDistrict(-1).
     */
    public void setEmptyCity()
    {
        posProvince = -1;
        numberPickerCity.setDisplayedValues(null);
        numberPickerCity.setMinValue(0);
        numberPickerCity.setMaxValue(0);
        numberPickerCity.setValue(0);
        numberPickerCity.setDisplayedValues(new String[]{" "});
        fillArrayDistrict(-1);
    }

    /**
     * posprovince indexes the provinces list. A value of -1, or a province with no cities, shows
     * the blank wheel; otherwise the city wheel resets to index 0 and the districts of city 0 are
     * filled.
     */
    public void fillArrayCities(int posprovince) {
        if(posprovince == -1)
        {
            setEmptyCity();
            return;
        }
        else {
            ArrayList<JRGetCityList.City> cities = jrGetCityList.recv.provinces.get(posprovince).cities;
            if (cities == null || cities.size() == 0) {
                setEmptyCity();
            } else {
                arrayCity.clear();
                for (JRGetCityList.City city : cities) {
                    arrayCity.add(city.name);
                }
                String[] strarray = arrayCity.toArray(new String[0]);
                // Displayed values are cleared before the range changes and set after it, so the
                // picker never pairs the old name array with the new range.
                numberPickerCity.setDisplayedValues(null);
                numberPickerCity.setMinValue(0);
                numberPickerCity.setMaxValue(strarray.length - 1);
                numberPickerCity.setValue(0);
                numberPickerCity.setDisplayedValues(strarray);
                // Must be stored before fillArrayDistrict(0), which looks up the city under
                // posProvince.
                posProvince = posprovince;
                fillArrayDistrict(0);
            }
        }
    }

    public void setEmptyDistrict()
    {
        posCity = -1;
        numberPickerDistrict.setDisplayedValues(null);
        numberPickerDistrict.setMinValue(0);
        numberPickerDistrict.setMaxValue(0);
        numberPickerDistrict.setValue(0);
        numberPickerDistrict.setDisplayedValues(new String[]{" "});
    }

    /**
     * poscity indexes the cities of province posProvince, and either being -1 shows the blank
     * wheel. For example, province 2 and city 1 read provinces[2].cities[1].districts.
     */
    public void fillArrayDistrict(int poscity) {
        if (posProvince == -1 || poscity == -1)
        {
            setEmptyDistrict();
            return;
        }
        ArrayList<JRGetCityList.District> districts = jrGetCityList.recv.provinces.get(posProvince).cities.get(poscity).districts;
        if (districts == null || districts.size() == 0) {
            setEmptyDistrict();
        } else {
            arrayDistrict.clear();
            for (JRGetCityList.District district : districts) {
                arrayDistrict.add(district.name);
            }
            String[] strarray = arrayDistrict.toArray(new String[0]);
            numberPickerDistrict.setDisplayedValues(null);
            numberPickerDistrict.setValue(0);
            numberPickerDistrict.setMinValue(0);
            numberPickerDistrict.setMaxValue(strarray.length - 1);
            numberPickerDistrict.setDisplayedValues(strarray);
            // Recorded only after districts were actually filled; an empty level leaves posCity at
            // -1 through setEmptyDistrict.
            posCity = poscity;
        }
    }


    public void loadCityList() {
        // Replacing the request object at once makes recv null again, so touches in the meantime
        // take the waiting branch.
        jrGetCityList = new JRGetCityList(new JRGetCityList.Send());
        JsonObjectRequest jor = jrGetCityList.buildJsonRequest(new IOnResponseListener() {
            @Override
            public void onSucceed(JsonRequest jr) {
                // Only clears the flag. The dialog is not opened automatically; the next touch
                // reads the tree.
                isLoading = false;
            }

            @Override
            public void onError(String str) {
                Utils.showToast(str);
                isLoading = false;
            }

            @Override
            public void onFailed(String str) {
                Utils.showToast(str);
                isLoading = false;
            }
        });
        // Set just before enqueueing; each of the three callbacks resets it.
        isLoading = true;
        HttpUtil.getRequestQueue().add(jor);
    }
}

/*
 * Static helpers that preset MaterialDialog builders with the app's white background and text
 * color. One builder's custom view is a NumberPicker listing the given time strings.
 * setNumberPickerTextColor recolors a NumberPicker by reaching its private wheel paint through
 * reflection.
 */
package com.ralsavo.customer.views;

import android.content.Context;
import android.graphics.Paint;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.NumberPicker;

import com.afollestad.materialdialogs.MaterialDialog;
import com.ralsavo.customer.DDLog;
import com.ralsavo.customer.R;

import java.lang.reflect.Field;
import java.util.ArrayList;

public class UtilsView {
	public static MaterialDialog.Builder buildDialog(Context context){
		return new MaterialDialog.Builder(context)
				.backgroundColorRes(R.color.whole_white)
				.contentColorRes(R.color.text_view_text)
				;
	}
	/**
	 * Returns true after recoloring at the first EditText child whose reflection succeeds. A
	 * reflection failure is logged and the loop moves on, and the method returns false when no
	 * child could be recolored.
	 */
	public static boolean setNumberPickerTextColor(NumberPicker numberPicker, int color) {
	     int count = numberPicker.getChildCount();
	     for(int i = 0; i < count; i++) {
	        View child = numberPicker.getChildAt(i);
	        if(child instanceof EditText) {
	           try {
	              // Both the wheel paint and the EditText are recolored, because the picker draws
	              // the neighbouring values with that paint and the selected value in the
	              // EditText.
	              Field selectorWheelPaintField = numberPicker.getClass().getDeclaredField("mSelectorWheelPaint");
	              selectorWheelPaintField.setAccessible(true);
	              ((Paint)selectorWheelPaintField.get(numberPicker)).setColor(color);
	              ((EditText)child).setTextColor(color);
	              numberPicker.invalidate();
	              return true;
	           }
	           catch(NoSuchFieldException e) {
	        	   DDLog.e("setNumberPickerTextColor", e.toString());
	           }
	           catch(IllegalAccessException e) {
	        	   DDLog.e("setNumberPickerTextColor",e.toString());
	           }
	           catch(IllegalArgumentException e) {
	        	   DDLog.e("setNumberPickerTextColor",e.toString());
	           }
	        }
	     }
	     return false;
	  }
	public static MaterialDialog.Builder buildChooseTimeDialog(Context context, ArrayList<String> list){
		View viewcontent = LayoutInflater.from(context).inflate(R.layout.dialog_choosetime,null);
		NumberPicker numberPickerTime = (NumberPicker)viewcontent.findViewById(R.id.numberPickerTime);
		// The list must be non-empty. With three entries the picker's range is 0 to 2 and index 0
		// is preselected.
		String[] strarry = list.toArray(new String[0]);
		numberPickerTime.setDisplayedValues(strarry);
		numberPickerTime.setMinValue(0);
		numberPickerTime.setMaxValue(strarry.length-1);
		numberPickerTime.setValue(0);
		setNumberPickerTextColor(numberPickerTime, context.getResources().getColor(R.color.black));
		return new MaterialDialog.Builder(context)
						.customView(viewcontent,false)
						.backgroundColorRes(R.color.whole_white)
						.contentColorRes(R.color.text_view_text)
						.positiveText("确定")
						.negativeText("取消");
	}
}

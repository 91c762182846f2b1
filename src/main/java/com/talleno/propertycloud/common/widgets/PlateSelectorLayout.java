/*
 * Compound view for entering a vehicle plate. A tappable label shows the province and city prefix,
 * an edit field takes the rest, and a grid below switches between a province list and a city list.
 * The province and city fields are the shared state: the constructor seeds them from the session's
 * last plate, the grid pickers and setEditPlate overwrite them, and the confirm click reads them
 * to build the plate it passes to PlateListener. Picking the last province entry, '无', switches to
 * a no-plate mode where the typed text must be a phone number and no city is added.
 */
package com.talleno.propertycloud.common.widgets;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.talleno.lib.util.PhoneValidator;
import com.talleno.lib.widget.ScrollGridView;
import com.talleno.propertycloud.App;
import com.talleno.propertycloud.R;
import com.talleno.propertycloud.data.UserSession;

import javax.inject.Inject;

/**
 * 车牌选择控件
 */

public class PlateSelectorLayout extends LinearLayout implements View.OnClickListener{

    private TextView placeView;
    private EditText plateNumView;
    private Button confirmButton;
    private ScrollGridView gridView;

    private String province;
    private String city;
    private String[] provinces;
    private String[] cities;

    /**
     * True means the grid is hidden. Each label tap flips it, and both pickers set it back to true
     * when they close the grid, so the next tap reopens it.
     */
    private boolean gridHidden = true;
    private PlateListener plateListener;

    private Context context;

    @Inject
    UserSession userSession;

    public PlateSelectorLayout(Context context) {
        this(context,null);
    }

    public PlateSelectorLayout(Context context, AttributeSet attrs) {
        this(context,attrs,0);
    }

    public PlateSelectorLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Injection has to run first because userSession is read a few lines below.
        App.getInjectGraph().inject(this);
        this.context = context;
        initViews(context);

        provinces = context.getResources().getStringArray(R.array.province);
        cities = context.getResources().getStringArray(R.array.city);

        // The fallbacks make sure there are at least two characters before the substrings. A null
        // or empty plate becomes provinces[0] + cities[0], and a one-character plate X becomes X +
        // cities[0]. A longer plate keeps its first two characters as province and city.
        String plate = userSession.getLastPlate();
        if (TextUtils.isEmpty(plate)){
            plate = provinces[0] + cities[0];
        } else if (plate.length() == 1){
            plate = plate + cities[0];
        }

        this.province = plate.substring(0, 1);
        this.city = plate.substring(1, 2);

        placeView.setText(this.province.concat(this.city));
    }

    private void initViews(Context context) {
        View view = LayoutInflater.from(context).inflate(R.layout.view_plate_selector, null);
        addView(view, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));

        placeView = (TextView) view.findViewById(R.id.insidecharge_place);
        placeView.setOnClickListener(this);

        plateNumView = (EditText) view.findViewById(R.id.insidecharge_num);
        plateNumView.setTransformationMethod(new UpperCaseTransformation(true));
        confirmButton = (Button) view.findViewById(R.id.insidecharge_yes);
        confirmButton.setOnClickListener(this);

        gridView = (ScrollGridView) view.findViewById(R.id.insidecharge_grid);
    }

    public void setPlateListener(PlateListener plateListener) {
        this.plateListener = plateListener;
    }

    public String getInputPlate(){
        return placeView.getText().toString() + plateNumView.getText().toString();
    }

    /**
     * Checks length only. With '无' anywhere the plate must be 12 characters, for example '无' plus
     * an 11-digit number; otherwise it must be 7, for example a two-character prefix plus five
     * characters. Empty input is invalid. The confirm click does not call this.
     */
    public boolean isValidPlate(){
        boolean isValidPlate = false;
        String plate = getInputPlate();
        if (!TextUtils.isEmpty(plate)){
            if (plate.contains("无") && plate.length() == 12){  //无车牌
                isValidPlate = true;
            } else if (!plate.contains("无") && plate.length() == 7){
                isValidPlate = true;
            }
        }
        return isValidPlate;
    }

    //修改状态显示车牌号
    public void setEditPlate(String mPlateNum){
        // Does nothing for null, for an empty string, or for any value of three characters or
        // fewer other than exactly '无'.
        if (plateNumView != null){
            if ("无".equals(mPlateNum)){
                placeView.setText("无");
                plateNumView.setText(mPlateNum.substring(1));
                province = "无";
                city = "";
                plateNumView.setHint(R.string.charge_manager_please2);
            }
            // Longer values are split. With a leading '无', the remainder goes into the field.
            // Otherwise XY12345, for example, gives label XY, field 12345, province X and city Y.
            // The hint is not changed in this branch.
            if (!TextUtils.isEmpty(mPlateNum) && mPlateNum.length() > 3){
                if("无".equals(mPlateNum.substring(0, 1))){ //无车牌
                    placeView.setText("无");
                    plateNumView.setText(mPlateNum.substring(1));
                    province = "无";
                    city = "";
                } else {
                    placeView.setText(mPlateNum.substring(0, 2));
                    Log.d("PlateSelectorLayout", "mInsidechargePlace= "+ mPlateNum.substring(0, 2));
                    plateNumView.setText(mPlateNum.substring(2, mPlateNum.length()));
                    Log.d("PlateSelectorLayout", "mEtPlateNum= "+ mPlateNum.substring(2, mPlateNum.length()));

                    province = mPlateNum.substring(0, 1);
                    Log.d("PlateSelectorLayout", "mProvince= "+ province);
                    city = mPlateNum.substring(1, 2);
                    Log.d("PlateSelectorLayout", "mCity= "+ city);
                }
            }
        }
    }

    public void setConfirmText(String text){
        if (confirmButton != null){
            confirmButton.setText(text);
        }
    }

    public EditText getEtPlateNum(){
        return plateNumView;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Rebuilds the province list on every tap, so reopening the grid always starts at
            // provinces, and then toggles visibility.
            case R.id.insidecharge_place:
                showProvincePicker();
                gridHidden = !gridHidden;
                gridView.setVisibility(gridHidden ? GONE : VISIBLE);
                break;
            case R.id.insidecharge_yes:
                String plateNum = plateNumView.getText().toString().toUpperCase();
                // Fewer than three characters shows a toast and sends nothing. In no-plate mode
                // the text must also pass PhoneValidator.
                if (TextUtils.isEmpty(plateNum) || plateNum.length() < 3){
                    Toast.makeText(getContext(), getContext().getString(R.string.car_home_least), Toast.LENGTH_SHORT).show();
                    return;
                }

                if ("无".equals(province) && !PhoneValidator.isPhoneNumber(plateNum)){
                    Toast.makeText(context, context.getString(R.string.phone_bind_tip), Toast.LENGTH_SHORT).show();
                    return;
                }

                // No-plate mode sends '无' plus the number with no city; otherwise it sends
                // province + city + text, for example X + Y + 12345. The listener is called
                // directly, so setPlateListener must have been called before confirm is tapped.
                if ("无".equals(province))
                    plateListener.onPlateSelected(province + plateNum);
                else
                    plateListener.onPlateSelected(province + city + plateNum);

                hideKeyboard();
                break;
        }
    }

    private void hideKeyboard() {
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(plateNumView.getWindowToken(), 0);
    }

    /**
     * Clears the old item listener before swapping adapters. The last array position is the
     * no-plate choice: it closes the grid and sets the no-plate hint. Any other province shows the
     * new province with the current city and replaces the grid contents with the city list, so the
     * grid stays open.
     */
    private void showProvincePicker() {
        gridView.setOnItemClickListener(null);
        gridView.setAdapter(new ArrayAdapter<String>(getContext(), R.layout.item_firm_grid, provinces));
        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                province = provinces[position];
                if (position == provinces.length - 1) {         //选择为无
                    placeView.setText(province);
                    gridHidden = true;
                    gridView.setVisibility(GONE);
                    plateNumView.setHint(R.string.charge_manager_please2);
                } else {
                    placeView.setText(String.format("%s%s", province, city));
                    showCityPicker();
                    plateNumView.setHint(R.string.charge_manager_please);
                }
            }
        });
    }

    /**
     * A city tap completes the prefix, updates the label and closes the grid.
     */
    private void showCityPicker() {
        gridView.setOnItemClickListener(null);
        gridView.setAdapter(new ArrayAdapter<String>(getContext(), R.layout.item_firm_grid, cities));
        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                city = cities[position];
                placeView.setText(String.format("%s%s", province, city));
                gridHidden = true;
                gridView.setVisibility(GONE);
            }
        });
    }

    public interface PlateListener{
        void onPlateSelected(String plate);
    }
}

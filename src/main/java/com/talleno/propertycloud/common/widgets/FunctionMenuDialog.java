/*
 * Builds a full-width bottom menu of shortcut actions, limited to what the user's native
 * permission string allows. The constructor injects mDataManager, which onCreate needs when it
 * fills showList. FuncitonAdapter draws each FunctionItem in a grid, and a tap passes the position
 * to itemClick. itemClick switches on the item's string resource id to open a React Native page or
 * send an event, then closes the dialog.
 */
package com.talleno.propertycloud.common.widgets;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.facebook.react.bridge.ReactContext;
import com.facebook.react.bridge.WritableMap;
import com.facebook.react.bridge.WritableNativeMap;
import com.facebook.react.modules.core.DeviceEventManagerModule;
import com.talleno.propertycloud.App;
import com.talleno.propertycloud.R;
import com.talleno.propertycloud.ReactNativeViewManager;
import com.talleno.propertycloud.manager.DataManager;
import com.talleno.propertycloud.reactnative.modules.TallenoMultiManager;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

public class FunctionMenuDialog extends Dialog {

    private GridView gvShareSelection;
    private List<FunctionItem> showList = new ArrayList<>();

    @Inject
    DataManager mDataManager;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_function_menu);
        gvShareSelection = (GridView) findViewById(R.id.gvShareSelection);
        ImageView tvCancel = (ImageView) findViewById(R.id.tv_cancel);
        tvCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        // Each check is a substring test on one permission string. The grid order is fixed by the
        // order of the checks (repair, complain, notice, patrol, visitor), whatever order the
        // tokens appear in.
        String funcs = mDataManager.getNativePermission();
        if (funcs.contains("repair")) {
            showList.add(new FunctionItem(R.string.add_repair, R.mipmap.icon_repair_lnk));
        }
        if (funcs.contains("complain")) {
            showList.add(new FunctionItem(R.string.add_complain, R.mipmap.icon_complain_lnk));
        }
        if (funcs.contains("notice_publish")) {
            showList.add(new FunctionItem(R.string.add_notice, R.mipmap.icon_notice_lnk));
        }
        if (funcs.contains("patrol_sign_up")) {
            showList.add(new FunctionItem(R.string.add_round, R.mipmap.icon_patrol_lnk));
        }
        if (funcs.contains("visitorRegistration")) {
            showList.add(new FunctionItem(R.string.add_visitor, R.mipmap.icon_visitor_lnk));
        }

        // The adapter is given showList itself, so the list must be filled before this point.
        FuncitonAdapter adapter = new FuncitonAdapter(getContext(), showList);
        gvShareSelection.setAdapter(adapter);
        gvShareSelection.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                itemClick(position);
            }
        });

        // 设置点击 Dialog 外部任意区域的返回时候关闭本Dialog
        setCanceledOnTouchOutside(true);
        Window window = getWindow();
        // Pins the dialog to the bottom edge; the width is then set to the full display width
        // below.
        window.setGravity(Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL);
        window.setWindowAnimations(R.style.DefaultDialog);
        Display defaultDisplay = ((WindowManager) getContext().getSystemService(Context.WINDOW_SERVICE))
                .getDefaultDisplay();

        WindowManager.LayoutParams layoutParams = this.getWindow().getAttributes();
        layoutParams.width = defaultDisplay.getWidth();
        this.getWindow().setAttributes(layoutParams);
    }


    private void itemClick(int position) {

        // Items are told apart by their string resource id rather than by position, because the
        // positions shift with the permissions granted.
        int i = showList.get(position).showNameRes;

        WritableNativeMap data = null;
        switch (i) {
            case R.string.add_visitor:
                TallenoMultiManager.getInstance().startComponent("TestA",
                        "index.testa.bundle",
                        "VisitorPage",
                        new WritableNativeMap());
                break;
            case R.string.add_round:
                // The patrol entry opens no page. It emits a "mainTableMsg" event with index 5 to
                // the JS side of the "CommunityProperty" bundle, which must already have a current
                // React context.
                WritableMap params = new WritableNativeMap();
                params.putInt("index", 5);
                ReactContext reactContext = ReactNativeViewManager.getInstance()
                        .getKey("CommunityProperty", "index.android.bundle").getCurrentReactContext();
                reactContext.getJSModule(DeviceEventManagerModule.RCTDeviceEventEmitter.class)
                        .emit("mainTableMsg", params);
                break;
            case R.string.add_notice:

                TallenoMultiManager.getInstance().startComponent("TestA",
                        "index.testa.bundle",
                        "AddAnnouncePage",
                        new WritableNativeMap());
                break;
            case R.string.add_complain:
                // Complaint and repair open the same page and differ only in the two integers put
                // into data.
                data = new WritableNativeMap();
                data.putInt("taskType", 164);
                data.putInt("pageType", 3);
                TallenoMultiManager.getInstance().startComponent("TestA",
                        "index.testa.bundle",
                        "RepairComplainPage",
                        data);
                break;
            case R.string.add_repair:
                data = new WritableNativeMap();
                data.putInt("taskType", 127);
                data.putInt("pageType", 2);
                TallenoMultiManager.getInstance().startComponent("TestA",
                        "index.testa.bundle",
                        "RepairComplainPage",
                        data);
                break;
            default:
                break;
        }
        // Runs for every tap, including the default case, so the dialog always closes after a
        // selection.
        dismiss();

    }

    public FunctionMenuDialog(Context context) {
        super(context);
        // Injection happens in the constructor so that mDataManager is set before onCreate reads
        // it when the dialog is first shown.
        App.getInjectGraph().inject(this);
    }

    /**
     * Pairs a title string resource with an icon resource for one grid cell.
     */
    private class FunctionItem {
        public int showNameRes;
        public int showIcon;

        public FunctionItem(int showNameRes, int showIcon) {
            this.showNameRes = showNameRes;
            this.showIcon = showIcon;
        }

    }

    private class FuncitonAdapter extends ArrayAdapter<FunctionItem> {

        private FuncitonAdapter(Context context,List<FunctionItem> shareSelection) {
            super(context, 0, shareSelection);
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            View view;
            RecycleHolder holder;
            if (convertView == null) {
                view = LayoutInflater.from(getContext()).inflate(R.layout.item_function_adapter, null);
                holder = new RecycleHolder(view);
            } else {
                view = convertView;
                holder = (RecycleHolder) view.getTag();
            }
            FunctionItem selection = getItem(position);
            holder.tvTitle.setText(selection.showNameRes);
            holder.ivIcon.setBackgroundResource(selection.showIcon);
            // Tags both new and reused views, so any recycled view always carries its holder.
            view.setTag(holder);

            return view;
        }

        private class RecycleHolder {
            TextView tvTitle;
            ImageView ivIcon;

            public RecycleHolder(View v) {
                tvTitle = (TextView) v.findViewById(R.id.tvTitle);
                ivIcon = (ImageView) v.findViewById(R.id.ivIcon);
            }
        }
    }
}

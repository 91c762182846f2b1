/*
 * Loads one application record by the qualityId passed in the request and fills a read-only detail
 * page with it. onViewCreated injects the services, sets up a horizontal picture list over
 * picPaths and calls loadQualityDetail. That method fetches the record on the io scheduler behind
 * a progress dialog and, back on the main thread, hands it to fillDetailViews. fillDetailViews
 * appends each value to its label, picks the status icon and refreshes the picture list.
 */
package com.talleno.propertycloud.ui.fragment.msg;

import android.os.Bundle;
import androidx.recyclerview.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import javax.inject.Inject;

import butterknife.Bind;

import com.talleno.lib.widget.ScrollRecyclerView;
import com.talleno.propertycloud.App;
import com.talleno.propertycloud.R;
import com.talleno.propertycloud.apis.PropertyService;
import com.talleno.propertycloud.adapter.MyListAdapter;
import com.talleno.propertycloud.base.CommunityFragment;
import com.talleno.propertycloud.common.util.DateFormatter;
import com.talleno.propertycloud.common.tools.ProgressDlgHelper;
import com.talleno.propertycloud.data.UserSession;
import com.talleno.propertycloud.models.bean.QualityInfo;
import com.talleno.propertycloud.models.bean.User;
import com.talleno.propertycloud.network.http.BaseResponse;
import com.talleno.propertycloud.network.http.ThrowableAction;
import com.talleno.propertycloud.network.http.BaseAction;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

/**
 * 实名认证详情界面
 */
public class TaskAuthDetaillFragment extends CommunityFragment{

    /**
     * The same list object is given to the adapter, so fillDetailViews edits it in place and then
     * notifies the adapter.
     */
    private List<Object> picPaths = new ArrayList<>();
    private QualityInfo qualityInfo;
    private MyListAdapter adapter;
    @Bind(R.id.frg_quality_detail_owner)
    TextView tv_owner;
    @Bind(R.id.frg_quality_detail_location)
    TextView tv_location;
    @Bind(R.id.frg_quality_detail_code)
    TextView tv_code;
    @Bind(R.id.frg_quality_detail_area)
    TextView tv_area;
    @Bind(R.id.frg_quality_detail_cardnum)
    TextView tv_cardnum;
    @Bind(R.id.frg_quality_detail_phonenum)
    TextView tv_phonenum;
    @Bind(R.id.frg_quality_detail_time)
    TextView tv_time;
    @Bind(R.id.frg_quality_detail_msg)
    TextView tv_msg;
    @Bind(R.id.frg_quality_detail_recycle)
    ScrollRecyclerView mFrgQualityDetailRecycle;

    @Inject
    PropertyService qualityApi;
    @Inject
    UserSession userManager;

    /**
     * Holds -1 when the request has no qualityId; loadQualityDetail then makes no request.
     */
    private int qualityId;

    @Override
    protected int getContentViewLayoutId() {
        return R.layout.fragment_taskauth_detail;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        App.getInjectGraph().inject(this);
        setBarTitle(R.string.need_quality);
        qualityId = getRequest().getIntExtra("qualityId", -1);
        mFrgQualityDetailRecycle.setFocusable(false);
        // The adapter is kept across view recreation and still points at picPaths, so it is built
        // only once per fragment instance.
        if (adapter == null){
            adapter = new MyListAdapter(getActivity(), picPaths);
        }
        mFrgQualityDetailRecycle.setLayoutManager(new LinearLayoutManager(getActivity(),LinearLayoutManager.HORIZONTAL,false));
        mFrgQualityDetailRecycle.setAdapter(adapter);
        loadQualityDetail();
    }

    @Override
    public ActionBarType getActionBarType() {
        return ActionBarType.DEFAULT;
    }

    private void loadQualityDetail() {
        User user = userManager.getUser();
        // With no signed-in user or no id, the method returns before the dialog opens, so nothing
        // needs closing.
        if (user == null || qualityId == -1)
            return ;
        ProgressDlgHelper.openDialog(getActivity());
        qualityApi.findApplyInfoById(""+qualityId, user.getToken())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseAction<BaseResponse<QualityInfo>>(this) {
                    @Override
                    public void onSuccessedCall(BaseResponse<QualityInfo> response) {
                        qualityInfo = (QualityInfo)response.getData();
                        // A successful response with no data leaves the labels untouched but still
                        // closes the dialog.
                        if (qualityInfo != null) {
                            fillDetailViews();
                        }
                        ProgressDlgHelper.closeDialog();
                    }

                    @Override
                    public void onFailedCall(BaseResponse<QualityInfo> response) {
                        super.onFailedCall(response);
                        ProgressDlgHelper.closeDialog();
                    }
                }, new ThrowableAction(this) {
                    @Override
                    public void call(Throwable throwable) {
                        // The loading dialog is dismissed on this error path too.
                        super.call(throwable);
                        ProgressDlgHelper.closeDialog();
                        throwable.printStackTrace();
                    }
                });
    }


    private void fillDetailViews() {
        QualityInfo.ApplyInfo applyInfo = qualityInfo.getApplyInfo();
        QualityInfo.HouseInfo houseInfo = qualityInfo.getHouseInfo();
        // Values are appended after the text the views already hold, separated by two spaces; a
        // second call on the same views would add them again.
        tv_owner.append("  ");
        tv_owner.append(applyInfo.getName());
        tv_location.append("  ");
        tv_location.append(applyInfo.getBuildingName()+applyInfo.getRoomName());
        tv_code.append("  ");
        tv_code.append(applyInfo.getRoomCode());
        if (houseInfo != null){
            tv_area.append("  "+houseInfo.getArea() + "平方");
        }
        // getIdtype is used as an index, so it must fall within the array's length; idtype 0 with
        // id code 123 shows the first entry followed by " :123".
        String cardTypes[] = getStringArray(R.array.auth_credentials);
        String credentialStr = cardTypes[applyInfo.getIdtype()];
        tv_cardnum.setText(credentialStr.concat(" :").concat(applyInfo.getIdcode()));
        tv_phonenum.append("  ");
        tv_phonenum.append(applyInfo.getTelephone());
        tv_time.append("  ");
        tv_time.append(DateFormatter.format((applyInfo.getTime())));
        // Status 1 or 3 puts the daishenhe icon at the right of tv_msg; every other status shows
        // yishenhe.
        if (applyInfo.getStatus() == 1 || applyInfo.getStatus() == 3) {
            tv_msg.setCompoundDrawablesWithIntrinsicBounds(0,0,R.mipmap.daishenhe,0);
        }else{
            tv_msg.setCompoundDrawablesWithIntrinsicBounds(0,0,R.mipmap.yishenhe,0);
        }
        // Up to two picture paths are kept, in idpic1 then idpic2 order, skipping null or empty
        // ones.
        picPaths.clear();
        if (!TextUtils.isEmpty(applyInfo.getIdpic1())){
            picPaths.add(applyInfo.getIdpic1());
        }
        if (!TextUtils.isEmpty(applyInfo.getIdpic2())){
            picPaths.add(applyInfo.getIdpic2());
        }
        // With no pictures the list is hidden; otherwise it is shown and redrawn from the refilled
        // list.
        if (picPaths.isEmpty()){
            mFrgQualityDetailRecycle.setVisibility(View.GONE);
        }else{
            mFrgQualityDetailRecycle.setVisibility(View.VISIBLE);
            adapter.notifyDataSetChanged();
        }
    }
}

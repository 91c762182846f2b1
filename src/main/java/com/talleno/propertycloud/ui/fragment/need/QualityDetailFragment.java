/*
 * Shows one tenant authentication application and lets the user pass or refuse it. onViewCreated
 * injects dependencies, reads the qualityId extra, wires both buttons to onClick, sets up a
 * horizontal photo strip and calls loadQualityInfo. loadQualityInfo fetches the application on an
 * io thread and binds it on the main thread. The fetched qualityInfo and currentUser are kept in
 * fields, and onClick needs both before it sends an audit result. A successful audit reports the
 * change and closes the fragment.
 */
package com.talleno.propertycloud.ui.fragment.need;

import android.os.Bundle;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.OrientationHelper;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Bind;

import com.fragmentmaster.app.Request;
import com.talleno.lib.widget.ScrollRecyclerView;
import com.talleno.propertycloud.App;
import com.talleno.propertycloud.R;
import com.talleno.propertycloud.apis.PropertyService;
import com.talleno.propertycloud.adapter.MyListAdapter;
import com.talleno.propertycloud.base.CommunityFragment;
import com.talleno.propertycloud.base.BaseListFragment;
import com.talleno.propertycloud.common.util.DateFormatter;
import com.talleno.propertycloud.common.tools.ProgressDlgHelper;
import com.talleno.propertycloud.data.UserSession;
import com.talleno.propertycloud.models.bean.QualityInfo;
import com.talleno.propertycloud.models.bean.User;
import com.talleno.propertycloud.network.http.BaseResponse;
import com.talleno.propertycloud.network.http.ThrowableAction;
import com.talleno.propertycloud.network.http.BaseAction;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * 租户认证详情
 */
public class QualityDetailFragment extends CommunityFragment implements View.OnClickListener {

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
    @Bind(R.id.frg_quality_detail_pass)
    Button btn_pass;
    @Bind(R.id.frg_quality_detail_refuse)
    Button btn_refuse;
    @Bind(R.id.frg_quality_detail_recycle)
    ScrollRecyclerView mFrgQualityDetailRecycle;           // 照片
    @Inject UserSession userManager;
    @Inject PropertyService qualityApi;
    /**
     * Read once from the request extras, and used both to fetch the application and to audit it.
     */
    String qualityId;
    User currentUser;
    /**
     * Stays null until a fetch succeeds with data, and while it is null onClick ignores button
     * taps.
     */
    QualityInfo qualityInfo;
    private MyListAdapter photoAdapter;

    /**
     * Holds at most the two ID photo paths, and is cleared and refilled in place on each bind.
     */
    private List<Object> photoUrls = new ArrayList<>();

    @Override
    protected int getContentViewLayoutId() {
        return R.layout.fragment_quality_detail;
    }

    @Override
    public ActionBarType getActionBarType() {
        return ActionBarType.DEFAULT;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Injection must run before loadQualityInfo reads userManager and qualityApi.
        App.getInjectGraph().inject(this);
        setBarTitle(R.string.need_quality);
        Request session = getRequest();
        qualityId = session.getStringExtra("qualityId");
        btn_pass.setOnClickListener(this);
        btn_refuse.setOnClickListener(this);
        mFrgQualityDetailRecycle.setFocusable(false);
        // Built only once per fragment instance, so a re-created view reuses the existing adapter.
        if (photoAdapter == null) {
            photoAdapter = new MyListAdapter(getActivity(), photoUrls);
        }

        mFrgQualityDetailRecycle.setLayoutManager(new LinearLayoutManager(getActivity(), OrientationHelper.HORIZONTAL, false));
        mFrgQualityDetailRecycle.setAdapter(photoAdapter);
        loadQualityInfo();
    }


    private void loadQualityInfo() {
        // currentUser is read here rather than in onViewCreated. A null user skips the request and
        // also leaves onClick doing nothing.
        currentUser = userManager.getUser();
        if (currentUser == null) {
            return;
        }

        userManager.getProject().getId();
        ProgressDlgHelper.openDialog(getActivity());
        qualityApi.findApplyInfoById(qualityId, currentUser.getToken())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseAction<BaseResponse<QualityInfo>>(this) {
                    @Override
                    public void onSuccessedCall(BaseResponse<QualityInfo> data) {
                        // The response body may be null, in which case nothing is bound but the
                        // dialog still closes.
                        qualityInfo = data.getData();
                        if (qualityInfo != null) {
                            bindQualityInfo();
                        }
                        ProgressDlgHelper.closeDialog();
                    }

                    @Override
                    public void onFailedCall(BaseResponse<QualityInfo> data) {
                        super.onFailedCall(data);
                        ProgressDlgHelper.closeDialog();
                    }
                }, new ThrowableAction(this) {
                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        e.printStackTrace();
                        ProgressDlgHelper.closeDialog();
                    }
                });
    }

    /**
     * Expects applyInfo to be present. houseInfo may be null, and then the area row keeps only its
     * layout text. Values are appended after two spaces to the existing row text, so an area of
     * 89.5, for example, adds "  89.5平方".
     */
    private void bindQualityInfo() {
        QualityInfo.ApplyInfo applyInfo = qualityInfo.getApplyInfo();//申请信息
        QualityInfo.HouseInfo houseInfo = qualityInfo.getHouseInfo();//房产信息

        tv_owner.append("  ");
        tv_owner.append(applyInfo.getName());
        tv_location.append("  ");
        tv_location.append(applyInfo.getBuildingName() + applyInfo.getRoomName());
        tv_code.append("  ");
        tv_code.append(applyInfo.getRoomCode());
        if (houseInfo != null) {
            tv_area.append("  "+houseInfo.getArea()+"平方");
        }

        // The ID type is used directly as an index, so it must lie inside the credential array.
        // The row text is replaced, so a type entry T and code 123 give "T :123".
        String[] cardArray = getStringArray(R.array.auth_credentials);
        String cardType = cardArray[applyInfo.getIdtype()];
        tv_cardnum.setText(cardType.concat(" :").concat(applyInfo.getIdcode()));
        tv_phonenum.append("  ");
        tv_phonenum.append(applyInfo.getTelephone());
        tv_time.append("  ");
        tv_time.append(DateFormatter.format(applyInfo.getTime()));

        //  证件照片
        photoUrls.clear();
        if (!TextUtils.isEmpty(applyInfo.getIdpic1())) {
            photoUrls.add(applyInfo.getIdpic1());
        }
        if (!TextUtils.isEmpty(applyInfo.getIdpic2())) {
            photoUrls.add(applyInfo.getIdpic2());
        }
        if (photoUrls.size() == 0 || photoUrls == null) {
            mFrgQualityDetailRecycle.setVisibility(View.GONE);
        } else {
            mFrgQualityDetailRecycle.setVisibility(View.VISIBLE);
            photoAdapter.notifyDataSetChanged();
        }


    }

    /**
     * Both buttons end here, and the view id picks the audit values. Refuse sends result 2, the
     * tips2 text as the reason and push type 6. Pass, or any other id, sends result 1, an empty
     * reason and push type 5. The application's tenant valid days are sent in both cases.
     */
    @Override
    public void onClick(View v) {
        if (currentUser == null || qualityInfo == null) {
            return;
        }

        String userToken = currentUser.getToken();
        int auditResult = 1; //通过
        // Declared final because the success callback below reads it.
        final int pushType;
        String autoResult = "";

        if (v.getId() == R.id.frg_quality_detail_refuse) {
            auditResult = 2; //拒绝
            autoResult = getString(R.string.tips2);
            pushType = 6;
        } else if (v.getId() == R.id.frg_quality_detail_pass) {
            pushType = 5;//通过
        } else {
            pushType = 5;
        }
        int validDays = qualityInfo.getApplyInfo().getTenantValidDays();
        qualityApi.approveAppHouseInfo(qualityId, auditResult, autoResult, null, validDays, userToken)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseAction<BaseResponse>(this) {
                    @Override
                    public void onSuccessedCall(BaseResponse data) {
                        QualityDetailFragment.this.showMsg(R.string.quality_detail_sucess);
                        // Reports the id and push type under the AUTH change action before this
                        // fragment finishes.
                        BaseListFragment.notifyDataChanged(QualityDetailFragment.this.getActivity(), qualityId, pushType,
                                "com.talleno.propertycloud.change.AUTH");
                        ProgressDlgHelper.closeDialog();
                        QualityDetailFragment.this.finish();
                    }

                    @Override
                    public void onFailedCall(BaseResponse data) {
                        super.onFailedCall(data);
                        ProgressDlgHelper.closeDialog();
                    }
                }, new ThrowableAction(this) {
                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        ProgressDlgHelper.closeDialog();
                    }
                });
    }
}

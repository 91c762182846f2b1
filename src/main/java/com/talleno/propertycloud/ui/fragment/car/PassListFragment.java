/*
 * Shows, in one request, the channels of the signed-in park for one direction, and turns taps on a
 * row's buttons into gate commands or navigation. newInstance stores the direction in the
 * arguments. onViewCreated injects services, reads the direction and hands over to the base list
 * class, whose hooks createAdapter and loadData are overridden here. The adapter posts button taps
 * to ActionHandler, which forwards them to onAction while the view exists. onAction checks the
 * channel's permission, then either starts a release screen or sends an open or close request
 * through sendGateCommand.
 */
package com.talleno.propertycloud.ui.fragment.car;

import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.BaseAdapter;

import com.fragmentmaster.app.Request;
import com.talleno.lib.helper.SafeHandler;
import com.talleno.propertycloud.App;
import com.talleno.propertycloud.R;
import com.talleno.propertycloud.adapter.PassManagerAdapter;
import com.talleno.propertycloud.api.AccessApi;
import com.talleno.propertycloud.api.CarApi;
import com.talleno.propertycloud.base.BaseListFragment;
import com.talleno.propertycloud.common.util.DateFormatter;
import com.talleno.propertycloud.data.UserSession;
import com.talleno.propertycloud.manager.PermissionChecker;
import com.talleno.propertycloud.models.bean.CodeResponse;
import com.talleno.propertycloud.models.bean.PassInfo;
import com.talleno.propertycloud.models.request.CloseGateRequest;
import com.talleno.propertycloud.models.request.OpenGateRequest;
import com.talleno.propertycloud.network.http.BaseAction;
import com.talleno.propertycloud.network.http.BaseListResponse;
import com.talleno.propertycloud.network.http.BaseResponse;
import com.talleno.propertycloud.network.http.ThrowableAction;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * One tab of the channel management screen: the park's entry (type 1) or exit (type 2) channels
 * with their current picture. A channel's buttons open or close its gate, or open the entry or
 * exit release screen for it; each needs its permission.
 */
public class PassListFragment extends BaseListFragment {
    /**
     * Bundle key for the channel direction, written by newInstance and read in onViewCreated.
     */
    private static final String ARG_TYPE = "type";

    /** Action codes PassManagerAdapter posts, with the tapped PassInfo as obj. */
    private static final int ACTION_OPEN_GATE = 1;
    private static final int ACTION_ENTER_PASS = 2;
    private static final int ACTION_CLOSE_GATE = 3;
    private static final int ACTION_OUT_PASS = 5;

    @Inject
    CarApi carApi;
    @Inject
    AccessApi accessApi;
    @Inject
    UserSession userSession;

    /**
     * The same list instance is given to the adapter and refilled by onDataLoadFinish, so it is
     * final and never replaced.
     */
    private final List<PassInfo> passList = new ArrayList<>();
    private int passType;

    public static PassListFragment newInstance(int passType) {
        PassListFragment fragment = new PassListFragment();
        Bundle args = new Bundle();
        args.putInt(ARG_TYPE, passType);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        // Injected before the base class starts the first load.
        App.getInjectGraph().inject(this);
        // Read before the base class's onViewCreated runs, so anything started from there sees
        // this tab's direction; a fragment built without the argument falls back to 1.
        passType = getArguments().getInt(ARG_TYPE, 1);
        super.onViewCreated(view, savedInstanceState);
    }

    @Override
    public BaseAdapter createAdapter() {
        // The adapter reports button taps through ActionHandler as Messages, and it also receives
        // passType.
        return new PassManagerAdapter(getActivity(), passList, new ActionHandler(this), passType);
    }

    @Override
    public void loadData(int pageIndex, int pageSize) {
        String parkId = userSession.getParkId();
        if (TextUtils.isEmpty(parkId)) {
            showMsg(R.string.msg_no_park);
            onDataLoadFailed();
            return;
        }
        // pageIndex and pageSize are not sent, so the park's whole channel list for passType comes
        // back in one call. parseInt throws NumberFormatException for a park id that is not a
        // plain integer.
        carApi.getPassList(Integer.parseInt(parkId), passType, userSession.getToken())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseAction<BaseListResponse<PassInfo>>(this) {
                    @Override
                    public void onSuccessedCall(BaseListResponse<PassInfo> response) {
                        onDataLoadFinish(passList, response.getListData());
                    }

                    @Override
                    public void onFailedCall(BaseListResponse<PassInfo> response) {
                        // The base callback runs first, then the load is marked failed; a thrown
                        // error below ends the same way.
                        super.onFailedCall(response);
                        onDataLoadFailed();
                    }
                }, new ThrowableAction(this) {
                    @Override
                    public void onError(Throwable throwable) {
                        super.onError(throwable);
                        onDataLoadFailed();
                    }
                });
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Rows act through their buttons only.
    }

    /**
     * The permission check comes before any action. A channel with no permission string is open to
     * everyone, while a named permission the user lacks stops every action, navigation included,
     * with a hint.
     */
    private void onAction(int action, PassInfo passInfo) {
        String permission = passInfo.getPermission();
        if (permission != null && !PermissionChecker.hasPermission(permission)) {
            showMsg(R.string.hint_no_permission);
            return;
        }
        switch (action) {
            case ACTION_ENTER_PASS:
                startFragment(new Request(EntryAccessFragment.class).putExtra("DATA", passInfo));
                break;
            case ACTION_OUT_PASS:
                startFragment(new Request(ExitAccessFragment.class).putExtra("DATA", passInfo));
                break;
            case ACTION_OPEN_GATE:
                OpenGateRequest open = new OpenGateRequest();
                open.setParkId(userSession.getParkId());
                open.setChannelId(passInfo.getChannelId());
                // The numeric direction becomes text by concatenation, e.g. enterOutType 2 gives
                // "2".
                open.setAccessType("" + passInfo.getEnterOutType());
                open.setOperatorId(userSession.getUser().getId());
                open.setOperatorName(userSession.getUserName());
                open.setInvocationMethod("1");
                open.setIsOffline("1");
                open.setDateTime(DateFormatter.formatNow("yyyy-MM-dd HH:mm:ss"));
                sendGateCommand(accessApi.openGate(open));
                break;
            case ACTION_CLOSE_GATE:
                CloseGateRequest close = new CloseGateRequest();
                // Closing sends only park, channel and invocation method; unlike opening, it sends
                // no operator, direction or time.
                close.setParkId(userSession.getParkId());
                close.setChannelId(passInfo.getChannelId());
                close.setInvocationMethod("1");
                sendGateCommand(accessApi.closeGate(close));
                break;
            // Action codes other than 1, 2, 3 and 5, such as 4, end here without effect.
            default:
                // Video talk and the enlarged picture are not offered on this screen.
                break;
        }
    }

    private void sendGateCommand(Observable<BaseResponse<CodeResponse>> command) {
        command.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseAction<BaseResponse<CodeResponse>>(this) {
                    @Override
                    public void onSuccessedCall(BaseResponse<CodeResponse> response) {
                        CodeResponse code = response.getData();
                        // The message appears only when data is present and its return code is
                        // exactly "1". Any other code or null data passes silently here, and the
                        // list is not reloaded afterwards.
                        if (code != null && "1".equals(code.getReturnCode())) {
                            showMsg(R.string.inside_detail_dosucess);
                        }
                    }
                }, new ThrowableAction(this));
    }

    /** Hands the adapter's actions to the fragment while it is alive. */
    private static class ActionHandler extends SafeHandler<PassListFragment> {
        ActionHandler(PassListFragment fragment) {
            super(fragment);
        }

        @Override
        public void handlerMessageAction(Message msg) {
            // The action code is msg.what and the channel is msg.obj. Messages whose obj is not a
            // PassInfo, or that arrive after the view was destroyed, are dropped.
            PassListFragment fragment = getObj();
            if (msg.obj instanceof PassInfo && !fragment.isViewDestroy()) {
                fragment.onAction(msg.what, (PassInfo) msg.obj);
            }
        }
    }
}

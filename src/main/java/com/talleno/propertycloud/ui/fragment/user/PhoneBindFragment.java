/*
 * Binds a phone number for the user: it asks the server to send a verification code to the typed
 * number, then sends the number and code to bindTelephone. On success it stores the number in the
 * cached User and closes. Injection runs in onViewCreated before any click can use mDataManager or
 * mUserService. A 60-second TimeCount is created there and shared by the click handler and the
 * lifecycle methods. It starts after a code is sent, locks the get-code button and shows the
 * seconds left, and it is cancelled on success, back press and view destruction.
 */
package com.talleno.propertycloud.ui.fragment.user;

import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.OnClick;

import com.talleno.propertycloud.App;
import com.talleno.propertycloud.R;
import com.talleno.propertycloud.apis.UserService;
import com.talleno.propertycloud.base.CommunityFragment;
import com.talleno.propertycloud.common.tools.ProgressDlgHelper;
import com.talleno.propertycloud.manager.DataManager;
import com.talleno.propertycloud.models.bean.User;
import com.talleno.propertycloud.network.http.BaseAction;
import com.talleno.propertycloud.network.http.BaseResponse;
import com.talleno.propertycloud.network.http.ThrowableAction;

import javax.inject.Inject;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class PhoneBindFragment extends CommunityFragment {

    @BindView(R.id.frg_phone_bind_num)
    EditText mFrgPhoneBindNum;
    @BindView(R.id.frg_phone_bind_getcode)
    Button mFrgPhoneBindGetcode;
    @BindView(R.id.frg_phone_bind_do)
    Button mFrgPhoneBindDo;
    @BindView(R.id.frg_phone_bind_code)
    EditText mFrgPhoneBindCode;

    @Inject
    DataManager mDataManager;
    @Inject
    UserService mUserService;

    @Override
    protected int getContentViewLayoutId() {
        return R.layout.fragment_phone_bind;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Must run before any click handler, or mDataManager and mUserService are still null when
        // a request is built.
        App.getInjectGraph().inject(this);
        setBarTitle(R.string.shouji);

        // 60000 ms in total with a tick every 1000 ms, so the button label counts down from about
        // 60 to 1.
        time = new TimeCount(60000, 1000);//构造CountDownTimer对象

        // The number field starts empty, so the button starts disabled until the watcher sees a
        // valid number.
        mFrgPhoneBindGetcode.setEnabled(false);
        mFrgPhoneBindNum.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Runs after every edit. For example, typing the eleventh character of
                // "13800000000" enables the button, and deleting one character disables it again.
                if (verifyPhoneNum(editable.toString())) {
                    mFrgPhoneBindGetcode.setEnabled(true);
                    mFrgPhoneBindGetcode.setPressed(true);
                } else {
                    mFrgPhoneBindGetcode.setEnabled(false);
                    mFrgPhoneBindGetcode.setPressed(false);
                }
            }
        });
    }

    @Override
    public ActionBarType getActionBarType() {
        return ActionBarType.DEFAULT;
    }

    @OnClick({R.id.frg_phone_bind_getcode, R.id.frg_phone_bind_do})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.frg_phone_bind_getcode:
                //获取验证码
                final String phone = mFrgPhoneBindNum.getText().toString();
                // The text is checked again here, not trusted from the button's enabled state.
                if (verifyPhoneNum(phone)) {
                    ProgressDlgHelper.openDialog(getActivity());
                    // The request runs on the io scheduler and its results arrive on the main
                    // thread, so the dialog, the toast and the timer can touch views.
                    mUserService.getIdentifyCode(phone, mDataManager.getToken())
                            .subscribeOn(Schedulers.io())
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe(new BaseAction<BaseResponse>(this) {
                                @Override
                                public void onSuccessedCall(BaseResponse responces) {
                                    ProgressDlgHelper.closeDialog();
                                    showMsg(R.string.phone_bind_isend);
                                    // The countdown starts only after the server accepts the
                                    // request; a failure leaves the button usable for another try.
                                    time.start();
                                }

                                @Override
                                public void onFailedCall(BaseResponse responses) {
                                    // The base class handles the failed response first, then the
                                    // dialog is closed.
                                    super.onFailedCall(responses);
                                    ProgressDlgHelper.closeDialog();
                                }
                            }, new ThrowableAction(this) {
                                @Override
                                public void onError(Throwable error) {
                                    super.onError(error);
                                    error.printStackTrace();
                                }
                            });
                } else {
                    showMsg(R.string.phone_bind_tip);
                }
                break;
            case R.id.frg_phone_bind_do:
                // The phone is checked before the code, and each failed check returns before the
                // dialog opens.
                final String phone1 = mFrgPhoneBindNum.getText().toString();
                if (!verifyPhoneNum(phone1)) {
                    showMsg(R.string.phone_bind_tip);
                    return;
                }

                String code = mFrgPhoneBindCode.getText().toString();
                if (TextUtils.isEmpty(code)) {
                    showMsg(R.string.phone_bind_pleasecode);
                    return;
                }

                ProgressDlgHelper.openDialog(getActivity());

                // phone1 holds the same text and is the value later written into the cached User.
                mUserService.bindTelephone(mFrgPhoneBindNum.getText().toString(), code, mDataManager.getToken())
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new BaseAction<BaseResponse>(this) {
                            @Override
                            public void onSuccessedCall(BaseResponse responces) {
                                ProgressDlgHelper.closeDialog();
                                showMsg(R.string.phone_bind_succes);

                                // The cached User is changed and saved again, so later reads of
                                // user info show the bound number.
                                User userInfo = mDataManager.getUserInfo();
                                userInfo.setBindPhone(phone1);
                                mDataManager.saveUserInfo(userInfo);
                                // The countdown is cancelled before finish so no later tick
                                // updates the button.
                                time.cancel();
                                finish();
                            }

                            @Override
                            public void onFailedCall(BaseResponse responses) {
                                super.onFailedCall(responses);
                                ProgressDlgHelper.closeDialog();
                            }
                        }, new ThrowableAction(this) {
                            @Override
                            public void onError(Throwable error) {
                                super.onError(error);
                                error.printStackTrace();
                            }
                        });
                break;
        }
    }

    /**
     * A number passes only if it is non-empty, starts with "1" and has exactly 11 characters:
     * "13800000000" passes, "23800000000" and the 10-character "1380000000" fail.
     */
    private boolean verifyPhoneNum(String phoneNum) {
        if (TextUtils.isEmpty(phoneNum)) {
            return false;
        } else {
            if (!phoneNum.startsWith("1")) {
                return false;
            }

            if (phoneNum.length() != 11) {
                return false;
            }
        }

        return true;
    }

    /**
     * Shared by onClick, onBackPressed, onDestroyView and the TimeCount callbacks.
     */
    private TimeCount time;

    @Override
    public void onBackPressed() {
        // Stops the countdown before the base class handles the back press.
        time.cancel();
        super.onBackPressed();
    }

    @Override
    public void onDestroyView() {
        // Cancelled before the views are torn down, so no tick touches a released button.
        time.cancel();
        super.onDestroyView();
    }


    /* 定义一个倒计时的内部类 */
    class TimeCount extends CountDownTimer {
        /**
         * Receives the total time and the tick interval in milliseconds from onViewCreated.
         */
        public TimeCount(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);//参数依次为总时长,和计时的时间间隔
        }

        @Override
        public void onFinish() {//计时完毕时触发
            // Restores the get-code label and enables the button again for a new request.
            mFrgPhoneBindGetcode.setText(R.string.phone_bid_geode);
            mFrgPhoneBindGetcode.setEnabled(true);
        }

        @Override
        public void onTick(long millisUntilFinished) {//计时过程显示
            mFrgPhoneBindGetcode.setEnabled(false);
            // Shows whole seconds left: for example, 42500 ms becomes 42 after integer division.
            mFrgPhoneBindGetcode.setText(String.format(getString(R.string.phone_bind_rest), millisUntilFinished / 1000));
        }
    }
}

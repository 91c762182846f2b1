/*
 * Shows a car's details at the exit gate, takes a cash payment and then records the exit.
 * onViewCreated reads the plate, pass info and park id from the request, queries the charge record
 * and loads the free-type and charge-type lists used by the pickers. queryMode chooses the query:
 * by plate alone, or by plate plus charge type code. A returned record fills the views and stores
 * serialNumber, which the charge button needs. If a query fails with code 437, an image list
 * opens, and its result may reset the plate and queryMode and query again. Charging runs payCash,
 * uploadPicture and submitExit in turn, each started by the previous success, with one progress
 * dialog spanning the chain.
 */
package com.talleno.propertycloud.ui.fragment.car;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.fragmentmaster.app.Request;
import com.talleno.propertycloud.common.util.DateFormatter;
import com.talleno.lib.util.DateFormatter2;
import com.talleno.propertycloud.App;
import com.talleno.propertycloud.R;
import com.talleno.propertycloud.api.CarApi;
import com.talleno.propertycloud.api.ChargeService;
import com.talleno.propertycloud.api.EntryApi;
import com.talleno.propertycloud.api.UploadApi;
import com.talleno.propertycloud.base.CommunityFragment;
import com.talleno.propertycloud.common.tools.ProgressDlgHelper;
import com.talleno.propertycloud.common.widgets.WheelPicker;
import com.talleno.propertycloud.ui.fragment.house.CarWheelAdapter;
import com.talleno.propertycloud.manager.PermissionChecker;
import com.talleno.propertycloud.data.UserSession;
import com.talleno.propertycloud.models.bean.ChargeTypeInfo;
import com.talleno.propertycloud.models.bean.CodeResponse;
import com.talleno.propertycloud.models.bean.FreeTypeInfo;
import com.talleno.propertycloud.models.bean.InsideCarInfo;
import com.talleno.propertycloud.models.bean.PassInfo;
import com.talleno.propertycloud.models.bean.UploadResponse;
import com.talleno.propertycloud.models.request.ChargeRecordRequest;
import com.talleno.propertycloud.models.request.ExitRequest;
import com.talleno.propertycloud.models.request.PayCashRequest;
import com.talleno.propertycloud.models.request.UploadRequest;
import com.talleno.propertycloud.network.http.BaseResponse;
import com.talleno.propertycloud.network.http.ThrowableAction;
import com.talleno.propertycloud.network.http.BaseListResponse;
import com.talleno.propertycloud.network.http.BaseAction;
import com.talleno.propertycloud.network.imageloader.ImageLoadHelper;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * 车辆出口 出场信息详细
 */
public class ExitInfoFragment extends CommunityFragment {

  @Override protected int getContentViewLayoutId() {
    return R.layout.fragment_exit_info;
  }

  /**
   * These are filled by App.getInjectGraph().inject(this) in onViewCreated, so every request
   * method must run after that call.
   */
  @Inject EntryApi exitService;
  @Inject UserSession userSession;
  @Inject UploadApi uploadService;
  @Inject ChargeService chargeService;
  @Inject CarApi parkInfoService;

  /**
   * Set by the ViewBinder's bind and nulled by its unbind.
   */
  @Bind(R.id.iv_plate_pic) ImageView mIvPlatePic;
  @Bind(R.id.iv_plate_pic_entry) ImageView mIvPlatePicEntry;
  @Bind(R.id.tv_plate_name) TextView mTvPlateName;
  @Bind(R.id.tv_plate_type) TextView mTvPlateType;
  @Bind(R.id.tv_entry_time) TextView mTvEntryTime;
  @Bind(R.id.tv_exit_time) TextView mTvExitTime;
  @Bind(R.id.tv_stay_time) TextView mTvStayTime;
  @Bind(R.id.tv_plate_discount) TextView mTvPlateDiscount;
  @Bind(R.id.tv_discount_count) TextView mTvDiscountCount;
  @Bind(R.id.tv_free_type) TextView mTvFreeType;
  @Bind(R.id.tv_charge_type) TextView mTvChargeType;
  @Bind(R.id.tv_charge_count) TextView mTvChargeCount;
  @Bind(R.id.bt_charge) Button mBtCharge;

  /**
   * Taken from the request's "plate" extra, and replaced by onFragmentResult when the image list
   * returns a plate.
   */
  private String plate;
  /**
   * Read once from passInfo in onViewCreated and sent as the exit channel in submitExit; null when
   * the request carried no pass info.
   */
  private String channelNo;
  /**
   * -1 when the request has no "parkId" extra; sent with every record, type, payment, upload and
   * exit request.
   */
  private int parkId;
  /**
   * Never null after onViewCreated, because an empty PassInfo is put in its place.
   */
  private PassInfo passInfo;
  /**
   * 订单编号 缴费后的订单状态改变 是指编号
   */
  private String serialNumber;
  /**
   * 最近一次查询记录方式
   */
  private int queryMode = -1;
  /**
   * 查询车位信息时避免重复请求
   */
  private boolean busy = false;
  /**
   * 是否使用减免
   */
  private boolean hasFreeType = false;
  /**
   * 缴费方式
   */
  private String chargeTypeCode = "-1";
  /**
   * 优惠类型
   */
  private List<FreeTypeInfo> freeTypes;
  /**
   * 缴费方式
   */
  private List<ChargeTypeInfo> chargeTypes;
  /**
   * Code of the picked free type as a string, sent by payCash; null until a free type is picked in
   * the wheel.
   */
  private String freeType;
  /**
   * Shown by showCarInfo in place of "无" while hasFreeType is true.
   */
  private String freeTypeName;

  @Override public ActionBarType getActionBarType() {
    return ActionBarType.DEFAULT;
  }

  @Override public void onViewCreated(View view, Bundle savedInstanceState) {
    super.onViewCreated(view, savedInstanceState);

    // Injection comes first because the queries and loadFeeTypes below use the injected services
    // and session.
    App.getInjectGraph().inject(this);
    setBarTitle(R.string.car_grid_out);

    resetPlateViews();
    // capturedBitmap is a static field on BasePassFragment; when it is null the exit picture keeps
    // what the layout shows.
    Bitmap capturedBitmap = BasePassFragment.capturedBitmap;
    if (null != capturedBitmap) mIvPlatePic.setImageBitmap(capturedBitmap);

    final Request args = getRequest();
    plate = args.getStringExtra("plate");
    mTvPlateName.setText(this.getString(R.string.inside_detil_carnum, plate));
    // 传进来的passInfo
    passInfo = (PassInfo) args.getSerializableExtra("passInfo");
    parkId = args.getIntExtra("parkId", -1);

    // The empty substitute lets getChannelNo here and getGateType in submitExit be called without
    // a null check.
    if (passInfo == null) {
      passInfo = new PassInfo();
    }
    channelNo = passInfo.getChannelNo();
    // On a fresh fragment queryMode is still -1, so the first query is queryChargeRecordWithCode
    // with chargeTypeCode "-1". An empty plate skips the query and leaves the reset labels blank.
    if (!TextUtils.isEmpty(plate)) {
      if (queryMode == 1)
        queryChargeRecord();
      else
        queryChargeRecordWithCode();
    }
    // Runs whether or not a plate was given, so the pickers can be filled either way.
    loadFeeTypes();
  }

  /**
   * 加载优惠类型：优惠减免类型和停车缴费方式
   */
  private void loadFeeTypes() {
    // 优惠类型
    parkInfoService.getFreeTypes(parkId, userSession.getToken())
        .subscribeOn(Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe(new BaseAction<BaseListResponse<FreeTypeInfo>>(this) {
          // The two list requests run independently. On a failed call or an error the matching
          // list stays unset, and its picker shows an empty-list message instead of opening.
          @Override public void onFailedCall(BaseListResponse<FreeTypeInfo> o) {
            super.onFailedCall(o);
          }

          @Override public void onSuccessedCall(BaseListResponse<FreeTypeInfo> o) {
            List<FreeTypeInfo> listData = o.getListData();
            // An empty or null list leaves freeTypes as it was, null at first.
            if (listData != null && listData.size() > 0) {
              freeTypes = listData;
            }
          }
        }, new ThrowableAction(this) {
          @Override public void onError(Throwable e) {
            super.onError(e);
            e.printStackTrace();
          }
        });
    // 缴费方式
    parkInfoService.getChargeTypes(parkId, userSession.getToken())
        .subscribeOn(Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe(new BaseAction<BaseListResponse<ChargeTypeInfo>>(this) {
          @Override public void onFailedCall(BaseListResponse<ChargeTypeInfo> o) {
            super.onFailedCall(o);
          }

          @Override public void onSuccessedCall(BaseListResponse<ChargeTypeInfo> o) {
            List<ChargeTypeInfo> listData = o.getListData();
            if (listData != null && listData.size() > 0) {
              chargeTypes = listData;
            }
          }
        }, new ThrowableAction(this) {
          @Override public void onError(Throwable e) {
            super.onError(e);
            e.printStackTrace();
          }
        });
  }

  /**
   * Each label gets its format string with an empty argument, so no placeholder text shows before
   * a record arrives.
   */
  private void resetPlateViews() {
    mTvPlateName.setText(getString(R.string.inside_detil_carnum, ""));
    mTvEntryTime.setText(getString(R.string.inside_detail_intime, ""));
    mTvExitTime.setText(getString(R.string.inside_detail_outtime, ""));
    mTvStayTime.setText(getString(R.string.inside_detail_staytime, ""));
    mTvPlateDiscount.setText(getString(R.string.inside_detail_salecase, ""));
    mTvDiscountCount.setText(getString(R.string.inside_detail_salemoney, ""));
    mTvFreeType.setText(getString(R.string.inside_detail_saletype, ""));
    mTvChargeType.setText(getString(R.string.inside_detail_staychanle, ""));
    mTvChargeCount.setText(getString(R.string.inside_detail_money, ""));
  }

  /**
   * 显示车辆信息由车位信息而得
   */
  private void showCarInfo(InsideCarInfo carInfo) {
    // Loads the entry picture from the record's URL, with the default image used in both fallback
    // positions.
    ImageLoadHelper.loadImage(getActivity(), mIvPlatePicEntry, carInfo.getPictureUrl(), R.mipmap.iv_default_image, R.mipmap.iv_default_image, 0);
    String beginDate = carInfo.getBeginDate();
    // A null begin date is shown as "无", otherwise it goes through DateFormatter.format.
    mTvEntryTime.setText(getString(R.string.inside_detail_intime, beginDate == null ? "无" : DateFormatter.format(beginDate)));
    // The exit time shown is the device's time at display; submitExit formats the time again, so
    // the sent value can differ.
    mTvExitTime.setText(getString(R.string.inside_detail_outtime, DateFormatter.formatNow("yyyy-MM-dd HH:mm:ss")));
    // Order status 3 shows the overtime stay through its own format string; any other status shows
    // the normal stay. An empty value is shown as 0.
    if (carInfo.getOrderStatus() == 3) {
      String stayTime = carInfo.getStayTimeOut();
      mTvStayTime.setText(getString(R.string.inside_detail_stayoutime, TextUtils.isEmpty(stayTime) ? 0 : stayTime));
    } else {
      String stayTime = carInfo.getStayTime();
      mTvStayTime.setText(getString(R.string.inside_detail_staytime, TextUtils.isEmpty(stayTime) ? 0 : stayTime));
    }
    mTvPlateType.setText(carInfo.getParkTypeText());
    String discountName = carInfo.getDiscountName();
    mTvPlateDiscount.setText(getString(R.string.inside_detail_salecase, TextUtils.isEmpty(discountName) ? "无" : discountName));
    mTvDiscountCount.setText(getString(R.string.inside_detail_salemoney, DateFormatter.format("" + carInfo.getDiscountCharge())));
    // With no free type picked, the amount due is the record's deposit money plus "元" and the
    // free-type label reverts to "无". With one picked, the amount keeps the 0元 set by the picker.
    if (!hasFreeType) {
      mTvChargeCount.setText(getString(R.string.inside_detail_money, carInfo.getDepositMoney() + "元"));
      mTvFreeType.setText(getString(R.string.inside_detail_saletype, "无"));
    } else {
      mTvFreeType.setText(getString(R.string.inside_detail_saletype, freeTypeName));
    }
    mTvChargeType.setText(getString(R.string.inside_detail_staychanle, carInfo.getChargeType()));
    // Status 2 shows 0元 due, overriding the deposit amount set above.
    if (carInfo.getOrderStatus() == 2) mTvChargeCount.setText(getString(R.string.inside_detail_money, "0元"));
  }

  @OnClick({ R.id.tv_free_type, R.id.tv_charge_type, R.id.tv_charge_count, R.id.bt_charge }) public void onClick(View v) {
    switch (v.getId()) {
      // Picking a free type needs the "park_outPresetFree" permission and a non-empty freeTypes
      // list.
      case R.id.tv_free_type:
        // 优惠类型
        if (PermissionChecker.hasPermission("park_outPresetFree")) {
          if (freeTypes != null && freeTypes.size() > 0) {
            showOptionPicker(0);
          } else {
            showMsg(R.string.inside_detail_saletypenull);
          }
        } else {
          showMsg(R.string.hint_no_permission);
        }
        break;
      case R.id.tv_charge_type:
        // 缴费方式
        if (!busy) {
          if (chargeTypes != null && chargeTypes.size() > 0) {
            showOptionPicker(1);
          } else {
            showMsg(R.string.inside_detail_staychanlnull);
          }
        }
        break;
      case R.id.bt_charge:// 收费 现金收费
        if (PermissionChecker.hasPermission("park_outChargeCash")) {
          // serialNumber comes only from a successful record query; without it the payment has no
          // order to name, so a tip is shown instead.
          if (TextUtils.isEmpty(serialNumber)) {
            showMsg(R.string.inside_detail_paytips);
          } else {
            payCash();
          }
        } else {
          showMsg(R.string.hint_no_permission);
        }
        break;
      // tv_charge_count is routed to this handler but has no case, so its clicks fall through here
      // and do nothing.
      default:
        break;
    }
  }

  // 现金收费
  private void payCash() {
    // freeType is null unless a free type was picked; the operator comes from the session user.
    PayCashRequest request = new PayCashRequest();
    request.setParkId(parkId + "");
    request.setFreeType(freeType);
    request.setOperatorId(userSession.getUser().getId());
    request.setSerialNumber(serialNumber);
    request.setSourceType(4);

    // The dialog opened here stays open through uploadPicture and submitExit; each failure path
    // along that chain closes it.
    ProgressDlgHelper.openDialog(getActivity());
    chargeService.payCash(request).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
        .subscribe(new BaseAction<BaseResponse>(this) {
          @Override public void onFailedCall(BaseResponse apiResponse) {
            super.onFailedCall(apiResponse);
            ProgressDlgHelper.closeDialog();
          }

          // The dialog is not closed here because the upload continues the chain.
          @Override public void onSuccessedCall(BaseResponse apiResponse) {
            uploadPicture();// 上传出场照
          }
        }, new ThrowableAction(this) {
          // Overrides call rather than onError, so only the dialog is closed and the error logged.
          @Override public void call(Throwable throwable) {
            ProgressDlgHelper.closeDialog();
            throwable.printStackTrace();
          }
        });
  }

  /**
   * 加载优惠类型或者缴费方式
   *
   * @param type 0：减免类型，1：缴费方式
   */
  private void showOptionPicker(final int type) {
    // Options are added in list order, so a wheel position indexes both the option text and the
    // source list.
    final List<String> options = new ArrayList<>();
    if (type == 0) {
      for (FreeTypeInfo freeTypeInfo : freeTypes) {
        options.add(freeTypeInfo.getFreeName());
      }
    } else if (1 == type) {
      for (ChargeTypeInfo chargeTypeInfo : chargeTypes) {
        options.add(chargeTypeInfo.getChargeTypeName());
      }
    }
    CarWheelAdapter adapter = new CarWheelAdapter(getActivity(), options, getResources().getDimensionPixelOffset(R.dimen.space40));
    WheelPicker.createDialog(adapter, 0, "", 3).setOnWheelChangeListener(new WheelPicker.OnWheelChangeListener() {
      // The picker reports only the confirmed option: it is taken, then confirmed.
      @Override public void OnWheelChange(int position) {
        onSelected(position);
        onConfirm(position);
      }

      // Applies the picked option to the views and to the fields later sent or queried.
      void onSelected(int position) {
        String option = options.get(position);
        if (type == 0) {
          // Picking "无" sets hasFreeType to false, yet the amount is still set to 0元 below.
          // onConfirm then queries again, and showCarInfo restores the deposit amount.
          hasFreeType = !"无".equals(option);
          freeTypeName = options.get(position);
          mTvFreeType.setText(getString(R.string.inside_detail_saletype, option));
          freeType = freeTypes.get(position).getFreeType() + "";
          // 使用优惠减免需要将待缴费变成0元
          mTvChargeCount.setText(getString(R.string.inside_detail_money, "0元"));
        } else if (1 == type) {
          mTvChargeType.setText(getString(R.string.inside_detail_staychanle, option));
          // The new code is used only by queryChargeRecordWithCode; when queryMode is 1 the
          // following query ignores it.
          chargeTypeCode = chargeTypes.get(position).getChargeTypeCode();
        }
      }

      void onConfirm(int position) {
        if (1 == type) {// 缴费方式被选中
          // Set before the query so a second tap on the charge type is ignored until the query
          // answers.
          busy = true;
          if (queryMode == 1)
            queryChargeRecord();
          else
            queryChargeRecordWithCode();
        } else {// 优惠类型被选中
          // A real free type keeps the 0元 amount without another query.
          if (!hasFreeType) {
            if (queryMode == 1)
              queryChargeRecord();
            else
              queryChargeRecordWithCode();
          }
        }
      }
    }).show(getFragmentManager(), ExitInfoFragment.class.getName());
  }

  /**
   * 根据缴费方式查询车辆信息
   */
  private void queryChargeRecordWithCode() {
    ChargeRecordRequest request = new ChargeRecordRequest();
    // An empty code is sent as null; the default "-1" is not empty, so it is sent as is.
    if (!TextUtils.isEmpty(chargeTypeCode)) {
      request.setChargeTypeCode(chargeTypeCode);
    } else {
      request.setChargeTypeCode(null);
    }
    request.setParkId(parkId);
    request.setPlate(plate);

    ProgressDlgHelper.openDialog(getActivity());
    chargeService.getChargeRecord(request).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
        .subscribe(new BaseAction<BaseResponse<InsideCarInfo>>(this) {
          // Closes the dialog and clears busy before checking for code 437.
          @Override public void onFailedCall(BaseResponse<InsideCarInfo> apiResponse) {
            super.onFailedCall(apiResponse);
            ProgressDlgHelper.closeDialog();
            busy = false;
            // Code 437 opens the image list in preview mode with request code 1; its result is
            // handled in onFragmentResult, which may set the plate and queryMode and query again.
            if ("437".equals(apiResponse.getCode())) {
              // 打开图片列表，结果见 onFragmentResult
              Request args = new Request(ImageListFragment.class);
              args.putExtra("plate", plate);
              args.putExtra("type", ImageListFragment.MODE_PREVIEW);
              ExitInfoFragment.this.startFragmentForResult(args, 1);

            }
          }

          // A null record leaves the views and any earlier serialNumber unchanged.
          @Override public void onSuccessedCall(BaseResponse response) {
            ProgressDlgHelper.closeDialog();
            busy = false;
            InsideCarInfo carInfo = (InsideCarInfo) response.getData();
            if (carInfo != null) {
              showCarInfo(carInfo);
              serialNumber = carInfo.getSerialNumber();
            }
          }
        }, new ThrowableAction(this) {
          // Closes the dialog and logs the error.
          @Override public void call(Throwable throwable) {
            ProgressDlgHelper.closeDialog();
            throwable.printStackTrace();
          }
        });
  }

  /**
   * Same flow as queryChargeRecordWithCode, but through getChargeRecordByPlate with only park id
   * and plate; used when queryMode is 1.
   */
  private void queryChargeRecord() {
    ChargeRecordRequest request = new ChargeRecordRequest();
    request.setParkId(parkId);
    request.setPlate(plate);

    ProgressDlgHelper.openDialog(getActivity());
    chargeService.getChargeRecordByPlate(request).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
        .subscribe(new BaseAction<BaseResponse<InsideCarInfo>>(this) {
          @Override public void onFailedCall(BaseResponse<InsideCarInfo> apiResponse) {
            super.onFailedCall(apiResponse);
            ProgressDlgHelper.closeDialog();
            busy = false;
            // The same 437 handling as the code query, so either query can open the image list.
            if ("437".equals(apiResponse.getCode())) {
              // 打开图片列表，结果见 onFragmentResult
              Request args = new Request(ImageListFragment.class);
              args.putExtra("plate", plate);
              args.putExtra("type", ImageListFragment.MODE_PREVIEW);
              ExitInfoFragment.this.startFragmentForResult(args, 1);

            }
          }

          @Override public void onSuccessedCall(BaseResponse response) {
            ProgressDlgHelper.closeDialog();
            busy = false;
            InsideCarInfo carInfo = (InsideCarInfo) response.getData();
            if (carInfo != null) {
              showCarInfo(carInfo);
              serialNumber = carInfo.getSerialNumber();
            }
          }
        }, new ThrowableAction(this) {
          @Override public void call(Throwable throwable) {
            ProgressDlgHelper.closeDialog();
            throwable.printStackTrace();
          }
        });
  }

  private void uploadPicture() {
    UploadRequest request = new UploadRequest();
    // Builds the picture name from the plate and encodes the shared captured bitmap.
    request.setPictureName(DateFormatter2.buildPictureName(plate));
    request.setParkId("" + parkId);
    request.setPictureFileStr(DateFormatter2.encodeBitmap(BasePassFragment.capturedBitmap));

    // Runs inside the dialog opened by payCash, after the cash payment has already succeeded.
    uploadService.upload(request).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
        .subscribe(new BaseAction<BaseResponse<UploadResponse>>(this) {
          // Closes the dialog and shows the upload error; the fragment stays open with the payment
          // already made.
          @Override public void onFailedCall(BaseResponse<UploadResponse> apiResponse) {
            super.onFailedCall(apiResponse);
            ProgressDlgHelper.closeDialog();
            ExitInfoFragment.this.showMsg(R.string.car_errmsg_upload);
          }

          @Override public void onSuccessedCall(BaseResponse response) {
            UploadResponse upload = (UploadResponse) response.getData();
            String picName = upload == null ? null : upload.getPictureName();
            // Missing data or an empty picture name is handled as a failed upload.
            if (!TextUtils.isEmpty(picName)) {
              submitExit(picName);
            } else {
              onFailedCall(response);
            }
          }
        }, new ThrowableAction(this) {
          // Closes the dialog and logs the error.
          @Override public void call(Throwable throwable) {
            ProgressDlgHelper.closeDialog();
            throwable.printStackTrace();
          }
        });
  }

  private void submitExit(String picName) {
    ExitRequest request = new ExitRequest();
    // The park id is sent as both park id and team id; the exit time is formatted from the device
    // clock at submission.
    request.setParkId("" + parkId);
    request.setTeamId("" + parkId);
    request.setOutPlateCn(plate);
    request.setOutChannelNo(channelNo);
    request.setOutTime(DateFormatter.formatNow("yyyy-MM-dd HH:mm:ss"));
    // passInfo is never null here because onViewCreated put an empty one in its place.
    request.setParkFlag("" + passInfo.getGateType());
    request.setUnusualType("1");
    request.setOutOperatorId(userSession.getUser().getId());
    request.setOutPictureName(picName);
    request.setIsOffline("1");

    exitService.exit(request).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
        .subscribe(new BaseAction<BaseResponse<CodeResponse>>(this) {
          @Override public void onFailedCall(BaseResponse<CodeResponse> apiResponse) {
            super.onFailedCall(apiResponse);
            ProgressDlgHelper.closeDialog();
          }

          // On success the dialog closes, a success message shows, result 200 is set and the
          // shared bitmap is recycled before the fragment finishes.
          @Override public void onSuccessedCall(BaseResponse response) {
            CodeResponse code = (CodeResponse) response.getData();
            // Any return code other than "1" is handled as a failed exit, keeping the fragment open.
            if (code == null || !"1".equals(code.getReturnCode())) {
              onFailedCall(response);
              return;
            }
            ProgressDlgHelper.closeDialog();
            ExitInfoFragment.this.showMsg(R.string.quality_detail_sucess);
            ExitInfoFragment.this.setResult(200);
            DateFormatter2.recycleBitmap(BasePassFragment.capturedBitmap);
            ExitInfoFragment.this.finish();
          }
        }, new ThrowableAction(this) {
          // Calls the base onError before closing the dialog and logging.
          @Override public void onError(Throwable throwable) {
            super.onError(throwable);
            ProgressDlgHelper.closeDialog();
            throwable.printStackTrace();
          }
        });
  }

  /**
   * Request code 1 is the image list opened when a record query failed with code 437.
   */
  @Override public void onFragmentResult(int requestCode, int resultCode, Request data) {
    super.onFragmentResult(requestCode, resultCode, data);
    // Result 200, from any request, takes the new plate and the "findedly" extra as queryMode. 1
    // queries by plate; a missing extra gives -1 and queries with the charge type code. Result 0
    // from request 1 closes this fragment.
    if (resultCode == 200) {
      plate = data.getStringExtra("plate");
      mTvPlateName.setText(this.getString(R.string.inside_detil_carnum, plate));
      queryMode = data.getIntExtra("findedly", -1);
      if (queryMode == 1)
        queryChargeRecord();
      else
        queryChargeRecordWithCode();
    } else if (resultCode == 0 && requestCode == 1)
      finish();

  }
}

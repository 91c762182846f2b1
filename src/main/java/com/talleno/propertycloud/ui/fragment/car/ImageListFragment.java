/*
 * Fetches from the server the images recorded for one plate number, shows them in a list the user
 * can pick from, and on confirm passes a plate onward in a way chosen by the launch mode.
 * onViewCreated reads the plate and mode from the launch request, attaches the adapter to the
 * shared imageList and starts requestImageList. That request's success callback refills the same
 * list in place. Tapping a row's picture stores its position in selectedIndex, which the adapter
 * reads to draw the marker and onClick reads to choose whose plate to send.
 */
package com.talleno.propertycloud.ui.fragment.car;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.fragmentmaster.app.Request;
import com.talleno.propertycloud.App;
import com.talleno.propertycloud.R;
import com.talleno.propertycloud.api.ExceptionApi;
import com.talleno.propertycloud.base.CommunityFragment;
import com.talleno.propertycloud.common.tools.ProgressDlgHelper;
import com.talleno.propertycloud.data.UserSession;
import com.talleno.propertycloud.models.bean.ImageListBean;
import com.talleno.propertycloud.models.bean.PassInfo;
import com.talleno.propertycloud.models.request.ImageListRequest;
import com.talleno.propertycloud.network.http.BaseResponse;
import com.talleno.propertycloud.network.http.ThrowableAction;
import com.talleno.propertycloud.network.http.BaseAction;
import com.talleno.propertycloud.network.imageloader.ImageLoadHelper;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class ImageListFragment extends CommunityFragment {


  /**
   * The launch request's "type" extra is compared against these values, and a missing extra falls
   * back to MODE_DETAIL.
   */
  public static int MODE_DETAIL = 1;
  public static int MODE_PREVIEW = 2;
  public static int MODE_RESULT = 3;

  @Bind(R.id.frg_imagelist_lv)
  ListView mFrgImagelistLv;
  @Bind(R.id.empty)
  LinearLayout mEmpty;
  @Bind(R.id.iv_default_pic)
  ImageView mIvDefaultPic;

  @Bind(R.id.rl_default_pic)
  RelativeLayout mRlDefaultPic;
  private ImageListAdapter adapter;
  private List<ImageListBean> imageList = new ArrayList<>();
  /**
   * -1 means no row is picked. Only a tap in the adapter sets it, and reloading the list does not
   * reset it.
   */
  private int selectedIndex = -1;//当前选中
  private int mode = 0;

  @Override
  protected int getContentViewLayoutId() {
    return R.layout.fragment_image_list;
  }

  @Override public void onViewCreated(View view, Bundle savedInstanceState) {
    super.onViewCreated(view, savedInstanceState);
    // Injection must come before requestImageList, which reads sessionStore and imageListService.
    App.getInjectGraph().inject(this);
    setBarTitle(R.string.image_list_title);
    // plateNum must be set here, before requestImageList, because the request sends it.
    plateNum = getRequest().getStringExtra("plate");
    mode = getRequest().getIntExtra("type", MODE_DETAIL);
    // The adapter wraps imageList itself, so changes made to that list later are what the ListView
    // shows. It is kept if the view is recreated.
    if (adapter == null) {
      adapter = new ImageListAdapter(getActivity(), imageList);
    }
    mFrgImagelistLv.setEmptyView(mEmpty);
    mFrgImagelistLv.setAdapter(adapter);
    requestImageList();
    // Preview and result modes show a header picture. The URL from the "image" extra is loaded
    // first. A non-null BasePassFragment.capturedBitmap is then set on the same view directly.
    if (mode == MODE_PREVIEW|| mode == MODE_RESULT) {
      mRlDefaultPic.setVisibility(View.VISIBLE);
      String image =  getRequest().getStringExtra("image");
      if(!TextUtils.isEmpty(image)){
        ImageLoadHelper.loadImage(getActivity(),mIvDefaultPic,image,R.mipmap.iv_default_image,R.mipmap.iv_default_image,10);
      }
      if (BasePassFragment.capturedBitmap != null) {
        mIvDefaultPic.setImageBitmap(BasePassFragment.capturedBitmap);
      }
    } else {
      mRlDefaultPic.setVisibility(View.GONE);
    }
  }


  @Inject UserSession sessionStore;
  @Inject ExceptionApi imageListService;
  private String plateNum;

  private void requestImageList() {
    ProgressDlgHelper.openDialog(getActivity());
    ImageListRequest imageListRequest = new ImageListRequest();
    // The query carries the session's park id and the plate. The channel number is added only when
    // a pass is selected.
    imageListRequest.setParkId(sessionStore.getParkId());
    PassInfo passInfo = sessionStore.getSelectedPass();
    if (passInfo != null) {
      imageListRequest.setChannelNo(passInfo.getChannelNo());
    }
    Log.d("ImageListFragment", "mPlate== " + plateNum);
    imageListRequest.setPlateNum(plateNum);
    // The call runs on the io scheduler and its callbacks run on the main thread, where the
    // adapter may be touched.
    imageListService.getImageList(imageListRequest)
        .subscribeOn(Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe(new BaseAction<BaseResponse<List<ImageListBean>>>(this) {

          @Override
          public void onSuccessedCall(BaseResponse<List<ImageListBean>> response) {
            ProgressDlgHelper.closeDialog();
            // The list is cleared and refilled instead of replaced, because the adapter holds this
            // exact list object.
            imageList.clear();
            imageList.addAll(response.getData());
            adapter.notifyDataSetChanged();
          }

          @Override
          public void onFailedCall(BaseResponse<List<ImageListBean>> response) {
            // Each outcome closes the progress dialog opened at the start of the request.
            super.onFailedCall(response);
            ProgressDlgHelper.closeDialog();
          }
        }, new ThrowableAction(this) {
          @Override public void onError(Throwable t) {
            super.onError(t);
            ProgressDlgHelper.closeDialog();
            t.printStackTrace();
          }
        });
  }

  @Override public ActionBarType getActionBarType() {
    return ActionBarType.DEFAULT;
  }

  @OnClick({ R.id.image_list_cancle, R.id.image_list_confirm})
  public void onClick(View view){
    switch (view.getId()) {
      case R.id.image_list_cancle: finish(); break;//取消车牌操作
      case R.id.image_list_confirm:
        // With a row picked, "findedly" is 0 and the row's plate is sent. For example, in mode 3
        // with selectedIndex 2, the activity gets result code 200 with imageList.get(2).plateNum.
        // Detail mode opens InsideDetailFragment instead, and any other mode returns a fragment
        // Request result.
        if (selectedIndex != -1) {//选中了某个车牌
          if (MODE_DETAIL == mode) {
            Request r = new Request(InsideDetailFragment.class);
            r.putExtra("plate", imageList.get(selectedIndex).plateNum);
            r.putExtra("findedly", 0);
            startFragment(r);
          } else if (MODE_RESULT == mode) {
            Intent intent = new Intent();
            intent.putExtra("plate",imageList.get(selectedIndex).plateNum);
            intent.putExtra("findedly",0);
            getActivity().setResult(200,intent);
          } else {
            Request r = new Request();
            r.putExtra("plate", imageList.get(selectedIndex).plateNum);
            r.putExtra("findedly", 0);
            setResult(200, r);
          }
          finish();
        } else {
          // Detail mode just closes; the page is closed once, below.
          if (MODE_RESULT == mode) {
            Intent intent = new Intent();
            intent.putExtra("plate", plateNum);
            intent.putExtra("findedly", 1);
            getActivity().setResult(200, intent);
          } else if (MODE_DETAIL != mode) {
            Request r = new Request();
            r.putExtra("plate", plateNum);
            r.putExtra("findedly", 1);
            setResult(200, r);
          }
          finish();
        }
        break;
    }
  }

  /**
   * The resource id -1 is never used for inflation, because getView inflates item_imagelist
   * itself.
   */
  public class ImageListAdapter extends ArrayAdapter<ImageListBean> {
    private final LayoutInflater inflater;
    private Context context;

    public ImageListAdapter(Context context, List<ImageListBean> objects) {
      super(context, -1, objects);
      inflater = LayoutInflater.from(context);
      this.context = context;
    }

    @Override public View getView(final int position, View convertView, ViewGroup parent) {
      ViewHolder viewHolder;
      // A recycled row keeps its ViewHolder in its tag, so the view lookups run only once per
      // inflated row.
      if (convertView == null) {
        convertView = inflater.inflate(R.layout.item_imagelist, parent, false);
        viewHolder = new ViewHolder(convertView);
        convertView.setTag(viewHolder);
      } else {
        viewHolder = ((ViewHolder) convertView.getTag());
      }
      ImageListBean imageListBean = getItem(position);
      ImageLoadHelper.loadImage(context, viewHolder.mItemImagelistIv, imageListBean.pictureName,
          R.mipmap.iv_default_image, R.mipmap.iv_default_image, 10);
      viewHolder.mItemImagelistStatus.setImageResource(
          position == selectedIndex ? R.mipmap.icon_xuanzhequan_pre
              : R.mipmap.icon_xuanzhequan);
      // A fresh listener is set on every bind and captures that row's position. For example,
      // tapping row 1 while row 3 is selected sets selectedIndex to 1, and notifyDataSetChanged
      // redraws row 3 with the plain marker.
      viewHolder.mItemImagelistIv.setOnClickListener(new View.OnClickListener() {
        @Override public void onClick(View v) {
          selectedIndex = position;
          notifyDataSetChanged();
        }
      });
      return convertView;
    }

    class ViewHolder {
      @Bind(R.id.item_imagelist_iv) ImageView mItemImagelistIv;
      @Bind(R.id.item_imagelist_status) ImageView mItemImagelistStatus;

      ViewHolder(View view) {
        ButterKnife.bind(this, view);
      }
    }
  }
}

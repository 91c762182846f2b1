/*
 * Shows one suggestion record and lets the user change its status. onViewCreated injects
 * dependencies, reads the stored user and the record id from the request extra "mSuggesId", sets
 * up a horizontal image strip and calls loadDetail, which fetches the record off the main thread
 * and fills the views through showDetail. The rob button sends status 2 through robOrder; on
 * success the button is disabled and the id and new status are passed to
 * BaseListFragment.notifyDataChanged. Both requests do nothing when no user is stored, and each
 * opens a progress dialog that every result path closes.
 */
package com.talleno.propertycloud.ui.fragment.need;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import androidx.recyclerview.widget.LinearLayoutManager;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.talleno.lib.util.DateFormatter2;
import com.talleno.lib.widget.ScrollRecyclerView;
import com.talleno.propertycloud.App;
import com.talleno.propertycloud.R;
import com.talleno.propertycloud.api.NoticeHelper;
import com.talleno.propertycloud.adapter.MyListAdapter;
import com.talleno.propertycloud.base.CommunityFragment;
import com.talleno.propertycloud.base.BaseListFragment;
import com.talleno.propertycloud.common.util.DateFormatter;
import com.talleno.propertycloud.common.tools.ProgressDlgHelper;
import com.talleno.propertycloud.data.UserSession;
import com.talleno.propertycloud.models.bean.SuggesInfo;
import com.talleno.propertycloud.models.bean.User;
import com.talleno.propertycloud.network.http.BaseResponse;
import com.talleno.propertycloud.network.http.ThrowableAction;
import com.talleno.propertycloud.network.http.BaseAction;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import javax.inject.Inject;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class SuggesDetailFragment extends CommunityFragment {

	@Bind(R.id.frg_sugges_detail_msg)
	TextView mFrgSuggesDetailMsg;
	@Bind(R.id.frg_sugges_detail_owner)
	TextView mFrgSuggesDetailOwner;
	@Bind(R.id.frg_sugges_detail_location)
	TextView mFrgSuggesDetailLocation;
	@Bind(R.id.frg_sugges_detail_time)
	TextView mFrgSuggesDetailTime;
	@Bind(R.id.frg_sugges_detail_appoint)
	TextView mFrgSuggesDetailAppoint;
	@Bind(R.id.frg_sugges_detail_content)
	TextView mFrgSuggesDetailContent;
	@Bind(R.id.frg_sugges_detail_content_desc)
	TextView mFrgSuggesDetailContentDesc;
	@Bind(R.id.frg_sugges_detail_call)
	TextView mFrgSuggesDetailCall;
	@Bind(R.id.frg_sugges_detail_number)
	TextView mFrgSuggesDetailNumber;
	@Bind(R.id.frg_sugges_detail_rob)
	Button mFrgSuggesDetailRob;

	/**
	 * Backing list shared with gridAdapter; showDetail changes it in place and then notifies the
	 * adapter, so this list object must not be replaced.
	 */
	private List<Object> imageUrls = new ArrayList<Object>();
	@Bind(R.id.frg_sugges_detail_grid)
	ScrollRecyclerView mGride;

	/**
	 * Created once and kept if the view is rebuilt, so it keeps pointing at imageUrls.
	 */
	private MyListAdapter gridAdapter;
	@Inject
	NoticeHelper suggesApi;
	/**
	 * Read once in onViewCreated; when null, loadDetail and robOrder return at once and no dialog
	 * opens.
	 */
	User user;
	@Inject
	UserSession userManager;

	/**
	 * Record id used by both requests and by the change notification after a successful status
	 * update.
	 */
	String suggesId;

	@Override
	protected int getContentViewLayoutId() {
		return R.layout.fragment_sugges_detail;
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		// Injection must come before userManager is read just below, or that field would still be
		// null.
		App.getInjectGraph().inject(this);
		setBarTitle(R.string.need_suggestion);

		user = userManager.getUser();

		suggesId = getRequest().getStringExtra("mSuggesId");
		mGride.setFocusable(false);
		if (gridAdapter == null) {
			gridAdapter = new MyListAdapter(getActivity(), imageUrls);
		}
		mGride.setLayoutManager(new LinearLayoutManager(getActivity(),
				LinearLayoutManager.HORIZONTAL, false));
		mGride.setAdapter(gridAdapter);

		loadDetail();
	}

	@Override
	public ActionBarType getActionBarType() {
		return ActionBarType.DEFAULT;
	}

	/**
	 * Eleven ids are bound, but only call, number and rob have cases, so clicks on the rest reach
	 * no case and do nothing. Call and number both open the dialer with the shown number.
	 */
	@OnClick({ R.id.frg_sugges_detail_callnum, R.id.frg_sugges_detail_msg,
			R.id.frg_sugges_detail_owner, R.id.frg_sugges_detail_location,
			R.id.frg_sugges_detail_time, R.id.frg_sugges_detail_appoint,
			R.id.frg_sugges_detail_content,
			R.id.frg_sugges_detail_content_desc, R.id.frg_sugges_detail_call,
			R.id.frg_sugges_detail_number, R.id.frg_sugges_detail_rob })
	public void onClick(View v) {
		switch (v.getId()) {

		case R.id.frg_sugges_detail_call:
			dialNumber();
			break;
		case R.id.frg_sugges_detail_number:
			dialNumber();
			break;
		case R.id.frg_sugges_detail_rob:
			robOrder();
			break;
		}
	}

	/**
	 * ACTION_DIAL opens the dialer with the number taken from the text view that showDetail
	 * filled; the user still has to place the call.
	 */
	private void dialNumber() {
		String number = mFrgSuggesDetailNumber.getText().toString();
		Intent intentPhone = new Intent(Intent.ACTION_DIAL);
		intentPhone.setData(Uri.parse("tel:" + number));
		startActivity(intentPhone);
	}

	/**
	 * Sends status 2 for this record. After success, updateStatus(2) disables the rob button
	 * because 2 is not 1, so the request cannot be sent again from this screen.
	 */
	private void robOrder() {
		if (user == null)
			return;
		String userId = userManager.getAccount().getId();
		ProgressDlgHelper.openDialog(getActivity());
		suggesApi.updateSuggestionStatus(userId, suggesId, 2, user.getToken())
				.subscribeOn(Schedulers.io())
				.observeOn(AndroidSchedulers.mainThread())
				.subscribe(new BaseAction(this) {

					// Raw callbacks are handed on to the typed handlers below
					@Override
					public void onFailedCall(Object r) {
						handleFailure((BaseResponse) r);
					}

					@Override
					public void onSuccessedCall(Object r) {
						handleSuccess((BaseResponse) r);
					}

					// On success the button is disabled, the dialog closes, and then the id,
					// status 2 and the change action string go to
					// BaseListFragment.notifyDataChanged.
					public void handleSuccess(BaseResponse response) {
						updateStatus(2);
						ProgressDlgHelper.closeDialog();
						BaseListFragment.notifyDataChanged(SuggesDetailFragment.this.getActivity(), suggesId,
								2,
								"com.talleno.propertycloud.change.SUGGESTION");
					}

					public void handleFailure(BaseResponse response) {
						// BaseAction's own failure handling runs first, then the dialog closes;
						// the button stays enabled, so the user can try again.
						super.onFailedCall(response);
						ProgressDlgHelper.closeDialog();
					}

				}, new ThrowableAction(this) {

					@Override
					public void onError(Throwable t) {
						// Errors thrown by the request arrive here instead of at onSuccessedCall
						// or onFailedCall, so the dialog is closed on this path too.
						super.onError(t);
						ProgressDlgHelper.closeDialog();
					}

				});
	}

	/**
	 * Fetches the record for suggesId with the user's token. subscribeOn io runs the request off
	 * the main thread, and observeOn mainThread brings the result back to where views can be
	 * touched.
	 */
	private void loadDetail() {
		if (user == null)
			return;
		String userId = userManager.getAccount().getId();
		ProgressDlgHelper.openDialog(getActivity());
		suggesApi.getSuggestionDetail(userId, suggesId, user.getToken())
				.subscribeOn(Schedulers.io())
				.observeOn(AndroidSchedulers.mainThread())
				.subscribe(new BaseAction(this) {
					@Override
					public void onFailedCall(Object r) {
						handleFailure((BaseResponse<SuggesInfo>) r);
					}

					@Override
					public void onSuccessedCall(Object r) {
						handleSuccess((BaseResponse<SuggesInfo>) r);
					}

					public void handleSuccess(BaseResponse<SuggesInfo> response) {
						SuggesInfo noticeInfo = response.getData();
						// With no data, the views keep their layout text and only the dialog
						// closes.
						if (noticeInfo != null) {
							showDetail(noticeInfo);
						}
						ProgressDlgHelper.closeDialog();
					}

					public void handleFailure(BaseResponse<SuggesInfo> response) {
						super.onFailedCall(response);
						ProgressDlgHelper.closeDialog();
					}

				}, new ThrowableAction(this) {

					@Override
					public void onError(Throwable t) {
						super.onError(t);
						ProgressDlgHelper.closeDialog();
					}

				});
	}

	/**
	 * Appends values after the text the layout already holds in owner, location and time, so each
	 * call adds to what is shown; the other views are overwritten with setText.
	 */
	private void showDetail(SuggesInfo data) {
		mFrgSuggesDetailOwner.append("  ");
		String owner = data.getUserName();
		// A missing owner name appends nothing after the two spaces.
		if (owner == null) {
			owner = "";
		}
		mFrgSuggesDetailOwner.append(owner);
		String build = data.getBuildingName();
		String house = data.getRoomName();
		mFrgSuggesDetailLocation.append("  " + build + house);
		mFrgSuggesDetailTime.append("  ");
		mFrgSuggesDetailTime.append(DateFormatter.format(data.getSubmittime()));
		// Fills the appointment template with the start date as yy/MM/dd, the start time as HH:mm
		// and the end time as HH:mm. For a window from 09:00 to 11:30 the last two arguments are
		// "09:00" and "11:30". new Date reads both longs as epoch milliseconds.
		mFrgSuggesDetailAppoint.setText(getString(R.string.sugges_appoint_time,
				DateFormatter2.format(new Date(data.getStartexpectdate()),
						"yy/MM/dd"), DateFormatter2.format(new Date(data
						.getStartexpectdate()), "HH:mm"), DateFormatter2
						.format(new Date(data.getEndexpectdate()),
								"HH:mm")));

		mFrgSuggesDetailContentDesc.setText(data.getDetail());

		mFrgSuggesDetailNumber.setText(data.getTelephone());
		// Status 1 leaves the rob button as it is; any other value disables it.
		int status = data.getStatus();
		updateStatus(status);

		List<String> imgList = data.getImageList();
		// A null or empty list hides the strip and leaves imageUrls untouched; otherwise the list
		// contents are replaced and the adapter redraws.
		if (imgList == null || imgList.size() == 0) {
			mGride.setVisibility(View.GONE);
		} else {
			mGride.setVisibility(View.VISIBLE);
			imageUrls.clear();
			imageUrls.addAll(imgList);
			gridAdapter.notifyDataSetChanged();
		}
	}

	/**
	 * Only ever disables: a status of 1 does not re-enable a button that was disabled earlier.
	 */
	private void updateStatus(int status) {
		if (status != 1) {
			mFrgSuggesDetailRob.setEnabled(false);
		}
	}
}

/*
 * Shows the rooms of one unit as a tickable list and keeps each room's ticked flag in step with
 * static lists held on NoticeCreateFragment. loadData fetches a page of rooms and, based on the
 * isSelected request extra, restores each flag from those lists, ticks every room, or unticks
 * every room, then reconciles every room against the lists. Taps on a row icon or on the
 * select-all icon change the room flags and the shared lists at once, so the lists carry the
 * choice back to the caller. Done and back both return a scopeType that sums up the ticked rooms,
 * plus the position extra, under result codes 14 and 15.
 */
package com.talleno.propertycloud.ui.fragment.notice;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;

import com.fragmentmaster.app.Request;
import com.talleno.propertycloud.App;
import com.talleno.propertycloud.R;
import com.talleno.propertycloud.api.QualityApi;
import com.talleno.propertycloud.base.BaseListFragment;
import com.talleno.propertycloud.common.tools.ProgressDlgHelper;
import com.talleno.propertycloud.data.UserSession;
import com.talleno.propertycloud.models.bean.NoticeIgnoreBean;
import com.talleno.propertycloud.models.bean.Room;
import com.talleno.propertycloud.network.http.ThrowableAction;
import com.talleno.propertycloud.network.http.BaseListResponse;
import com.talleno.propertycloud.network.http.BaseAction;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * Room picker for one unit. Ticking a room keeps NoticeCreateFragment.selectedScope,
 * selectedScopeBeans and scopeBackup in step: a ticked room goes into the first two and leaves the
 * backup, and an unticked room does the reverse. Rooms are matched on room code plus building
 * code, except where a loop below compares room code alone.
 */
public class NoticeRoomFragment extends BaseListFragment implements OnClickListener {

	/**
	 * Filled by the injection in the constructor; used only for getNoticeRooms in loadData.
	 */
	@Inject
	QualityApi roomApi;
	
	/**
	 * The same list object goes to the adapter and to onDataLoadFinish, so the Room select flags
	 * changed here are what the rows draw.
	 */
	List<Room> rooms = new ArrayList<Room>();
	
    /**
     * Supplies the community id sent with the room request.
     */
    @Inject
    UserSession sessionInfo;
    
	@Bind(R.id.rl_bottomLayout)
	RelativeLayout mBottomLayout;
	
	
	@Bind(R.id.iv_all_notice)
	ImageView mIvAll;
	@Bind(R.id.tv_done_notice)
	TextView mDone;
	private String buildingCode;
	private String buildingName;
	private String unitName;
	private String unitId;
	/**
	 * Starts true, so a tap on the all icon takes the clear-all branch until a row untick,
	 * loadData or an earlier tap changes it.
	 */
	private boolean allSelected = true;
	private String noticeId;
	/**
	 * Read from the request with a default of -1 and handed back unchanged in both results.
	 */
	private int position;
	/**
	 * 0 restores flags from the shared lists, 1 ticks every room, 2 unticks every room; any other
	 * value runs only the final reconciliation.
	 */
	private int selectState;

	/**
	 * Injection runs at construction, so roomApi and sessionInfo are set before any lifecycle
	 * callback uses them.
	 */
	public NoticeRoomFragment() {
		App.getInjectGraph().inject(this);
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		setBarTitle(R.string.notice_room_select);
		// The bottom bar holds the select-all icon and the done button; both are routed to
		// onClick.
		mBottomLayout.setVisibility(View.VISIBLE);
		mIvAll.setOnClickListener(this);
		mDone.setOnClickListener(this);

	}

	@Override
	public BaseAdapter createAdapter() {
		// Inflated without a parent and added as a list header each time createAdapter runs.
		final View view = LayoutInflater.from(getActivity()).inflate(R.layout.fragment_notice_room, null);
		mListView.addHeaderView(view);
		mListView.setDividerHeight(getDimen(R.dimen.space0_5));
		
		Request argument=getRequest();
		// These fields are read here, not in onViewCreated, because loadData uses noticeId and
		// unitId and can run as soon as the adapter exists.
		noticeId = argument.getStringExtra("noticeId");
		unitId = argument.getStringExtra("unitId");
		unitName = argument.getStringExtra("unitName");
		buildingName = argument.getStringExtra("buildingName");
		// The -1 layout id is never inflated, because getView below builds every row itself.
		return new ArrayAdapter<Room>(getActivity(), -1, rooms) {
        	@Override
			public View getView(final int position, View convertView,
					ViewGroup parent) {
        		final ViewHolder holder;
        		// Row views are recycled: the holder is created once per inflated view and reused
        		// from its tag.
        		if(convertView==null){
        			convertView=(LayoutInflater.from(getActivity())).inflate(R.layout.item_notice_unit, parent, false);
        			holder=new ViewHolder();
        			holder.icon=(ImageView) convertView.findViewById(R.id.item_notice_unit_iv);
        			holder.text=(TextView) convertView.findViewById(R.id.item_notice_unit_tv);
					holder.arrow=(ImageView)convertView. findViewById(R.id.iv_arrow_noticeRange);
        			convertView.setTag(holder);
        		}else{
        			holder = (ViewHolder) convertView.getTag();
        		}
        		final Room room =getItem(position);
				holder.arrow.setVisibility(View.GONE);
				// Built on each bind and captured by the icon listener. It takes the building name
				// from the request rather than from the room, and is added to selectedScope when
				// the row is ticked.
				final NoticeIgnoreBean bean=new NoticeIgnoreBean();
				// unitId must be a decimal integer string; Integer.parseInt throws
				// NumberFormatException otherwise, including on null.
				bean.setUnitId(Integer.parseInt(unitId));
				bean.setUnitName(unitName);
				bean.setBuildingName(buildingName);
				bean.setRoomCode(room.getRoomCode());
				bean.setBuildingCode(room.getBuildingCode());
				bean.setRoomName(room.getRoom());
        		// The icon is redrawn from the room's flag on every bind, so a recycled view never
        		// shows the previous room's state.
        		if(room.getSelect()){
					holder.icon.setImageResource(R.mipmap.wode_btn_xuanze_pre);
				}else{
					holder.icon.setImageResource(R.mipmap.wode_btn_xuanze);
				}
        		// The listener is replaced on every bind, so it acts on the room and holder
        		// currently shown, not on whatever the view held before.
        		holder.icon.setOnClickListener(new OnClickListener() {
					@Override
					public void onClick(View v) {
						if(!room.getSelect()){
							holder.icon.setImageResource(R.mipmap.wode_btn_xuanze_pre);
							room.setSelect(true);
							// Ticking can only complete the set, so the all icon is switched on
							// here but never off. Example: 4 rooms with 3 ticked; ticking the
							// fourth makes isSelectAll true and the all icon shows ticked.
							boolean isSelectAll = true;
							for(int i=0;i<rooms.size();i++){
								if( !rooms.get(i).getSelect()){
									isSelectAll = false;
								}
							}
							allSelected = isSelectAll;
							if(allSelected){
								mIvAll.setImageResource(R.mipmap.wode_btn_xuanze_pre);
							}
							// n stays 0 unless selectedScope already holds this room, which keeps
							// a second tick from adding a duplicate.
							int n =0;
							//添加到选中的数据列表中。
							for(int h=0;h<NoticeCreateFragment.selectedScope.size();h++){
								NoticeIgnoreBean bean = NoticeCreateFragment.selectedScope.get(h);
								if( room.getBuildingCode().equals(bean.getBuildingCode())){
									if(room.getRoomCode().equals(bean.getRoomCode())){
										n=1;
										break;
									}
								}
							}
							if(n==0){
								NoticeCreateFragment.selectedScope.add(bean);
							}
							//再添加到使用范围数据列表中。
							n=0;
							for(int i = 0; i< NoticeCreateFragment.selectedScopeBeans.size();i++){
								if(room.getRoomCode().equals(NoticeCreateFragment.selectedScopeBeans.get(i).getRoomCode())){
									if(room.getBuildingCode().equals( NoticeCreateFragment.selectedScopeBeans.get(i).getBuildingCode())){
										n = 1;
										break;
									}
								}
							}
							if(n==0){
								// Unlike bean above, this entry takes the building name from the
								// room itself.
								NoticeIgnoreBean nn=new NoticeIgnoreBean();
								nn.setUnitId(Integer.parseInt(unitId));
								nn.setBuildingCode(room.getBuildingCode());
								nn.setBuildingName(room.getBuildingName());
								nn.setRoomCode(room.getRoomCode());
								nn.setRoomName(room.getRoom());
								nn.setUnitName(unitName);
								NoticeCreateFragment.selectedScopeBeans.add(nn);
							}
							//非使用范围删除
							for(int j=0;j<NoticeCreateFragment.scopeBackup.size();j++){
								if(room.getRoomCode().equals(NoticeCreateFragment.scopeBackup.get(j).getRoomCode())){
									if(room.getBuildingCode().equals(NoticeCreateFragment.scopeBackup.get(j).getBuildingCode())){
										NoticeCreateFragment.scopeBackup.remove(j);
									}
								}
							}
						}else{
							// Unticking one room always breaks the full selection, so the all icon
							// is cleared without a scan.
							holder.icon.setImageResource(R.mipmap.wode_btn_xuanze);
							room.setSelect(false);
							allSelected = false;
							mIvAll.setImageResource(R.mipmap.wode_btn_xuanze);
							// Matches on room code plus building code, going backwards so removing
							// by index never skips an entry.
							for(int l=NoticeCreateFragment.selectedScope.size()-1;l>=0;l--){
								 NoticeIgnoreBean bean = NoticeCreateFragment.selectedScope.get(l);
								if(room.getRoomCode().equals(bean.getRoomCode()) && room.getBuildingCode().equals(bean.getBuildingCode())){
									NoticeCreateFragment.selectedScope.remove(l);
								}
							}
							// aa becomes 1 when scopeBackup already holds the room, so repeated
							// unticks don't add a second backup entry.
							int aa =0;
							for(int cc=0;cc<NoticeCreateFragment.scopeBackup.size();cc++){
								if(room.getRoomCode().equals(NoticeCreateFragment.scopeBackup.get(cc).getRoomCode())){
									if(room.getBuildingCode().equals(NoticeCreateFragment.scopeBackup.get(cc).getBuildingCode())){
										aa = 1;
									}
								}
							}
							if(aa==0){
								NoticeIgnoreBean bean = new NoticeIgnoreBean();
								bean.setUnitId(Integer.parseInt(unitId));
								bean.setBuildingCode(room.getBuildingCode());
								bean.setBuildingName(room.getBuildingName());
								bean.setRoomCode(room.getRoomCode());
								bean.setRoomName(room.getRoom());
								bean.setUnitName(unitName);
								NoticeCreateFragment.scopeBackup.add(bean);
							}
							//从使用范围删除
							for(int d=0;d<NoticeCreateFragment.selectedScopeBeans.size();d++){
								if(room.getRoomCode().equals(NoticeCreateFragment.selectedScopeBeans.get(d).getRoomCode())){
									if(room.getBuildingCode().equals( NoticeCreateFragment.selectedScopeBeans.get(d).getBuildingCode())){
										NoticeCreateFragment.selectedScopeBeans.remove(d);
									}
								}
							}
							
						}
					}
				});
        		// The label has an empty click listener, so tapping the text changes nothing; only
        		// the icon toggles the room.
        		holder.text.setText(room.getRoom());
        		holder.text.setOnClickListener(new OnClickListener() {
					
					@Override
					public void onClick(View v) {
					}
				});
				
				return convertView;
			}

			class ViewHolder{
        		ImageView icon;
        		TextView text;
        		ImageView arrow;
        	}
        };
	}

	@Override
	public void loadData(int page, int pageSize) {
		// Each callback below closes this dialog, failure, success and error alike.
		ProgressDlgHelper.openDialog(getActivity());
		Request args = getRequest();

		// The query reads unitId from the request again; the field was set in createAdapter and is
		// used for building beans.
		String requestUnitId = args.getStringExtra("unitId");
		// Kept in a field because the final reconciliation builds beans with this building code
		// rather than each room's.
		buildingCode = args.getStringExtra("buildingCode");

		position = args.getIntExtra("position",-1);
		selectState = args.getIntExtra("isSelected",0);
		
		// The request runs on the IO scheduler and the callbacks run on the main thread, where
		// they update views and the adapter.
		roomApi.getNoticeRooms(page, pageSize, requestUnitId, buildingCode,sessionInfo.getCommunityId(),noticeId).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
				.subscribe(new BaseAction<BaseListResponse<Room>>(this) {

					@Override
					public void onFailedCall(BaseListResponse<Room> listResponse) {
						// The failure callback ends the list load and hides the loading dialog.
						super.onFailedCall(listResponse);
						onDataLoadFailed();
						ProgressDlgHelper.closeDialog();
					}

					@Override
					public void onSuccessedCall(BaseListResponse<Room> listResponse) {
						// Each entry in scopeBackup unticks its room, then each entry in
						// selectedScopeBeans ticks it. The latter wins when a room is in both lists.
						// Rooms found in neither list keep the flag the server sent.
						onDataLoadFinish(rooms,listResponse.getListData());

						if (selectState == 0) {
							// Within each room, the scopeBackup loop runs before the
							// selectedScopeBeans loop, and that order decides which list wins.
							for (int k1 = 0; k1 < rooms.size(); k1++) {
								Room result1 = rooms.get(k1);
								for (int k2 = 0; k2 < NoticeCreateFragment.scopeBackup.size(); k2++) {
									 NoticeIgnoreBean bean = NoticeCreateFragment.scopeBackup.get(k2);
									if(result1.getRoomCode().equals(bean.getRoomCode())){
										if(result1.getBuildingCode().equals(bean.getBuildingCode())){
											result1.setSelect(false);
										}
									}
								}
							
								for (int k3 = 0; k3 < NoticeCreateFragment.selectedScopeBeans.size(); k3++) {
										NoticeIgnoreBean bean = NoticeCreateFragment.selectedScopeBeans.get(k3);
										if(result1.getRoomCode().equals(bean.getRoomCode())){
											if(result1.getBuildingCode().equals(bean.getBuildingCode())){
												result1.setSelect(true);
											}
										}
									}
							}
						} else if (selectState == 1) {
								//全选
								allSelected = true;
						        // Select all on load: each room is added to selectedScope if
						        // absent, ticked, added to selectedScopeBeans if absent, and
						        // dropped from scopeBackup.
						        mIvAll.setImageResource(R.mipmap.wode_btn_xuanze_pre);
								for (int s1 = 0; s1 < rooms.size(); s1++) {
									Room result1 = rooms.get(s1);
									// m marks a selectedScope entry with the same room code; an
									// add happens only when none is found.
									int m = 0;
									for (int m3 = 0; m3 < NoticeCreateFragment.selectedScope.size(); m3++) {
										NoticeIgnoreBean bean = NoticeCreateFragment.selectedScope.get(m3);
										if(result1.getRoomCode().equals(bean.getRoomCode())){
											m = 1;
										}
									}
									if(m == 0){
										NoticeIgnoreBean bean = new NoticeIgnoreBean();
										bean.setUnitId(Integer.parseInt(unitId));
										bean.setBuildingCode(result1.getBuildingCode());
										bean.setBuildingName(result1.getBuildingName());
										bean.setRoomCode(result1.getRoomCode());
										bean.setRoomName(result1.getRoom());
										bean.setUnitName(unitName);
										NoticeCreateFragment.selectedScope.add(bean);
									}
									result1.setSelect(true);
									// The adapter is notified once per room here, so the rows
									// redraw as each flag changes.
									getAdapter().notifyDataSetChanged();
									int n3=0;
									for(int m4=0;m4<NoticeCreateFragment.selectedScopeBeans.size();m4++){
										if(result1.getRoomCode().equals(NoticeCreateFragment.selectedScopeBeans.get(m4).getRoomCode())){
											if(result1.getBuildingCode().equals(NoticeCreateFragment.selectedScopeBeans.get(m4).getBuildingCode())){
												n3=1;
											}
										}
									}
									if(n3==0){
										NoticeIgnoreBean dd=new NoticeIgnoreBean();
										dd.setUnitId(Integer.parseInt(unitId));
										dd.setBuildingCode(result1.getBuildingCode());
										dd.setBuildingName(result1.getBuildingName());
										dd.setRoomCode(result1.getRoomCode());
										dd.setRoomName(result1.getRoom());
										
										 dd.setUnitName(unitName);
										NoticeCreateFragment.selectedScopeBeans.add(dd);
									}
									
									// Walks backwards so removing an index never shifts an entry
									// that has not been checked yet.
									for(int l=NoticeCreateFragment.scopeBackup.size()-1;l>=0;l--){
										if(result1.getRoomCode().equals(NoticeCreateFragment.scopeBackup.get(l).getRoomCode())){
											if(result1.getBuildingCode().equals(NoticeCreateFragment.scopeBackup.get(l).getBuildingCode())){
												NoticeCreateFragment.scopeBackup.remove(l);
											}
										}
									}
								}
						} else if (selectState == 2) {
							//全不选
							allSelected = false;
							// Clear all on load mirrors select all: each room is removed from
							// selectedScope, unticked, added to scopeBackup if absent, and dropped
							// from selectedScopeBeans.
							mIvAll.setImageResource(R.mipmap.wode_btn_xuanze);
							for(int p1 = 0; p1<rooms.size(); p1++){
								Room result1 = rooms.get(p1);
								for(int p3=NoticeCreateFragment.selectedScope.size()-1;p3>=0;p3--){
									NoticeIgnoreBean bean = NoticeCreateFragment.selectedScope.get(p3);
									if(result1.getRoomCode().equals(bean.getRoomCode())){
										NoticeCreateFragment.selectedScope.remove(p3);
									}
								}
								result1.setSelect(false);
								getAdapter().notifyDataSetChanged();
								int p4=0;
								for(int p5=0;p5<NoticeCreateFragment.scopeBackup.size();p5++){
									if(result1.getRoomCode().equals(NoticeCreateFragment.scopeBackup.get(p5).getRoomCode())){
										if(result1.getBuildingCode().equals(NoticeCreateFragment.scopeBackup.get(p5).getBuildingCode())){
											p4=1;
										}
									}
								}
								if(p4==0){
									NoticeIgnoreBean bean = new NoticeIgnoreBean();
									bean.setUnitId(Integer.parseInt(unitId));
									bean.setBuildingCode(result1.getBuildingCode());
									bean.setBuildingName(result1.getBuildingName());
									bean.setRoomCode(result1.getRoomCode());
									bean.setRoomName(result1.getRoom());
									bean.setUnitName(unitName);
									NoticeCreateFragment.scopeBackup.add(bean);
								}
								for(int p6=NoticeCreateFragment.selectedScopeBeans.size()-1;p6>=0;p6--){
									if(result1.getRoomCode().equals(NoticeCreateFragment.selectedScopeBeans.get(p6).getRoomCode())){
										if(result1.getBuildingCode().equals(NoticeCreateFragment.selectedScopeBeans.get(p6).getBuildingCode())){
											NoticeCreateFragment.selectedScopeBeans.remove(p6);
										}
									}
								}
								
							}
						}
						// Reconciles every room with the shared lists after the branch above.
						// Example: A ticked and B unticked gives A in selectedScope and
						// selectedScopeBeans if absent, B in scopeBackup unless selectedScopeBeans
						// or scopeBackup already holds it, B removed from selectedScope, and the
						// all icon cleared.
						for(int l1=0;l1<rooms.size();l1++){
							Room result2 = rooms.get(l1);
							if(result2.getSelect()){
								// A ticked room's bean uses the buildingCode and buildingName
								// fields from the request, not the room's own values.
								NoticeIgnoreBean bean = new NoticeIgnoreBean();
								bean.setUnitId(Integer.parseInt(unitId));
								bean.setBuildingCode(buildingCode);
								bean.setBuildingName(buildingName);
								bean.setRoomCode(result2.getRoomCode());
								bean.setRoomName(result2.getRoom());
								bean.setUnitName(unitName);
								int v=0;
								for(int l3=0;l3<NoticeCreateFragment.selectedScope.size();l3++){
								     NoticeIgnoreBean bean2 = NoticeCreateFragment.selectedScope.get(l3);
									// Appending "" turns a null building code in the list entry
									// into the text "null", so the comparison does not receive
									// null.
									if(result2.getBuildingCode().equals(bean2.getBuildingCode() + "")){
										if(result2.getRoomCode().equals(bean2.getRoomCode())){
											v = 1;
										}
									}
								}
								if(v==0){
									NoticeCreateFragment.selectedScope.add(bean);
								}
								int u=0;
								for(int f=0;f<NoticeCreateFragment.selectedScopeBeans.size();f++){
									if(result2.getRoomCode().equals(NoticeCreateFragment.selectedScopeBeans.get(f).getRoomCode() + "")){
										if(result2.getBuildingCode().equals(NoticeCreateFragment.selectedScopeBeans.get(f).getBuildingCode())){
											u=1;
										}
									}
								}
								if(u==0){
									NoticeCreateFragment.selectedScopeBeans.add(bean);
								}
							}else{
								// An unticked room is added to scopeBackup only when
								// selectedScopeBeans has no entry for it.
								int z=0;
								for(int g=0;g<NoticeCreateFragment.selectedScopeBeans.size();g++){
									if(result2.getRoomCode().equals(NoticeCreateFragment.selectedScopeBeans.get(g).getRoomCode() + "")){
										if(result2.getBuildingCode().equals(NoticeCreateFragment.selectedScopeBeans.get(g).getBuildingCode())){
											z=1;
											break;
										}
									}
								}
								// z is also set when scopeBackup already holds the room, so a room
								// is never backed up twice here.
								for(int g=0;g<NoticeCreateFragment.scopeBackup.size();g++){
									if(result2.getRoomCode().equals(NoticeCreateFragment.scopeBackup.get(g).getRoomCode())){
										if(result2.getBuildingCode().equals(NoticeCreateFragment.scopeBackup.get(g).getBuildingCode())){
											z=1;
										}
									}
								}
								if(z==0){
									NoticeIgnoreBean bean = new NoticeIgnoreBean();
									bean.setUnitId(Integer.parseInt(unitId));
									bean.setBuildingCode(result2.getBuildingCode());
									bean.setBuildingName(result2.getBuildingName());
									bean.setRoomCode(result2.getRoomCode());
									bean.setRoomName(result2.getRoom());
									bean.setUnitName(unitName);
									NoticeCreateFragment.scopeBackup.add(bean);
								}
								 NoticeIgnoreBean data;
								for(int f3=NoticeCreateFragment.selectedScope.size()-1;f3>=0;f3--){
									 data= NoticeCreateFragment.selectedScope.get(f3);
									if(result2.getRoomCode().equals(data.getRoomCode()) && result2.getBuildingCode().equals(data.getBuildingCode())){
										NoticeCreateFragment.selectedScope.remove(f3);
									}
								}
								// Any one unticked room clears the all icon, so the icon shows
								// ticked after this loop only when every room is ticked.
								mIvAll.setImageResource(R.mipmap.wode_btn_xuanze);
								allSelected=false;
							}
						}
						// With no rooms the loop above never runs, so allSelected would keep its
						// starting true; this forces it and the icon off.
						if (rooms == null || rooms.size() == 0) {
							mIvAll.setImageResource(R.mipmap.wode_btn_xuanze);
							allSelected=false;
						}
						ProgressDlgHelper.closeDialog();
					}
				},new ThrowableAction(this){
					// Network errors only close the dialog and print the trace; unlike
					// onFailedCall, this path does not call onDataLoadFailed.
					@Override
					public void onError(Throwable error) {
						super.onError(error);
						error.printStackTrace();
						ProgressDlgHelper.closeDialog();
					}
				});
	}

	/**
	 * Empty on purpose: rows react only through their icon listener.
	 */
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
	}

	@Override
	public ActionBarType getActionBarType() {
		return ActionBarType.DEFAULT;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.iv_all_notice:
			// Clear all: beyond undoing selection, this also drops matching entries from
			// pendingScopeBeans.
			if (allSelected) {
				// Clear all: each room is removed from selectedScope, unticked, added to
				// scopeBackup if absent, and removed from selectedScopeBeans.
				allSelected = false;
				mIvAll.setImageResource(R.mipmap.wode_btn_xuanze);
				for(int x1=0;x1<rooms.size();x1++){
					Room room = rooms.get(x1);
					for(int x2=NoticeCreateFragment.selectedScope.size()-1;x2>=0;x2--){
						 NoticeIgnoreBean bean = NoticeCreateFragment.selectedScope.get(x2);
						 if(room.getRoomCode().equals(bean.getRoomCode())){
							 NoticeCreateFragment.selectedScope.remove(x2);
						 }
					}
					room.setSelect(false);
					getAdapter().notifyDataSetChanged();
					int vv=0;
					for(int x3=0;x3<NoticeCreateFragment.scopeBackup.size();x3++){
						if(room.getRoomCode().equals(NoticeCreateFragment.scopeBackup.get(x3).getRoomCode())){
							if(room.getBuildingCode().equals(NoticeCreateFragment.scopeBackup.get(x3).getBuildingCode())){
								vv=1;
							}
						}
					}
					if(vv==0){
						NoticeIgnoreBean bean = new NoticeIgnoreBean();
						bean.setUnitId(Integer.parseInt(unitId));
						bean.setBuildingCode( room.getBuildingCode());
						bean.setBuildingName( room.getBuildingName());
						bean.setRoomCode( room.getRoomCode());
						bean.setRoomName( room.getRoom());
						bean.setUnitName(unitName);
						NoticeCreateFragment.scopeBackup.add(bean);
					}
					for(int x4=NoticeCreateFragment.selectedScopeBeans.size()-1;x4>=0;x4--){
						if(room.getRoomCode().equals(NoticeCreateFragment.selectedScopeBeans.get(x4).getRoomCode())){
							if(room.getBuildingCode().equals(NoticeCreateFragment.selectedScopeBeans.get(x4).getBuildingCode())){
								NoticeCreateFragment.selectedScopeBeans.remove(x4);
							}
						}
					}
					// Entries leave pendingScopeBeans on both clear all and select all. This list is
					// never added to here.
					for(int x5=NoticeCreateFragment.pendingScopeBeans.size()-1;x5>=0;x5--){
						if( room.getRoomCode().equals(NoticeCreateFragment.pendingScopeBeans.get(x5).getRoomCode())){
							if(room.getBuildingCode().equals(NoticeCreateFragment.pendingScopeBeans.get(x5).getBuildingCode())){
								NoticeCreateFragment.pendingScopeBeans.remove(x5);
							}
						}
					}
			
				}
			} else {
				//全选
				allSelected= true;
				// Select all: each room is added to selectedScope and selectedScopeBeans if
				// absent, ticked, and removed from scopeBackup.
				mIvAll.setImageResource(R.mipmap.wode_btn_xuanze_pre);
				for(int q1=0;q1<rooms.size();q1++){
					Room room = rooms.get(q1);
					int q2 = 0;
					for(int q3=0;q3<NoticeCreateFragment.selectedScope.size();q3++){
						 NoticeIgnoreBean bean = NoticeCreateFragment.selectedScope.get(q3);
						 if(room.getRoomCode().equals(bean.getRoomCode())){
							q2 = 1;
						}
					}
					if(q2==0){
						NoticeIgnoreBean bean = new NoticeIgnoreBean();
						bean.setUnitId(Integer.parseInt(unitId));
						bean.setBuildingCode(room.getBuildingCode());
						bean.setBuildingName(room.getBuildingName());
						bean.setRoomCode(room.getRoomCode());
						bean.setRoomName(room.getRoom());
						bean.setUnitName(unitName);
						NoticeCreateFragment.selectedScope.add(bean);
					}

					room.setSelect(true);
					getAdapter().notifyDataSetChanged();
					int z1=0;
					for(int z2=0;z2<NoticeCreateFragment.selectedScopeBeans.size();z2++){
						if(room.getRoomCode().equals(NoticeCreateFragment.selectedScopeBeans.get(z2).getRoomCode())){
							if(room.getBuildingCode().equals(NoticeCreateFragment.selectedScopeBeans.get(z2).getBuildingCode())){
								z1=1;
							}
						}
					}
					if(z1==0){
						NoticeIgnoreBean bean = new NoticeIgnoreBean();
						bean.setUnitId(Integer.parseInt(unitId));
						bean.setBuildingCode(room.getBuildingCode());
						bean.setBuildingName(room.getBuildingName());
						bean.setRoomCode(room.getRoomCode());
						bean.setRoomName(room.getRoom());
						bean.setUnitName(unitName);
						NoticeCreateFragment.selectedScopeBeans.add(bean);
						
					}
					for(int l1=NoticeCreateFragment.scopeBackup.size()-1;l1>=0;l1--){
						if(room.getRoomCode().equals(NoticeCreateFragment.scopeBackup.get(l1).getRoomCode())){
							if(room.getBuildingCode().equals(NoticeCreateFragment.scopeBackup.get(l1).getBuildingCode())){
								NoticeCreateFragment.scopeBackup.remove(l1);
							}
						}
					}
					for(int l2=NoticeCreateFragment.pendingScopeBeans.size()-1;l2>=0;l2--){
						if(room.getRoomCode().equals(NoticeCreateFragment.pendingScopeBeans.get(l2).getRoomCode())){
							if(room.getBuildingCode().equals(NoticeCreateFragment.pendingScopeBeans.get(l2).getBuildingCode())){
								NoticeCreateFragment.pendingScopeBeans.remove(l2);
							}
						}
					}
				}
			}
			break;
		case R.id.tv_done_notice:
			// usage: every room is selected; scopeType becomes 3 as soon as any room is selected
			 boolean usage = true;
			 int scopeType = 0;
			for(int k=0;k<rooms.size();k++){
				Room result = rooms.get(k);
				if(result.getSelect()){
					scopeType = 3;

				}else{
					usage = false;
				}
			}
			// An empty list skips the loop and would leave usage true; this check keeps scopeType
			// at 0. Example: 3 rooms with 2 ticked gives 3, all 3 ticked gives 1, none ticked
			// gives 0.
			if(rooms == null || rooms.size()==0){
				usage = false;
			}
			Request args = new Request();
			
			if(usage ){
				scopeType = 1;
			}
			
			// Only the summary and the row position go back; the chosen rooms travel through the
			// static lists on NoticeCreateFragment.
			args.putExtra("scopeType", scopeType);
			args.putExtra("position", position);
			
			// Done reports under code 14; the back key sends the same data under code 15.
			setResult(14,args);
			finish();

			break;
		default:
			break;
		}
	}
	
	
	@Override
	public void onBackPressed(){
		 // Computes the same scopeType and position as the done button, so leaving with back keeps
		 // the choice already written to the shared lists.
		 boolean usage = true;
		 int scopeType = 0;
			for(int k=0;k<rooms.size();k++){
				Room result = rooms.get(k);
					if(result.getSelect()){
						scopeType = 3;

					}else{
						usage = false;
				}
			}
		if(rooms == null || rooms.size()==0){
			usage = false;
		}
		Request args = new Request();
		
		if(usage ){
			scopeType = 1;
		}
		
		args.putExtra("scopeType", scopeType);
		args.putExtra("position", position);
		
		// The result is set before super.onBackPressed closes the fragment, so the caller receives
		// it under code 15.
		setResult(15,args);
		super.onBackPressed();
	}

}

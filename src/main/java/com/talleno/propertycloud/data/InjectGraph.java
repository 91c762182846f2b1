/*
 * Members-injection contract: each overload takes an object that already exists, such as a
 * framework-created screen or a helper built with new, and an implementation fills that object's
 * injected fields from the graph. The interface holds no state and constructs nothing. Callers
 * pass themselves in, and those fields stay null until the call returns, so it has to come before
 * any injected field is read. The overload used is chosen by the argument's static type at compile
 * time.
 */
package com.talleno.propertycloud.data;

import com.talleno.propertycloud.HomeActivity;
import com.talleno.propertycloud.MainActivity;
import com.talleno.propertycloud.WelcomeActivity;
import com.talleno.propertycloud.common.PushCallBackImpl;
import com.talleno.propertycloud.common.updateapp.AppUpdateHelper;
import com.talleno.propertycloud.manager.MyNotificationManager;
import com.talleno.propertycloud.mina.helper.MinaIcocTcpClientHelper;
import com.talleno.propertycloud.mina.helper.MinaTcpClientHelper;
import com.talleno.propertycloud.models.local.SpfUtlls;
import com.talleno.propertycloud.ncov.NcovHomeActivity;
import com.talleno.propertycloud.network.http.UploadImageToQnUtils;
import com.talleno.propertycloud.phonebook.MailListFragment;
import com.talleno.propertycloud.reactnative.modules.AppReactModule;
import com.talleno.propertycloud.reactnative.modules.NetworkManager;
import com.talleno.propertycloud.receiver.CallMessageReceiver;
import com.talleno.propertycloud.receiver.MessageReceiver;
import com.talleno.propertycloud.ui.activity.CommonWebViewActivity;
import com.talleno.propertycloud.ui.activity.DetailActivity;
import com.talleno.propertycloud.ui.activity.LoginActivity;
import com.talleno.propertycloud.ui.activity.RoundCheckActivity;
import com.talleno.propertycloud.ui.fragment.car.CarFragment;
import com.talleno.propertycloud.ui.fragment.car.CarDetailFragment;
import com.talleno.propertycloud.ui.fragment.car.ChargeManagerFragment;
import com.talleno.propertycloud.ui.fragment.car.CarFirmDetailFragment;
import com.talleno.propertycloud.ui.fragment.car.CarMessageFragment;
import com.talleno.propertycloud.ui.fragment.car.ChargeSearchFragment;
import com.talleno.propertycloud.ui.fragment.car.EntryAccessFragment;
import com.talleno.propertycloud.ui.fragment.car.ExceptionDetailFragment;
import com.talleno.propertycloud.ui.fragment.car.ExitAccessFragment;
import com.talleno.propertycloud.ui.fragment.car.ExitInfoFragment;
import com.talleno.propertycloud.ui.fragment.car.ImageListFragment;
import com.talleno.propertycloud.ui.fragment.car.InsideChargeFragment;
import com.talleno.propertycloud.ui.fragment.car.InsideDetailFragment;
import com.talleno.propertycloud.ui.fragment.car.PassConfirmFragment;
import com.talleno.propertycloud.ui.fragment.car.BasePassFragment;
import com.talleno.propertycloud.ui.fragment.car.PassListFragment;
import com.talleno.propertycloud.ui.fragment.car.ChannelFragment;
import com.talleno.propertycloud.ui.fragment.car.PlateConfirmFragment;
import com.talleno.propertycloud.services.DutyService;
import com.talleno.propertycloud.common.widgets.FunctionMenuDialog;
import com.talleno.propertycloud.common.widgets.PlateSelectorLayout;
import com.talleno.propertycloud.ui.activity.CcInCallActivity;
import com.talleno.propertycloud.ui.fragment.car.CarFormFragment;
import com.talleno.propertycloud.ui.fragment.house.HouseDetailFragment;
import com.talleno.propertycloud.ui.fragment.house.HouseFragment;
import com.talleno.propertycloud.ui.fragment.house.HouseListFragment;
import com.talleno.propertycloud.ui.fragment.location.CityFragment;
import com.talleno.propertycloud.ui.fragment.location.UnitFragment;
import com.talleno.propertycloud.ui.fragment.user.PhoneBindFragment;
import com.talleno.propertycloud.utils.IntercomHelper;
import com.talleno.propertycloud.visual.WyInCallActivity;
import com.talleno.propertycloud.visual.WyInDoorCallActivity;
import com.talleno.propertycloud.visual.WyOutCallActivity;
import com.sz.propertystaff.MainActivity1;
import com.talleno.propertycloud.ui.fragment.notice.NoticeDetailFragment;
import com.talleno.propertycloud.ui.fragment.notice.NoticeCommentFragment;
import com.talleno.propertycloud.ui.fragment.notice.NoticeCreateFragment;
import com.talleno.propertycloud.ui.fragment.notice.NoticeSelectFragment;
import com.talleno.propertycloud.ui.fragment.notice.NoticeUnitFragment;
import com.talleno.propertycloud.ui.fragment.notice.NoticeBuildFragment;
import com.talleno.propertycloud.ui.fragment.notice.NoticeRoomFragment;
import com.talleno.propertycloud.ui.fragment.notice.NoticeFragment;
import com.talleno.propertycloud.ui.fragment.need.QualityDetailFragment;
import com.talleno.propertycloud.ui.fragment.need.SuggesDetailFragment;
import com.talleno.propertycloud.ui.fragment.need.TabListFragment;
import com.talleno.propertycloud.ui.fragment.msg.TaskAuthDetaillFragment;
import com.talleno.propertycloud.ui.fragment.msg.TaskDetailFragment;
import com.talleno.propertycloud.ui.fragment.msg.SystemMsgFragment;
import com.talleno.propertycloud.ui.fragment.msg.ComplainMsgFragment;
import com.talleno.propertycloud.ui.fragment.need.RepairFragment;
import com.talleno.propertycloud.ui.fragment.need.QualityFragment;
import com.talleno.propertycloud.adapter.MineAdapter;
import com.talleno.propertycloud.ui.fragment.HomeFragment;
import com.talleno.propertycloud.ui.fragment.MineFragment;
import com.talleno.propertycloud.ui.fragment.MsgFragment;
import com.talleno.propertycloud.ui.fragment.NeedFragment;
import com.talleno.propertycloud.ui.fragment.setting.SettingFragment;
import com.talleno.propertycloud.common.MyWebviewActivity;
import com.talleno.propertycloud.reactnative.reactactivity.AlarmWarningActivity;
import com.talleno.propertycloud.reactnative.reactactivity.MessageRnEntryActivity;
import com.talleno.propertycloud.reactnative.reactactivity.MeterReadingActivity;
import com.talleno.propertycloud.reactnative.reactactivity.ReleaseReactActivity;
import com.talleno.propertycloud.reactnative.reactactivity.UploadCenterActivity;

/**
 * 注入
 */
public interface InjectGraph {
	/**
	 * For a framework-created type such as an activity, nothing here runs by itself. The activity
	 * must call its own overload, typically early in onCreate, or its injected fields stay null.
	 */
	void inject(HomeActivity activity);

	void inject(MainActivity activity);

	void inject(WelcomeActivity activity);

	/**
	 * Plain helper objects are listed too. Members injection builds nothing, so such a helper can
	 * be made with new and then pass itself in, after which its injected fields are set.
	 */
	void inject(PushCallBackImpl pushCallBack);

	void inject(AppUpdateHelper appUpdateHelper);

	void inject(FunctionMenuDialog functionMenuDialog);

	void inject(MyNotificationManager myNotificationManager);

	/**
	 * The two TCP helpers are distinct types with separate overloads. Injecting one leaves the
	 * other untouched, and parameter names play no part in choosing the overload.
	 */
	void inject(MinaIcocTcpClientHelper minaTcpClientHelper);

	void inject(MinaTcpClientHelper minaTcpClientHelper);

	void inject(SpfUtlls spfUtlls);

	void inject(NcovHomeActivity ncovHomeActivity);

	void inject(UploadImageToQnUtils uploadImageToQnUtils);

	/**
	 * A fragment recreated by the system after a configuration change is a new object, so the
	 * inject call must run on each new instance, not just the first one.
	 */
	void inject(MailListFragment mailListFragment);

	void inject(AppReactModule appReactModule);

	void inject(NetworkManager networkManager);

	void inject(CallMessageReceiver callMessageReceiver);

	void inject(MessageReceiver messageReceiver);

	void inject(CommonWebViewActivity commonWebViewActivity);

	void inject(DetailActivity detailActivity);

	void inject(LoginActivity loginActivity);

	void inject(RoundCheckActivity roundCheckActivity);

	/**
	 * Overloads are picked by the argument's declared type. Passing an object whose type has no
	 * overload here fails to compile; it does not quietly inject nothing.
	 */
	void inject(CarFormFragment carFormFragment);

	void inject(HouseDetailFragment houseDetailFragment);

	void inject(HouseFragment houseFragment);

	void inject(HouseListFragment houseListFragment);

	void inject(CityFragment cityFragment);

	void inject(UnitFragment unitFragment);

	void inject(PhoneBindFragment phoneBindFragment);

	void inject(IntercomHelper intercomHelper);

	void inject(WyInCallActivity wyInCallActivity);

	void inject(WyInDoorCallActivity wyInDoorCallActivity);

	void inject(WyOutCallActivity wyOutCallActivity);

	/**
	 * Injection fills fields declared in the parameter's type and its superclasses, never fields
	 * that only a subclass declares.
	 */
	void inject(CarFragment carFragment);

	void inject(CarDetailFragment carDetailFragment);

	void inject(CarFirmDetailFragment carFirmDetailFragment);

	void inject(CarMessageFragment carMessageFragment);

	void inject(ChargeManagerFragment chargeManagerFragment);

	void inject(ChargeSearchFragment chargeSearchFragment);

	void inject(EntryAccessFragment entryAccessFragment);

	void inject(ExceptionDetailFragment exceptionDetailFragment);

	void inject(ExitAccessFragment exitAccessFragment);

	void inject(ExitInfoFragment exitInfoFragment);

	void inject(ImageListFragment imageListFragment);

	void inject(InsideChargeFragment insideChargeFragment);

	void inject(InsideDetailFragment insideDetailFragment);

	void inject(PassConfirmFragment passConfirmFragment);

	/**
	 * A subclass passed through this overload gets only the injected members that BasePassFragment
	 * and its ancestors declare. Injected fields the subclass adds need an overload of their own,
	 * called with that static type.
	 */
	void inject(BasePassFragment basePassFragment);

	void inject(PassListFragment passListFragment);

	void inject(ChannelFragment channelFragment);

	void inject(PlateConfirmFragment plateConfirmFragment);

	void inject(DutyService dutyService);

	void inject(PlateSelectorLayout plateSelectorLayout);

	void inject(CcInCallActivity ccInCallActivity);


	/**
	 * MainActivity1 comes from com.sz.propertystaff, not from the app's own package. The import,
	 * not the simple name, separates it from MainActivity, so both overloads coexist.
	 */
	void inject(MainActivity1 mainActivity1);

	// notice, need and message screens of the other version

	void inject(NoticeDetailFragment noticeDetailFragment);

	void inject(NoticeCommentFragment noticeCommentFragment);

	void inject(NoticeCreateFragment noticeCreateFragment);

	void inject(NoticeSelectFragment noticeSelectFragment);

	void inject(NoticeUnitFragment noticeUnitFragment);

	void inject(NoticeBuildFragment noticeBuildFragment);

	void inject(NoticeRoomFragment noticeRoomFragment);

	void inject(NoticeFragment noticeFragment);

	void inject(QualityDetailFragment qualityDetailFragment);

	void inject(SuggesDetailFragment suggesDetailFragment);

	void inject(TabListFragment tabListFragment);

	void inject(TaskAuthDetaillFragment taskAuthDetaillFragment);

	void inject(TaskDetailFragment taskDetailFragment);

	/**
	 * An adapter receives its fields only once something passes it here; reads before that see
	 * null.
	 */
	void inject(MineAdapter mineAdapter);

	void inject(SystemMsgFragment systemMsgFragment);

	void inject(ComplainMsgFragment complainMsgFragment);

	void inject(RepairFragment repairFragment);

	/**
	 * Repeated calls on one object are allowed and overwrite each injected field with whatever the
	 * graph supplies at that moment.
	 */
	void inject(QualityFragment qualityFragment);
	void inject(HomeFragment homeFragment);

	void inject(MineFragment mineFragment);

	void inject(MsgFragment msgFragment);

	void inject(NeedFragment needFragment);

	void inject(SettingFragment settingFragment);

	/**
	 * The activities in the reactactivity package follow the same rule as the others: their
	 * injected fields are usable only after their own call.
	 */
	void inject(MyWebviewActivity myWebviewActivity);

	void inject(AlarmWarningActivity alarmWarningActivity);

	void inject(MessageRnEntryActivity messageRnEntryActivity);

	void inject(MeterReadingActivity meterReadingActivity);

	void inject(ReleaseReactActivity releaseReactActivity);

	/**
	 * Removing any overload turns each remaining caller of it into a compile error rather than a
	 * silent skip.
	 */
	void inject(UploadCenterActivity uploadCenterActivity);
}

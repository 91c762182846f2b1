/*
 * Builds the app's object graph with Dagger. A Builder collects three modules and fills in a
 * default for any that was not set. The private constructor turns the modules' provider methods
 * into Provider fields and MembersInjector fields, and each inject overload passes a screen,
 * receiver, helper or adapter to the injector that fills its fields from those providers. Context,
 * Application, DataManager, ConfigManager, FragmentFactory, OkHttpClient, Gson,
 * CustomGsonConverter and UserSession are wrapped in DoubleCheck, so everything one graph injects
 * shares one instance of each. Wiring runs in two passes, and within each pass a provider must be
 * assigned before any injector that reads it, because an injector captures the field's value when
 * it is created.
 */
package com.talleno.propertycloud.data;

import android.app.Application;
import android.content.Context;

import com.google.gson.Gson;
import com.talleno.propertycloud.HomeActivity;
import com.talleno.propertycloud.HomeActivity_MembersInjector;
import com.talleno.propertycloud.MainActivity;
import com.talleno.propertycloud.MainActivity_MembersInjector;
import com.talleno.propertycloud.WelcomeActivity;
import com.talleno.propertycloud.WelcomeActivity_MembersInjector;
import com.talleno.propertycloud.api.AccessApi;
import com.talleno.propertycloud.api.CarApi;
import com.talleno.propertycloud.api.ChargeService;
import com.talleno.propertycloud.api.EntryApi;
import com.talleno.propertycloud.api.ExceptionApi;
import com.talleno.propertycloud.api.UploadApi;
import com.talleno.propertycloud.apis.AnchorPointService;
import com.talleno.propertycloud.apis.AppUpdateService;
import com.talleno.propertycloud.apis.CashpayService;
import com.talleno.propertycloud.apis.EcommunityService;
import com.talleno.propertycloud.apis.NcovUserService;
import com.talleno.propertycloud.apis.PatrolService;
import com.talleno.propertycloud.apis.PositionService;
import com.talleno.propertycloud.apis.PropertyService;
import com.talleno.propertycloud.apis.PushService;
import com.talleno.propertycloud.apis.QiNiuService;
import com.talleno.propertycloud.apis.ReviewService;
import com.talleno.propertycloud.apis.UserService;
import com.talleno.propertycloud.apis.UserinfoModifyService;
import com.talleno.propertycloud.apis.VisibleTalkIcocService;
import com.talleno.propertycloud.apis.VisibletalkService;
import com.talleno.propertycloud.apis.WyService;
import com.talleno.propertycloud.apis.WyglService;
import com.talleno.propertycloud.common.PushCallBackImpl;
import com.talleno.propertycloud.common.PushCallBackImpl_MembersInjector;
import com.talleno.propertycloud.common.updateapp.AppUpdateHelper;
import com.talleno.propertycloud.common.updateapp.AppUpdateHelper_MembersInjector;
import com.talleno.propertycloud.common.widgets.FunctionMenuDialog;
import com.talleno.propertycloud.common.widgets.FunctionMenuDialog_MembersInjector;
import com.talleno.propertycloud.manager.ConfigManager;
import com.talleno.propertycloud.manager.DataManager;
import com.talleno.propertycloud.manager.FragmentFactory;
import com.talleno.propertycloud.manager.MyNotificationManager;
import com.talleno.propertycloud.manager.MyNotificationManager_MembersInjector;
import com.talleno.propertycloud.mina.helper.MinaIcocTcpClientHelper;
import com.talleno.propertycloud.mina.helper.MinaIcocTcpClientHelper_MembersInjector;
import com.talleno.propertycloud.mina.helper.MinaTcpClientHelper;
import com.talleno.propertycloud.mina.helper.MinaTcpClientHelper_MembersInjector;
import com.talleno.propertycloud.models.local.SpfUtlls;
import com.talleno.propertycloud.models.local.SpfUtlls_MembersInjector;
import com.talleno.propertycloud.ncov.NcovHomeActivity;
import com.talleno.propertycloud.ncov.NcovHomeActivity_MembersInjector;
import com.talleno.propertycloud.network.http.CustomGsonConverter;
import com.talleno.propertycloud.network.http.UploadImageToQnUtils;
import com.talleno.propertycloud.network.http.UploadImageToQnUtils_MembersInjector;
import com.talleno.propertycloud.phonebook.MailListFragment;
import com.talleno.propertycloud.phonebook.MailListFragment_MembersInjector;
import com.talleno.propertycloud.reactnative.modules.AppReactModule;
import com.talleno.propertycloud.reactnative.modules.AppReactModule_MembersInjector;
import com.talleno.propertycloud.reactnative.modules.NetworkManager;
import com.talleno.propertycloud.reactnative.modules.NetworkManager_MembersInjector;
import com.talleno.propertycloud.receiver.CallMessageReceiver;
import com.talleno.propertycloud.receiver.CallMessageReceiver_MembersInjector;
import com.talleno.propertycloud.receiver.MessageReceiver;
import com.talleno.propertycloud.receiver.MessageReceiver_MembersInjector;
import com.talleno.propertycloud.ui.activity.CommonWebViewActivity;
import com.talleno.propertycloud.ui.activity.DetailActivity;
import com.talleno.propertycloud.ui.activity.DetailActivity_MembersInjector;
import com.talleno.propertycloud.ui.activity.LoginActivity;
import com.talleno.propertycloud.ui.activity.LoginActivity_MembersInjector;
import com.talleno.propertycloud.ui.activity.RoundCheckActivity;
import com.talleno.propertycloud.ui.activity.RoundCheckActivity_MembersInjector;
import com.talleno.propertycloud.ui.fragment.car.CarFormFragment;
import com.talleno.propertycloud.ui.fragment.car.CarFormFragment_MembersInjector;
import com.talleno.propertycloud.ui.fragment.house.HouseDetailFragment;
import com.talleno.propertycloud.ui.fragment.house.HouseDetailFragment_MembersInjector;
import com.talleno.propertycloud.ui.fragment.house.HouseFragment;
import com.talleno.propertycloud.ui.fragment.house.HouseFragment_MembersInjector;
import com.talleno.propertycloud.ui.fragment.house.HouseListFragment;
import com.talleno.propertycloud.ui.fragment.house.HouseListFragment_MembersInjector;
import com.talleno.propertycloud.ui.fragment.location.CityFragment;
import com.talleno.propertycloud.ui.fragment.location.CityFragment_MembersInjector;
import com.talleno.propertycloud.ui.fragment.location.UnitFragment;
import com.talleno.propertycloud.ui.fragment.location.UnitFragment_MembersInjector;
import com.talleno.propertycloud.ui.fragment.user.PhoneBindFragment;
import com.talleno.propertycloud.ui.fragment.user.PhoneBindFragment_MembersInjector;
import com.talleno.propertycloud.utils.IntercomHelper;
import com.talleno.propertycloud.utils.IntercomHelper_MembersInjector;
import com.talleno.propertycloud.visual.CallService;
import com.talleno.propertycloud.visual.WyInCallActivity;
import com.talleno.propertycloud.visual.WyInCallActivity_MembersInjector;
import com.talleno.propertycloud.visual.WyInDoorCallActivity;
import com.talleno.propertycloud.visual.WyInDoorCallActivity_MembersInjector;
import com.talleno.propertycloud.visual.WyOutCallActivity;
import com.talleno.propertycloud.ui.fragment.car.CarFragment;
import com.talleno.propertycloud.ui.fragment.car.CarFragment_MembersInjector;
import com.talleno.propertycloud.ui.fragment.car.CarDetailFragment;
import com.talleno.propertycloud.ui.fragment.car.ChargeManagerFragment;
import com.talleno.propertycloud.ui.fragment.car.CarDetailFragment_MembersInjector;
import com.talleno.propertycloud.ui.fragment.car.CarFirmDetailFragment;
import com.talleno.propertycloud.ui.fragment.car.CarFirmDetailFragment_MembersInjector;
import com.talleno.propertycloud.ui.fragment.car.CarMessageFragment;
import com.talleno.propertycloud.ui.fragment.car.CarMessageFragment_MembersInjector;
import com.talleno.propertycloud.ui.fragment.car.ChargeSearchFragment;
import com.talleno.propertycloud.ui.fragment.car.ChargeSearchFragment_MembersInjector;
import com.talleno.propertycloud.ui.fragment.car.EntryAccessFragment;
import com.talleno.propertycloud.ui.fragment.car.EntryAccessFragment_MembersInjector;
import com.talleno.propertycloud.ui.fragment.car.ExceptionDetailFragment;
import com.talleno.propertycloud.ui.fragment.car.ExceptionDetailFragment_MembersInjector;
import com.talleno.propertycloud.ui.fragment.car.ExitAccessFragment;
import com.talleno.propertycloud.ui.fragment.car.ExitAccessFragment_MembersInjector;
import com.talleno.propertycloud.ui.fragment.car.ExitInfoFragment;
import com.talleno.propertycloud.ui.fragment.car.ExitInfoFragment_MembersInjector;
import com.talleno.propertycloud.ui.fragment.car.ImageListFragment;
import com.talleno.propertycloud.ui.fragment.car.ImageListFragment_MembersInjector;
import com.talleno.propertycloud.ui.fragment.car.InsideChargeFragment;
import com.talleno.propertycloud.ui.fragment.car.InsideChargeFragment_MembersInjector;
import com.talleno.propertycloud.ui.fragment.car.InsideDetailFragment;
import com.talleno.propertycloud.ui.fragment.car.InsideDetailFragment_MembersInjector;
import com.talleno.propertycloud.ui.fragment.car.PassConfirmFragment;
import com.talleno.propertycloud.ui.fragment.car.PassConfirmFragment_MembersInjector;
import com.talleno.propertycloud.ui.fragment.car.BasePassFragment;
import com.talleno.propertycloud.ui.fragment.car.BasePassFragment_MembersInjector;
import com.talleno.propertycloud.ui.fragment.car.PassListFragment;
import com.talleno.propertycloud.ui.fragment.car.PassListFragment_MembersInjector;
import com.talleno.propertycloud.ui.fragment.car.ChannelFragment;
import com.talleno.propertycloud.ui.fragment.car.ChannelFragment_MembersInjector;
import com.talleno.propertycloud.ui.fragment.car.PlateConfirmFragment;
import com.talleno.propertycloud.ui.fragment.car.PlateConfirmFragment_MembersInjector;
import com.talleno.propertycloud.services.DutyService;
import com.talleno.propertycloud.services.DutyService_MembersInjector;
import com.talleno.propertycloud.common.widgets.PlateSelectorLayout;
import com.talleno.propertycloud.common.widgets.PlateSelectorLayout_MembersInjector;
import com.talleno.propertycloud.ui.activity.CcInCallActivity;
import com.talleno.propertycloud.ui.activity.CcInCallActivity_MembersInjector;
import com.squareup.okhttp.OkHttpClient;
import com.sz.propertystaff.MainActivity1;
import com.sz.propertystaff.MainActivity1_MembersInjector;
import com.talleno.propertycloud.ui.fragment.notice.NoticeDetailFragment;
import com.talleno.propertycloud.ui.fragment.notice.NoticeDetailFragment_MembersInjector;
import com.talleno.propertycloud.ui.fragment.notice.NoticeCommentFragment;
import com.talleno.propertycloud.ui.fragment.notice.NoticeCommentFragment_MembersInjector;
import com.talleno.propertycloud.ui.fragment.notice.NoticeCreateFragment;
import com.talleno.propertycloud.ui.fragment.notice.NoticeCreateFragment_MembersInjector;
import com.talleno.propertycloud.ui.fragment.notice.NoticeSelectFragment;
import com.talleno.propertycloud.ui.fragment.notice.NoticeSelectFragment_MembersInjector;
import com.talleno.propertycloud.ui.fragment.notice.NoticeUnitFragment;
import com.talleno.propertycloud.ui.fragment.notice.NoticeUnitFragment_MembersInjector;
import com.talleno.propertycloud.ui.fragment.notice.NoticeBuildFragment;
import com.talleno.propertycloud.ui.fragment.notice.NoticeBuildFragment_MembersInjector;
import com.talleno.propertycloud.ui.fragment.notice.NoticeRoomFragment;
import com.talleno.propertycloud.ui.fragment.notice.NoticeRoomFragment_MembersInjector;
import com.talleno.propertycloud.ui.fragment.notice.NoticeFragment;
import com.talleno.propertycloud.ui.fragment.notice.NoticeFragment_MembersInjector;
import com.talleno.propertycloud.ui.fragment.need.QualityDetailFragment;
import com.talleno.propertycloud.ui.fragment.need.QualityDetailFragment_MembersInjector;
import com.talleno.propertycloud.ui.fragment.need.SuggesDetailFragment;
import com.talleno.propertycloud.ui.fragment.need.SuggesDetailFragment_MembersInjector;
import com.talleno.propertycloud.ui.fragment.need.TabListFragment;
import com.talleno.propertycloud.ui.fragment.need.TabListFragment_MembersInjector;
import com.talleno.propertycloud.ui.fragment.msg.TaskAuthDetaillFragment;
import com.talleno.propertycloud.ui.fragment.msg.TaskAuthDetaillFragment_MembersInjector;
import com.talleno.propertycloud.ui.fragment.msg.TaskDetailFragment;
import com.talleno.propertycloud.ui.fragment.msg.TaskDetailFragment_MembersInjector;
import com.talleno.propertycloud.ui.fragment.msg.SystemMsgFragment;
import com.talleno.propertycloud.ui.fragment.msg.SystemMsgFragment_MembersInjector;
import com.talleno.propertycloud.ui.fragment.msg.ComplainMsgFragment;
import com.talleno.propertycloud.ui.fragment.msg.ComplainMsgFragment_MembersInjector;
import com.talleno.propertycloud.ui.fragment.need.RepairFragment;
import com.talleno.propertycloud.ui.fragment.need.RepairFragment_MembersInjector;
import com.talleno.propertycloud.ui.fragment.need.QualityFragment;
import com.talleno.propertycloud.ui.fragment.need.QualityFragment_MembersInjector;
import com.talleno.propertycloud.adapter.MineAdapter;
import com.talleno.propertycloud.adapter.MineAdapter_MembersInjector;
import com.talleno.propertycloud.api.CommentApi;
import com.talleno.propertycloud.api.NoticeHelper;
import com.talleno.propertycloud.api.QualityApi;
import com.talleno.propertycloud.ui.fragment.HomeFragment;
import com.talleno.propertycloud.ui.fragment.HomeFragment_MembersInjector;
import com.talleno.propertycloud.ui.fragment.MineFragment;
import com.talleno.propertycloud.ui.fragment.MineFragment_MembersInjector;
import com.talleno.propertycloud.ui.fragment.MsgFragment;
import com.talleno.propertycloud.ui.fragment.MsgFragment_MembersInjector;
import com.talleno.propertycloud.ui.fragment.NeedFragment;
import com.talleno.propertycloud.ui.fragment.NeedFragment_MembersInjector;
import com.talleno.propertycloud.ui.fragment.setting.SettingFragment;
import com.talleno.propertycloud.ui.fragment.setting.SettingFragment_MembersInjector;
import com.talleno.propertycloud.common.MyWebviewActivity;
import com.talleno.propertycloud.common.MyWebviewActivity_MembersInjector;
import com.talleno.propertycloud.reactnative.reactactivity.AlarmWarningActivity;
import com.talleno.propertycloud.reactnative.reactactivity.AlarmWarningActivity_MembersInjector;
import com.talleno.propertycloud.reactnative.reactactivity.MessageRnEntryActivity;
import com.talleno.propertycloud.reactnative.reactactivity.MessageRnEntryActivity_MembersInjector;
import com.talleno.propertycloud.reactnative.reactactivity.MeterReadingActivity;
import com.talleno.propertycloud.reactnative.reactactivity.MeterReadingActivity_MembersInjector;
import com.talleno.propertycloud.reactnative.reactactivity.ReleaseReactActivity;
import com.talleno.propertycloud.reactnative.reactactivity.ReleaseReactActivity_MembersInjector;
import com.talleno.propertycloud.reactnative.reactactivity.UploadCenterActivity;
import com.talleno.propertycloud.reactnative.reactactivity.UploadCenterActivity_MembersInjector;

import dagger.MembersInjector;
import dagger.internal.DoubleCheck;
import dagger.internal.MembersInjectors;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * build() returns this class typed as InjectGraph, so callers reach it only through the inject
 * overloads. Every field below is assigned once, inside the two initialize passes called from the
 * constructor, and is only read after that, so inject calls never change the graph.
 */
public final class DaggerInjectGraph implements InjectGraph {
    /**
     * Not wrapped in DoubleCheck, so each get() goes back to its APIModules factory instead of a
     * cached object. Only HomeActivity's injector reads it.
     */
    private Provider<AnchorPointService> provideAnchorPointServiceProvider;

    /**
     * Unshared like the other service providers. Only the AppUpdateHelper injector reads it.
     */
    private Provider<AppUpdateService> provideAppUpdateProvider;

    /**
     * Provider for CashpayService, kept apart from the ChargeService provider further down. Only
     * CarFormFragment's injector reads it.
     */
    private Provider<CashpayService> providePCChargeServiceProvider;

    /**
     * Read only by HouseListFragment's injector, together with the PropertyService and
     * ReviewService providers.
     */
    private Provider<WyService> provideWYServiceServiceProvider;

    /**
     * Read only by MailListFragment's injector.
     */
    private Provider<WyglService> provideWyglServiceProvider;

    /**
     * Read only by CityFragment's injector.
     */
    private Provider<PatrolService> providePatrolServiceProvider;

    /**
     * Read only by the UploadImageToQnUtils injector.
     */
    private Provider<QiNiuService> provideQiNiuServiceProvider;

    /**
     * Memoized and taken from AppModule. DataManager, ConfigManager, MyNotificationManager and
     * UserSession are all built from this one Context.
     */
    private Provider<Context> provideContextProvider;

    /**
     * Memoized and built from the Application provider. The single client it holds is handed to
     * every service factory in both passes, so all services use one client.
     */
    private Provider<OkHttpClient> provideOkHttpClientProvider;

    /**
     * Memoized. Its only reader is the CustomGsonConverter factory, so nothing here injects Gson
     * directly.
     */
    private Provider<Gson> provideGsonProvider;

    /**
     * Memoized and wrapping the shared Gson. Every APIModules factory receives this same converter
     * provider.
     */
    private Provider<CustomGsonConverter> provideCustomGsonConverterProvider;

    /**
     * Read by the LoginActivity, AppReactModule, PhoneBindFragment and MineFragment injectors.
     */
    private Provider<UserService> provideUserServiceProvider;

    /**
     * Read only by HouseDetailFragment's injector.
     */
    private Provider<UserinfoModifyService> providemodifyInfoServiceProvider;

    /**
     * Read only by HouseListFragment's injector.
     */
    private Provider<ReviewService> provideReviewServiceProvider;

    /**
     * Read in both passes: by the City, Unit, HouseDetail and HouseList injectors in initialize,
     * and by the NoticeUnit, QualityDetail, TaskAuthDetaill and Quality injectors in
     * initializeNoticeScreens. For this reason it must be set before the second pass runs.
     */
    private Provider<PropertyService> providePropertyServiceProvider;

    /**
     * Read only by PushCallBackImpl's injector.
     */
    private Provider<PushService> providePushServiceProvider;

    /**
     * Read only by LoginActivity's injector.
     */
    private Provider<NcovUserService> provideNcovUserServiceProvider;

    /**
     * Read only by IntercomHelper's injector.
     */
    private Provider<EcommunityService> provideEcommunityServiceProvider;

    /**
     * Holds a PositionService even though the field is named for reporting position. Only
     * HomeActivity's injector reads it.
     */
    private Provider<PositionService> provideReportPositionProvider;

    /**
     * Memoized and taken from AppModule. Its only reader is the OkHttpClient factory.
     */
    private Provider<Application> provideApplicationProvider;

    /**
     * Read only by MinaTcpClientHelper's injector. The Icoc helper uses a separate provider.
     */
    private Provider<VisibletalkService> provideVisibletalkServiceProvider;

    /**
     * Shared as a field by both incoming-call activities. It is unwrapped, so sharing the field
     * does not by itself mean sharing one CallService instance.
     */
    private Provider<CallService> provideCallServiceProvider;

    /**
     * Memoized per graph. It is the provider read most often in the first pass and is built from
     * the shared Context.
     */
    private Provider<DataManager> provideDataManagerProvider;

    /**
     * Memoized per graph. Every service factory reads it, as do the NetworkManager,
     * MessageReceiver, HomeFragment and MyWebviewActivity injectors.
     */
    private Provider<ConfigManager> provideConfigManagerProvider;

    /**
     * Built from Context like DataManager but not wrapped in DoubleCheck. Its readers,
     * LoginActivity and MessageReceiver, therefore get whatever the factory returns on each get().
     */
    private Provider<MyNotificationManager> provideMyNotificationManagerProvider;

    /**
     * Read only by MinaIcocTcpClientHelper's injector.
     */
    private Provider<VisibleTalkIcocService> provideVisibleTalkIcocServiceProvider;

    /**
     * Each MembersInjector field pairs with exactly one inject overload. Declaring one here does
     * nothing until initialize assigns it, and an inject call on an unassigned field would throw
     * NullPointerException.
     */
    private MembersInjector<DetailActivity> detailActivityMembersInjector;

    /**
     * Memoized. DetailActivity and HouseFragment both receive this one FragmentFactory.
     */
    private Provider<FragmentFactory> provideFragmentFactoryProvider;

    /**
     * Created from four providers, which all must already be assigned when initialize builds it.
     */
    private MembersInjector<LoginActivity> loginActivityMembersInjector;

    private MembersInjector<NcovHomeActivity> ncovHomeActivityMembersInjector;

    private MembersInjector<RoundCheckActivity> roundCheckActivityMembersInjector;

    private MembersInjector<CityFragment> cityFragmentMembersInjector;

    private MembersInjector<UnitFragment> unitFragmentMembersInjector;

    /**
     * Injects a MyNotificationManager passed to inject(MyNotificationManager). It is a separate
     * path from the provider above that supplies managers to other objects.
     */
    private MembersInjector<MyNotificationManager> myNotificationManagerMembersInjector;

    private MembersInjector<AppUpdateHelper> appUpdateHelperMembersInjector;

    private MembersInjector<SpfUtlls> spfUtllsMembersInjector;

    private MembersInjector<UploadImageToQnUtils> uploadImageToQnUtilsMembersInjector;

    /**
     * Receives both memoized managers and no service.
     */
    private MembersInjector<NetworkManager> networkManagerMembersInjector;

    private MembersInjector<WelcomeActivity> welcomeActivityMembersInjector;

    private MembersInjector<HomeActivity> homeActivityMembersInjector;

    private MembersInjector<MainActivity1> mainActivity1MembersInjector;

    private MembersInjector<MainActivity> mainActivityMembersInjector;

    /**
     * Combines PropertyService with the modifyInfo service.
     */
    private MembersInjector<HouseDetailFragment> houseDetailFragmentMembersInjector;

    private MembersInjector<MailListFragment> mailListFragmentMembersInjector;

    private MembersInjector<HouseFragment> houseFragmentMembersInjector;

    private MembersInjector<HouseListFragment> houseListFragmentMembersInjector;

    /**
     * Receives the notification manager together with both memoized managers.
     */
    private MembersInjector<MessageReceiver> messageReceiverMembersInjector;

    private MembersInjector<AppReactModule> appReactModuleMembersInjector;

    private MembersInjector<PhoneBindFragment> phoneBindFragmentMembersInjector;

    private MembersInjector<CarFormFragment> carFormFragmentMembersInjector;

    /**
     * This injector and the WyInCallActivity one below take the same two providers.
     */
    private MembersInjector<WyInDoorCallActivity> wyInDoorCallActivityMembersInjector;

    private MembersInjector<WyInCallActivity> wyInCallActivityMembersInjector;

    /**
     * Receives only the memoized DataManager.
     */
    private MembersInjector<FunctionMenuDialog> functionMenuDialogMembersInjector;

    private MembersInjector<IntercomHelper> intercomHelperMembersInjector;

    /**
     * Pairs the Visibletalk service with DataManager.
     */
    private MembersInjector<MinaTcpClientHelper> minaTcpClientHelperMembersInjector;

    private MembersInjector<CallMessageReceiver> callMessageReceiverMembersInjector;

    private MembersInjector<PushCallBackImpl> pushCallBackImplMembersInjector;

    /**
     * Pairs the VisibleTalkIcoc service with DataManager.
     */
    private MembersInjector<MinaIcocTcpClientHelper> minaIcocTcpClientHelperMembersInjector;

    /**
     * Memoized. Every injector from CarFragment's onward in initialize, and every injector in
     * initializeNoticeScreens, reads this provider.
     */
    private Provider<UserSession> provideUserSessionProvider;

    /**
     * Read by most parking screens, and also by DutyService and CcInCallActivity.
     */
    private Provider<CarApi> provideCarApiProvider;

    /**
     * Provider for the api package's ChargeService. The ChargeSearch, ExitAccess, ExitInfo and
     * InsideDetail injectors read it.
     */
    private Provider<ChargeService> provideChargeServiceProvider;

    /**
     * Read by the ExceptionDetail, ExitAccess, ExitInfo and PassConfirm injectors.
     */
    private Provider<EntryApi> provideEntryApiProvider;

    /**
     * Read by the EntryAccess, ExitAccess and PassList injectors.
     */
    private Provider<AccessApi> provideAccessApiProvider;

    /**
     * Read by the EntryAccess, ExitAccess, ImageList and Channel injectors.
     */
    private Provider<ExceptionApi> provideExceptionApiProvider;

    /**
     * Read only by the ExitInfo and PassConfirm injectors.
     */
    private Provider<UploadApi> provideUploadApiProvider;

    private MembersInjector<CarFragment> carFragmentMembersInjector;

    private MembersInjector<CarDetailFragment> carDetailFragmentMembersInjector;

    private MembersInjector<CarFirmDetailFragment> carFirmDetailFragmentMembersInjector;

    private MembersInjector<CarMessageFragment> carMessageFragmentMembersInjector;

    private MembersInjector<ChargeSearchFragment> chargeSearchFragmentMembersInjector;

    private MembersInjector<EntryAccessFragment> entryAccessFragmentMembersInjector;

    private MembersInjector<ExceptionDetailFragment> exceptionDetailFragmentMembersInjector;

    /**
     * Has the widest set of inputs among the injectors: six providers, covering every car service
     * except UploadApi.
     */
    private MembersInjector<ExitAccessFragment> exitAccessFragmentMembersInjector;

    private MembersInjector<ExitInfoFragment> exitInfoFragmentMembersInjector;

    private MembersInjector<ImageListFragment> imageListFragmentMembersInjector;

    private MembersInjector<InsideChargeFragment> insideChargeFragmentMembersInjector;

    private MembersInjector<InsideDetailFragment> insideDetailFragmentMembersInjector;

    private MembersInjector<PassConfirmFragment> passConfirmFragmentMembersInjector;

    /**
     * Injects BasePassFragment when it is passed to inject directly.
     */
    private MembersInjector<BasePassFragment> basePassFragmentMembersInjector;

    private MembersInjector<PassListFragment> passListFragmentMembersInjector;

    private MembersInjector<ChannelFragment> channelFragmentMembersInjector;

    private MembersInjector<PlateConfirmFragment> plateConfirmFragmentMembersInjector;

    /**
     * Injects a DutyService with CarApi and UserSession, the same pair many car screens get.
     */
    private MembersInjector<DutyService> dutyServiceMembersInjector;

    /**
     * Receives only UserSession.
     */
    private MembersInjector<PlateSelectorLayout> plateSelectorLayoutMembersInjector;

    /**
     * Takes CarApi and UserSession, unlike the Wy call activities, which take DataManager and
     * CallService.
     */
    private MembersInjector<CcInCallActivity> ccInCallActivityMembersInjector;

    private MembersInjector<HomeFragment> homeFragmentMembersInjector;

    private MembersInjector<MineFragment> mineFragmentMembersInjector;

    private MembersInjector<MsgFragment> msgFragmentMembersInjector;

    private MembersInjector<NeedFragment> needFragmentMembersInjector;

    private MembersInjector<SettingFragment> settingFragmentMembersInjector;

    /**
     * Receives ConfigManager alongside UserSession.
     */
    private MembersInjector<MyWebviewActivity> myWebviewActivityMembersInjector;

    private MembersInjector<AlarmWarningActivity> alarmWarningActivityMembersInjector;

    private MembersInjector<MessageRnEntryActivity> messageRnEntryActivityMembersInjector;

    private MembersInjector<MeterReadingActivity> meterReadingActivityMembersInjector;

    private MembersInjector<ReleaseReactActivity> releaseReactActivityMembersInjector;

    private MembersInjector<UploadCenterActivity> uploadCenterActivityMembersInjector;

    /**
     * Private, so build() is the only way in. That guarantees all three module fields are non-null
     * before any factory receives them.
     */
    private DaggerInjectGraph(Builder builder) {
        // Must run first: initializeNoticeScreens reads the config, client, converter,
        // PropertyService and UserSession fields that this pass assigns.
        initialize(builder);
        initializeNoticeScreens(builder);
    }

    /**
     * Each call returns a new Builder with no modules set. Graphs built from separate builders
     * share no memoized instances.
     */
    public static Builder builder() {
        return new Builder();
    }

    /**
     * Assigns providers and injectors in dependency order. The memoized core (Context, managers,
     * client, converter) comes ahead of the first service, each service ahead of the first
     * injector reading it, and UserSession ahead of the parking block.
     */
    private void initialize(final Builder builder) {

        // Needs no other provider, so it can come first. DoubleCheck makes the factory run once,
        // on first get(), with later calls returning the cached FragmentFactory.
        this.provideFragmentFactoryProvider =
                DoubleCheck.provider(
                        ProviderModule_ProvideFragmentFactoryFactory.create(builder.providerModule));

        // Created right after FragmentFactory, its only input. Moving it above the previous
        // statement would capture a null field.
        this.detailActivityMembersInjector =
                DetailActivity_MembersInjector.create(provideFragmentFactoryProvider);

        // Needed by the next two managers and later by UserSession and MyNotificationManager, so
        // it is assigned early.
        this.provideContextProvider =
                DoubleCheck.provider(AppModule_ProvideContextFactory.create(builder.appModule));

        // Receives the Context field assigned just above. The factory gets the field's current
        // value, so swapping these two statements would pass it null.
        this.provideDataManagerProvider =
                DoubleCheck.provider(
                        ProviderModule_ProvideDataManagerFactory.create(
                                builder.providerModule, provideContextProvider));

        // Built the same way as DataManager, from the module and the shared Context. The
        // DoubleCheck wrap means every service factory sees one ConfigManager.
        this.provideConfigManagerProvider =
                DoubleCheck.provider(
                        ProviderModule_ProvideConfigManagerFactory.create(
                                builder.providerModule, provideContextProvider));

        // Only needed by the OkHttpClient factory below, so it is set just before that line.
        this.provideApplicationProvider =
                DoubleCheck.provider(AppModule_ProvideApplicationFactory.create(builder.appModule));

        // Wrapped so that all service factories share one client. Without DoubleCheck, each get()
        // would ask ProviderModule for a client again.
        this.provideOkHttpClientProvider =
                DoubleCheck.provider(
                        ProviderModule_ProvideOkHttpClientFactory.create(
                                builder.providerModule, provideApplicationProvider));

        // Gson comes before the converter because the converter's factory captures this field.
        this.provideGsonProvider =
                DoubleCheck.provider(ProviderModule_ProvideGsonFactory.create(builder.providerModule));

        // Last of the core providers. Services assigned after this line can safely receive all
        // three of config, client and converter.
        this.provideCustomGsonConverterProvider =
                DoubleCheck.provider(
                        ProviderModule_ProvideCustomGsonConverterFactory.create(
                                builder.providerModule, provideGsonProvider));

        // Sets the pattern used by every service factory in this class: APIModules instance,
        // ConfigManager, OkHttpClient and converter, with no DoubleCheck wrap.
        this.provideUserServiceProvider =
                APIModules_ProvideUserServiceFactory.create(
                        builder.aPIModules,
                        provideConfigManagerProvider,
                        provideOkHttpClientProvider,
                        provideCustomGsonConverterProvider);

        // Set here, ahead of LoginActivity's injector, which is its only reader.
        this.provideNcovUserServiceProvider =
                APIModules_ProvideNcovUserServiceFactory.create(
                        builder.aPIModules,
                        provideConfigManagerProvider,
                        provideOkHttpClientProvider,
                        provideCustomGsonConverterProvider);

        // Skips DoubleCheck, unlike the DataManager and ConfigManager providers built from the
        // same Context.
        this.provideMyNotificationManagerProvider =
                ProviderModule_ProvideMyNotificationManagerFactory.create(
                        builder.providerModule, provideContextProvider);

        // All four fields read here are assigned above. DataManager is cached, while the two
        // services and the notification manager come fresh from their factories on each get().
        this.loginActivityMembersInjector =
                LoginActivity_MembersInjector.create(
                        provideDataManagerProvider,
                        provideUserServiceProvider,
                        provideNcovUserServiceProvider,
                        provideMyNotificationManagerProvider);

        // Only DataManager is injected, so nothing beyond the memoized core has to exist yet.
        this.ncovHomeActivityMembersInjector =
                NcovHomeActivity_MembersInjector.create(provideDataManagerProvider);

        // Same single input as the NcovHomeActivity injector just above.
        this.roundCheckActivityMembersInjector =
                RoundCheckActivity_MembersInjector.create(provideDataManagerProvider);

        // Assigned early because injectors in both passes read it, starting with CityFragment and
        // UnitFragment below.
        this.providePropertyServiceProvider =
                APIModules_ProvidePropertyServiceFactory.create(
                        builder.aPIModules,
                        provideConfigManagerProvider,
                        provideOkHttpClientProvider,
                        provideCustomGsonConverterProvider);

        // Set just before CityFragment's injector, its only reader.
        this.providePatrolServiceProvider =
                APIModules_ProvidePatrolServiceFactory.create(
                        builder.aPIModules,
                        provideConfigManagerProvider,
                        provideOkHttpClientProvider,
                        provideCustomGsonConverterProvider);

        // Receives DataManager, PropertyService and PatrolService, all assigned by this point.
        this.cityFragmentMembersInjector =
                CityFragment_MembersInjector.create(
                        provideDataManagerProvider,
                        providePropertyServiceProvider,
                        providePatrolServiceProvider);

        // A subset of CityFragment's inputs, without the patrol service.
        this.unitFragmentMembersInjector =
                UnitFragment_MembersInjector.create(
                        provideDataManagerProvider, providePropertyServiceProvider);

        // Reads only DataManager, which was assigned long before.
        this.myNotificationManagerMembersInjector =
                MyNotificationManager_MembersInjector.create(provideDataManagerProvider);

        // Set just before the AppUpdateHelper injector, its only reader.
        this.provideAppUpdateProvider =
                APIModules_ProvideAppUpdateFactory.create(
                        builder.aPIModules,
                        provideConfigManagerProvider,
                        provideOkHttpClientProvider,
                        provideCustomGsonConverterProvider);

        // The injector holds only the update service provider, so the helper gets no managers from
        // this graph.
        this.appUpdateHelperMembersInjector =
                AppUpdateHelper_MembersInjector.create(provideAppUpdateProvider);

        // Gives SpfUtlls only the memoized DataManager.
        this.spfUtllsMembersInjector = SpfUtlls_MembersInjector.create(provideDataManagerProvider);

        // Set just before the upload helper's injector, its only reader.
        this.provideQiNiuServiceProvider =
                APIModules_ProvideQiNiuServiceFactory.create(
                        builder.aPIModules,
                        provideConfigManagerProvider,
                        provideOkHttpClientProvider,
                        provideCustomGsonConverterProvider);

        // The helper receives only this one service provider.
        this.uploadImageToQnUtilsMembersInjector =
                UploadImageToQnUtils_MembersInjector.create(provideQiNiuServiceProvider);

        // Needs no service, only the two memoized managers.
        this.networkManagerMembersInjector =
                NetworkManager_MembersInjector.create(
                        provideDataManagerProvider, provideConfigManagerProvider);

        // Only DataManager is injected, like the NcovHome and RoundCheck injectors.
        this.welcomeActivityMembersInjector =
                WelcomeActivity_MembersInjector.create(provideDataManagerProvider);

        // Anchor point and report position services are both set before HomeActivity's injector,
        // which needs both.
        this.provideAnchorPointServiceProvider =
                APIModules_ProvideAnchorPointServiceFactory.create(
                        builder.aPIModules,
                        provideConfigManagerProvider,
                        provideOkHttpClientProvider,
                        provideCustomGsonConverterProvider);

        // Its factory method name refers to reporting position, but the provider holds a
        // PositionService.
        this.provideReportPositionProvider =
                APIModules_ProvideReportPositionFactory.create(
                        builder.aPIModules,
                        provideConfigManagerProvider,
                        provideOkHttpClientProvider,
                        provideCustomGsonConverterProvider);

        // Combines DataManager with two unshared services.
        this.homeActivityMembersInjector =
                HomeActivity_MembersInjector.create(
                        provideDataManagerProvider,
                        provideAnchorPointServiceProvider,
                        provideReportPositionProvider);

        // Same single input as MainActivity's injector on the next statement.
        this.mainActivity1MembersInjector =
                MainActivity1_MembersInjector.create(provideDataManagerProvider);

        this.mainActivityMembersInjector =
                MainActivity_MembersInjector.create(provideDataManagerProvider);

        // Set ahead of HouseDetailFragment, its only reader.
        this.providemodifyInfoServiceProvider =
                APIModules_ProvidemodifyInfoServiceFactory.create(
                        builder.aPIModules,
                        provideConfigManagerProvider,
                        provideOkHttpClientProvider,
                        provideCustomGsonConverterProvider);

        // Mixes the shared PropertyService provider with the modifyInfo provider.
        this.houseDetailFragmentMembersInjector =
                HouseDetailFragment_MembersInjector.create(
                        provideDataManagerProvider,
                        providePropertyServiceProvider,
                        providemodifyInfoServiceProvider);

        // Set ahead of MailListFragment's injector, its only reader.
        this.provideWyglServiceProvider =
                APIModules_ProvideWyglServiceFactory.create(
                        builder.aPIModules,
                        provideConfigManagerProvider,
                        provideOkHttpClientProvider,
                        provideCustomGsonConverterProvider);

        // This injector takes the service first and DataManager second, the reverse of most
        // injectors here.
        this.mailListFragmentMembersInjector =
                MailListFragment_MembersInjector.create(
                        provideWyglServiceProvider, provideDataManagerProvider);

        // Reads the FragmentFactory provider, so HouseFragment and DetailActivity share one
        // memoized factory.
        this.houseFragmentMembersInjector =
                HouseFragment_MembersInjector.create(provideFragmentFactoryProvider);

        // Review and WYService are both needed by HouseListFragment and are assigned just before
        // it.
        this.provideReviewServiceProvider =
                APIModules_ProvideReviewServiceFactory.create(
                        builder.aPIModules,
                        provideConfigManagerProvider,
                        provideOkHttpClientProvider,
                        provideCustomGsonConverterProvider);

        this.provideWYServiceServiceProvider =
                APIModules_ProvideWYServiceServiceFactory.create(
                        builder.aPIModules,
                        provideConfigManagerProvider,
                        provideOkHttpClientProvider,
                        provideCustomGsonConverterProvider);

        // Takes four inputs, three of them unshared services.
        this.houseListFragmentMembersInjector =
                HouseListFragment_MembersInjector.create(
                        provideDataManagerProvider,
                        providePropertyServiceProvider,
                        provideReviewServiceProvider,
                        provideWYServiceServiceProvider);

        // Receives the unwrapped notification manager along with both memoized managers.
        this.messageReceiverMembersInjector =
                MessageReceiver_MembersInjector.create(
                        provideMyNotificationManagerProvider,
                        provideDataManagerProvider,
                        provideConfigManagerProvider);

        // Injects a React module with DataManager and UserService.
        this.appReactModuleMembersInjector =
                AppReactModule_MembersInjector.create(
                        provideDataManagerProvider, provideUserServiceProvider);

        // Same two inputs as the AppReactModule injector above.
        this.phoneBindFragmentMembersInjector =
                PhoneBindFragment_MembersInjector.create(
                        provideDataManagerProvider, provideUserServiceProvider);

        // Provider for CashpayService, assigned right before its one reader.
        this.providePCChargeServiceProvider =
                APIModules_ProvidePCChargeServiceFactory.create(
                        builder.aPIModules,
                        provideConfigManagerProvider,
                        provideOkHttpClientProvider,
                        provideCustomGsonConverterProvider);

        // The service comes first and DataManager second in this call.
        this.carFormFragmentMembersInjector =
                CarFormFragment_MembersInjector.create(
                        providePCChargeServiceProvider, provideDataManagerProvider);

        // Set before both call activity injectors, which read this same field.
        this.provideCallServiceProvider =
                APIModules_ProvideCallServiceFactory.create(
                        builder.aPIModules,
                        provideConfigManagerProvider,
                        provideOkHttpClientProvider,
                        provideCustomGsonConverterProvider);

        // Same inputs as WyInCallActivity's injector on the next statement.
        this.wyInDoorCallActivityMembersInjector =
                WyInDoorCallActivity_MembersInjector.create(
                        provideDataManagerProvider, provideCallServiceProvider);

        this.wyInCallActivityMembersInjector =
                WyInCallActivity_MembersInjector.create(
                        provideDataManagerProvider, provideCallServiceProvider);

        // Injects a dialog with DataManager only.
        this.functionMenuDialogMembersInjector =
                FunctionMenuDialog_MembersInjector.create(provideDataManagerProvider);

        // Set ahead of IntercomHelper's injector, its only reader.
        this.provideEcommunityServiceProvider =
                APIModules_ProvideEcommunityServiceFactory.create(
                        builder.aPIModules,
                        provideConfigManagerProvider,
                        provideOkHttpClientProvider,
                        provideCustomGsonConverterProvider);

        this.intercomHelperMembersInjector =
                IntercomHelper_MembersInjector.create(
                        provideEcommunityServiceProvider, provideDataManagerProvider);

        // Set ahead of MinaTcpClientHelper's injector, its only reader.
        this.provideVisibletalkServiceProvider =
                APIModules_ProvideVisibletalkServiceFactory.create(
                        builder.aPIModules,
                        provideConfigManagerProvider,
                        provideOkHttpClientProvider,
                        provideCustomGsonConverterProvider);

        // The same pattern is repeated for the Icoc helper further down, with a separate service
        // provider.
        this.minaTcpClientHelperMembersInjector =
                MinaTcpClientHelper_MembersInjector.create(
                        provideVisibletalkServiceProvider, provideDataManagerProvider);

        // Receives DataManager only and does not take the call service.
        this.callMessageReceiverMembersInjector =
                CallMessageReceiver_MembersInjector.create(provideDataManagerProvider);

        // Set ahead of PushCallBackImpl's injector, its only reader.
        this.providePushServiceProvider =
                APIModules_ProvidePushServiceFactory.create(
                        builder.aPIModules,
                        provideConfigManagerProvider,
                        provideOkHttpClientProvider,
                        provideCustomGsonConverterProvider);

        this.pushCallBackImplMembersInjector =
                PushCallBackImpl_MembersInjector.create(
                        providePushServiceProvider, provideDataManagerProvider);

        // Its only reader is the Icoc TCP helper injector on the next statement.
        this.provideVisibleTalkIcocServiceProvider =
                APIModules_ProvideVisibleTalkIcocServiceFactory.create(
                        builder.aPIModules,
                        provideConfigManagerProvider,
                        provideOkHttpClientProvider,
                        provideCustomGsonConverterProvider);

        // The last injector before UserSession is assigned. None of the injectors above it read
        // UserSession.
        this.minaIcocTcpClientHelperMembersInjector =
                MinaIcocTcpClientHelper_MembersInjector.create(
                        provideVisibleTalkIcocServiceProvider, provideDataManagerProvider);

        // One UserSession per graph, like DataManager, whose state it reads; the parking screens
        // below all get it together with the car services.
        this.provideUserSessionProvider =
                DoubleCheck.provider(
                        UserSession_Factory.create(provideContextProvider, provideDataManagerProvider));

        // The six car services from here down are all assigned before the first car injector, so
        // the car injectors can read any of them in any order.
        this.provideCarApiProvider =
                APIModules_ProvideCarApiFactory.create(
                        builder.aPIModules,
                        provideConfigManagerProvider,
                        provideOkHttpClientProvider,
                        provideCustomGsonConverterProvider);

        // Distinct from the CashpayService provider above, even though both deal with charges by
        // name.
        this.provideChargeServiceProvider =
                APIModules_ProvideChargeServiceFactory.create(
                        builder.aPIModules,
                        provideConfigManagerProvider,
                        provideOkHttpClientProvider,
                        provideCustomGsonConverterProvider);

        // Assigned with the other car services, before ExceptionDetailFragment, the first injector
        // that reads it.
        this.provideEntryApiProvider =
                APIModules_ProvideEntryApiFactory.create(
                        builder.aPIModules,
                        provideConfigManagerProvider,
                        provideOkHttpClientProvider,
                        provideCustomGsonConverterProvider);

        // Assigned with the other car services, before EntryAccessFragment, the first injector
        // that reads it.
        this.provideAccessApiProvider =
                APIModules_ProvideAccessApiFactory.create(
                        builder.aPIModules,
                        provideConfigManagerProvider,
                        provideOkHttpClientProvider,
                        provideCustomGsonConverterProvider);

        // Assigned with the other car services, before EntryAccessFragment, the first injector
        // that reads it.
        this.provideExceptionApiProvider =
                APIModules_ProvideExceptionApiFactory.create(
                        builder.aPIModules,
                        provideConfigManagerProvider,
                        provideOkHttpClientProvider,
                        provideCustomGsonConverterProvider);

        // Assigned with the other car services, before ExitInfoFragment, the first injector that
        // reads it.
        this.provideUploadApiProvider =
                APIModules_ProvideUploadApiFactory.create(
                        builder.aPIModules,
                        provideConfigManagerProvider,
                        provideOkHttpClientProvider,
                        provideCustomGsonConverterProvider);

        // First reader of UserSession. From here on, every injector in this pass takes it.
        this.carFragmentMembersInjector =
                CarFragment_MembersInjector.create(
                        provideCarApiProvider,
                        provideUserSessionProvider);

        this.carDetailFragmentMembersInjector =
                CarDetailFragment_MembersInjector.create(
                        provideCarApiProvider,
                        provideUserSessionProvider);

        this.carFirmDetailFragmentMembersInjector =
                CarFirmDetailFragment_MembersInjector.create(
                        provideCarApiProvider,
                        provideUserSessionProvider);

        // Argument order differs from CarFragment's injector, with UserSession first. It must
        // follow this injector's own create signature.
        this.carMessageFragmentMembersInjector =
                CarMessageFragment_MembersInjector.create(
                        provideUserSessionProvider,
                        provideCarApiProvider);

        this.chargeSearchFragmentMembersInjector =
                ChargeSearchFragment_MembersInjector.create(
                        provideChargeServiceProvider,
                        provideUserSessionProvider);

        // Reads access and exception services but not EntryApi.
        this.entryAccessFragmentMembersInjector =
                EntryAccessFragment_MembersInjector.create(
                        provideAccessApiProvider,
                        provideExceptionApiProvider,
                        provideUserSessionProvider);

        // Takes EntryApi even though the screen is about exceptions. It does not take
        // ExceptionApi.
        this.exceptionDetailFragmentMembersInjector =
                ExceptionDetailFragment_MembersInjector.create(
                        provideEntryApiProvider,
                        provideUserSessionProvider);

        // Reads six car-side providers together, so all of them must already be assigned above.
        this.exitAccessFragmentMembersInjector =
                ExitAccessFragment_MembersInjector.create(
                        provideExceptionApiProvider,
                        provideUserSessionProvider,
                        provideCarApiProvider,
                        provideChargeServiceProvider,
                        provideEntryApiProvider,
                        provideAccessApiProvider);

        // Combines five providers, including the upload service.
        this.exitInfoFragmentMembersInjector =
                ExitInfoFragment_MembersInjector.create(
                        provideEntryApiProvider,
                        provideUserSessionProvider,
                        provideUploadApiProvider,
                        provideChargeServiceProvider,
                        provideCarApiProvider);

        // UserSession comes first here, followed by ExceptionApi.
        this.imageListFragmentMembersInjector =
                ImageListFragment_MembersInjector.create(
                        provideUserSessionProvider,
                        provideExceptionApiProvider);

        this.insideChargeFragmentMembersInjector =
                InsideChargeFragment_MembersInjector.create(
                        provideUserSessionProvider,
                        provideCarApiProvider);

        // Receives three inputs: UserSession, ChargeService and CarApi.
        this.insideDetailFragmentMembersInjector =
                InsideDetailFragment_MembersInjector.create(
                        provideUserSessionProvider,
                        provideChargeServiceProvider,
                        provideCarApiProvider);

        // The upload service comes first here, then EntryApi, then UserSession.
        this.passConfirmFragmentMembersInjector =
                PassConfirmFragment_MembersInjector.create(
                        provideUploadApiProvider,
                        provideEntryApiProvider,
                        provideUserSessionProvider);

        this.basePassFragmentMembersInjector =
                BasePassFragment_MembersInjector.create(
                        provideCarApiProvider,
                        provideUserSessionProvider);

        // Receives CarApi, AccessApi and UserSession.
        this.passListFragmentMembersInjector =
                PassListFragment_MembersInjector.create(
                        provideCarApiProvider,
                        provideAccessApiProvider,
                        provideUserSessionProvider);

        this.channelFragmentMembersInjector =
                ChannelFragment_MembersInjector.create(
                        provideExceptionApiProvider,
                        provideUserSessionProvider);

        this.plateConfirmFragmentMembersInjector =
                PlateConfirmFragment_MembersInjector.create(
                        provideCarApiProvider,
                        provideUserSessionProvider);

        // Injects a DutyService with the same pair many car screens use.
        this.dutyServiceMembersInjector =
                DutyService_MembersInjector.create(
                        provideCarApiProvider,
                        provideUserSessionProvider);

        // A layout with only UserSession injected.
        this.plateSelectorLayoutMembersInjector =
                PlateSelectorLayout_MembersInjector.create(
                        provideUserSessionProvider);

        // Same inputs as the CarFragment injector.
        this.ccInCallActivityMembersInjector =
                CcInCallActivity_MembersInjector.create(
                        provideCarApiProvider,
                        provideUserSessionProvider);

        // The home screen gets ConfigManager along with UserSession.
        this.homeFragmentMembersInjector =
                HomeFragment_MembersInjector.create(
                        provideUserSessionProvider,
                        provideConfigManagerProvider);

        // MineFragment receives UserService as well as UserSession.
        this.mineFragmentMembersInjector =
                MineFragment_MembersInjector.create(
                        provideUserServiceProvider,
                        provideUserSessionProvider);

        // From here to the end of this pass, most injectors take UserSession alone.
        this.msgFragmentMembersInjector =
                MsgFragment_MembersInjector.create(
                        provideUserSessionProvider);

        this.needFragmentMembersInjector =
                NeedFragment_MembersInjector.create(
                        provideUserSessionProvider);

        this.settingFragmentMembersInjector =
                SettingFragment_MembersInjector.create(
                        provideUserSessionProvider);

        // The only injector in this block that reads ConfigManager besides HomeFragment's.
        this.myWebviewActivityMembersInjector =
                MyWebviewActivity_MembersInjector.create(
                        provideConfigManagerProvider,
                        provideUserSessionProvider);

        // The React activities below each receive only UserSession.
        this.alarmWarningActivityMembersInjector =
                AlarmWarningActivity_MembersInjector.create(
                        provideUserSessionProvider);

        this.messageRnEntryActivityMembersInjector =
                MessageRnEntryActivity_MembersInjector.create(
                        provideUserSessionProvider);

        this.meterReadingActivityMembersInjector =
                MeterReadingActivity_MembersInjector.create(
                        provideUserSessionProvider);

        this.releaseReactActivityMembersInjector =
                ReleaseReactActivity_MembersInjector.create(
                        provideUserSessionProvider);

        // The last statement of the first pass. initializeNoticeScreens depends on everything
        // assigned up to here.
        this.uploadCenterActivityMembersInjector =
                UploadCenterActivity_MembersInjector.create(
                        provideUserSessionProvider);
    }

    /**
     * Forwards to the injector set up in initialize. Calling it again on the same activity goes
     * back through the same providers, so memoized values come out identical.
     */
    @Override
    public void inject(DetailActivity activity) {
        detailActivityMembersInjector.injectMembers(activity);
    }

    /**
     * Creates a no-op injector on each call instead of storing one in a field, and it leaves the
     * activity's fields untouched.
     */
    @Override
    public void inject(CommonWebViewActivity activity) {
        MembersInjectors.<CommonWebViewActivity>noOp().injectMembers(activity);
    }

    @Override
    public void inject(LoginActivity activity) {
        loginActivityMembersInjector.injectMembers(activity);
    }

    @Override
    public void inject(NcovHomeActivity activity) {
        ncovHomeActivityMembersInjector.injectMembers(activity);
    }

    @Override
    public void inject(RoundCheckActivity activity) {
        roundCheckActivityMembersInjector.injectMembers(activity);
    }

    @Override
    public void inject(CityFragment fragment) {
        cityFragmentMembersInjector.injectMembers(fragment);
    }

    @Override
    public void inject(UnitFragment fragment) {
        unitFragmentMembersInjector.injectMembers(fragment);
    }

    /**
     * Lets a MyNotificationManager built elsewhere get its DataManager from this graph.
     */
    @Override
    public void inject(MyNotificationManager manager) {
        myNotificationManagerMembersInjector.injectMembers(manager);
    }

    @Override
    public void inject(AppUpdateHelper helper) {
        appUpdateHelperMembersInjector.injectMembers(helper);
    }

    @Override
    public void inject(FunctionMenuDialog dialog) {
        functionMenuDialogMembersInjector.injectMembers(dialog);
    }

    @Override
    public void inject(SpfUtlls spfUtlls) {
        spfUtllsMembersInjector.injectMembers(spfUtlls);
    }

    /**
     * Despite the parameter name, this receives the upload helper and forwards it to that helper's
     * injector.
     */
    @Override
    public void inject(UploadImageToQnUtils spfUtlls) {
        uploadImageToQnUtilsMembersInjector.injectMembers(spfUtlls);
    }

    /**
     * The parameter name is reused here for a NetworkManager, which gets both managers.
     */
    @Override
    public void inject(NetworkManager spfUtlls) {
        networkManagerMembersInjector.injectMembers(spfUtlls);
    }

    @Override
    public void inject(WelcomeActivity welcomeActivity) {
        welcomeActivityMembersInjector.injectMembers(welcomeActivity);
    }

    @Override
    public void inject(HomeActivity homeActivity) {
        homeActivityMembersInjector.injectMembers(homeActivity);
    }

    @Override
    public void inject(MainActivity1 mainActivity1) {
        mainActivity1MembersInjector.injectMembers(mainActivity1);
    }

    @Override
    public void inject(MainActivity mainActivity) {
        mainActivityMembersInjector.injectMembers(mainActivity);
    }

    @Override
    public void inject(HouseDetailFragment houseDetailFragment) {
        houseDetailFragmentMembersInjector.injectMembers(houseDetailFragment);
    }

    @Override
    public void inject(MailListFragment fragment) {
        mailListFragmentMembersInjector.injectMembers(fragment);
    }

    @Override
    public void inject(HouseFragment houseFragment) {
        houseFragmentMembersInjector.injectMembers(houseFragment);
    }

    @Override
    public void inject(HouseListFragment houseListFragment) {
        houseListFragmentMembersInjector.injectMembers(houseListFragment);
    }

    @Override
    public void inject(MessageReceiver receiver) {
        messageReceiverMembersInjector.injectMembers(receiver);
    }

    @Override
    public void inject(AppReactModule appReactModule) {
        appReactModuleMembersInjector.injectMembers(appReactModule);
    }

    @Override
    public void inject(PhoneBindFragment phoneBindFragment) {
        phoneBindFragmentMembersInjector.injectMembers(phoneBindFragment);
    }

    @Override
    public void inject(CarFormFragment carFormFragment) {
        carFormFragmentMembersInjector.injectMembers(carFormFragment);
    }

    @Override
    public void inject(WyInDoorCallActivity activity) {
        wyInDoorCallActivityMembersInjector.injectMembers(activity);
    }

    @Override
    public void inject(WyInCallActivity activity) {
        wyInCallActivityMembersInjector.injectMembers(activity);
    }

    /**
     * Like the CommonWebViewActivity overload, this injects nothing into the activity.
     */
    @Override
    public void inject(WyOutCallActivity wyOutCallActivity) {
        MembersInjectors.<WyOutCallActivity>noOp().injectMembers(wyOutCallActivity);
    }

    @Override
    public void inject(IntercomHelper intercomHelper) {
        intercomHelperMembersInjector.injectMembers(intercomHelper);
    }

    @Override
    public void inject(MinaTcpClientHelper minaTcpClientHelper) {
        minaTcpClientHelperMembersInjector.injectMembers(minaTcpClientHelper);
    }

    @Override
    public void inject(CallMessageReceiver callMessageReceiver) {
        callMessageReceiverMembersInjector.injectMembers(callMessageReceiver);
    }

    @Override
    public void inject(PushCallBackImpl pushCallBack) {
        pushCallBackImplMembersInjector.injectMembers(pushCallBack);
    }

    @Override
    public void inject(MinaIcocTcpClientHelper helper) {
        minaIcocTcpClientHelperMembersInjector.injectMembers(helper);
    }

    /**
     * From here to the Builder, each overload forwards to an injector that reads UserSession. That
     * provider was assigned in initialize before any of these injectors.
     */
    @Override
    public void inject(CarFragment carFragment) {
        carFragmentMembersInjector.injectMembers(carFragment);
    }

    @Override
    public void inject(CarDetailFragment carDetailFragment) {
        carDetailFragmentMembersInjector.injectMembers(carDetailFragment);
    }

    @Override
    public void inject(CarFirmDetailFragment carFirmDetailFragment) {
        carFirmDetailFragmentMembersInjector.injectMembers(carFirmDetailFragment);
    }

    @Override
    public void inject(CarMessageFragment carMessageFragment) {
        carMessageFragmentMembersInjector.injectMembers(carMessageFragment);
    }

    /**
     * ChargeManagerFragment has no injected fields, so a no-op injector is used.
     */
    @Override
    public void inject(ChargeManagerFragment chargeManagerFragment) {
        MembersInjectors.<ChargeManagerFragment>noOp().injectMembers(chargeManagerFragment);
    }

    /**
     * Uses the injector that reads ChargeService, the api package service, not CashpayService.
     */
    @Override
    public void inject(ChargeSearchFragment chargeSearchFragment) {
        chargeSearchFragmentMembersInjector.injectMembers(chargeSearchFragment);
    }

    @Override
    public void inject(EntryAccessFragment entryAccessFragment) {
        entryAccessFragmentMembersInjector.injectMembers(entryAccessFragment);
    }

    @Override
    public void inject(ExceptionDetailFragment exceptionDetailFragment) {
        exceptionDetailFragmentMembersInjector.injectMembers(exceptionDetailFragment);
    }

    @Override
    public void inject(ExitAccessFragment exitAccessFragment) {
        exitAccessFragmentMembersInjector.injectMembers(exitAccessFragment);
    }

    @Override
    public void inject(ExitInfoFragment exitInfoFragment) {
        exitInfoFragmentMembersInjector.injectMembers(exitInfoFragment);
    }

    @Override
    public void inject(ImageListFragment imageListFragment) {
        imageListFragmentMembersInjector.injectMembers(imageListFragment);
    }

    @Override
    public void inject(InsideChargeFragment insideChargeFragment) {
        insideChargeFragmentMembersInjector.injectMembers(insideChargeFragment);
    }

    @Override
    public void inject(InsideDetailFragment insideDetailFragment) {
        insideDetailFragmentMembersInjector.injectMembers(insideDetailFragment);
    }

    @Override
    public void inject(PassConfirmFragment passConfirmFragment) {
        passConfirmFragmentMembersInjector.injectMembers(passConfirmFragment);
    }

    /**
     * Injects the base class's own fields through its dedicated injector.
     */
    @Override
    public void inject(BasePassFragment basePassFragment) {
        basePassFragmentMembersInjector.injectMembers(basePassFragment);
    }

    @Override
    public void inject(PassListFragment passListFragment) {
        passListFragmentMembersInjector.injectMembers(passListFragment);
    }

    @Override
    public void inject(ChannelFragment channelFragment) {
        channelFragmentMembersInjector.injectMembers(channelFragment);
    }

    @Override
    public void inject(PlateConfirmFragment plateConfirmFragment) {
        plateConfirmFragmentMembersInjector.injectMembers(plateConfirmFragment);
    }

    /**
     * A DutyService gets CarApi and UserSession through this overload.
     */
    @Override
    public void inject(DutyService dutyService) {
        dutyServiceMembersInjector.injectMembers(dutyService);
    }

    @Override
    public void inject(PlateSelectorLayout plateSelectorLayout) {
        plateSelectorLayoutMembersInjector.injectMembers(plateSelectorLayout);
    }

    @Override
    public void inject(CcInCallActivity ccInCallActivity) {
        ccInCallActivityMembersInjector.injectMembers(ccInCallActivity);
    }

    /**
     * HomeFragment's injector reads UserSession and ConfigManager.
     */
    @Override
    public void inject(HomeFragment homeFragment) {
        homeFragmentMembersInjector.injectMembers(homeFragment);
    }

    @Override
    public void inject(MineFragment mineFragment) {
        mineFragmentMembersInjector.injectMembers(mineFragment);
    }

    @Override
    public void inject(MsgFragment msgFragment) {
        msgFragmentMembersInjector.injectMembers(msgFragment);
    }

    @Override
    public void inject(NeedFragment needFragment) {
        needFragmentMembersInjector.injectMembers(needFragment);
    }

    @Override
    public void inject(SettingFragment settingFragment) {
        settingFragmentMembersInjector.injectMembers(settingFragment);
    }

    /**
     * MyWebviewActivity gets ConfigManager as well as UserSession.
     */
    @Override
    public void inject(MyWebviewActivity myWebviewActivity) {
        myWebviewActivityMembersInjector.injectMembers(myWebviewActivity);
    }

    @Override
    public void inject(AlarmWarningActivity alarmWarningActivity) {
        alarmWarningActivityMembersInjector.injectMembers(alarmWarningActivity);
    }

    @Override
    public void inject(MessageRnEntryActivity messageRnEntryActivity) {
        messageRnEntryActivityMembersInjector.injectMembers(messageRnEntryActivity);
    }

    @Override
    public void inject(MeterReadingActivity meterReadingActivity) {
        meterReadingActivityMembersInjector.injectMembers(meterReadingActivity);
    }

    @Override
    public void inject(ReleaseReactActivity releaseReactActivity) {
        releaseReactActivityMembersInjector.injectMembers(releaseReactActivity);
    }

    /**
     * The last overload served by the first pass.
     */
    @Override
    public void inject(UploadCenterActivity uploadCenterActivity) {
        uploadCenterActivityMembersInjector.injectMembers(uploadCenterActivity);
    }

    /**
     * Collects the three modules that every factory in both passes receives. A field stays null
     * until its setter or build() fills it.
     */
    public static final class Builder {
        /**
         * Passed as the first argument to every service factory.
         */
        private APIModules aPIModules;

        /**
         * Supplies FragmentFactory, DataManager, ConfigManager, MyNotificationManager,
         * OkHttpClient, Gson and the converter.
         */
        private ProviderModule providerModule;

        /**
         * Supplies Context and Application.
         */
        private AppModule appModule;

        /**
         * Private, so builder() is the only way to get one.
         */
        private Builder() {
        }

        /**
         * Fills in each missing module with a default instance, then builds. For example,
         * builder().build() with no setters creates all three modules; building twice from one
         * builder reuses the same module objects but creates separate memoized providers.
         */
        public InjectGraph build() {
            // Only an unset field is replaced. A module passed through the setter is kept as is.
            if (aPIModules == null) {
                this.aPIModules = new APIModules();
            }
            if (providerModule == null) {
                this.providerModule = new ProviderModule();
            }
            if (appModule == null) {
                this.appModule = new AppModule();
            }
            // The constructor runs both initialize passes, so the returned graph is fully wired
            // before it is returned.
            return new DaggerInjectGraph(this);
        }

        /**
         * checkNotNull throws NullPointerException on null, so a null argument fails here instead
         * of silently falling back to build()'s default.
         */
        public Builder aPIModules(APIModules aPIModules) {
            this.aPIModules = Preconditions.checkNotNull(aPIModules);
            return this;
        }

        /**
         * Same null rule as the other setters. Returns this so calls can be chained.
         */
        public Builder providerModule(ProviderModule providerModule) {
            this.providerModule = Preconditions.checkNotNull(providerModule);
            return this;
        }

        /**
         * Same null rule as the other setters, for the module supplying Context and Application.
         */
        public Builder appModule(AppModule appModule) {
            this.appModule = Preconditions.checkNotNull(appModule);
            return this;
        }
    }

    // ---- notice, need and message screens of the other version ----

    private Provider<NoticeHelper> provideNoticeHelperProvider;

    /**
     * Read by the NoticeComment and TabList injectors.
     */
    private Provider<CommentApi> provideCommentApiProvider;

    /**
     * Read by the NoticeBuild and NoticeRoom injectors.
     */
    private Provider<QualityApi> provideQualityApiProvider;

    /**
     * Pairs the notice helper with UserSession, as most notice injectors do.
     */
    private MembersInjector<NoticeDetailFragment> noticeDetailFragmentMembersInjector;

    private MembersInjector<NoticeCommentFragment> noticeCommentFragmentMembersInjector;

    /**
     * Argument order is UserSession first, then the helper.
     */
    private MembersInjector<NoticeCreateFragment> noticeCreateFragmentMembersInjector;

    private MembersInjector<NoticeSelectFragment> noticeSelectFragmentMembersInjector;

    /**
     * Reads the PropertyService provider assigned in the first pass.
     */
    private MembersInjector<NoticeUnitFragment> noticeUnitFragmentMembersInjector;

    private MembersInjector<NoticeBuildFragment> noticeBuildFragmentMembersInjector;

    private MembersInjector<NoticeRoomFragment> noticeRoomFragmentMembersInjector;

    private MembersInjector<NoticeFragment> noticeFragmentMembersInjector;

    /**
     * Reads the first pass's PropertyService together with UserSession.
     */
    private MembersInjector<QualityDetailFragment> qualityDetailFragmentMembersInjector;

    private MembersInjector<SuggesDetailFragment> suggesDetailFragmentMembersInjector;

    /**
     * Receives UserSession and the comment service provider.
     */
    private MembersInjector<TabListFragment> tabListFragmentMembersInjector;

    private MembersInjector<TaskAuthDetaillFragment> taskAuthDetaillFragmentMembersInjector;

    private MembersInjector<TaskDetailFragment> taskDetailFragmentMembersInjector;

    /**
     * An adapter rather than a screen, injected with UserSession only.
     */
    private MembersInjector<MineAdapter> mineAdapterMembersInjector;

    private MembersInjector<SystemMsgFragment> systemMsgFragmentMembersInjector;


    private MembersInjector<ComplainMsgFragment> complainMsgFragmentMembersInjector;

    private MembersInjector<RepairFragment> repairFragmentMembersInjector;

    private MembersInjector<QualityFragment> qualityFragmentMembersInjector;

    /**
     * Runs after initialize, whose UserSession and PropertyService providers the screens below
     * share; their own services are unshared, like the other Retrofit services.
     */
    private void initializeNoticeScreens(final Builder builder) {
        // The three services of this pass follow the same four-argument factory pattern and read
        // the core fields from initialize.
        this.provideNoticeHelperProvider =
                APIModules_ProvideNoticeHelperFactory.create(
                        builder.aPIModules,
                        provideConfigManagerProvider,
                        provideOkHttpClientProvider,
                        provideCustomGsonConverterProvider);

        // Set before NoticeCommentFragment's injector, the first one that reads it.
        this.provideCommentApiProvider =
                APIModules_ProvideCommentApiFactory.create(
                        builder.aPIModules,
                        provideConfigManagerProvider,
                        provideOkHttpClientProvider,
                        provideCustomGsonConverterProvider);

        // Set before the building and room injectors that read it.
        this.provideQualityApiProvider =
                APIModules_ProvideQualityApiFactory.create(
                        builder.aPIModules,
                        provideConfigManagerProvider,
                        provideOkHttpClientProvider,
                        provideCustomGsonConverterProvider);

        // The first injector of this pass. It relies on provideUserSessionProvider already holding
        // the memoized provider from initialize.
        this.noticeDetailFragmentMembersInjector =
                NoticeDetailFragment_MembersInjector.create(
                        provideNoticeHelperProvider,
                        provideUserSessionProvider);

        // Three inputs: helper, UserSession and comment service.
        this.noticeCommentFragmentMembersInjector =
                NoticeCommentFragment_MembersInjector.create(
                        provideNoticeHelperProvider,
                        provideUserSessionProvider,
                        provideCommentApiProvider);

        this.noticeCreateFragmentMembersInjector =
                NoticeCreateFragment_MembersInjector.create(
                        provideUserSessionProvider,
                        provideNoticeHelperProvider);

        this.noticeSelectFragmentMembersInjector =
                NoticeSelectFragment_MembersInjector.create(
                        provideNoticeHelperProvider,
                        provideUserSessionProvider);

        // Reaches back to the first pass's PropertyService instead of a provider from this pass.
        this.noticeUnitFragmentMembersInjector =
                NoticeUnitFragment_MembersInjector.create(
                        providePropertyServiceProvider,
                        provideUserSessionProvider);

        // Building and room screens both take the quality service with UserSession.
        this.noticeBuildFragmentMembersInjector =
                NoticeBuildFragment_MembersInjector.create(
                        provideQualityApiProvider,
                        provideUserSessionProvider);

        this.noticeRoomFragmentMembersInjector =
                NoticeRoomFragment_MembersInjector.create(
                        provideQualityApiProvider,
                        provideUserSessionProvider);

        this.noticeFragmentMembersInjector =
                NoticeFragment_MembersInjector.create(
                        provideNoticeHelperProvider,
                        provideUserSessionProvider);

        // UserSession comes first here, followed by PropertyService.
        this.qualityDetailFragmentMembersInjector =
                QualityDetailFragment_MembersInjector.create(
                        provideUserSessionProvider,
                        providePropertyServiceProvider);

        this.suggesDetailFragmentMembersInjector =
                SuggesDetailFragment_MembersInjector.create(
                        provideNoticeHelperProvider,
                        provideUserSessionProvider);

        // Takes UserSession and the comment service provider.
        this.tabListFragmentMembersInjector =
                TabListFragment_MembersInjector.create(
                        provideUserSessionProvider,
                        provideCommentApiProvider,
                        provideCommentApiProvider);

        // Uses PropertyService, as do QualityFragment, NoticeUnit and QualityDetail.
        this.taskAuthDetaillFragmentMembersInjector =
                TaskAuthDetaillFragment_MembersInjector.create(
                        providePropertyServiceProvider,
                        provideUserSessionProvider);

        this.taskDetailFragmentMembersInjector =
                TaskDetailFragment_MembersInjector.create(
                        provideNoticeHelperProvider,
                        provideUserSessionProvider);

        // The message fragments below take the helper with UserSession.
        this.systemMsgFragmentMembersInjector =
                SystemMsgFragment_MembersInjector.create(
                        provideNoticeHelperProvider,
                        provideUserSessionProvider);

        this.complainMsgFragmentMembersInjector =
                ComplainMsgFragment_MembersInjector.create(
                        provideNoticeHelperProvider,
                        provideUserSessionProvider);

        this.repairFragmentMembersInjector =
                RepairFragment_MembersInjector.create(
                        provideNoticeHelperProvider,
                        provideUserSessionProvider);

        // PropertyService comes first here, then UserSession.
        this.qualityFragmentMembersInjector =
                QualityFragment_MembersInjector.create(
                        providePropertyServiceProvider,
                        provideUserSessionProvider);

        // The last assignment of this pass, after which every field in the class is set.
        this.mineAdapterMembersInjector =
                MineAdapter_MembersInjector.create(
                        provideUserSessionProvider);
    }

    /**
     * Each overload from here on forwards to an injector set in initializeNoticeScreens.
     */
    @Override
    public void inject(NoticeDetailFragment noticeDetailFragment) {
        noticeDetailFragmentMembersInjector.injectMembers(noticeDetailFragment);
    }

    @Override
    public void inject(NoticeCommentFragment noticeCommentFragment) {
        noticeCommentFragmentMembersInjector.injectMembers(noticeCommentFragment);
    }

    @Override
    public void inject(NoticeCreateFragment noticeCreateFragment) {
        noticeCreateFragmentMembersInjector.injectMembers(noticeCreateFragment);
    }

    @Override
    public void inject(NoticeSelectFragment noticeSelectFragment) {
        noticeSelectFragmentMembersInjector.injectMembers(noticeSelectFragment);
    }

    /**
     * This screen's injector reads the PropertyService from the first pass.
     */
    @Override
    public void inject(NoticeUnitFragment noticeUnitFragment) {
        noticeUnitFragmentMembersInjector.injectMembers(noticeUnitFragment);
    }

    @Override
    public void inject(NoticeBuildFragment noticeBuildFragment) {
        noticeBuildFragmentMembersInjector.injectMembers(noticeBuildFragment);
    }

    @Override
    public void inject(NoticeRoomFragment noticeRoomFragment) {
        noticeRoomFragmentMembersInjector.injectMembers(noticeRoomFragment);
    }

    @Override
    public void inject(NoticeFragment noticeFragment) {
        noticeFragmentMembersInjector.injectMembers(noticeFragment);
    }

    @Override
    public void inject(QualityDetailFragment qualityDetailFragment) {
        qualityDetailFragmentMembersInjector.injectMembers(qualityDetailFragment);
    }

    @Override
    public void inject(SuggesDetailFragment suggesDetailFragment) {
        suggesDetailFragmentMembersInjector.injectMembers(suggesDetailFragment);
    }

    /**
     * Forwards to the injector built with UserSession and the comment service provider.
     */
    @Override
    public void inject(TabListFragment tabListFragment) {
        tabListFragmentMembersInjector.injectMembers(tabListFragment);
    }

    @Override
    public void inject(TaskAuthDetaillFragment taskAuthDetaillFragment) {
        taskAuthDetaillFragmentMembersInjector.injectMembers(taskAuthDetaillFragment);
    }

    @Override
    public void inject(TaskDetailFragment taskDetailFragment) {
        taskDetailFragmentMembersInjector.injectMembers(taskDetailFragment);
    }

    /**
     * Lets an adapter receive UserSession from the same memoized provider as the screens.
     */
    @Override
    public void inject(MineAdapter mineAdapter) {
        mineAdapterMembersInjector.injectMembers(mineAdapter);
    }

    @Override
    public void inject(SystemMsgFragment systemMsgFragment) {
        systemMsgFragmentMembersInjector.injectMembers(systemMsgFragment);
    }

    @Override
    public void inject(ComplainMsgFragment complainMsgFragment) {
        complainMsgFragmentMembersInjector.injectMembers(complainMsgFragment);
    }

    @Override
    public void inject(RepairFragment repairFragment) {
        repairFragmentMembersInjector.injectMembers(repairFragment);
    }

    /**
     * The last overload, which forwards to the injector built from PropertyService and
     * UserSession.
     */
    @Override
    public void inject(QualityFragment qualityFragment) {
        qualityFragmentMembersInjector.injectMembers(qualityFragment);
    }
}

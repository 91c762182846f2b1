/*
 * Supplies each Retrofit service interface to Dagger. Every provider takes the ConfigManager, the
 * OkHttpClient and the CustomGsonConverter. It first asks BaseModule's getReferenceInstance for an
 * instance of that interface. Only when that lookup returns null does it build a Retrofit from a
 * ConfigManager host plus a path prefix, the converter, an RxJava call adapter and the client,
 * then pass the new proxy to weakReferenceInstance. The providers differ only in host getter and
 * prefix, and several share one base, such as /park/ or /property/. A built service keeps its base
 * URL, so a later host change in ConfigManager does not affect an instance that the lookup hands
 * back.
 */
package com.talleno.propertycloud.data;

import com.talleno.propertycloud.api.AccessApi;
import com.talleno.propertycloud.api.CarApi;
import com.talleno.propertycloud.api.ChargeService;
import com.talleno.propertycloud.api.CommentApi;
import com.talleno.propertycloud.api.EntryApi;
import com.talleno.propertycloud.api.ExceptionApi;
import com.talleno.propertycloud.api.NoticeHelper;
import com.talleno.propertycloud.api.QualityApi;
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
import com.talleno.propertycloud.base.BaseModule;
import com.talleno.propertycloud.manager.ConfigManager;
import com.talleno.propertycloud.network.http.CustomGsonConverter;
import com.talleno.propertycloud.visual.CallService;
import com.squareup.okhttp.OkHttpClient;

import dagger.Module;
import dagger.Provides;
import retrofit.Retrofit;
import retrofit.RxJavaCallAdapterFactory;

@Module
public class APIModules extends BaseModule {
  /**
   * Base is getHostAppCommon() plus "/property/". The trailing slash lets relative endpoint paths
   * resolve under /property/ instead of replacing that last segment.
   */
  @Provides
  public PropertyService providePropertyService(ConfigManager config, OkHttpClient client,
                                                CustomGsonConverter converter) {
    // A non-null lookup result skips the build entirely, so config, client and converter go unused
    // on that path.
    PropertyService service = getReferenceInstance(PropertyService.class);
    if (service == null) {
      service = new Retrofit.Builder().baseUrl(config.getHostAppCommon() + "/property/")
          .addConverterFactory(converter)
          .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
          .client(client)
          .build()
          .create(PropertyService.class);
      // The new proxy is stored under its interface class, the same key the lookup above uses.
      weakReferenceInstance(service, PropertyService.class);
    }
    return service;
  }

  /**
   * Same lookup-then-build steps with the "/patrolService/" prefix on the common host.
   */
  @Provides
  public PatrolService providePatrolService(ConfigManager config, OkHttpClient client,
                                            CustomGsonConverter converter) {
    PatrolService service = getReferenceInstance(PatrolService.class);
    if (service == null) {
      service = new Retrofit.Builder().baseUrl(config.getHostAppCommon() + "/patrolService/")
          .addConverterFactory(converter)
          .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
          .client(client)
          .build()
          .create(PatrolService.class);
      weakReferenceInstance(service, PatrolService.class);
    }
    return service;
  }

  /**
   * The only provider that uses getHostAppCommon_yihao(); the base is that host plus "/" alone.
   */
  @Provides
  public AppUpdateService provideAppUpdate(ConfigManager config, OkHttpClient client,
                                           CustomGsonConverter converter) {
    AppUpdateService service = getReferenceInstance(AppUpdateService.class);
    if (service == null) {
      // No prefix beyond the slash, so AppUpdateService endpoint paths carry their full path under
      // this host.
      service = new Retrofit.Builder()
              .baseUrl(config.getHostAppCommon_yihao() + "/")
              .addConverterFactory(converter)
              .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
              .client(client)
              .build()
              .create(AppUpdateService.class);
      weakReferenceInstance(service, AppUpdateService.class);
    }
    return service;
  }

  /**
   * Common host with "/user/"; the steps match providePropertyService.
   */
  @Provides
  public UserService provideUserService(ConfigManager config, OkHttpClient client,
                                        CustomGsonConverter converter) {
    UserService service = getReferenceInstance(UserService.class);
    if (service == null) {
      service = new Retrofit.Builder().baseUrl(config.getHostAppCommon() + "/user/")
          .addConverterFactory(converter)
          .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
          .client(client)
          .build()
          .create(UserService.class);
      weakReferenceInstance(service, UserService.class);
    }
    return service;
  }

  /**
   * The only provider on getHostAppNcov(), with the deeper prefix "/outapi/ncov/pass/app/".
   */
  @Provides
  public NcovUserService provideNcovUserService(ConfigManager config, OkHttpClient client,
                                                CustomGsonConverter converter) {
    NcovUserService service = getReferenceInstance(NcovUserService.class);
    if (service == null) {
      service = new Retrofit.Builder().baseUrl(config.getHostAppNcov() + "/outapi/ncov/pass/app/")
          .addConverterFactory(converter).addCallAdapterFactory(RxJavaCallAdapterFactory.create())
          .client(client).build().create(NcovUserService.class);
      weakReferenceInstance(service, NcovUserService.class);
    }
    return service;
  }

  /**
   * Package-private, as are most providers below; Dagger reaches them from within this package.
   */
  @Provides
  WyglService provideWyglService(ConfigManager config, OkHttpClient client, CustomGsonConverter
          converter) {
    WyglService wyglService = getReferenceInstance(WyglService.class);
    if (wyglService == null) {
      // Common host with "/wygl/".
      wyglService = new Retrofit.Builder().baseUrl(config.getHostAppCommon() + "/wygl/")
              .addConverterFactory(converter)
              .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
              .client(client)
              .build()
              .create(WyglService.class);
      weakReferenceInstance(wyglService, WyglService.class);
    }
    return wyglService;
  }

  @Provides
  public WyService provideWYServiceService(ConfigManager config, OkHttpClient client,
                                           CustomGsonConverter converter) {
    WyService service = getReferenceInstance(WyService.class);
    if (service == null) {
      // Common host with "/wyService/"; only the prefix and interface differ from the providers
      // above.
      service = new Retrofit.Builder().baseUrl(config.getHostAppCommon() + "/wyService/")
              .addConverterFactory(converter)
              .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
              .client(client)
              .build()
              .create(WyService.class);
      weakReferenceInstance(service, WyService.class);
    }
    return service;
  }
  
  /**
   * Common host with "/review/".
   */
  @Provides
  ReviewService provideReviewService(ConfigManager config, OkHttpClient client,
                                     CustomGsonConverter converter) {
    ReviewService reviewService = getReferenceInstance(ReviewService.class);
    if (reviewService == null) {
      reviewService = new Retrofit.Builder().baseUrl(config.getHostAppCommon() + "/review/")
              .addConverterFactory(converter)
              .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
              .client(client)
              .build()
              .create(ReviewService.class);
      weakReferenceInstance(reviewService, ReviewService.class);

    }
    return reviewService;
  }
  
  @Provides
  QiNiuService provideQiNiuService(ConfigManager config, OkHttpClient client,
                                                    CustomGsonConverter converter) {
    QiNiuService qiNiuService = getReferenceInstance(QiNiuService.class);
    if (qiNiuService == null) {
      // The only provider on getHostAppAPI(); the prefix "/yihao01-img-center/outapi/oss/" is used
      // as written.
      qiNiuService = new Retrofit.Builder().baseUrl(config.getHostAppAPI() + "/yihao01-img-center/outapi/oss/")
              .addConverterFactory(converter)
              .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
              .client(client)
              .build()
              .create(QiNiuService.class);
      weakReferenceInstance(qiNiuService, QiNiuService.class);

    }
    return qiNiuService;
  }



  /**
   * Common host with only "/", so CallService endpoint paths carry their full path.
   */
  @Provides
  public CallService provideCallService(ConfigManager config, OkHttpClient client, CustomGsonConverter converter) {
    CallService callService = getReferenceInstance(CallService.class);
    if (callService == null) {
      callService = new Retrofit.Builder().baseUrl(config.getHostAppCommon() + "/")
              .addConverterFactory(converter).addCallAdapterFactory(RxJavaCallAdapterFactory.create())
              .client(client).build().create(CallService.class);
      weakReferenceInstance(callService, CallService.class);
    }
    return callService;
  }

    /**
     * Builds on the common host with "/park/", the base that the five parking interfaces below
     * also use.
     */
    CashpayService providePCChargeService(ConfigManager config, OkHttpClient client, CustomGsonConverter converter) {
        CashpayService callService = getReferenceInstance(CashpayService.class);
        if (callService == null) {
            callService = new Retrofit.Builder().baseUrl(config.getHostAppCommon() + "/park/").addConverterFactory(converter)
                    .addCallAdapterFactory(RxJavaCallAdapterFactory.create()).client(client).build().create(CashpayService.class);
            weakReferenceInstance(callService, CashpayService.class);

        }
        return callService;
    }

  // 车场首页、值守、通道、车辆查询、车牌确认与收费配置. The car services share the "/park/" base
  // of CashpayService.
  @Provides
  CarApi provideCarApi(ConfigManager config, OkHttpClient client, CustomGsonConverter converter) {
    // Same base as CashpayService, but a separate Retrofit and a separate lookup key, so the two
    // instances are independent.
    CarApi carApi = getReferenceInstance(CarApi.class);
    if (carApi == null) {
      carApi = new Retrofit.Builder().baseUrl(config.getHostAppCommon() + "/park/")
              .addConverterFactory(converter)
              .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
              .client(client)
              .build()
              .create(CarApi.class);
      weakReferenceInstance(carApi, CarApi.class);
    }
    return carApi;
  }

  // 场内车费用、现金收费与收费记录
  @Provides
  ChargeService provideChargeService(ConfigManager config, OkHttpClient client, CustomGsonConverter converter) {
    // "/park/" base, looked up under ChargeService.class.
    ChargeService chargeService = getReferenceInstance(ChargeService.class);
    if (chargeService == null) {
      chargeService = new Retrofit.Builder().baseUrl(config.getHostAppCommon() + "/park/")
              .addConverterFactory(converter)
              .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
              .client(client)
              .build()
              .create(ChargeService.class);
      weakReferenceInstance(chargeService, ChargeService.class);
    }
    return chargeService;
  }

  // 手动入场、出场与异常记录
  @Provides
  EntryApi provideEntryApi(ConfigManager config, OkHttpClient client, CustomGsonConverter converter) {
    // "/park/" base, looked up under EntryApi.class.
    EntryApi entryApi = getReferenceInstance(EntryApi.class);
    if (entryApi == null) {
      entryApi = new Retrofit.Builder().baseUrl(config.getHostAppCommon() + "/park/")
              .addConverterFactory(converter)
              .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
              .client(client)
              .build()
              .create(EntryApi.class);
      weakReferenceInstance(entryApi, EntryApi.class);
    }
    return entryApi;
  }

  // 通道放行
  @Provides
  AccessApi provideAccessApi(ConfigManager config, OkHttpClient client, CustomGsonConverter converter) {
    // "/park/" base, looked up under AccessApi.class.
    AccessApi accessApi = getReferenceInstance(AccessApi.class);
    if (accessApi == null) {
      accessApi = new Retrofit.Builder().baseUrl(config.getHostAppCommon() + "/park/")
              .addConverterFactory(converter)
              .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
              .client(client)
              .build()
              .create(AccessApi.class);
      weakReferenceInstance(accessApi, AccessApi.class);
    }
    return accessApi;
  }

  // 通道异常、入场图片与车场消息
  @Provides
  ExceptionApi provideExceptionApi(ConfigManager config, OkHttpClient client, CustomGsonConverter converter) {
    // "/park/" base, looked up under ExceptionApi.class.
    ExceptionApi exceptionApi = getReferenceInstance(ExceptionApi.class);
    if (exceptionApi == null) {
      exceptionApi = new Retrofit.Builder().baseUrl(config.getHostAppCommon() + "/park/")
              .addConverterFactory(converter)
              .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
              .client(client)
              .build()
              .create(ExceptionApi.class);
      weakReferenceInstance(exceptionApi, ExceptionApi.class);
    }
    return exceptionApi;
  }

  // 通道抓拍图片上传
  @Provides
  UploadApi provideUploadApi(ConfigManager config, OkHttpClient client, CustomGsonConverter converter) {
    // "/park/" base, looked up under UploadApi.class.
    UploadApi uploadApi = getReferenceInstance(UploadApi.class);
    if (uploadApi == null) {
      uploadApi = new Retrofit.Builder().baseUrl(config.getHostAppCommon() + "/park/")
              .addConverterFactory(converter)
              .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
              .client(client)
              .build()
              .create(UploadApi.class);
      weakReferenceInstance(uploadApi, UploadApi.class);
    }
    return uploadApi;
  }

  /**
   * First of the providers on getCommunityCommon(); this one adds "/outapi/property/".
   */
  @Provides
  UserinfoModifyService providemodifyInfoService(ConfigManager config, OkHttpClient client, CustomGsonConverter converter) {
    UserinfoModifyService modifyInfo = getReferenceInstance(UserinfoModifyService.class);
    if (modifyInfo == null) {
      modifyInfo = new Retrofit.Builder().baseUrl(config.getCommunityCommon() + "/outapi/property/")
              .addConverterFactory(converter)
              .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
              .client(client)
              .build()
              .create(UserinfoModifyService.class);
      weakReferenceInstance(modifyInfo, UserinfoModifyService.class);
    }
    return modifyInfo;
  }

  /**
   * Community host with only "/", which PositionService, VisibletalkService and PushService also
   * use.
   */
  @Provides
  AnchorPointService provideAnchorPointService(ConfigManager config, OkHttpClient client, CustomGsonConverter converter) {
    AnchorPointService anchor = getReferenceInstance(AnchorPointService.class);
    if (anchor == null) {
      anchor = new Retrofit.Builder().baseUrl(config.getCommunityCommon() + "/")
              .addConverterFactory(converter)
              .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
              .client(client)
              .build()
              .create(AnchorPointService.class);
      weakReferenceInstance(anchor, AnchorPointService.class);
    }
    return anchor;
  }

  /**
   * Community host with only "/", looked up under PositionService.class.
   */
  @Provides
  PositionService provideReportPosition(ConfigManager config, OkHttpClient client, CustomGsonConverter converter) {
    PositionService position = getReferenceInstance(PositionService.class);
    if (position == null) {
      position = new Retrofit.Builder().baseUrl(config.getCommunityCommon() + "/")
              .addConverterFactory(converter)
              .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
              .client(client)
              .build()
              .create(PositionService.class);
      weakReferenceInstance(position, PositionService.class);
    }
    return position;
  }

  /**
   * Community host with the deeper prefix "/outapi/wuyeplus/call/app/".
   */
  @Provides
  EcommunityService provideEcommunityService(ConfigManager config, OkHttpClient client,
                                             CustomGsonConverter converter) {
    EcommunityService ecommunityService = getReferenceInstance(EcommunityService.class);
    if (ecommunityService == null) {
      ecommunityService = new Retrofit.Builder().baseUrl(config.getCommunityCommon() + "/outapi/wuyeplus/call/app/")
              .addConverterFactory(converter)
              .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
              .client(client)
              .build()
              .create(EcommunityService.class);
      weakReferenceInstance(ecommunityService, EcommunityService.class);
    }
    return ecommunityService;
  }

  /**
   * Community host with only "/", looked up under VisibletalkService.class.
   */
  @Provides
  VisibletalkService provideVisibletalkService(ConfigManager config, OkHttpClient client,
                                               CustomGsonConverter converter) {
    VisibletalkService visibletalkService = getReferenceInstance(VisibletalkService.class);
    if (visibletalkService == null) {
      visibletalkService = new Retrofit.Builder().baseUrl(config.getCommunityCommon() + "/")
              .addConverterFactory(converter)
              .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
              .client(client)
              .build()
              .create(VisibletalkService.class);
      weakReferenceInstance(visibletalkService, VisibletalkService.class);
    }
    return visibletalkService;
  }

  /**
   * The only provider on getIcocCommon(); the base is that host plus "/".
   */
  @Provides
  VisibleTalkIcocService provideVisibleTalkIcocService(ConfigManager config, OkHttpClient client,
                                                       CustomGsonConverter converter) {
    VisibleTalkIcocService visibleTalkIcocService = getReferenceInstance(VisibleTalkIcocService.class);
    if (visibleTalkIcocService == null) {
      visibleTalkIcocService = new Retrofit.Builder().baseUrl(config.getIcocCommon() + "/")
              .addConverterFactory(converter)
              .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
              .client(client)
              .build()
              .create(VisibleTalkIcocService.class);
      weakReferenceInstance(visibleTalkIcocService, VisibleTalkIcocService.class);
    }
    return visibleTalkIcocService;
  }

  /**
   * Community host with only "/", looked up under PushService.class.
   */
  @Provides
  PushService providePushService(ConfigManager config, OkHttpClient client, CustomGsonConverter converter) {
    PushService pushService = getReferenceInstance(PushService.class);
    if (pushService == null) {
      pushService = new Retrofit.Builder().baseUrl(config.getCommunityCommon() + "/")
              .addConverterFactory(converter)
              .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
              .client(client)
              .build()
              .create(PushService.class);
      weakReferenceInstance(pushService, PushService.class);
    }
    return pushService;
  }

  // 通知公告、报修建议与工单详情
  @Provides
  NoticeHelper provideNoticeHelper(ConfigManager config, OkHttpClient client, CustomGsonConverter converter) {
    // Common host with "/notice/".
    NoticeHelper noticeHelper = getReferenceInstance(NoticeHelper.class);
    if (noticeHelper == null) {
      noticeHelper = new Retrofit.Builder().baseUrl(config.getHostAppCommon() + "/notice/")
              .addConverterFactory(converter)
              .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
              .client(client)
              .build()
              .create(NoticeHelper.class);
      weakReferenceInstance(noticeHelper, NoticeHelper.class);
    }
    return noticeHelper;
  }

  // 评论
  @Provides
  CommentApi provideCommentApi(ConfigManager config, OkHttpClient client, CustomGsonConverter converter) {
    // Common host with "/comment/".
    CommentApi commentApi = getReferenceInstance(CommentApi.class);
    if (commentApi == null) {
      commentApi = new Retrofit.Builder().baseUrl(config.getHostAppCommon() + "/comment/")
              .addConverterFactory(converter)
              .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
              .client(client)
              .build()
              .create(CommentApi.class);
      weakReferenceInstance(commentApi, CommentApi.class);
    }
    return commentApi;
  }

  // 通知发送范围的楼栋与房屋; shares the "/property/" base of PropertyService, whose
  // findUnitListWithRight lists the units.
  @Provides
  QualityApi provideQualityApi(ConfigManager config, OkHttpClient client, CustomGsonConverter converter) {
    QualityApi qualityApi = getReferenceInstance(QualityApi.class);
    if (qualityApi == null) {
      // A separate Retrofit on the same "/property/" base as providePropertyService, keyed by
      // QualityApi.class.
      qualityApi = new Retrofit.Builder().baseUrl(config.getHostAppCommon() + "/property/")
              .addConverterFactory(converter)
              .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
              .client(client)
              .build()
              .create(QualityApi.class);
      weakReferenceInstance(qualityApi, QualityApi.class);
    }
    return qualityApi;
  }
}

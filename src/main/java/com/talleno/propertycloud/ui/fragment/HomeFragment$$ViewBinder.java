/*
 * Looks up each view that HomeFragment needs in the source by its id, casts it to the field's type
 * and stores it on the target fragment. The location and upload-center views also get a click
 * listener that forwards to target.onClick. unbind sets the same thirteen fields back to null, so
 * the fragment holds no view references after its views are gone.
 */
package com.talleno.propertycloud.ui.fragment;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.talleno.propertycloud.R;

public class HomeFragment$$ViewBinder<T extends HomeFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.frament_home_gview, "field 'mFramentHomeGview'");
    target.mFramentHomeGview = finder.castView(view, R.id.frament_home_gview, "field 'mFramentHomeGview'");
    view = finder.findRequiredView(source, R.id.location_container, "field 'mLocationContainer'");
    target.mLocationContainer = finder.castView(view, R.id.location_container, "field 'mLocationContainer'");
    // The description names both the field and the method because this one view is stored in
    // mLocationTv and also receives the click listener below.
    view = finder.findRequiredView(source, R.id.location_tv, "field 'mLocationTv' and method 'onClick'");
    target.mLocationTv = finder.castView(view, R.id.location_tv, "field 'mLocationTv'");
    // DebouncingOnClickListener drops further clicks until its posted re-enable runs, so a fast
    // double tap calls onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_cur_temperature, "field 'mTvCurTemperature'");
    target.mTvCurTemperature = finder.castView(view, R.id.tv_cur_temperature, "field 'mTvCurTemperature'");
    view = finder.findRequiredView(source, R.id.iv_weather_icon, "field 'mIvWeatherIcon'");
    target.mIvWeatherIcon = finder.castView(view, R.id.iv_weather_icon, "field 'mIvWeatherIcon'");
    view = finder.findRequiredView(source, R.id.v_divider, "field 'mVDivider'");
    // The divider is kept as a plain View, so no cast is needed.
    target.mVDivider = view;
    view = finder.findRequiredView(source, R.id.tv_weather, "field 'mTvWeather'");
    target.mTvWeather = finder.castView(view, R.id.tv_weather, "field 'mTvWeather'");
    view = finder.findRequiredView(source, R.id.tv_air_quality, "field 'mTvAirQuality'");
    target.mTvAirQuality = finder.castView(view, R.id.tv_air_quality, "field 'mTvAirQuality'");
    view = finder.findRequiredView(source, R.id.tv_wind, "field 'mTvWind'");
    target.mTvWind = finder.castView(view, R.id.tv_wind, "field 'mTvWind'");
    view = finder.findRequiredView(source, R.id.tv_date, "field 'mTvDate'");
    target.mTvDate = finder.castView(view, R.id.tv_date, "field 'mTvDate'");
    view = finder.findRequiredView(source, R.id.tv_nongli, "field 'mTvNongli'");
    target.mTvNongli = finder.castView(view, R.id.tv_nongli, "field 'mTvNongli'");
    view = finder.findRequiredView(source, R.id.main_upload_flag_tv, "field 'mTvUnFinishUploadCount'");
    target.mTvUnFinishUploadCount = finder.castView(view, R.id.main_upload_flag_tv, "field 'mTvUnFinishUploadCount'");
    view = finder.findRequiredView(source, R.id.upload_center_tv, "field 'mTvUploadCenter' and method 'onClick'");
    target.mTvUploadCenter = finder.castView(view, R.id.upload_center_tv, "field 'mTvUploadCenter'");
    // Both listeners call the same target.onClick, which tells the two views apart by id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
  }

  @Override
  public void unbind(T target) {
    target.mFramentHomeGview = null;
    target.mLocationContainer = null;
    target.mLocationTv = null;
    target.mTvCurTemperature = null;
    target.mIvWeatherIcon = null;
    target.mVDivider = null;
    target.mTvWeather = null;
    target.mTvAirQuality = null;
    target.mTvWind = null;
    target.mTvDate = null;
    target.mTvNongli = null;
    target.mTvUnFinishUploadCount = null;
    target.mTvUploadCenter = null;
  }
}

/*
 * Binds a CcInCallActivity's views. Each required view is looked up by resource id, cast and
 * stored in the matching field. Clicks on the video frame, hang-up and answer views go through a
 * debouncing listener to the activity's onClick. unbind nulls the same eight fields, so the
 * activity no longer holds its views. bind must run before any of those fields are read.
 */
package com.talleno.propertycloud.ui.activity;

import android.view.SurfaceView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.talleno.propertycloud.R;

public class CcInCallActivity$$ViewBinder<T extends CcInCallActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Every lookup uses findRequiredView. The text passed with it names only the field and method,
   * for the error raised when the id is missing from source.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.incall_cc_videoSurface, "field 'mVideoView'");
    target.mVideoView = finder.castView(view, R.id.incall_cc_videoSurface, "field 'mVideoView'");
    view = finder.findRequiredView(source, R.id.incall_cc_videoCaptureSurface, "field 'mCaptureView'");
    target.mCaptureView = finder.castView(view, R.id.incall_cc_videoCaptureSurface, "field 'mCaptureView'");
    // The same view both fills the field and gets the listener, so the field is set before any
    // click can reach onClick.
    view = finder.findRequiredView(source, R.id.video_frame, "field 'mVideoFrame' and method 'onClick'");
    target.mVideoFrame = finder.castView(view, R.id.video_frame, "field 'mVideoFrame'");
    // DebouncingOnClickListener ignores a click that comes right after another, so a quick double
    // tap reaches the activity's onClick once.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(View v) {
          target.onClick(v);
        }
      });
    view = finder.findRequiredView(source, R.id.iv_hang_up, "field 'iv_hang_up' and method 'onClick'");
    target.iv_hang_up = finder.castView(view, R.id.iv_hang_up, "field 'iv_hang_up'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(View v) {
          target.onClick(v);
        }
      });
    view = finder.findRequiredView(source, R.id.iv_visal_jieting, "field 'iv_jieting' and method 'onClick'");
    target.iv_jieting = finder.castView(view, R.id.iv_visal_jieting, "field 'iv_jieting'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(View v) {
          target.onClick(v);
        }
      });
    view = finder.findRequiredView(source, R.id.rl_video_action, "field 'mRlVideoAction'");
    target.mRlVideoAction = finder.castView(view, R.id.rl_video_action, "field 'mRlVideoAction'");
    view = finder.findRequiredView(source, R.id.ll_video_container, "field 'mLlVideoContainer'");
    target.mLlVideoContainer = finder.castView(view, R.id.ll_video_container, "field 'mLlVideoContainer'");
    view = finder.findRequiredView(source, R.id.ll_video_answer, "field 'mLlVideoAnswer'");
    target.mLlVideoAnswer = finder.castView(view, R.id.ll_video_answer, "field 'mLlVideoAnswer'");
  }

  /**
   * Clears exactly the fields that bind set. Listeners stay on the views, which are dropped along
   * with them.
   */
  @Override public void unbind(T target) {
    target.mVideoView = null;
    target.mCaptureView = null;
    target.mVideoFrame = null;
    target.iv_hang_up = null;
    target.iv_jieting = null;
    target.mRlVideoAction = null;
    target.mLlVideoContainer = null;
    target.mLlVideoAnswer = null;
  }
}

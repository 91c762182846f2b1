/*
 * Wires NoticeSelectFragment's six TextView fields to their layout views and sends clicks on the
 * area, start-time and end-time views to the fragment's onClick. bind can only run once the view
 * tree exists, because each lookup goes through findRequiredView, which fails when the id is
 * missing. unbind nulls the same six fields so the fragment keeps no stale views.
 */
package com.talleno.propertycloud.ui.fragment.notice;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.talleno.propertycloud.R;

public class NoticeSelectFragment$$ViewBinder<T extends NoticeSelectFragment>
  implements ButterKnife.ViewBinder<T>
{
  @Override
  public void bind(ButterKnife.Finder finder, final T target, Object source)
  {
    // The view found here is stored in the field and also given the listener, so one lookup serves
    // both the field and the onClick binding.
    View view = (View)finder.findRequiredView(source, R.id.frg_notice_select_area, "field 'mFrgNoticeSelectArea' and method 'onClick'");
    target.mFrgNoticeSelectArea = ((TextView)finder.castView(view, R.id.frg_notice_select_area, "field 'mFrgNoticeSelectArea'"));
    // DebouncingOnClickListener ignores a repeated click that arrives before the previous one has
    // been handled, so a double tap cannot open two screens or pickers.
    view.setOnClickListener(new DebouncingOnClickListener()
    {
      @Override
      public void doClick(View clicked)
      {
        target.onClick(clicked);
      }
    });
    view = (View)finder.findRequiredView(source, R.id.frg_notice_select_start_time, "field 'mFrgNoticeSelectTime' and method 'onClick'");
    target.mFrgNoticeSelectTime = ((TextView)finder.castView(view, R.id.frg_notice_select_start_time, "field 'mFrgNoticeSelectTime'"));
    view.setOnClickListener(new DebouncingOnClickListener()
    {
      @Override
      public void doClick(View clicked)
      {
        target.onClick(clicked);
      }
    });
    view = (View)finder.findRequiredView(source, R.id.frg_notice_select_end_time, "field 'mEndTime' and method 'onClick'");
    target.mEndTime = ((TextView)finder.castView(view, R.id.frg_notice_select_end_time, "field 'mEndTime'"));
    view.setOnClickListener(new DebouncingOnClickListener()
    {
      @Override
      public void doClick(View clicked)
      {
        target.onClick(clicked);
      }
    });
    // The three status labels are bound as fields only and get no listener.
    target.mNoticeSelectAreastatus = ((TextView)finder.castView((View)finder.findRequiredView(source, R.id.notice_select_areastatus, "field 'mNoticeSelectAreastatus'"), R.id.notice_select_areastatus, "field 'mNoticeSelectAreastatus'"));
    target.mNoticeSelectStartstatus = ((TextView)finder.castView((View)finder.findRequiredView(source, R.id.notice_select_startstatus, "field 'mNoticeSelectStartstatus'"), R.id.notice_select_startstatus, "field 'mNoticeSelectStartstatus'"));
    target.mNoticeSelectEndstatus = ((TextView)finder.castView((View)finder.findRequiredView(source, R.id.notice_select_endstatus, "field 'mNoticeSelectEndstatus'"), R.id.notice_select_endstatus, "field 'mNoticeSelectEndstatus'"));
  }
  
  @Override
  public void unbind(T target)
  {
    target.mFrgNoticeSelectArea = null;
    target.mFrgNoticeSelectTime = null;
    target.mEndTime = null;
    target.mNoticeSelectAreastatus = null;
    target.mNoticeSelectStartstatus = null;
    target.mNoticeSelectEndstatus = null;
  }
}

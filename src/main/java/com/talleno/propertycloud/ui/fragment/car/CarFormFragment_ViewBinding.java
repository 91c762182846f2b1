/*
 * Connects CarFormFragment to its layout. The constructor finds each required view in the source
 * view, casts it to TextView and stores it in the fragment's field. It routes taps on the start,
 * end and search views to onViewClicked through DebouncingOnClickListener. The three clickable
 * views are also kept here, so unbind can detach their listeners after clearing the fragment's
 * fields.
 */
package com.talleno.propertycloud.ui.fragment.car;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.talleno.propertycloud.R;

public class CarFormFragment_ViewBinding implements Unbinder {
  /**
   * Held until unbind; a null value afterwards marks the bindings as cleared.
   */
  private CarFormFragment target;

  /**
   * Clickable views are kept only so unbind can remove their click listeners; the other bound
   * views need no listener cleanup.
   */
  private View view2131296903;

  private View view2131296900;

  private View view2131296902;

  @UiThread
  public CarFormFragment_ViewBinding(final CarFormFragment target, View source) {
    this.target = target;

    View view;
    // The description string is used in the error raised when the id is missing or the view is not
    // a TextView.
    target.mTvFormTitle = Utils.findRequiredViewAsType(source, R.id.tv_form_title, "field 'mTvFormTitle'", TextView.class);
    // The start view is both a bound field and a click target, so it is looked up once with
    // findRequiredView, then cast, and the raw view is kept for unbind.
    view = Utils.findRequiredView(source, R.id.tv_form_start, "field 'mTvFormStart' and method 'onViewClicked'");
    target.mTvFormStart = Utils.castView(view, R.id.tv_form_start, "field 'mTvFormStart'", TextView.class);
    view2131296903 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_form_end, "field 'mTvFormEnd' and method 'onViewClicked'");
    target.mTvFormEnd = Utils.castView(view, R.id.tv_form_end, "field 'mTvFormEnd'", TextView.class);
    view2131296900 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mTvFormTotal = Utils.findRequiredViewAsType(source, R.id.tv_form_total, "field 'mTvFormTotal'", TextView.class);
    target.mTvFormMonth = Utils.findRequiredViewAsType(source, R.id.tv_form_month, "field 'mTvFormMonth'", TextView.class);
    target.mTvMonthZfb = Utils.findRequiredViewAsType(source, R.id.tv_month_zfb, "field 'mTvMonthZfb'", TextView.class);
    target.mTvMonthWx = Utils.findRequiredViewAsType(source, R.id.tv_month_wx, "field 'mTvMonthWx'", TextView.class);
    target.mTvMonthCash = Utils.findRequiredViewAsType(source, R.id.tv_month_cash, "field 'mTvMonthCash'", TextView.class);
    target.mTvMonthOther = Utils.findRequiredViewAsType(source, R.id.tv_month_other, "field 'mTvMonthOther'", TextView.class);
    target.mTvFormTemp = Utils.findRequiredViewAsType(source, R.id.tv_form_temp, "field 'mTvFormTemp'", TextView.class);
    target.mTvTempZfb = Utils.findRequiredViewAsType(source, R.id.tv_temp_zfb, "field 'mTvTempZfb'", TextView.class);
    target.mTvTempWx = Utils.findRequiredViewAsType(source, R.id.tv_temp_wx, "field 'mTvTempWx'", TextView.class);
    target.mTvTempCash = Utils.findRequiredViewAsType(source, R.id.tv_temp_cash, "field 'mTvTempCash'", TextView.class);
    target.mTvTempOther = Utils.findRequiredViewAsType(source, R.id.tv_temp_other, "field 'mTvTempOther'", TextView.class);
    // The search view has no field in the fragment and is bound only for its click handler.
    view = Utils.findRequiredView(source, R.id.tv_form_search, "method 'onViewClicked'");
    view2131296902 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    CarFormFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first makes a second unbind call hit the check above and throw.
    this.target = null;

    target.mTvFormTitle = null;
    target.mTvFormStart = null;
    target.mTvFormEnd = null;
    target.mTvFormTotal = null;
    target.mTvFormMonth = null;
    target.mTvMonthZfb = null;
    target.mTvMonthWx = null;
    target.mTvMonthCash = null;
    target.mTvMonthOther = null;
    target.mTvFormTemp = null;
    target.mTvTempZfb = null;
    target.mTvTempWx = null;
    target.mTvTempCash = null;
    target.mTvTempOther = null;

    // Removing the listeners drops the anonymous listeners' references to the fragment, which they
    // hold through the captured target.
    view2131296903.setOnClickListener(null);
    view2131296903 = null;
    view2131296900.setOnClickListener(null);
    view2131296900 = null;
    view2131296902.setOnClickListener(null);
    view2131296902 = null;
  }
}

/*
 * Fills PhoneBindFragment's four view fields and sends taps on both buttons to its single onClick.
 * The constructor throws if an id is missing from source or its view has the wrong type. The
 * button views are also kept in their own fields so unbind can detach their listeners after
 * nulling the fragment fields. unbind may run only once.
 */
package com.talleno.propertycloud.ui.fragment.user;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.talleno.propertycloud.R;

public class PhoneBindFragment_ViewBinding implements Unbinder {
  private PhoneBindFragment target;

  private View getcodeButtonView;

  private View doButtonView;

  public PhoneBindFragment_ViewBinding(final PhoneBindFragment target, View source) {
    this.target = target;

    target.mFrgPhoneBindNum = Utils.findRequiredViewAsType(source, R.id.frg_phone_bind_num, "field 'mFrgPhoneBindNum'", EditText.class);
    View view;
    view = Utils.findRequiredView(source, R.id.frg_phone_bind_getcode, "field 'mFrgPhoneBindGetcode' and method 'onClick'");
    target.mFrgPhoneBindGetcode = Utils.castView(view, R.id.frg_phone_bind_getcode, "field 'mFrgPhoneBindGetcode'", Button.class);
    getcodeButtonView = view;
    // The debouncing listener delivers a rapid double tap as one click. Both buttons call the same
    // onClick, which branches on the view id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.frg_phone_bind_do, "field 'mFrgPhoneBindDo' and method 'onClick'");
    target.mFrgPhoneBindDo = Utils.castView(view, R.id.frg_phone_bind_do, "field 'mFrgPhoneBindDo'", Button.class);
    doButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.mFrgPhoneBindCode = Utils.findRequiredViewAsType(source, R.id.frg_phone_bind_code, "field 'mFrgPhoneBindCode'", EditText.class);
  }

  @Override
  public void unbind() {
    PhoneBindFragment target = this.target;
    // A second unbind finds target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mFrgPhoneBindNum = null;
    target.mFrgPhoneBindGetcode = null;
    target.mFrgPhoneBindDo = null;
    target.mFrgPhoneBindCode = null;

    // Removing the listeners stops the button views from keeping a listener that refers to the
    // fragment.
    getcodeButtonView.setOnClickListener(null);
    getcodeButtonView = null;
    doButtonView.setOnClickListener(null);
    doButtonView = null;
  }
}

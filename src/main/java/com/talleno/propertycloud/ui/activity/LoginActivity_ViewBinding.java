/*
 * Connects a LoginActivity to the views under a source View. The constructor looks up each id,
 * casts the view, stores it in the activity's fields and attaches debounced click listeners that
 * call the activity's `onClick` and `onTabClick`. `unbind` reverses this once, nulling the fields
 * and detaching the listeners. The three View fields are kept only so `unbind` can reach the
 * clickable views again.
 */
package com.talleno.propertycloud.ui.activity;

import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.talleno.propertycloud.R;

public class LoginActivity_ViewBinding implements Unbinder {
  private LoginActivity target;

  private View mBtLoginView;

  private View mLlTab1View;

  private View mLlTab2View;

  /**
   * Each required lookup throws if its id is missing or the view has the wrong type, so the source
   * must contain all twelve ids looked up here.
   */
  public LoginActivity_ViewBinding(final LoginActivity target, View source) {
    this.target = target;

    View view;
    target.mEtUsername = Utils.findRequiredViewAsType(source, R.id.et_username, "field 'mEtUsername'", EditText.class);
    target.mEtPassword = Utils.findRequiredViewAsType(source, R.id.et_password, "field 'mEtPassword'", EditText.class);
    // The login button is both a field and a click source. It is found as a plain View first, kept
    // for `unbind`, and then cast for the field.
    view = Utils.findRequiredView(source, R.id.bt_login, "field 'mBtLogin' and method 'onClick'");
    target.mBtLogin = Utils.castView(view, R.id.bt_login, "field 'mBtLogin'", Button.class);
    mBtLoginView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick();
      }
    });
    target.mRelativeLayout = Utils.findRequiredViewAsType(source, R.id.rl_login, "field 'mRelativeLayout'", ViewGroup.class);
    target.tvTab1 = Utils.findRequiredViewAsType(source, R.id.tv_tab1, "field 'tvTab1'", TextView.class);
    target.viewTab1 = Utils.findRequiredView(source, R.id.view_tab1, "field 'viewTab1'");
    target.tvTab2 = Utils.findRequiredViewAsType(source, R.id.tv_tab2, "field 'tvTab2'", TextView.class);
    target.viewTab2 = Utils.findRequiredView(source, R.id.view_tab2, "field 'viewTab2'");
    target.mTvInfo = Utils.findRequiredViewAsType(source, R.id.tv_info, "field 'mTvInfo'", TextView.class);
    target.mCbUserProtocol = Utils.findRequiredViewAsType(source, R.id.cb_user_protocol, "field 'mCbUserProtocol'", CheckBox.class);
    // Both tab containers share `onTabClick` and pass the clicked view, so the activity tells them
    // apart by that view; neither gets a field of its own.
    view = Utils.findRequiredView(source, R.id.ll_tab1, "method 'onTabClick'");
    mLlTab1View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onTabClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_tab2, "method 'onTabClick'");
    mLlTab2View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onTabClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    LoginActivity target = this.target;
    // A second `unbind` finds target already null and throws, so each binding can be cleared only
    // once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mEtUsername = null;
    target.mEtPassword = null;
    target.mBtLogin = null;
    target.mRelativeLayout = null;
    target.tvTab1 = null;
    target.viewTab1 = null;
    target.tvTab2 = null;
    target.viewTab2 = null;
    target.mTvInfo = null;
    target.mCbUserProtocol = null;

    mBtLoginView.setOnClickListener(null);
    mBtLoginView = null;
    mLlTab1View.setOnClickListener(null);
    mLlTab1View = null;
    mLlTab2View.setOnClickListener(null);
    mLlTab2View = null;
  }
}

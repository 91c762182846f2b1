/*
 * Binds the five views of the refuse popup into a HouseDetailFragment.ViewHolder and later clears
 * them, in the ButterKnife binder pattern. The constructor looks up each id in the inflated source
 * view and casts it to the field's type. unbind nulls the same fields and can run only once per
 * binding.
 */
package com.talleno.propertycloud.ui.fragment.house;

import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.talleno.propertycloud.R;

public class HouseDetailFragment$ViewHolder_ViewBinding implements Unbinder {
  /**
   * Kept only until unbind; a null value marks the binding as already cleared.
   */
  private HouseDetailFragment.ViewHolder target;

  public HouseDetailFragment$ViewHolder_ViewBinding(HouseDetailFragment.ViewHolder target,
      View source) {
    this.target = target;

    // findRequiredViewAsType fails if the id is absent or the view has another type, and the
    // quoted field name goes into that error message.
    target.mHousePopupCancel = Utils.findRequiredViewAsType(source, R.id.house_popup_cancel, "field 'mHousePopupCancel'", ImageView.class);
    target.mHousePopupConfirm = Utils.findRequiredViewAsType(source, R.id.house_popup_confirm, "field 'mHousePopupConfirm'", TextView.class);
    target.mHousePopupRefuse = Utils.findRequiredViewAsType(source, R.id.house_popup_refuse, "field 'mHousePopupRefuse'", EditText.class);
    target.mHouseReasons = Utils.findRequiredViewAsType(source, R.id.house_reasons, "field 'mHouseReasons'", TextView.class);
    target.mHouseReasonsGrid = Utils.findRequiredViewAsType(source, R.id.house_reasons_grid, "field 'mHouseReasonsGrid'", GridView.class);
  }

  @Override
  public void unbind() {
    HouseDetailFragment.ViewHolder target = this.target;
    // A second unbind stops here instead of nulling the fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mHousePopupCancel = null;
    target.mHousePopupConfirm = null;
    target.mHousePopupRefuse = null;
    target.mHouseReasons = null;
    target.mHouseReasonsGrid = null;
  }
}

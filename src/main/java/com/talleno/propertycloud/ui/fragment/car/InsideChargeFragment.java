/*
 * Shows a plate selector and, each time a plate is chosen, opens InsideDetailFragment with that
 * plate under the "plate" extra.
 */
package com.talleno.propertycloud.ui.fragment.car;

import android.os.Bundle;
import android.view.View;

import butterknife.Bind;

import com.fragmentmaster.app.Request;
import com.talleno.propertycloud.App;
import com.talleno.propertycloud.R;
import com.talleno.propertycloud.api.CarApi;
import com.talleno.propertycloud.base.CommunityFragment;
import com.talleno.propertycloud.common.widgets.PlateSelectorLayout;
import com.talleno.propertycloud.data.UserSession;

import javax.inject.Inject;

public class InsideChargeFragment extends CommunityFragment {
  @Inject UserSession sessionStore;
  @Inject CarApi plateService;
  @Bind(R.id.insidecharge_pl)  PlateSelectorLayout mFirmdetailPl;

  @Override
  protected int getContentViewLayoutId() {
    return R.layout.frg_inside_charge;
  }

  @Override public void onViewCreated(View view, Bundle savedInstanceState) {
    super.onViewCreated(view, savedInstanceState);
    App.getInjectGraph().inject(this);
    // The listener is attached here because mFirmdetailPl is bound only once the view exists. Each
    // selection starts a new detail page rather than returning a result to the caller.
    mFirmdetailPl.setPlateListener(new PlateSelectorLayout.PlateListener() {
      @Override public void onPlateSelected(String plate) {
        Request r = new Request(InsideDetailFragment.class);
        r.putExtra("plate", plate);
        InsideChargeFragment.this.startFragment(r);
      }
    });
  }
}

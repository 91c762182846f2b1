/*
 * ButterKnife binding that looks up prlv_search_result in the source view and stores it in the
 * fragment's mPrlvSearchResult. findRequiredViewAsType fails if the view is absent or of another
 * type. unbind clears the field and throws if it is called a second time.
 */
package com.talleno.propertycloud.base;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.talleno.lib.widget.pullrefresh.PullRefreshListView;
import com.talleno.propertycloud.R;

public class BaseListFragment_ViewBinding implements Unbinder {
  private BaseListFragment target;

  public BaseListFragment_ViewBinding(BaseListFragment target, View source) {
    this.target = target;

    target.mPrlvSearchResult = Utils.findRequiredViewAsType(source, R.id.prlv_search_result, "field 'mPrlvSearchResult'", PullRefreshListView.class);
  }

  @Override
  public void unbind() {
    BaseListFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mPrlvSearchResult = null;
  }
}

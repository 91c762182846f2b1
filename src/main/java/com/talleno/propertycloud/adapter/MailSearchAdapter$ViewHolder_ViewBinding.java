/*
 * Binds a MailSearchAdapter.ViewHolder to its row view. The constructor looks up four views by id
 * and assigns them to the holder's fields, failing if a view is missing or has the wrong type, and
 * unbind clears those fields again.
 */
package com.talleno.propertycloud.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.talleno.lib.widget.MaskedImage;
import com.talleno.propertycloud.R;

public class MailSearchAdapter$ViewHolder_ViewBinding implements Unbinder {
  private MailSearchAdapter.ViewHolder target;

  public MailSearchAdapter$ViewHolder_ViewBinding(MailSearchAdapter.ViewHolder target,
      View source) {
    this.target = target;

    // The quoted field names appear only in the error raised when a view cannot be found or cast.
    target.mIvUserHeadItemChildMail = Utils.findRequiredViewAsType(source, R.id.iv_userHead_item_childMail, "field 'mIvUserHeadItemChildMail'", MaskedImage.class);
    target.mTvNameItemChildMail = Utils.findRequiredViewAsType(source, R.id.tv_name_item_childMail, "field 'mTvNameItemChildMail'", TextView.class);
    target.mIvPhoneItemChildMail = Utils.findRequiredViewAsType(source, R.id.iv_phone_item_childMail, "field 'mIvPhoneItemChildMail'", ImageView.class);
    target.mIvMsgItemChildMail = Utils.findRequiredViewAsType(source, R.id.iv_msg_item_childMail, "field 'mIvMsgItemChildMail'", ImageView.class);
  }

  @Override
  public void unbind() {
    MailSearchAdapter.ViewHolder target = this.target;
    // A second unbind throws, because the first call nulls target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mIvUserHeadItemChildMail = null;
    target.mTvNameItemChildMail = null;
    target.mIvPhoneItemChildMail = null;
    target.mIvMsgItemChildMail = null;
  }
}

/*
 * Binds the nine views of the task detail layout to the matching fields of a TaskDetailFragment,
 * and clears them again. bind looks up each view by id in source through the finder and casts it
 * to the field's type. unbind sets all nine fields back to null, so the fragment must not touch
 * them between unbind and the next bind.
 */
package com.talleno.propertycloud.ui.fragment.msg;

import android.view.View;

import butterknife.ButterKnife;

import com.talleno.propertycloud.R;

public class TaskDetailFragment$$ViewBinder<T extends TaskDetailFragment> implements ButterKnife.ViewBinder<T> {
  /**
   * Every lookup goes through findRequiredView, so a layout that lacks any of these ids fails
   * here, and the quoted field name is the text used in that failure. The local view is reassigned
   * for each id before it is cast.
   */
  @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.frg_message_detail_owner, "field 'tv_owner'");
    target.tv_owner = finder.castView(view, R.id.frg_message_detail_owner, "field 'tv_owner'");
    view = finder.findRequiredView(source, R.id.frg_message_detail_location, "field 'tv_location'");
    target.tv_location = finder.castView(view, R.id.frg_message_detail_location, "field 'tv_location'");
    view = finder.findRequiredView(source, R.id.frg_message_detail_time, "field 'tv_time'");
    target.tv_time = finder.castView(view, R.id.frg_message_detail_time, "field 'tv_time'");
    view = finder.findRequiredView(source, R.id.frg_message_detail_content_desc, "field 'tv_contentDesc'");
    target.tv_contentDesc = finder.castView(view, R.id.frg_message_detail_content_desc, "field 'tv_contentDesc'");
    view = finder.findRequiredView(source, R.id.frg_message_detail_content, "field 'tv_content'");
    target.tv_content = finder.castView(view, R.id.frg_message_detail_content, "field 'tv_content'");
    view = finder.findRequiredView(source, R.id.frg_message_detail_number, "field 'tv_number'");
    target.tv_number = finder.castView(view, R.id.frg_message_detail_number, "field 'tv_number'");
    view = finder.findRequiredView(source, R.id.frg_message_detail_grid, "field 'srv_images'");
    target.srv_images = finder.castView(view, R.id.frg_message_detail_grid, "field 'srv_images'");
    view = finder.findRequiredView(source, R.id.frg_message_detail_appoint, "field 'tv_appoint'");
    target.tv_appoint = finder.castView(view, R.id.frg_message_detail_appoint, "field 'tv_appoint'");
    // This last view uses an id from the suggestion detail set, not the message detail ids above.
    view = finder.findRequiredView(source, R.id.frg_sugges_detail_msg, "field 'tv_detail_msg'");
    target.tv_detail_msg = finder.castView(view, R.id.frg_sugges_detail_msg, "field 'tv_detail_msg'");
  }

  @Override public void unbind(T target) {
    target.tv_owner = null;
    target.tv_location = null;
    target.tv_time = null;
    target.tv_contentDesc = null;
    target.tv_content = null;
    target.tv_number = null;
    target.srv_images = null;
    target.tv_appoint = null;
    target.tv_detail_msg = null;
  }
}

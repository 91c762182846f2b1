/*
 * Attaches debounced click listeners to SearchingTypeFragment's car and house type containers, and
 * both call its onClick. No fields are bound, so unbind has nothing to clear. findRequiredView
 * fails if either id is missing from the layout.
 */
package com.talleno.propertycloud.ui.fragment.search;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.talleno.propertycloud.R;

public class SearchingTypeFragment$$ViewBinder<T extends SearchingTypeFragment>
  implements ButterKnife.ViewBinder<T>
{
  @Override
  public void bind(ButterKnife.Finder finder, final T target, Object source)
  {
    ((View)finder.findRequiredView(source, R.id.ll_type_car_contianer, "method 'onClick'")).setOnClickListener(new DebouncingOnClickListener()
    {
      @Override
      public void doClick(View clicked)
      {
        target.onClick(clicked);
      }
    });
    ((View)finder.findRequiredView(source, R.id.ll_type_house_contianer, "method 'onClick'")).setOnClickListener(new DebouncingOnClickListener()
    {
      @Override
      public void doClick(View clicked)
      {
        target.onClick(clicked);
      }
    });
  }
  
  @Override
  public void unbind(T target) {}
}

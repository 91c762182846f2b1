/*
 * Takes a search keyword and opens a car or house search for it. Tapping the car or house
 * container picks the type, while the keyboard action always opens the house search. Each launch
 * uses request code 1 and the key "CONTENT", which SearchResultFragment also reads its first
 * keyword from. When a launched screen returns, the box is emptied and the keyboard is shown
 * again.
 */
package com.talleno.propertycloud.ui.fragment.search;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.TextView;

import butterknife.OnClick;

import com.fragmentmaster.app.r;
import com.talleno.propertycloud.App;
import com.talleno.propertycloud.R;
import com.talleno.propertycloud.base.BaseFragment;

public class SearchingTypeFragment
  extends BaseFragment
{
  @Override
  protected int getLayoutId()
  {
    return R.layout.fragment_search;
  }
  
  @Override
  public void onViewCreated(View view, Bundle savedInstanceState)
  {
    super.onViewCreated(view, savedInstanceState);
    App.getInjectGraph().inject(this);
    setSearchHint(R.string.search_hint_bak);
    focusSearchInput();
    getSearchEditText().setOnEditorActionListener(new TextView.OnEditorActionListener()
    {
      @Override
      public boolean onEditorAction(TextView textView, int actionId, KeyEvent event)
      {
        // The action counts as handled even when the text is empty, so the key is consumed and
        // only the toast appears.
        boolean handled = true;
        // action id 4 or the enter key (66) start a house search
        if ((actionId != 4) && ((event == null) || (event.getKeyCode() != 66))) {
          handled = false;
        }
        else
        {
          String keyword = SearchingTypeFragment.this.getSearchText();
          if (TextUtils.isEmpty(keyword)) {
            SearchingTypeFragment.this.showToast(R.string.search_toast_empty_error);
          }
          else
          {
            r request = new r(HouseSearchFragment.class);
            request.a("CONTENT", keyword);
            SearchingTypeFragment.this.launchForResult(request, 1);
            SearchingTypeFragment.this.hideKeyboard();
          }
        }
        return handled;
      }
    });
  }
  
  @Override
  public BaseFragment.PageMode getFragmentMode()
  {
    return BaseFragment.PageMode.SEARCH;
  }
  
  @OnClick({R.id.ll_type_car_contianer, R.id.ll_type_house_contianer})
  public void onClick(View view)
  {
    // An empty box shows a tip and launches nothing, whichever container was tapped.
    String str = getSearchText();
    if (TextUtils.isEmpty(str)) {
      showTip(R.string.search_toast_empty_error);
    }
    else
    {
      switch (view.getId())
      {
      case R.id.ll_type_car_contianer:
      {
        r request = new r(CarSearchFragment.class);
        request.a("CONTENT", str);
        launchForResult(request, 1);
        break;
      }
      case R.id.ll_type_house_contianer:
      {
        r request = new r(HouseSearchFragment.class);
        request.a("CONTENT", str);
        launchForResult(request, 1);
        hideKeyboard();
        break;
      }
      default:
        break;
      }
    }
  }
  
  private void focusSearchInput()
  {
    // Clearing first means every return from a search starts with an empty box and the keyboard
    // up.
    setSearchText("");
    ((InputMethodManager)getActivity().getSystemService("input_method")).showSoftInput(getSearchEditText(), 0);
  }
  
  private void hideKeyboard()
  {
    ((InputMethodManager)getActivity().getSystemService("input_method")).hideSoftInputFromWindow(getSearchWindowToken(), 0);
  }
  
  @Override
  public void onFragmentResult(int requestCode, int resultCode, r data)
  {
    super.onFragmentResult(requestCode, resultCode, data);
    // Runs for every request and result code, not only code 1.
    focusSearchInput();
  }
}

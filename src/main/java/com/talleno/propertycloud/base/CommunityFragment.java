/*
 * Base for fragments whose screen is a vertical container holding an optional action bar above a
 * layout supplied by the subclass. executeCreateView inflates the container, and initBaseView
 * fills it. It inflates the content from getContentViewLayoutId, reads the bar type once from
 * getActionBarType, builds a bar for the DEFAULT or SEARCH type and binds ButterKnife views to the
 * content. The views are kept in a ViewHolder that is stored as the container's tag and cleared in
 * onDestroyView, so the title and right-button helpers work only between view creation and
 * destruction. Subclasses override onSearchResult to receive text typed into the search bar.
 */
package com.talleno.propertycloud.base;

import android.app.Activity;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.util.Log;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.talleno.lib.helper.Utils;
import com.talleno.propertycloud.App;
import com.talleno.propertycloud.R;

public abstract class CommunityFragment extends BaseFragment {
    /**
     * Null before initBaseView runs and after onDestroyView, so any helper that reads it at those
     * times throws NullPointerException.
     */
    ViewHolder mViewHolder;
    /**
     * Null until the first initBaseView call copies getActionBarType into it; a subclass that
     * assigns a value earlier keeps its own choice.
     */
    protected ActionBarType mActionBarType = null;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public View executeCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false, so the caller attaches the returned container itself.
        LinearLayout baseContainer = (LinearLayout) inflater.inflate(R.layout.frag_base_container, container, false);
        initBaseView(baseContainer);
        // This is the same object passed to initBaseView, unless that container already carried a
        // holder as its tag.
        return mViewHolder.mBaseContainer;
    }

    /**
     * The tag check makes a later call on the same container reuse its holder instead of inflating
     * the content and bar again.
     */
    protected void initBaseView(View parentView) {
        if (parentView.getTag() == null) {
            mViewHolder = new ViewHolder();
            mViewHolder.mBaseContainer = (LinearLayout) parentView;
            parentView.setTag(mViewHolder);

            // The content is inflated against the container only to get layout params, and is not
            // attached yet, so it can be added after the bar is set up.
            mViewHolder.mContentView = LayoutInflater.from(getActivity()).inflate(getContentViewLayoutId(), mViewHolder.mBaseContainer, false);

            if (mActionBarType == null)
                mActionBarType = getActionBarType();
            Utils.setTranslucentStatus(getActivity(), R.color.background_half_black);
            setupActionBar();
            // setupActionBar inserts the bar at index 0, so the content ends up below it.
            mViewHolder.mBaseContainer.addView(mViewHolder.mContentView);
            // Binding targets only the content view, so bound fields must come from the subclass
            // layout and not from the action bar.
            ButterKnife.bind(this, mViewHolder.mContentView);
        } else {
            mViewHolder = (ViewHolder) parentView.getTag();
        }
    }

    /**
     * mActionBarType must be non-null here, because a switch on a null enum throws
     * NullPointerException; NONE adds nothing and the content fills the container.
     */
    private void setupActionBar() {
        switch (mActionBarType) {
            case SEARCH:
            case DEFAULT:
                //显示,添加状态栏/nav栏
                initActionBar(mViewHolder.mBaseContainer);
                mViewHolder.mBaseContainer.addView(mViewHolder.mActionbar, 0);
                // DEFAULT gets a back arrow on the left; SEARCH hides the title and fills the left
                // side with an input field and a cancel button.
                if (mActionBarType == ActionBarType.DEFAULT) {
                    addNavigationBar();
                } else if (mActionBarType == ActionBarType.SEARCH) {
                    //在搜索界面时，不显示标题
                    mViewHolder.mTvTitle.setVisibility(View.GONE);
                    addSearchView();
                }
                mViewHolder.mBaseContainer.invalidate();
                break;
            case NONE:
            default:
                //不添加,隐藏
                break;
        }
    }

    /**
     * One holder per container, stored as that container's tag.
     */
    private class ViewHolder {
        private LinearLayout mBaseContainer;
        private View mContentView;
        protected ImageView mIvNavigationBtn;
        protected BaseActionBar mActionbar;
        protected TextView mTvTitle;
        protected FrameLayout mMidContainer;
        protected LinearLayout mRightContainer;
        /**
         * Set only for the SEARCH type; the key listener checks it for null.
         */
        private EditText mEtSearchInput = null;
    }

    public enum ActionBarType {
        NONE,
        DEFAULT,
        SEARCH;
    }

    private void addNavigationBar() {
        mViewHolder.mIvNavigationBtn = new ImageView(App.getAppContext());
        // Tapping the return icon goes to onBackPressed, the same as the cancel button on search
        // screens.
        mViewHolder.mActionbar.addLeftItem(mViewHolder.mIvNavigationBtn, R.mipmap.iv_return,
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        onBackPressed();
                    }
                });
    }

    private void initActionBar(ViewGroup parent) {
        // Inflated against parent only to get layout params; setupActionBar adds it at index 0
        // afterwards.
        mViewHolder.mActionbar = (BaseActionBar) LayoutInflater.from(App.getAppContext()).
                inflate(R.layout.view_actionbar_custom, parent, false);
        mViewHolder.mActionbar.setBackgroundResource(R.color.main_primary);

        mViewHolder.mTvTitle = (TextView) mViewHolder.mActionbar.findViewById(R.id.actionbar_tv_title);
        mViewHolder.mMidContainer = (FrameLayout) mViewHolder.mActionbar.findViewById(R.id.actionbar_fr_mid);
        mViewHolder.mRightContainer = (LinearLayout) mViewHolder.mActionbar.findViewById(R.id.actionbar_ll_right);
        // The title starts as the host activity's title; setBarTitle and setTitleText replace it
        // later.
        mViewHolder.mTvTitle.setText(getActivity().getTitle());
        //ActionBar不位于StatusBar之下时，手动添加padding解决
        if (Utils.isBelowStatusBar()) {
            // Top padding equal to the status bar height keeps the bar's items out from under the
            // status bar, which initBaseView makes translucent.
            mViewHolder.mActionbar.setPadding(0, Utils.getStatusBarHeight(getResources()), 0, 0);
        }
    }

    private void addSearchView() {
        LinearLayout leftLayout = mViewHolder.mActionbar.getLeftLayout();
        mViewHolder.mEtSearchInput = new EditText(getActivity());
        // Weight 1 lets the input take the space that remains after the cancel button, which is
        // added next with WRAP_CONTENT.
        LinearLayout.LayoutParams inputParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT, 1);
        int textColor = getColor(R.color.font_white);
        mViewHolder.mEtSearchInput.setBackgroundResource(R.drawable.shape_search_bar_bg);
        mViewHolder.mEtSearchInput.setTextColor(textColor);
        mViewHolder.mEtSearchInput.setHintTextColor(textColor);
        mViewHolder.mEtSearchInput.setImeOptions(EditorInfo.IME_ACTION_SEARCH);
        mViewHolder.mEtSearchInput.setSingleLine(true);
        mViewHolder.mEtSearchInput.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);

        Drawable drawableLeft = getDrawable(R.mipmap.ic_search_white);
        // setCompoundDrawables draws only drawables that have bounds, so the icon is sized to its
        // minimum dimensions first.
        drawableLeft.setBounds(0, 0, drawableLeft.getMinimumWidth(), drawableLeft.getMinimumHeight());
        mViewHolder.mEtSearchInput.setCompoundDrawables(drawableLeft, null, null, null);
        int space = getDimen(R.dimen.space13);
        mViewHolder.mEtSearchInput.setPadding(space, 0, space, 0);
        mViewHolder.mEtSearchInput.setSingleLine(true);
        mViewHolder.mEtSearchInput.setCompoundDrawablePadding(space);
        // The size unit is raw pixels, so the dimension value is applied without being scaled a
        // second time.
        mViewHolder.mEtSearchInput.setTextSize(TypedValue.COMPLEX_UNIT_PX, getDimen(R.dimen.font13));

        mViewHolder.mEtSearchInput.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                if (mViewHolder.mEtSearchInput != null) {
                    // Search or Enter sends the current text, which may be empty, to
                    // onSearchResult. Returning false still lets the EditText handle the key
                    // itself.
                    if (keyCode == KeyEvent.KEYCODE_SEARCH || keyCode == KeyEvent.KEYCODE_ENTER) {
                        Log.d("CommunityFragment", "onKey ");
                        onSearchResult(mViewHolder.mEtSearchInput.getText().toString());
                    }
                }
                return false;
            }
        });
        inputParams.topMargin = getDimen(R.dimen.space8);
        inputParams.bottomMargin = getDimen(R.dimen.space8);
        inputParams.leftMargin = space;
        inputParams.rightMargin = space;
        leftLayout.addView(mViewHolder.mEtSearchInput, inputParams);
        leftLayout.setFocusable(true);
        leftLayout.setFocusableInTouchMode(true);
        TextView tvCancelBtn = new TextView(getActivity());
        tvCancelBtn.setTextColor(textColor);
        tvCancelBtn.setTextSize(TypedValue.COMPLEX_UNIT_PX, getDimen(R.dimen.font16));
        tvCancelBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        tvCancelBtn.setText(R.string.btn_cancel);
        LinearLayout.LayoutParams cancelBtnParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        cancelBtnParams.rightMargin = getDimen(R.dimen.space13);
        leftLayout.addView(tvCancelBtn, cancelBtnParams);
    }

    /**
     * Empty hook for SEARCH screens; it receives the raw input text untrimmed.
     */
    public void onSearchResult(String key) {
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // After this the helpers that use the holder throw until a new view is created.
        mViewHolder = null;
    }

    /**
     * 显示消息通知
     *
     * @param msgRes 消息内容资源id
     */
    @Override
    public void showMsg(int msgRes) {
        // Resolves the string resource and hands it to the String overload.
        showMsg(getString(msgRes));
    }

    /**
     * 显示消息通知
     *
     * @param message 消息内容
     */
    @Override
    public void showMsg(String message) {
        Utils.showMsg(getActivity(), message);
    }

    protected String getBarTitle() {
        // mTvTitle is set only for DEFAULT or SEARCH bars, so on a NONE screen this throws.
        return mViewHolder.mTvTitle.getText().toString();
    }

    protected void setBarTitle(int barTitle) {
        mViewHolder.mTvTitle.setText(getString(barTitle));
    }

    /** Shows a title that is not a resource in the action bar. */
    protected void setTitleText(String title) {
        mViewHolder.mTvTitle.setText(title);
    }

    /** Puts an icon button at the right of the action bar. */
    protected void setRightButton(int iconRes, View.OnClickListener listener) {
        // Each call appends another button; earlier ones stay in place.
        ImageView button = new ImageView(getActivity());
        button.setImageResource(iconRes);
        button.setOnClickListener(listener);
        mViewHolder.mRightContainer.addView(button);
    }

    /**
     * The most recent text button, kept so setRightButtonText can change it; null until the text
     * overload of setRightButton runs.
     */
    private TextView mRightButton;

    /** Puts a text button at the right of the action bar; setRightButtonText changes its text. */
    protected void setRightButton(Activity activity, int textRes, View.OnClickListener listener) {
        mRightButton = new TextView(activity);
        mRightButton.setText(textRes);
        mRightButton.setTextColor(getColor(R.color.font_white));
        mRightButton.setTextSize(TypedValue.COMPLEX_UNIT_PX, getDimen(R.dimen.font16));
        mRightButton.setGravity(Gravity.CENTER);
        mRightButton.setOnClickListener(listener);
        // Full bar height with wrapped width lets the centered gravity place the text vertically
        // in the middle of the bar.
        mViewHolder.mRightContainer.addView(mRightButton,
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT);
    }

    protected void setRightButtonText(String text) {
        // Changes only the most recently added text button.
        mRightButton.setText(text);
    }

    /**
     * Layout of the subclass content, which is placed below any bar.
     */
    abstract protected int getContentViewLayoutId();

    /**
     * Read once per fragment, and only if mActionBarType is still null; override it to show a bar.
     */
    public ActionBarType getActionBarType() {
        return ActionBarType.NONE;
    }
}

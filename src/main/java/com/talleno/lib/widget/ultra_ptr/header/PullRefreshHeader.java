/*
 * Pull-to-refresh header view that inflates its own layout and reacts to the refresh frame's UI
 * callbacks by switching a hint text, an animated icon and a last-pulled time. The frame's
 * prepare, begin and complete callbacks set the state directly. Position changes only toggle
 * between pull and release-ready, by comparing the drag offset with an edge derived from the
 * header height. All state lives in the inner controller, whose setState ignores repeats, and
 * position changes are passed on to an optional scroll listener after the state update.
 */
package com.talleno.lib.widget.ultra_ptr.header;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.talleno.lib.R;
import in.srain.cube.views.ptr.PtrFrameLayout;
import com.talleno.lib.widget.ultra_ptr.PtrUIHandler;
import in.srain.cube.views.ptr.indicator.PtrIndicator;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public class PullRefreshHeader extends FrameLayout implements PtrUIHandler {

	/**
	 * Hour-minute pattern, e.g. 14:05, filled into the load_time_format string when a pull starts.
	 */
	private static final DateFormat DATE_FORMAT = new SimpleDateFormat("HH:mm");

	private RefreshCtrl mRefCtrl;
	private OnScrollListener mScrollListener;

	public PullRefreshHeader(Context context) {
		super(context);
		initView();
	}

	private void initView() {
		mRefCtrl = new RefreshCtrl(this);
	}

	@Override
	public void onUIReset(PtrFrameLayout frame) {
	}

	@Override
	public void onUIRefreshPrepare(PtrFrameLayout frame) {
		mRefCtrl.setState(State.STATE_PULL);
	}

	@Override
	public void onUIRefreshBegin(PtrFrameLayout frame) {
		mRefCtrl.setState(State.STATE_REFRESHING);
	}

	@Override
	public void onUIRefreshComplete(PtrFrameLayout frame) {
		mRefCtrl.setState(State.STATE_COMPLETE);
	}

	@Override
	public void onUIPositionChange(PtrFrameLayout frame, boolean isUnderTouch, byte status, PtrIndicator ptrIndicator) {
		int currentPosY = ptrIndicator.getCurrentPosY();

		// The state starts as COMPLETE, so offsets only flip between PULL and OVER after
		// onUIRefreshPrepare sets PULL. While refreshing or after completion, the hint stays put
		// until the next prepare.
		if (mRefCtrl.mCurState != State.STATE_REFRESHING && mRefCtrl.mCurState != State.STATE_COMPLETE) {
			if (currentPosY < getRefreshEdge()) {// 没有到达刷新界限
				mRefCtrl.setState(State.STATE_PULL);
			} else {
				mRefCtrl.setState(State.STATE_OVER);
			}
		}

		if (mScrollListener != null) {
			mScrollListener.onUIPositionChange(frame, isUnderTouch, status, ptrIndicator);
		}
	}

	protected int getRefreshEdge() {
		// The edge is 1.2 times the header height: with a height of 100 px the edge is 120, so an
		// offset of 119 stays PULL and 120 becomes OVER.
		return (int) (getHeight() * 1.2f);
	}

	/**
	 * 状态机
	 */
	class State {
		public static final int STATE_REFRESHING = 0;
		public static final int STATE_PULL = 1;
		public static final int STATE_OVER = 2;
		public static final int STATE_COMPLETE = 3;
	}

	private class RefreshCtrl {
		public int mCurState = State.STATE_COMPLETE;

		private TextView mTvHint;
		private ImageView mIvIcon;
		private TextView mTvTime;
		private AnimationDrawable mAnimation;

		public RefreshCtrl(ViewGroup viewGroup) {
			// With attachToRoot true, inflate returns the header itself, so the lookups below
			// search the header's children.
			View view = LayoutInflater.from(getContext()).inflate(R.layout.talleno_refresh_header, viewGroup, true);
			mTvHint = (TextView) view.findViewById(R.id.tvHint);
			mIvIcon = (ImageView) view.findViewById(R.id.ivIcon);
			mTvTime = (TextView) view.findViewById(R.id.tvTime);
		}

		public void setupTime() {
			Calendar cal = Calendar.getInstance(Locale.CHINA);
			Date date = cal.getTime();
			mTvTime.setText(getContext().getString(R.string.load_time_format, DATE_FORMAT.format(date)));
		}

		public void setState(int state) {
			// Calls with the same state return here, so the image, animation and time are not
			// reset on every position callback during a drag.
			if (mCurState == state) {
				return;
			}
			switch (state) {
			case State.STATE_PULL:
				mTvHint.setText(R.string.load_pull_down);
				mIvIcon.setImageResource(R.drawable.header_refresh);
				stopAnimation();
				// Reads the drawable just set, so header_refresh must be an AnimationDrawable or
				// this cast throws. Until the first PULL, mAnimation stays null and the start and
				// stop helpers do nothing.
				mAnimation = (AnimationDrawable) mIvIcon.getDrawable();
				setupTime();
				break;
			case State.STATE_REFRESHING:
				mTvHint.setText(R.string.load_refreshing);
				startAnimaition();
				break;
			case State.STATE_OVER:
				mTvHint.setText(R.string.load_release);
				break;
			case State.STATE_COMPLETE:
				mTvHint.setText(R.string.load_complete);
				stopAnimation();
				break;
			}
			mCurState = state;
		}

		private void startAnimaition() {
			if (mAnimation != null && !mAnimation.isRunning()) {
				mAnimation.start();
			}
		}

		private void stopAnimation() {
			if (mAnimation != null && mAnimation.isRunning()) {
				mAnimation.stop();
			}
		}
	}

	/**
	 * 滚动移动监听
	 *
	 */
	public interface OnScrollListener {
		/**
		 *
		 * @param frame
		 *            ptr对象
		 * @param isUnderTouch
		 *            当前内容是否还在触摸
		 * @param status
		 *            当前状态{@link PtrFrameLayout#PTR_STATUS_PREPARE}
		 *            {@link PtrFrameLayout#PTR_STATUS_LOADING}
		 *            {@link PtrFrameLayout#PTR_STATUS_COMPLETE}
		 * @param ptrIndicator
		 *            位置数据
		 */
		void onUIPositionChange(PtrFrameLayout frame, boolean isUnderTouch, byte status, PtrIndicator ptrIndicator);
	}

	public void setOnScrollListener(OnScrollListener scrollListener) {
		this.mScrollListener = scrollListener;
	}
}

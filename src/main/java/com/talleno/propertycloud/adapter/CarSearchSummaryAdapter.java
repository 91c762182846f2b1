/*
 * Shows CarSearchSummary entries in one list with two row layouts: carType 1 uses item_hourcar
 * with HourViewHolder, and any other value uses item_monthcar with MonthViewHolder.
 * getItemViewType returns carType unchanged and getViewTypeCount reports 2, so the list recycles
 * each row only into a row of the same type. Each holder binds its views once in the shared
 * SummaryHolder constructor, and getView calls bindSummary on every display to fill in labels,
 * times and colours from the summary.
 */
package com.talleno.propertycloud.adapter;

import android.content.Context;
import android.content.res.Resources;
import androidx.core.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.talleno.propertycloud.R;
import com.talleno.propertycloud.common.util.DateFormatter;
import com.talleno.propertycloud.models.bean.CarSearchSummary;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.List;

public class CarSearchSummaryAdapter extends ArrayAdapter<CarSearchSummary> {
	private final LayoutInflater inflater;
	private Context context;
	/**
	 * Shared by all instances; dateFormat gives the day-only month-car range and dateTimeFormat
	 * the hour-car enter time, both in the device's default time zone.
	 */
	final static SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");
	final static SimpleDateFormat dateTimeFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");

	public CarSearchSummaryAdapter(Context context, List<CarSearchSummary> objects) {
		super(context, -1, objects);
		this.inflater = LayoutInflater.from(context);
		this.context = context;
	}

	@Override
	public int getItemViewType(int position) {
		final CarSearchSummary item = getItem(position);
		// The list expects a type in the range 0 to getViewTypeCount() - 1, so carType has to be 0
		// or 1 here.
		return item.getCarType();
	};

	@Override
	public int getViewTypeCount() {
		return 2;
	};

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		SummaryHolder holder;
		// The type chooses the layout only when inflating; a recycled convertView comes from the
		// same type, so its tag is already the matching holder.
		int viewType = getItemViewType(position);
		if (convertView == null) {
			if (viewType == 1){
				convertView = inflater.inflate(R.layout.item_hourcar, parent, false);
				holder = new HourViewHolder(convertView);
			}else{
				convertView = inflater.inflate(R.layout.item_monthcar, parent, false);
				holder = new MonthViewHolder(convertView);
			}
			convertView.setTag(holder);
		} else {
			holder = (SummaryHolder) convertView.getTag();
		}
		holder.bindSummary(getItem(position));
		return convertView;
	}

	/**
	 * time is milliseconds since the epoch; Calendar only turns it into a Date for dateFormat.
	 */
	static String formatDate(long time) {
		Calendar calendar = Calendar.getInstance();
		calendar.setTimeInMillis(time);
		return dateFormat.format(calendar.getTime());
	}

	abstract class SummaryHolder {
		SummaryHolder(View v) {
			// Binding runs in the superclass constructor, before the subclass's field
			// initializers; the @Bind fields have none, so the views set here are kept.
			ButterKnife.bind(this, v);
		}

		abstract void bindSummary(CarSearchSummary summary);
	}

	class HourViewHolder extends SummaryHolder {
		HourViewHolder(View v) {
			super(v);
		}

		@Bind(R.id.hourcar_detail_carnum)
		TextView carnum;
		@Bind(R.id.hourcar_detail_side)
		TextView side;
		@Bind(R.id.hourcar_detail_type)
		TextView type;
		@Bind(R.id.hourcar_detail_time)
		TextView time;

		@Override
		void bindSummary(CarSearchSummary summary) {
			Resources res = context.getResources();
			carnum.setText(res.getString(R.string.car_detail_carnum) + " " + summary.getPlate());
			// 0 shows the inside label; every other value shows the outside label.
			if (summary.getIsEnterOrOut() == 0){
				side.setText(res.getString(R.string.car_detail_inside));
			}else{
				side.setText(res.getString(R.string.car_detail_outside));
			}
			Calendar calendar = Calendar.getInstance();
			calendar.setTimeInMillis(summary.getEnterTime());
			// Enter time is shown as label, space, then the full date-time string.
			time.setText(res.getString(R.string.car_enter_time) + " " + dateTimeFormat.format(calendar.getTime()));
		}
	}

	class MonthViewHolder extends SummaryHolder {
		@Bind(R.id.monthcar_detail_carnum)
		TextView carnum;
		@Bind(R.id.monthcar_detail_side)
		TextView side;
		@Bind(R.id.monthcar_detail_house)
		TextView house;
		@Bind(R.id.monthcar_detail_phonenum)
		TextView phonenum;
		@Bind(R.id.monthcar_detail_time)
		TextView time;
		@Bind(R.id.monthcar_detail_time_iv)
		ImageView timeIv;

		MonthViewHolder(View v) {
			super(v);
		}

		@Override
		void bindSummary(CarSearchSummary summary) {
			Resources res = context.getResources();
			carnum.setText(res.getString(R.string.car_detail_carnum) + " " + summary.getPlate());
			if (summary.getIsEnterOrOut() == 0){
				side.setText(res.getString(R.string.car_detail_inside));
			}else{
				side.setText(res.getString(R.string.car_detail_outside));
			}
			house.setText(res.getString(R.string.car_detail_house) + " " + summary.getRoomNo());
			phonenum.setText(res.getString(R.string.car_detail_phone) + " " + summary.getTelephone());
			// Start and end dates are formatted the same way and joined by a literal separator
			// after the label.
			time.setText(res.getString(R.string.car_detail_time) + " " + formatDate(summary.getStartDate()) + " 至 " + formatDate(summary.getEndDate()));
			// Inside the period the time uses font_primary and the icon is INVISIBLE, which keeps
			// its space; otherwise the text uses font_negative and the icon is shown.
			if (DateFormatter.isWithinPeriod(summary.getStartDate(), summary.getEndDate())){
				time.setTextColor(ContextCompat.getColor(context, R.color.font_primary));
				timeIv.setVisibility(View.INVISIBLE);
			}else{
				time.setTextColor(ContextCompat.getColor(context, R.color.font_negative));
				timeIv.setVisibility(View.VISIBLE);
			}
		}
	}
}

/*
 * Shows a dialog with a date picker, a time picker or both, chosen by mode. On confirm it builds a
 * Calendar from the chosen values, zeroes seconds and milliseconds, and passes the result to the
 * listener in many ready-made forms. Cancelling calls onCancel instead. Parts the mode hides keep
 * the current date or time.
 */
package com.rc.mobile.ui;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.widget.DatePicker;
import android.widget.LinearLayout;
import android.widget.TimePicker;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

/**
 * 日期时间选择框：确定时把选中的时间按各种形式交给 onSet，取消时调用 onCancel
 */
public class DateTimePickerNormal {
	private Context context;
	private ICustomDateTimeListener listener;

	public DateTimePickerNormal(Context context, ICustomDateTimeListener listener) {
		this.context = context;
		this.listener = listener;
	}

	/**
	 * @param mode 1 只选日期，2 只选时间，其它 日期和时间
	 */
	@SuppressWarnings("deprecation")
	public void showDialog(final int mode) {
		// Both pickers are always built, but only the ones the mode shows are read.
		final DatePicker datePicker = new DatePicker(context);
		final TimePicker timePicker = new TimePicker(context);
		// 24-hour view, so getCurrentHour returns 0–23 and can go straight into HOUR_OF_DAY.
		timePicker.setIs24HourView(true);
		LinearLayout layout = new LinearLayout(context);
		layout.setOrientation(LinearLayout.VERTICAL);
		if (mode != 2) {
			layout.addView(datePicker);
		}
		if (mode != 1) {
			layout.addView(timePicker);
		}
		new AlertDialog.Builder(context).setView(layout)
				.setPositiveButton("确定", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						// Starts from now, so mode 2 keeps today's date and mode 1 keeps the
						// current hour and minute.
						Calendar calendar = Calendar.getInstance();
						if (mode != 2) {
							// DatePicker months are 0-based, as Calendar expects.
							calendar.set(datePicker.getYear(), datePicker.getMonth(), datePicker.getDayOfMonth());
						}
						if (mode != 1) {
							calendar.set(Calendar.HOUR_OF_DAY, timePicker.getCurrentHour());
							calendar.set(Calendar.MINUTE, timePicker.getCurrentMinute());
						}
						// Seconds and milliseconds are zeroed, so sec is always 0 and equal picks
						// compare equal.
						calendar.set(Calendar.SECOND, 0);
						calendar.set(Calendar.MILLISECOND, 0);
						Date date = calendar.getTime();
						// Calendar.HOUR is 0 for both midnight and noon and is shown as 12; for
						// example 15:30 gives HOUR 3 and hour12 3, while 12:10 gives 12.
						int hour12 = calendar.get(Calendar.HOUR) == 0 ? 12 : calendar.get(Calendar.HOUR);
						// monthNumber adds 1 to the 0-based MONTH, so March is 3; the name and
						// AM/PM texts use the default locale.
						listener.onSet(calendar, date, calendar.get(Calendar.YEAR), format("MMMM", date),
								format("MMM", date), calendar.get(Calendar.MONTH) + 1,
								calendar.get(Calendar.DAY_OF_MONTH), format("EEEE", date), format("EEE", date),
								calendar.get(Calendar.HOUR_OF_DAY), hour12, calendar.get(Calendar.MINUTE),
								calendar.get(Calendar.SECOND), format("a", date));
					}
				}).setNegativeButton("取消", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						listener.onCancel();
					}
				}).show();
	}

	private static String format(String pattern, Date date) {
		// A new formatter per call uses the device's default locale.
		return new SimpleDateFormat(pattern).format(date);
	}

	/**
	 * Receives the picked moment in several forms, or a cancel.
	 */
	public interface ICustomDateTimeListener {
		void onSet(Calendar calendarSelected, Date dateSelected, int year, String monthFullName,
				String monthShortName, int monthNumber, int date, String weekDayFullName, String weekDayShortName,
				int hour24, int hour12, int min, int sec, String AM_PM);

		void onCancel();
	}
}

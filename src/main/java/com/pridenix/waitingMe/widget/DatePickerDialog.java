/*
 * A dialog with year, month and day wheels whose selection is held in year, month and day. Every
 * wheel change goes through setDate, which clamps the day and rebuilds the day wheel when the year
 * or month changes. The year wheel runs from 1900 to the current year without looping. Confirming
 * stores the yyyy-MM-dd string on the application class, passes it to the listener, sends an empty
 * message with the given what code, and closes the dialog.
 */
package com.pridenix.waitingMe.widget;

import android.app.Dialog;
import android.content.Context;
import android.os.Handler;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import com.pridenix.waitingMe.R;
import com.pridenix.waitingMe.activity.FlyApplication;

import java.util.ArrayList;
import java.util.Calendar;

/**
 * 年、月、日三个滚轮的日期选择框。确定后日期（yyyy-MM-dd）交给监听器，并向handler发送what
 */
public class DatePickerDialog extends Dialog implements View.OnClickListener {

	private static final int FIRST_YEAR = 1900;
	private final int what;
	private final Handler handler;
	private final LoopView wheelYear, wheelMonth, wheelDate;
	private final TextView selDate;
	private int year, month, day;
	private DateChangeListener dateChangeListener;

	public DatePickerDialog(Context context, int what, Handler handler) {
		this(context, what, handler, "选择日期");
	}

	public DatePickerDialog(Context context, int what, Handler handler, String title) {
		super(context);
		this.what = what;
		this.handler = handler;
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.wheel_date);
		((TextView) findViewById(R.id.dialogtitle)).setText(title);
		selDate = (TextView) findViewById(R.id.sel_date);
		wheelYear = (LoopView) findViewById(R.id.wheel_year);
		wheelMonth = (LoopView) findViewById(R.id.wheel_month);
		wheelDate = (LoopView) findViewById(R.id.wheel_date);
		wheelYear.setNotLoop();
		wheelYear.setArrayList(numbers(FIRST_YEAR, Calendar.getInstance().get(Calendar.YEAR), "年"));
		wheelMonth.setArrayList(numbers(1, 12, "月"));
		wheelYear.setListener(new LoopListener() {
			@Override
			public void onItemSelect(int item) {
				// Wheel index 0 is FIRST_YEAR, so item 5 means 1905.
				setDate(FIRST_YEAR + item, month, day);
			}
		});
		wheelMonth.setListener(new LoopListener() {
			@Override
			public void onItemSelect(int item) {
				// Month and day wheel items are zero-based, so 1 is added.
				setDate(year, item + 1, day);
			}
		});
		wheelDate.setListener(new LoopListener() {
			@Override
			public void onItemSelect(int item) {
				setDate(year, month, item + 1);
			}
		});
		findViewById(R.id.btn_now).setOnClickListener(this);
		findViewById(R.id.cancel_btn).setOnClickListener(this);
		findViewById(R.id.ensure_btn).setOnClickListener(this);
		// Runs last because setDate writes to selDate and the day wheel, which must already be
		// assigned.
		setToday();
	}

	private static ArrayList<String> numbers(int from, int to, String unit) {
		ArrayList<String> list = new ArrayList<String>();
		for (int i = from; i <= to; i++) {
			list.add(i + unit);
		}
		return list;
	}

	private void setToday() {
		Calendar c = Calendar.getInstance();
		setDate(c.get(Calendar.YEAR), c.get(Calendar.MONTH) + 1, c.get(Calendar.DAY_OF_MONTH));
		// The year and month wheels are positioned here, because setDate positions only the day
		// wheel.
		wheelYear.setPosition(year - FIRST_YEAR);
		wheelMonth.setPosition(month - 1);
		wheelDate.setPosition(day - 1);
	}

	/** 记下所选日期；日数超出该月天数时取该月最后一天，日滚轮随月份换成该月的天数 */
	private void setDate(int y, int m, int d) {
		Calendar c = Calendar.getInstance();
		c.clear();
		// Asking for day 1 gives the month's length without lenient rollover. For example, month 2
		// gives 28 in 1900 and 29 in 2000.
		c.set(y, m - 1, 1);
		int days = c.getActualMaximum(Calendar.DAY_OF_MONTH);
		// On the first call the fields are still 0, so the day wheel is always filled then.
		boolean daysChanged = year != y || month != m;
		year = y;
		month = m;
		// Example: day 31 after switching to month 4 becomes 30.
		day = Math.min(d, days);
		if (daysChanged) {
			wheelDate.setArrayList(numbers(1, days, "日"));
			wheelDate.setPosition(day - 1);
		}
		selDate.setText(getDate());
	}

	private String getDate() {
		// Zero-padded: year 1905, month 3 and day 7 give 1905-03-07.
		return String.format("%04d-%02d-%02d", year, month, day);
	}

	public void setDateChangeListener(DateChangeListener dateChangeListener) {
		this.dateChangeListener = dateChangeListener;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_now:
			setToday();
			break;
		case R.id.ensure_btn:
			// Set before the listener and the message, so code reacting to either can read the new
			// value.
			FlyApplication.complextDate = getDate();
			if (dateChangeListener != null) {
				dateChangeListener.dateChanged(getDate());
			}
			// handler is used without a null check here, so a handler must be supplied to the
			// constructor.
			handler.sendEmptyMessage(what);
			dismiss();
			break;
		case R.id.cancel_btn:
			dismiss();
			break;
		}
	}

	public interface DateChangeListener {
		void dateChanged(String date);
	}
}

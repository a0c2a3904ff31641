/*
 * Shows a dialog with college, high school and middle school classmate buttons. A click hands a
 * code ("1", "2" or "3") and a label to the listener given to show, then closes the dialog. The
 * dialog and the Activity are held in static fields, so each new instance replaces them, and
 * destoryDialog dismisses whichever dialog was built last.
 */
package com.pridenix.waitingMe.dialog;

import android.app.Activity;
import android.app.AlertDialog;
import android.view.View;
import android.widget.Button;

import com.pridenix.waitingMe.R;

/**
 * 同学选择对话框
 */

public class SchoolmateSelectDialog implements View.OnClickListener {
	public static final int SELECT_PIC_BY_TACK_PHOTO = 1;
	public static final int SELECT_PIC_BY_PICK_PHOTO = 2;

	private View view;
	/**
	 * Static and shared by all instances; constructing a new instance overwrites it with a dialog
	 * tied to the new Activity.
	 */
	private static AlertDialog aDialog;
	private static Activity mContext;

	private Button college;
	private Button heigh;
	private Button middle;
	private PictureStateListener mListener;

	public SchoolmateSelectDialog(Activity context) {
		mContext = context;
		initDialog();
	}

	private void initDialog() {
		if (view == null) {
			view = View.inflate(mContext, R.layout.release_select_schoolfellow_dailog_layout, null);
			college = (Button) view.findViewById(R.id.release_schoolmate_college);
			college.setOnClickListener(this);
			heigh = (Button) view.findViewById(R.id.release_schoolmate_heighschool);
			heigh.setOnClickListener(this);
			middle = (Button) view.findViewById(R.id.release_schoolmate_middleschoole);
			middle.setOnClickListener(this);

			aDialog = new AlertDialog.Builder(mContext).setView(view).create();
		}
	}

	/**
	 * The listener must be set here before any button is clicked, because onClick calls it without
	 * a null check.
	 */
	public void show(PictureStateListener listener) {
		mListener = listener;
		if (!aDialog.isShowing()) {
			aDialog.show();
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.release_schoolmate_college:
			// The first argument is the code and the second is the display label; college maps to
			// "1", high school to "2" and middle school to "3".
			mListener.setPictureStateListener("1", "大学同学");
			break;
		case R.id.release_schoolmate_heighschool:
			mListener.setPictureStateListener("2", "高中同学");
			break;
		case R.id.release_schoolmate_middleschoole:
			mListener.setPictureStateListener("3", "初中同学");
			break;
		default:
			break;
		}
		// Any click, including an unknown id, closes the dialog if it is showing.
		if (aDialog.isShowing()) {
			aDialog.dismiss();
		}
	}

	public static void destoryDialog() {
		// This stays null until some instance has been constructed, and the check skips the
		// dismiss until then.
		if (aDialog != null) {
			aDialog.dismiss();
		}
	}

	public interface PictureStateListener {
		void setPictureStateListener(String state,String text);
	}

}

/*
 * Offers one picture dialog with two panels: an add panel whose buttons open the camera or the
 * gallery, and an operations panel whose buttons report default, hide or delete to a listener.
 * Each instance inflates its layout and builds its AlertDialog once, in the constructor. Each show
 * method picks which panel is visible before showing the dialog. Any click closes the dialog. A
 * static weak reference to the last-built dialog lets destoryDialog dismiss it without holding the
 * dialog alive.
 */
package com.pridenix.waitingMe.dialog;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import com.pridenix.waitingMe.R;

import java.lang.ref.WeakReference;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * 图片选择对话框
 */

public class PictureSelectDialog implements View.OnClickListener {
	/**
	 * Request code for the camera intent; the Activity's onActivityResult gets 1 back for a photo
	 * taken and 2 for a picked one, which tells the two results apart.
	 */
	public static final int SELECT_PIC_BY_TACK_PHOTO = 1;
	public static final int SELECT_PIC_BY_PICK_PHOTO = 2;

	private View view;
	private AlertDialog aDialog;
	private Activity mContext;
	/**
	 * Shared by all instances, so it points at the dialog built by the most recent one; being
	 * weak, it does not keep that dialog or its Activity from being collected.
	 */
	private static WeakReference<AlertDialog> sDialogRef;
	private Button take;
	private Button select;
	/**
	 * Camera output target, sent as EXTRA_OUTPUT; the one-argument constructor leaves it null.
	 */
	private Uri photoUri;
	private LinearLayout add;
	private LinearLayout make;
	private Button defaul;
	private Button hide;
	private Button delete;
	/**
	 * Assigned only by show(PictureStateListener), and read by the default, hide and delete
	 * branches of onClick.
	 */
	private PictureStateListener mListener;

	public PictureSelectDialog(Activity context) {
		mContext = context;
		initDialog();
	}

	public PictureSelectDialog(Activity context, Uri photoUri) {
		mContext = context;
		this.photoUri = photoUri;
		initDialog();
	}

	private void initDialog() {
		// Constructors call this once per fresh instance, so the view is inflated and its buttons
		// are wired exactly once.
		if (view == null) {
			view = View.inflate(mContext, R.layout.release_select_picture_dailog_layout, null);
			add = (LinearLayout) view.findViewById(R.id.select_add_picture);
			make = (LinearLayout) view.findViewById(R.id.select_make_picture);
			take = (Button) view.findViewById(R.id.release_take_photo);
			take.setOnClickListener(this);

			select = (Button) view.findViewById(R.id.release_select_photo);
			select.setOnClickListener(this);
			defaul = (Button) view.findViewById(R.id.release_make_photo_default);
			defaul.setOnClickListener(this);
			hide = (Button) view.findViewById(R.id.release_make_photo_hide);
			hide.setOnClickListener(this);
			delete = (Button) view.findViewById(R.id.release_make_photo_delete);
			delete.setOnClickListener(this);

			aDialog = new AlertDialog.Builder(mContext).setView(view).create();
			sDialogRef = new WeakReference<AlertDialog>(aDialog);
		}
	}

	/**
	 * Shows the take/select panel and hides the operations panel; the isShowing check avoids
	 * calling show on a dialog already on screen.
	 */
	public void show() {
		add.setVisibility(View.VISIBLE);
		make.setVisibility(View.GONE);
		if (!aDialog.isShowing()) {
			aDialog.show();
		}
	}

	/**
	 * 显示图片操作选项（默认/隐藏/删除），结果通过回调返回
	 * 
	 * @param listener
	 */
	public void show(PictureStateListener listener) {
		mListener = listener;
		add.setVisibility(View.GONE);
		make.setVisibility(View.VISIBLE);

		if (!aDialog.isShowing()) {
			aDialog.show();
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.release_take_photo:
			Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
			intent.putExtra(MediaStore.EXTRA_OUTPUT, photoUri);
			// The result goes to the Activity's onActivityResult with request code 1, not to this
			// dialog.
			mContext.startActivityForResult(intent, SELECT_PIC_BY_TACK_PHOTO);
			break;
		case R.id.release_select_photo:
			Intent picture = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
			mContext.startActivityForResult(picture, SELECT_PIC_BY_PICK_PHOTO);
			break;
		case R.id.release_make_photo_default:
			// Codes sent to the listener: 0 for default, 1 for hide, 2 for delete.
			mListener.setPictureStateListener(0);
			break;
		case R.id.release_make_photo_hide:
			mListener.setPictureStateListener(1);
			break;
		case R.id.release_make_photo_delete:
			mListener.setPictureStateListener(2);
			break;
		default:
			break;
		}
		// Runs after every branch, including unknown ids, so any click closes the dialog.
		aDialog.dismiss();
	}

	@SuppressLint("SimpleDateFormat")
	public static String getStringToday() {
		Date currentTime = new Date();
		SimpleDateFormat formatter = new SimpleDateFormat("yyyyMMddHHmmss");
		return formatter.format(currentTime);
	}

	/**
	 * Does nothing if no instance was ever built or if the last dialog has already been collected.
	 */
	public static void destoryDialog() {
		AlertDialog dialog = sDialogRef == null ? null : sDialogRef.get();
		if (dialog != null) {
			dialog.dismiss();
		}
	}

	public interface PictureStateListener {
		void setPictureStateListener(int state);
	}

}

/*
 * Shows the introduction of the current video and lets the user book it. The view is filled from
 * the static bean, which must hold the video's details before onCreateView runs. Tapping the order
 * button calls RemoteImpl.orderVideo. On success the booking is saved locally, a background timer
 * service is started, and the button is disabled through the instance handler. The static mhandler
 * lets other code make the layout visible by sending message code 1.
 */
package com.pridenix.waitingMe.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.pridenix.waitingMe.R;
import com.pridenix.waitingMe.activity.H_VideoDetailActivity;
import com.pridenix.waitingMe.beans.BaseVo;
import com.pridenix.waitingMe.beans.H_OrderVo;
import com.pridenix.waitingMe.beans.H_VideoDetailVo;
import com.pridenix.waitingMe.service.H_BackgroundTimerService;
import com.pridenix.waitingMe.service.imp.RemoteImpl;
import com.pridenix.waitingMe.util.MyAsyncTask;
import com.pridenix.waitingMe.widget.H_NormalDialog;

import net.tsz.afinal.FinalDb;

/**
 * 视频详情-简介
 */
public class H_FragmentIntroduction extends Fragment {

	public static View layout;

	/**
	 * Read only in initView and makeAnAppointment, so it must be set before the view is created
	 * and must still hold the same video when ordering.
	 */
	public static H_VideoDetailVo bean = new H_VideoDetailVo();
	public static Handler mhandler = null;
	private Handler ownHandler;
	TextView order;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		if (container == null) {
			return null;
		} else {
			layout = ((LayoutInflater) getActivity().getSystemService(
					Context.LAYOUT_INFLATER_SERVICE)).inflate(
							R.layout.h_video_detail_introduction, container, false);

			initView(layout);

			// Only message code 1 has an effect, making the whole layout visible; other codes are
			// ignored.
			mhandler = ownHandler = new Handler() {
				@Override
				public void handleMessage(Message msg) {
					switch (msg.what) {
					case 1:
						layout.setVisibility(View.VISIBLE);
						break;
					}
				};
			};

			return layout;
		}
	}

	private void initView(View layout) {

		LinearLayout layout1 = (LinearLayout)layout.findViewById(R.id.video_detail_introduction_time_ll);
		TextView title = (TextView) layout
				.findViewById(R.id.video_detail_introduction_title);
		title.setText(bean.getVideoName());
		TextView view = (TextView) layout
				.findViewById(R.id.video_detail_introduction_time_content);
		TextView date = (TextView) layout
				.findViewById(R.id.video_detail_introduction_show_date_content);
		// Keeps the text before the first space, so a play time of the form "day time" shows only
		// the day part; a value without spaces is shown whole.
		date.setText(bean.getPlayTime().split(" ")[0]);
		TextView categary = (TextView) layout
				.findViewById(R.id.video_detail_introduction_category_content);
		// Codes "1", "2" and "3" pick the category label; any other code leaves the layout's
		// default text.
		if (bean.getType().equals("1")) {
			categary.setText("整片");
		}
		if (bean.getType().equals("2")) {
			categary.setText("花絮");
		}
		if (bean.getType().equals("3")) {
			categary.setText("预告");
		}
		TextView information = (TextView) layout
				.findViewById(R.id.video_detail_introduction_detail);
		information.setText(bean.getVideoDescription());
		TextView type = (TextView)layout.findViewById(R.id.video_detail_introduction_type);
		String isShowed  = bean.getType();
		if(isShowed.equals("1")){
			type.setText("[整片]");
		}else if(isShowed.equals("2")){
			type.setText("[花絮]");
		}else if(isShowed.equals("3")){
			type.setText("[预告]");
		}
		order = (TextView) layout.findViewById(R.id.video_detail_introduction_order);
		order.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				new MyAsyncTask<Void, Void, BaseVo>(getActivity()) {
					@Override
					public BaseVo before(Void... params) throws Exception {
						return RemoteImpl.getInstance().orderVideo(H_VideoDetailActivity.videoId);
					}
					@Override
					public void after(BaseVo result) {
						if (result.getRescode().equals("0000")) {
							makeAnAppointment();
							// Message 0 goes to the instance handler below, which disables the
							// order button after the booking is saved.
							handler.sendEmptyMessage(0);
						} else {
							new H_NormalDialog(getActivity(), result.getResdesc(), "知道了").show();
						}
					}
					@Override
					public void exception() {
					}
				}.execute();
			}
		});
	}

	protected void makeAnAppointment() {
		FinalDb db = FinalDb.create(getActivity());
		H_OrderVo orderInfo = new H_OrderVo();
		// The video id is parsed as the record's integer id, so a non-numeric videoId throws
		// NumberFormatException here.
		orderInfo.setId(Integer.parseInt(H_VideoDetailActivity.videoId));
		orderInfo.setPlayTime(bean.getPlayTime());
		orderInfo.setVideoName(bean.getVideoName());
		orderInfo.setVideoId(H_VideoDetailActivity.videoId);
		db.save(orderInfo);

		Intent intent = new Intent(getActivity(),
				H_BackgroundTimerService.class);
		getActivity().startService(intent);
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		// Replaced by a handler that holds no view, so the video screen can still send to it.
		if (ownHandler != null && mhandler == ownHandler) {
			// Pending messages are dropped so that a queued visibility change does not reach the
			// detached layout.
			ownHandler.removeCallbacksAndMessages(null);
			mhandler = new Handler();
		}
	}

	/**
	 * Disables the order button once booking succeeds, whatever the message code: it swaps the
	 * background, clears the text and stops the button from taking clicks.
	 */
	private Handler handler = new Handler() {

		@Override
		public void handleMessage(Message msg) {
			order.setBackgroundDrawable(getActivity().getResources().getDrawable(R.drawable.after_order));
			order.setText("");
			order.setClickable(false);
			super.handleMessage(msg);
		}
	};
}

/*
 * Shows the editor's notes for the current video. onCreateView inflates the layout, binds the
 * image and text views, and loads the note for H_VideoDetailActivity.videoId. On success it fills
 * the text and loads the picture from its URL with FinalBitmap; otherwise it shows a dialog.
 */
package com.pridenix.waitingMe.fragment;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.pridenix.waitingMe.R;
import com.pridenix.waitingMe.activity.H_VideoDetailActivity;
import com.pridenix.waitingMe.beans.H_EditorWritingVo;
import com.pridenix.waitingMe.service.imp.RemoteImpl;
import com.pridenix.waitingMe.util.MyAsyncTask;
import com.pridenix.waitingMe.widget.H_NormalDialog;

import net.tsz.afinal.FinalBitmap;

/**
 * 视频详情-编后手记
 */

public class H_FragmentEditorWriting extends Fragment {

	private ImageView image;

	private TextView content;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {

		if (container == null) {
			return null;
		} else {
			View layout = ((LayoutInflater) getActivity().getSystemService(
					Context.LAYOUT_INFLATER_SERVICE)).inflate(
					R.layout.h_vedio_detail_editor_writing, container, false);

			// initView must run before loadData because after() writes into image and content.
			initView(layout);
			loadData();
			return layout;
		}
	}


	private void loadData() {
		new MyAsyncTask<Void, Void, H_EditorWritingVo>(getActivity()) {

			@Override
			public H_EditorWritingVo before(Void... params) throws Exception {
				return RemoteImpl.getInstance().getEditorWriting(
						H_VideoDetailActivity.videoId);
			}

			@Override
			public void after(H_EditorWritingVo result) {
				if (result != null) {
					// Only rescode "0000" fills the views; other codes show resdesc, and a null
					// result shows a generic failure text.
					if (result.getRescode().equals("0000")) {

						content.setText(result.getContent());
						// A FinalBitmap instance is created for each load and displays the image
						// at getImageUrl in the image view.
						FinalBitmap fb = FinalBitmap.create(getActivity());
						fb.display(image, result.getImageUrl());
					} else {

						new H_NormalDialog(getActivity(), result.getResdesc(),
								"知道了").show();
					}
				} else {
					new H_NormalDialog(getActivity(), "数据加载失败!", "知道了").show();
				}
			}
			@Override
			public void exception() {
			}
		}.execute();
	}

	private void initView(View layout) {
		image = (ImageView) layout.findViewById(R.id.editor_writing_image);
		content = (TextView) layout.findViewById(R.id.editor_writing_content);
	}
}

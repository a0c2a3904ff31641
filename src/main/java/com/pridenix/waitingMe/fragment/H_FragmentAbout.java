/*
 * Lists videos related to the current video. onCreateView inflates the layout and starts loadData,
 * whose before() asks RemoteImpl for videos related to H_VideoDetailActivity.videoId and hands the
 * result to after(). after() then shows an empty-state view, fills the list through an adapter, or
 * opens a dialog with the server's description or a generic failure text.
 */
package com.pridenix.waitingMe.fragment;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.pridenix.waitingMe.R;
import com.pridenix.waitingMe.activity.H_VideoDetailActivity;
import com.pridenix.waitingMe.adapter.H_VideoAboutVideoAdapter;
import com.pridenix.waitingMe.beans.H_VideoAboutVideoVo;
import com.pridenix.waitingMe.service.imp.RemoteImpl;
import com.pridenix.waitingMe.util.MyAsyncTask;
import com.pridenix.waitingMe.widget.H_NormalDialog;

/**
 * 视频详情-相关视频
 */
public class H_FragmentAbout extends Fragment {

	/**
	 * Static, so each new instance replaces it; the load callback finds the list view through
	 * the layout that was current when its load started.
	 */
	static View layout;
	private View has_none_information;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {

		// With no container there is no view to attach, so nothing is inflated and no load starts.
		if (container == null) {
			return null;
		} else {
			layout = ((LayoutInflater) getActivity().getSystemService(
					Context.LAYOUT_INFLATER_SERVICE)).inflate(
							R.layout.h_video_detail_about, container, false);
			has_none_information = layout
					.findViewById(R.id.has_none_information);
			loadData();
			return layout;
		}
	}

	// 加载数据
	private void loadData() {
		// Captured locally because layout is static, and a later instance may reassign it before
		// this load finishes.
		final View rootView = layout;
		new MyAsyncTask<Void, Void, H_VideoAboutVideoVo>(getActivity()) {

			@Override
			public H_VideoAboutVideoVo before(Void... params) throws Exception {
				return RemoteImpl.getInstance().getVideoAboutVideo(
						H_VideoDetailActivity.videoId);
			}

			@Override
			public void after(H_VideoAboutVideoVo result) {
				if (result != null) {
					// Only rescode "0000" counts as success; any other code shows resdesc in a
					// dialog.
					if (result.getRescode().equals("0000")) {
						// An empty result shows the placeholder and leaves the list without an
						// adapter.
						if(result.getResult().size()==0){
							has_none_information.setVisibility(View.VISIBLE);
						}else{
							has_none_information.setVisibility(View.GONE);
							ListView listView = (ListView) rootView
									.findViewById(R.id.video_detail_about_listview);
							listView.setAdapter(new H_VideoAboutVideoAdapter(
									result.getResult(), getActivity()));
						}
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

}

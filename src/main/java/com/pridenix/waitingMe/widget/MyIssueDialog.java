/*
 * Shows a detail dialog with the title, number, contact and info text passed to the constructor,
 * and a close icon that dismisses it. When the dialog is created it also requests circulation data
 * from RemoteImpl through MyAsyncTask. The result callback sorts the returned entries by their
 * numeric sequence. It then appends a C_ViewPager_View that does not page on its own to the
 * dialog's linear container, using the constructor's image URL array for pictures and the sorted
 * entry names as captions. A response code other than "0000" shows its description as a toast
 * instead.
 */
package com.pridenix.waitingMe.widget;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.pridenix.waitingMe.R;
import com.pridenix.waitingMe.activity.C_ViewPager_View;
import com.pridenix.waitingMe.activity.FlyApplication;
import com.pridenix.waitingMe.beans.CirculationVo;
import com.pridenix.waitingMe.beans.MainInitVo;
import com.pridenix.waitingMe.service.imp.RemoteImpl;
import com.pridenix.waitingMe.util.LogUtil;
import com.pridenix.waitingMe.util.MyAsyncTask;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;

/**
 * 我的主页，我的线索详情页面
 * @path com.pridenix.waitingMe.widget.MyIssueDialog.java
 */
public class MyIssueDialog extends Dialog{

	private Context context;
	private String[] my_issue_clue_url;
	/**标题*/
	private String title;
	/**编号*/
	private String number;
	/**联系方式*/
	private String contact;
	/**展示数据*/
	private String info;
	private TextView my_issue_clue_detail_title;
	private TextView my_issue_clue_detail_number;
	private TextView my_issue_clue_detail_contact;
	private TextView my_issue_clue_detail_info;
	private ImageView my_issue_clue_detail_close;
	private LinearLayout my_issue_clue_detail_ll;
	private RelativeLayout my_issue_clue_detail_rel;
	
	String[] strcontents={"111","222","333","4444"};
	public MyIssueDialog(Context context,String title,String number,String contact,String info,String[] my_issue_clue_url){
		super(context);
		this.context=context;
		this.title=title;
		this.number=number;
		this.contact=contact;
		this.info=info;
		this.my_issue_clue_url=my_issue_clue_url;
	}
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// The window feature is requested before super.onCreate and setContentView, because
		// Android requires features to be set before any content is added.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.my_issue_clue_detail);
		// The linear container is looked up before loadMainInfo starts, so the result callback has
		// a view to add the pager to.
		my_issue_clue_detail_ll=(LinearLayout) findViewById(R.id.my_issue_clue_detail_ll);
		my_issue_clue_detail_rel=(RelativeLayout) findViewById(R.id.my_issue_clue_detail_rel);
		findId();
		loadMainInfo();
	}

	private void findId(){
		my_issue_clue_detail_title=(TextView) findViewById(R.id.my_issue_clue_detail_title);
		my_issue_clue_detail_number=(TextView) findViewById(R.id.my_issue_clue_detail_number);
		my_issue_clue_detail_contact=(TextView) findViewById(R.id.my_issue_clue_detail_contact);
		my_issue_clue_detail_info=(TextView) findViewById(R.id.my_issue_clue_detail_info);
		my_issue_clue_detail_close=(ImageView) findViewById(R.id.my_issue_clue_detail_close);
		my_issue_clue_detail_title.setText(title);
		my_issue_clue_detail_number.setText(number);
		my_issue_clue_detail_contact.setText(contact);
		my_issue_clue_detail_info.setText(info);
		my_issue_clue_detail_close.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				dismiss();
			}
		});
		
	}
	private void loadMainInfo() {
		// before issues the remote circulation request for FlyApplication.USER_ID with the literal
		// "1.0.2", and after receives the resulting MainInitVo.
		final MyAsyncTask<Void, Void, MainInitVo> myAsyncTask = new MyAsyncTask<Void, Void, MainInitVo>(context, true) {
			@Override
			public MainInitVo before(Void... params) throws Exception {
				return RemoteImpl.getInstance().getCirculationVo(FlyApplication.USER_ID,
						"1.0.2");
			}

			@Override
			public void after(MainInitVo result) {
				// A null result leaves the dialog unchanged. A non-null result with a code other
				// than "0000" shows its resdesc as a short toast.
				if (null != result) {
					if ("0000".equals(result.getRescode())) {
						ArrayList<String> lunbotuImage=new ArrayList<String>();
						final ArrayList<CirculationVo> circulationVos = result.getCirculationResult();
						// Entries are ordered by getSequence parsed as an int, so "10" comes after
						// "9" instead of sorting as text. For example, sequences 3, 1, 2 become 1,
						// 2, 3. A sequence that is not numeric makes parseInt throw
						// NumberFormatException.
						Comparator comp = new Comparator(){
							public int compare(Object object1 ,Object object2){
								CirculationVo p1 = (CirculationVo) object1;
								CirculationVo p2 = (CirculationVo) object2;
								return (Integer.parseInt(p1.getSequence()) > Integer.parseInt(p2.getSequence()) ? 1 :
									(Integer.parseInt(p1.getSequence()) < Integer.parseInt(p2.getSequence()) ? -1 : 0));
								}
						};
						Collections.sort(circulationVos,comp);
						System.out.println(Arrays.toString(circulationVos.toArray()));
						LogUtil.i("排序后的轮播图"+circulationVos.toString());
						//轮播图的url
						String[] imgurls=new String[circulationVos.size()];
						//轮播图的内容
						String[] strcontents=new String[circulationVos.size()];
						//轮播图的链接
						String[] webUrl=new String[circulationVos.size()];
						// The three counters advance together, so index k of each array holds the
						// URL, name and link of the k-th sorted entry. Each array is sized to the
						// list, so no index runs past its end.
						int i=0,j=0,g=0;
						for(CirculationVo lunbotu:circulationVos){
							imgurls[i++]=lunbotu.getImageUrl();
							LogUtil.i("轮播图的顺序为======"+lunbotu.getSequence());
							LogUtil.i("轮播图的url为======"+lunbotu.getImageUrl());
							strcontents[j++]=lunbotu.getImageName();
							webUrl[g++]=lunbotu.getLinkurl();
							LogUtil.i("轮播图对应的描述为======"+lunbotu.getImageName()+lunbotu.getImageDesc());
						}
						// Pictures come from the array given to the constructor, not from the
						// response, while captions come from the sorted response names. Automatic
						// paging is turned off, and the pager's view is appended to the linear
						// container.
						C_ViewPager_View my=new C_ViewPager_View(context);
						my.setImgurls(my_issue_clue_url);
						my.setStrcontents(strcontents);
						my.setAuto_ViewPager(false);
						my_issue_clue_detail_ll.addView(my.loadView());
					} else {
						Toast.makeText(context, result.getResdesc(), Toast.LENGTH_SHORT).show();

					}
				}
			}

			@Override
			public void exception() {
			}
		};
		myAsyncTask.execute();
	}
}

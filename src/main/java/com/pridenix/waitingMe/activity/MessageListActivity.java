/*
 * Shows one of three message lists (system, comment or find-person), chosen by the "type" extra
 * read in onCreate, and sends taps on a row to a matching detail screen. loadData starts a
 * MyAsyncTask for the selected type, turns each fetched record into a MessageListEntity appended
 * to listEntity, and hands that list to the adapter. Comment and find records are also kept in
 * commentResult and findResult, in row order, so that onItemClick can look them up by position. A
 * header pull resets pageIndex to 1 and a footer pull increments it; page 1 clears the accumulated
 * rows. System rows come from a local cache, and their tap targets are '#'-separated route strings
 * that messageIntent parses to choose a screen.
 */
package com.pridenix.waitingMe.activity;

import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.ListView;

import com.lidroid.xutils.cache.CacheFileUtil;
import com.pridenix.waitingMe.R;
import com.pridenix.waitingMe.adapter.MessageListAdapter;
import com.pridenix.waitingMe.api.RemoteImpl;
import com.pridenix.waitingMe.app.SinoValueManager;
import com.pridenix.waitingMe.entity.CommentMessageVo;
import com.pridenix.waitingMe.entity.CommentMessageVo.CommentMessage;
import com.pridenix.waitingMe.entity.FindPersonVo;
import com.pridenix.waitingMe.entity.FindPersonVo.FindPerson;
import com.pridenix.waitingMe.entity.MessageListEntity;
import com.pridenix.waitingMe.entity.SinoBaseEntity;
import com.pridenix.waitingMe.entity.SystemMessageVo;
import com.pridenix.waitingMe.entity.VideoInfo;
import com.pridenix.waitingMe.task.MyAsyncTask;
import com.pridenix.waitingMe.view.pulltorefresh.PullToRefreshView;
import com.pridenix.waitingMe.view.pulltorefresh.PullToRefreshView.OnFooterRefreshListener;
import com.pridenix.waitingMe.view.pulltorefresh.PullToRefreshView.OnHeaderRefreshListener;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * 消息界面
 */ 
public class MessageListActivity extends SinoBaseActivity implements OnFooterRefreshListener, OnHeaderRefreshListener, OnItemClickListener {
	
	/**
	 * Passed as a true boolean extra to HomeActivity when a video route carries no id.
	 */
	public static final String KEY_MESSAGE_LIST = "messageList";
	
	/**
	 * Route names compared against the second '#'-separated field in messageIntent; '#' has no
	 * special meaning as a regex, so String.split cuts on it literally.
	 */
	public static final String TYPE_ACTIVITY = "activity";
	public static final String TYPE_VEDIO = "vedio";
	public static final String TYPE_MISSION = "mission";
	public static final String TYPE_SEARCH = "search";
	public static final String TYPE_CLUES = "clues";
	public static final String TYPE_SEPARATOR = "#";
	
	/**
	 * Accepted values of the "type" extra, also passed to the adapter through setType.
	 */
	public static final String SYSTEM = "system";
	public static final String COMMENT = "comment";
	public static final String FIND = "find";
	

	private String type;
	private PullToRefreshView listViewContainer;
	private ListView listview;
	private MessageListAdapter adapter;
	
	/**
	 * Raw records kept in the same order as the rows in listEntity, so a list position indexes
	 * both.
	 */
	private List<FindPerson> findResult = new ArrayList<FindPerson>();
	private List<CommentMessage> commentResult = new ArrayList<CommentMessage>();
	
	private String userId;    //用户id
	/**
	 * One-based page sent with comment and find requests; the system-message request does not use
	 * it.
	 */
	private int pageIndex = 1;    //页数
	private int pageRows = 10;    //每页数量
	
	/**
	 * Display rows for every page loaded so far; the whole list is passed to the adapter after
	 * each load.
	 */
	private List<MessageListEntity> listEntity;
	/**
	 * Cached system messages; onItemClick indexes this list by row position to get the route
	 * string.
	 */
	private List<SystemMessageVo> listMessage;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		setContentView(R.layout.home_message_list);
		hideViewForGone(mTemplateRightImg);
		showView(mTemplateRightText);
		// The launching intent must carry extras with a "type" string; if the extras are missing
		// or the value is absent, this line or the equals call that follows throws.
		type = getIntent().getExtras().getString("type");
		if(type.equals(SYSTEM)){
			mTemplateTitleText.setText("系统消息");
			mTemplateRightText.setText("清空");
			mTemplateRightText.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					CacheFileUtil.clearMessageCache(MessageListActivity.this);
				    showToast("清理成功");
					adapter.clearData();
				}
			});
		}else if(type.equals(FIND)){
			mTemplateTitleText.setText("寻人信息消息");
		}else{
			mTemplateTitleText.setText("评论消息");
		}
		listEntity = new ArrayList<MessageListEntity>();
		adapter = new MessageListAdapter(this);
		
		userId = SinoValueManager.getUserId(this);
		
		findView();
		listViewContainer.setOnFooterRefreshListener(this);
		listViewContainer.setOnHeaderRefreshListener(this);
		adapter.setType(type);
		
		// loadData only starts the fetch and the rows reach the adapter later through setListData,
		// so attaching the adapter afterwards still shows them.
		loadData();
		listview.setAdapter(adapter);
		listview.setOnItemClickListener(this);
	}

	/**
	 * 控件初始化
	 */ 
	private void findView() {
		listview = (ListView)findView(R.id.list);
		listViewContainer = (PullToRefreshView)findView(R.id.list_container);
	}
	
	/**
	 * 数据加载
	 */ 
	private void loadData() {
		// Clearing the rows before the request makes a first-page load replace the list rather
		// than append to it.
		if(pageIndex == 1){
			listEntity.clear();
		}
		if(COMMENT.equals(type)){
			new MyAsyncTask<CommentMessageVo>(this, false){

				@Override
				public CommentMessageVo before(Void... p) throws Exception {
					return RemoteImpl.getInstance().getCommentMessage(userId,pageIndex);
				}

				@Override
				public void after(CommentMessageVo result) {
					// The raw list is cleared only on page 1, so footer loads append and positions
					// stay aligned with listEntity.
					if(pageIndex == 1){
						commentResult.clear();
					}
					commentResult.addAll(result.getResult1());
					for (int i = 0; i < result.getResult1().size(); i++) {
						MessageListEntity entity = new MessageListEntity();
						entity.setName(result.getResult1().get(i).getNickName());
						entity.setContent(result.getResult1().get(i).getContent());
						entity.setTime(result.getResult1().get(i).getCreateDate());
						entity.setInfo(result.getResult1().get(i).getOriginalText());
						listEntity.add(entity);
					}
					adapter.setListData(listEntity);

			}

				@Override
				public void exception() {
					// On failure the rows are left as they are and only the progress dialog is
					// dismissed.
					dismissDialog();
				}
				
			}.execute();
		}else if(SYSTEM.equals(type)){
			new MyAsyncTask<SinoBaseEntity>(this, false){

				@Override
				public SinoBaseEntity before(Void... p) throws Exception {
					// The server call only marks messages as read; its result is ignored, and the
					// rows are rebuilt from the local cache.
					return RemoteImpl.getInstance().clearReadMessage(MessageListActivity.this,userId);
				}
				
				@Override
				public void after(SinoBaseEntity result) {
					// The cache holds every message, not one page, so a footer load (for example
					// pageIndex 2, which loadData does not clear) empties the rows here before
					// rebuilding them, which prevents duplicates.
					if(pageIndex > 1 ){
						listEntity.clear();
					}
					listMessage = CacheFileUtil.getSystemMessage(MessageListActivity.this);
					// If the cache is missing or empty, the adapter is not updated.
					if(listMessage != null && listMessage.size() > 0){
						for (SystemMessageVo systemMessageVo : listMessage) {
							MessageListEntity entity = new MessageListEntity();
							entity.setInfo(systemMessageVo.getAlert());
							entity.setContent(systemMessageVo.getContent());
							// The cached date is a millisecond timestamp string, formatted by
							// data2string.
							entity.setTime(data2string(systemMessageVo.getMessageDate()));
							listEntity.add(entity);
						}
						adapter.setListData(listEntity);
					}
				}
				
				@Override
				public void exception() {
					// A failed server call still shows the cached messages, because it falls
					// through to the same handler with a null result.
					after(null);
				}
				
			}.execute();
		}else if(FIND.equals(type)){
			new MyAsyncTask<FindPersonVo>(this, true){

				@Override
				public FindPersonVo before(Void... p) throws Exception {
					return RemoteImpl.getInstance().getFindPersonInfo(userId,pageIndex);
				}

				@Override
				public void after(FindPersonVo result) {
					if(pageIndex == 1){
						findResult.clear();
					}
					findResult.addAll(result.getResult());
					for (int i = 0; i < result.getResult().size(); i++) {
						MessageListEntity entity = new MessageListEntity();
						entity.setName("您的寻人信息状态有更新:  ");
						entity.setContent(result.getResult().get(i).getContent());
						entity.setTime(result.getResult().get(i).getCreateTime());
						listEntity.add(entity);
					}
					adapter.setListData(listEntity);

			}

				@Override
				public void exception() {
					dismissDialog();
				}
				
			}.execute();
		}
	}

	/* (non-Javadoc)
	 * @方法名 onItemClick
	 * @see android.widget.AdapterView.OnItemClickListener#onItemClick(android.widget.AdapterView, android.view.View, int, long)
	 */
	
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		Bundle bundle = new Bundle();
		if(COMMENT.equals(type)){//评论消息
			// objectId is parsed as an integer; a null id becomes 0, and a non-numeric id throws
			// NumberFormatException.
			String missId = commentResult.get(position).getObjectId();
			bundle.putInt("id",missId!=null?Integer.valueOf(missId):0);
			goIntent(TracingInformationDetailActivity.class, bundle);
		}else if(SYSTEM.equals(type)){//系统消息
			if(listMessage != null && listMessage.size() > 0){
				messageIntent(listMessage.get(position).getMessageUrl());
			}
		}else if(FIND.equals(type)){//寻人信息消息
			bundle.putString("name", findResult.get(position).getFindName());
			bundle.putString("sex", findResult.get(position).getFindSex());
			bundle.putString("address", findResult.get(position).getFindAccount());
			bundle.putString("imageUrl", findResult.get(position).getFindPortaitImage());
			bundle.putString("title", findResult.get(position).getFindTitle());
			bundle.putString("status", findResult.get(position).getMissStatus());
			bundle.putString("type", findResult.get(position).getType());
			bundle.putString("missId",findResult.get(position).getMissId());
			goIntent(MineSearchPersonInfoDetail.class, bundle);
		}
	}

	/**
	 * 转换时间
	 */
	private String data2string(String time) {
		// A null or empty time yields an empty string; any other value must parse as a long count
		// of milliseconds, or Long.parseLong throws.
		if(time!=null&&!time.equals("")){
          // The output uses the device's default time zone, for example "2015-03-02 14:05".
          SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm");
          return sdf.format(new Date(Long.parseLong(time)));
		}else{
			return "";
		}  
  }
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		pageIndex = 1;
	}

	@Override
	public void onFooterRefresh(PullToRefreshView view) {
		pageIndex++;
		loadData();
		// Completion is signalled right after the load starts, not when its data arrives.
		view.onFooterRefreshComplete();
	}

	@Override
	public void onHeaderRefresh(PullToRefreshView view) {
		pageIndex = 1;
		loadData();
		view.onHeaderRefreshComplete();
	}
	
	/**
	 * 广播消息Intent跳转
	 * @param type
	 */    
	private void messageIntent(String type){
		if(!isEmpty(type)){
			Bundle bundle = new Bundle();
			// "type#mission#12#34" splits into ["type","mission","12","34"]; split drops trailing
			// empty fields, so "abc#" yields one field and is treated as a URL.
			String[] typeArr = type.split(TYPE_SEPARATOR);
			//活动类型  type#activity#00004
			//视频类型  type#vedio#00004
			//寻人道路 type#mission#00004#00004
			//寻人大厅 home#search
			//寻人线索 home#clues
			if(typeArr.length != 1){
				//消息类型
				if (!isEmpty(typeArr[1]) && !typeArr[1].equals(TYPE_ACTIVITY) ) {
					if (typeArr[1].equals(TYPE_VEDIO)) {
						//视频id
						String video = typeArr.length >= 3 ? typeArr[2] : "";
						// "type#vedio" with no id opens HomeActivity and sets the KEY_MESSAGE_LIST
						// flag.
						if(isEmpty(video)){
							bundle.clear();
							bundle.putBoolean(KEY_MESSAGE_LIST, true);
							goIntent(HomeActivity.class, bundle);//跳转到视频主页
						}
						
						if (!isEmpty(video)) {//是否有实时视频
							final String vedioId = typeArr[2];
							new MyAsyncTask<VideoInfo>(this,false) {
								
								@Override
								public VideoInfo before(Void... params)	throws Exception {
									return RemoteImpl.getInstance().getVideoIdDetails(MessageListActivity.this, vedioId);
								}
								
								@Override
								public void exception() { }
								
								@Override
								public void after(VideoInfo result) {
									// Only a result whose rescode is "0000" opens the video detail
									// screen; other results do nothing.
									if(result!=null&&result.getRescode().equals("0000")){
											bundle.clear();
											bundle.putSerializable("VideoInfo", result);
											goIntent(VideoDetailsActivity.class, bundle);
									}
								}
							}.execute();
							
						}
					} else if (typeArr[1].equals(TYPE_MISSION)) {
						String mission = typeArr.length >= 3 ? typeArr[2] : "";
						// "type#mission" opens the full list, and "type#mission#7" opens the list
						// with typeId "7".
						if (isEmpty(mission)) {// 是否有寻人道路
							goIntent(MineSearchPersonList.class);// 跳转到我寻的人的列表
						}
						if (!isEmpty(mission)) {// 是否有寻人道路
							if (typeArr.length < 4) {
								String id = typeArr[2];
								bundle.clear();
								bundle.putString("typeId", id);
								goIntent(MineSearchPersonList.class, bundle);// 跳转到某个人的列表
							}
						}
						String road = typeArr.length >= 4 ? typeArr[3] : "";
						// "type#mission#7#9" opens the trace detail with id 7, taken from the
						// third field rather than the fourth; a non-numeric id throws.
						if (!isEmpty(mission) && !isEmpty(road)) {// 跳转到寻人路径详情
							bundle.clear();
							String roadId = typeArr[2];
							bundle.putInt("id", Integer.parseInt(roadId));
							goIntent(TracingInformationDetailActivity.class,	bundle);// 跳转到寻人详情
						}

					} else if (typeArr[1].equals(TYPE_SEARCH)) {// 寻人大厅
						// Search and clues routes both open ReleaseActivity.
						goIntent(ReleaseActivity.class);
					} else if (typeArr[1].equals(TYPE_CLUES)) { // 寻人线索
						goIntent(ReleaseActivity.class);
					}
				}
			}else{
				bundle.clear();
				// A string without '#' is passed whole as the page URL.
				bundle.putString("url", type);
				goIntent(HtmlActivity.class, bundle);
			}
		}
	}
	
	/**
	 * 判断字符串是否为空
	 * @param 字符串
	 * @return 是否为空
	 */    
	private boolean isEmpty(String str) {
		if (str == null || str.length() == 0 || str.equals("")) {
			return true;
		} else {
			return false;
		}
	}

}

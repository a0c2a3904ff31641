/*
 * Shows a comment entry dialog anchored to the bottom of the screen, with an emoji panel and voice
 * dictation alongside the keyboard. The constructor loads expression definitions from the
 * biaoqing.xml asset into parseXML and maps. onCreate runs on the first show and binds the views,
 * builds the emoji grid and prepares the recognizer. Emoji taps and dictation results both rebuild
 * the field's text through ExpressionUtil with regex and maps. Send hands the trimmed text kept by
 * afterTextChanged to the AddComment listener, and isFlag records which icon the emoji toggle
 * shows.
 */
package com.pridenix.waitingMe.view;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.Editable;
import android.text.SpannableString;
import android.text.TextWatcher;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.iflytek.cloud.ErrorCode;
import com.iflytek.cloud.InitListener;
import com.iflytek.cloud.RecognizerListener;
import com.iflytek.cloud.RecognizerResult;
import com.iflytek.cloud.SpeechConstant;
import com.iflytek.cloud.SpeechError;
import com.iflytek.cloud.SpeechRecognizer;
import com.iflytek.cloud.ui.RecognizerDialog;
import com.iflytek.cloud.ui.RecognizerDialogListener;
import com.pridenix.waitingMe.R;
import com.pridenix.waitingMe.adapter.MyGridViewAdapter;
import com.pridenix.waitingMe.entity.Head;
import com.pridenix.waitingMe.util.ExpressionUtil;
import com.pridenix.waitingMe.util.JsonParser;
import com.pridenix.waitingMe.util.LogUtils;
import com.pridenix.waitingMe.util.ScreenUtils;
import com.pridenix.waitingMe.util.ValidUtil;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class CommentDialog extends Dialog implements View.OnClickListener,TextWatcher {

	/**
	 * Matches a '#' followed by two CJK ideographs or two ASCII letters, the token form
	 * ExpressionUtil turns into spans; every such token is three characters long.
	 */
	private static final String regex = "#[\u4e00-\u9fa5]{2}|#[A-Za-z]{2}";
	public EditText commentContent;
	private LinearLayout linearlayout_biaoqing;
	public TextView commentSend;
	public TextView commentCancel;
	
	private ImageView comment_dialog_image;
	private ImageView comment_dialog_voice;

	private Context context;
	private InputMethodManager imm;// 键盘对象
	/**
	 * Maps each expression name to its value and is filled once in the constructor; a repeated
	 * name keeps the last value.
	 */
	public HashMap<String, String> maps;
	private ArrayList<Head> parseXML;
	private MyGridViewAdapter simpleAdapter;

	private AddComment addComment;
	/**
	 * Holds the trimmed field text, refreshed by afterTextChanged and sent by the Send button.
	 */
	private	String comment;
	
	public CommentDialog(Context context) {
		super(context, R.style.dialog);
		this.context = context;
		maps = new HashMap<String, String>();
		try {
			InputStream open = this.context.getResources().getAssets().open("biaoqing.xml");
			parseXML = ExpressionUtil.parseXML(open);
			LogUtils.v("parseXML.szie---------------" + parseXML.size());
		} catch (IOException e) {
			e.printStackTrace();
		}
		for (int i = 0; i < parseXML.size(); i++) {
			maps.put(parseXML.get(i).getName(), parseXML.get(i).getValue());
		}

	}

	public void setAddComment(AddComment addComment) {
		this.addComment = addComment;
	}

	/**
	 * super.show() comes first because the first show runs onCreate, which creates the views and
	 * imm used below. Each show clears the field, closes the emoji panel, restores the face icon
	 * and forces the keyboard up.
	 */
	public void show() {

		super.show();
		commentContent.setText("");
		linearlayout_biaoqing.setVisibility(View.GONE);
		isFlag = true;
		comment_dialog_image.setImageDrawable(context.getResources().getDrawable(R.drawable.face_up));
		imm.toggleSoftInput(InputMethodManager.SHOW_FORCED,
				InputMethodManager.HIDE_IMPLICIT_ONLY);
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.window_comment);
		

		// Created before initVoice because mInitListener reports a failed init through showTip,
		// which reuses this one Toast.
		mToast = Toast.makeText(context, "", Toast.LENGTH_SHORT); 
		initVoice();
		
		commentContent =  (EditText) findViewById(R.id.et_comment_content);
		linearlayout_biaoqing = (LinearLayout) findViewById(R.id.linearlayout_biaoqing);
		commentSend =  (TextView) findViewById(R.id.tv_send);
		comment_dialog_image = (ImageView) findViewById(R.id.comment_dialog_image);
		comment_dialog_voice = (ImageView) findViewById(R.id.comment_dialog_voice);

		commentCancel =  (TextView) findViewById(R.id.tv_cancel);

		comment_dialog_voice.setOnClickListener(this);
		commentSend.setOnClickListener(this);
		commentContent.addTextChangedListener(this);
		commentCancel.setOnClickListener(this);
		commentContent.setOnClickListener(this);

		// 创建表情对话框
		createExpressionDialog();

		// Replaces the listener set on commentContent just above, so tapping the field raises the
		// keyboard and, if the emoji panel is open, closes it and restores the face icon.
		commentContent.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				//输入框
				imm.toggleSoftInput(
						InputMethodManager.SHOW_FORCED,
						InputMethodManager.HIDE_IMPLICIT_ONLY);
				if (linearlayout_biaoqing.getVisibility() == View.VISIBLE) {
	
					//键盘状态
					linearlayout_biaoqing.setVisibility(View.GONE);
					isFlag = true;
					comment_dialog_image.setImageDrawable(context.getResources().getDrawable(R.drawable.face_up));
				
				}

			}
		});

		// Switches between the emoji panel and the keyboard. The icon flips with isFlag, showing
		// the keyboard icon while the panel is open, and the panel's visibility decides whether
		// the keyboard is hidden or shown again.
		comment_dialog_image.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				if (isFlag) {
					comment_dialog_image.setImageDrawable(context.getResources().getDrawable(R.drawable.keyboard_up));
					isFlag = false;
				} else {
					comment_dialog_image.setImageDrawable(context.getResources().getDrawable(R.drawable.face_up));
					isFlag = true;
				}
				if (linearlayout_biaoqing.getVisibility() == View.GONE) {
					// 表情符号
					//表情
					linearlayout_biaoqing.setVisibility(View.VISIBLE);
					//开始显示
					imm.hideSoftInputFromWindow(
							commentContent
									.getApplicationWindowToken(),
							0);
					
				} else {
					//输入框
					linearlayout_biaoqing.setVisibility(View.GONE);
					imm.toggleSoftInput(0,
							InputMethodManager.HIDE_NOT_ALWAYS);
					
				}
			}
		});

		setCanceledOnTouchOutside(true);
		Window window = getWindow();
		WindowManager.LayoutParams wl = window.getAttributes();
		wl.x = 0;
		wl.y = 0;
		// The dialog spans the screen width and sits at the bottom, and the outside-touch setting
		// above lets a tap beyond it close it.
		wl.width = ScreenUtils.getScreenWidth(CommentDialog.this.context); // 设置窗口宽度为充满全屏
		wl.gravity = Gravity.BOTTOM; // 设置重力

		// Assigned last in onCreate; it is read only by click handlers, show and dismiss, all of
		// which run after onCreate.
		imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);

	}
	
	/**
	 * 创建表情对话框
	 */
	private void createExpressionDialog() {

		GridView child = createGridView();
		linearlayout_biaoqing.addView(child);
		
		child.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			

			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1, int arg2,
					long arg3) {
				// Raises the keyboard only when the window's soft input mode is unspecified.
				if (CommentDialog.this.getWindow().getAttributes().softInputMode == WindowManager.LayoutParams.SOFT_INPUT_STATE_UNSPECIFIED) {
					InputMethodManager imm = (InputMethodManager) CommentDialog.this.context
							.getSystemService(Context.INPUT_METHOD_SERVICE);
					imm.toggleSoftInput(0,
							InputMethodManager.HIDE_NOT_ALWAYS);
				}   
				
				int curPosition = commentContent.getSelectionStart();
				StringBuilder s = new StringBuilder(commentContent
						.getText().toString());
				// Inserts the tapped expression's name at the cursor, then renders the whole
				// string again so every token becomes a span. Example: with text "ab", the cursor
				// at 1 and the name "#xy", the result is "a#xyb".
				String replace = s.subSequence(0, curPosition) + simpleAdapter.getItem(arg2).getName() + s.substring(curPosition, s.length());

				SpannableString spannableString = ExpressionUtil
						.getExpressionString(CommentDialog.this.context, replace, regex,maps);
				commentContent.setText(spannableString);
				// Moves the cursor past the inserted name, which is three characters for any name
				// in the regex form.
				commentContent.setSelection(curPosition + 3);
			}
		});

	}

	private GridView createGridView() {

		GridView child = new GridView(context);
		// 绑定数据源
		simpleAdapter = new MyGridViewAdapter(context, parseXML);
		child.setAdapter(simpleAdapter);
		// 表情每一行显示6个
		child.setNumColumns(6);
		child.setBackgroundColor(context.getResources().getColor(R.color.c8));
		// 表情之间隔间间距设为1
		child.setHorizontalSpacing(1);
		child.setVerticalSpacing(1);
		child.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
		child.setGravity(Gravity.CENTER);

		return child;
	}

	@Override
	public void onClick(View v) {
		// Cancel hides the keyboard and closes the dialog, Send validates the text and reports it,
		// and the voice button opens the dictation dialog.
		switch (v.getId()) {
		case R.id.tv_cancel:
		//隐藏键盘
			imm.hideSoftInputFromWindow(
					commentContent.getApplicationWindowToken(),
					0);
			dismiss();
			break;
		case R.id.tv_send:
			
			// 发送评论
			// 验证表情处理
			
			if (ValidUtil.isMessyCode(commentContent.getText().toString()
					.trim())) {
				Toast.makeText(context, "亲，暂不支持其他键盘表情哦!", Toast.LENGTH_SHORT).show();
				return;
			} else {
				if (commentContent.getText().toString().trim().isEmpty()
						&& commentContent.getText().toString().trim()
								.equals("")) {
					Toast.makeText(context, "回复信息不能为空!", Toast.LENGTH_SHORT).show();
					return;
				} else {
					//发表评论
					if (addComment != null) {
						// Sends comment, the trimmed value kept by afterTextChanged, not a fresh
						// read of the field; with no listener set, the dialog just closes.
						addComment.onAddComment(comment);
					}
					imm.hideSoftInputFromWindow(
							commentContent.getApplicationWindowToken(),
							0);
					dismiss();
				}
			}
			
			break;
		case R.id.comment_dialog_voice:
			iatDialog.show();
			break;

		default:
			break;
		}
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count,
			int after) {
		
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
		
	}

	@Override
	public void afterTextChanged(Editable s) {
		
		// Send turns c2 when the field holds any characters, whitespace included, and c4 when it
		// is empty; comment itself is stored trimmed.
		comment = s.toString().trim();
		if (s.length() > 0) {
			commentSend.setTextColor(context.getResources().getColor(R.color.c2));
		} else {
			commentSend.setTextColor(context.getResources().getColor(R.color.c4));
		}
	}

	/**
	 * Called with the trimmed comment text when Send passes validation.
	 */
	public interface AddComment {
		public void onAddComment(String content);
	}
	
	


	 // 语音AI相关声明  
	  
    // 语音识别对象  
    private SpeechRecognizer mIat;  
    // 语音识别UI  
    private RecognizerDialog iatDialog;  
  
    // 用HashMap存储听写结果  
    private HashMap<String, String> mIatResults = new LinkedHashMap<String, String>();  
  
    private Toast mToast; 
    /**
     * Flips on each printResult call; text is appended to the field only when it is true, and the
     * map is cleared after that.
     */
    private Boolean flagFirst = false;
	private String afterText;
	/**
	 * True while the emoji toggle shows the face icon, false while it shows the keyboard icon.
	 */
	private Boolean  isFlag = true;
      
    // 初始化监听。  
    private InitListener mInitListener = new InitListener() {  
  
        @Override  
        public void onInit(int code) {  
            // Any code other than success is shown as a tip with the code appended.
            if (code != ErrorCode.SUCCESS) {  
                showTip("初始化失败，错误码：" + code);  
            }  
        }  
    };  
      
    // 听写监听器  
    private RecognizerListener mRecoListener = new RecognizerListener() {  
  
        @Override  
        public void onBeginOfSpeech() {  
        }  
  
        @Override  
        public void onError(SpeechError error) {  
        	showTip(error.getPlainDescription(true));
        }  
  
        @Override  
        public void onEndOfSpeech() {  
        }  
  
        @Override  
        public void onResult(RecognizerResult results, boolean isLast) {  
            Log.d("Result:",results.getResultString ());  
             
            printResult(results);  
  
        }  
  
        @Override  
        public void onVolumeChanged(int volume, byte[] data) {  
        }  
  
        @Override  
        public void onEvent(int eventType, int arg1, int arg2, Bundle obj) {  
        } 

		public void onVolumeChanged(int arg0) {
		}  
    };  
    /** 
     * 听写UI监听器 
     */  
    private RecognizerDialogListener recognizerDialogListener = new RecognizerDialogListener() {  
        public void onResult(RecognizerResult results, boolean isLast) {  
            printResult(results);  
        }  
  
        /** 
         * 识别回调错误. 
         */  
        public void onError(SpeechError error) {  
            showTip(error.getPlainDescription(true));  
        }  
    };  
      
    // 输出结果  
    private void printResult(RecognizerResult results) {  
        // Parses the result text, then reads sn from the same JSON; if parsing fails, sn stays
        // null and the text is stored under a null key.
        String text = JsonParser.parseIatResult(results.getResultString());  
        String sn = null;  
        // 读取json结果中的sn字段  
        try {  
            JSONObject resultJson = new JSONObject(results.getResultString());  
            sn = resultJson.optString("sn");  
        } catch (JSONException e) {  
            e.printStackTrace();  
        }  
          
        mIatResults.put(sn, text);  
          
        StringBuffer resultBuffer = new StringBuffer();  
        for (String key : mIatResults.keySet()) {  
            resultBuffer.append(mIatResults.get(key));  
        }  
          
        
        // Example: the first call stores fragment A and only sets flagFirst. The second call
        // stores B, appends "AB" to the current field text, moves the cursor to the end, resets
        // flagFirst and empties the map.
        afterText = resultBuffer.toString();  
        if (flagFirst) {
		   String replace = commentContent.getText().toString() + afterText;

			SpannableString spannableString = ExpressionUtil.getExpressionString(CommentDialog.this.context, replace, regex,maps);
			commentContent.setText(spannableString);
			commentContent.setSelection(spannableString.length());
			flagFirst = false;
			mIatResults.clear();
	    } else {
	    	flagFirst = true;
	    }
    }  
  
    /**
     * Listening starts from the voice button through iatDialog. Both mRecoListener and the dialog listener feed
     * printResult.
     */
    private void initVoice() {  
  
        // 使用SpeechRecognizer对象，可根据回调消息自定义界面；  
        mIat = SpeechRecognizer.createRecognizer(context, null);  
  
        // 初始化听写Dialog  
        iatDialog = new RecognizerDialog(context, mInitListener);  
          
        
        
        
		  
        mIat.setParameter(SpeechConstant.DOMAIN, "iat");  
        mIat.setParameter(SpeechConstant.LANGUAGE, "zh_cn");  
        mIat.setParameter(SpeechConstant.ACCENT, "mandarin ");  
                  
        // 设置语音前端点:静音超时时间，即用户多长时间不说话则当做超时处理  
        mIat.setParameter(SpeechConstant.VAD_BOS, "4000");  
          
        // 设置语音后端点:后端点静音检测时间，即用户停止说话多长时间内即认为不再输入，  
        // 自动停止录音  
        mIat.setParameter(SpeechConstant.VAD_EOS, "1000");  
          
        // 设置标点符号,设置为"0"返回结果无标点,设置为"1"返回结果有标点  
        mIat.setParameter(SpeechConstant.ASR_PTT, "0");  
  
        iatDialog.setListener(recognizerDialogListener);  
    }  
  
    /**
     * Reuses mToast, so a new tip replaces the text of one that is still showing.
     */
    private void showTip(String str) {  
        mToast.setText(str);  
        mToast.show();  
    }  
  
	@Override
	public void dismiss() {
		super.dismiss();
		// Hides the keyboard after every dismissal, including Send, Cancel and outside-touch
		// cancels.
		imm.hideSoftInputFromWindow(commentContent.getApplicationWindowToken(), 0);
	}
}

/*
 * Shows four static help texts loaded from bundled asset files. onCreate reads each file through
 * getFromAssets and places the text in its TextView. The back button closes the screen.
 */
package com.pridenix.waitingMe.activity;

import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.ImageButton;
import android.widget.TextView;

import com.pridenix.waitingMe.R;

import java.io.InputStream;

import org.apache.http.util.EncodingUtils;

/**
 * 玩转星图标
 *
 */
public class Z_HelpPlayStarActivity extends AbstractActivity {
	private TextView tvRule,tvRank,tvUp,tvIntroduction;
	private ImageButton back;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		isTemplate = false;
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.z_help_play_star);
		
		back = (ImageButton)findViewById(R.id.imageButton_back);
		tvIntroduction = (TextView)findViewById(R.id.tv_star_activity_introduction);
		tvRule = (TextView)findViewById(R.id.tv_star_scores_rule);
		tvRank = (TextView)findViewById(R.id.tv_star_rank);
		tvUp = (TextView)findViewById(R.id.tv_star_scores_up);
		
		tvIntroduction.setText(getFromAssets("star_introduction.txt"));
    	tvRule.setText(getFromAssets("star_rule.txt"));
    	tvRank.setText(getFromAssets("star_rank.txt"));
    	tvUp.setText(getFromAssets("star_up.txt"));
    	
		back.setOnClickListener(new OnClickListener(){
			@Override
			public void onClick(View v) {
				finish();
			}
		});
	}
	
	 /**
	  * Charset used to decode the asset bytes into text.
	  */
	 public static final String ENCODING = "UTF-8";
	  //读取文件
	    public String getFromAssets(String fileName){ 
	          String result="";
	          InputStream in = null;
	          try { 
	               in =getResources().getAssets().open(fileName); 
	               // The buffer is sized by available() and filled with a single read(), so the
	               // file is taken in one pass and then decoded as UTF-8.
	               int lenght =in.available(); 
	               byte[] buffer = new byte[lenght]; 
	               in.read(buffer); 
		           result = EncodingUtils.getString(buffer, ENCODING);
	             } catch (Exception e) { 
	            	 e.printStackTrace(); 
	             } finally {
	            	 // in is still null if open() failed, so close is only attempted on a stream
	            	 // that was actually opened.
	            	 if (in != null) {
	            		 try {
	            			 in.close();
	            		 } catch (Exception e) {
	            			 e.printStackTrace();
	            		 }
	            	 }
	             }   
	          return result; 
	}

}

/*
 * Shows the other-contacts layout without a title bar; its back image button finishes the
 * activity.
 */
package com.pridenix.waitingMe.activity;

import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.ImageButton;

import com.pridenix.waitingMe.R;

/**
 * @description 其他联系人
 */
public class OtherContacts extends AbstractActivity{
	
	private ImageButton imageButton_other_back;	//退出

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		isTemplate = false;
		// The no-title feature must be requested before the content view is set.
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.other_contacts); 	
		imageButton_other_back = (ImageButton)findViewById(R.id.imageButton_other_back);
		imageButton_other_back.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Finishing returns to whichever screen opened this one.
				OtherContacts.this.finish();
			}
		});
	}

}

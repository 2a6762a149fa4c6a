/*
 * Shows the about screen: a title bar with only the back button shown, and a row that, when
 * tapped, passes this activity to UpdateAPK.update_apk. All work is set up in onCreate; the back
 * button just finishes the activity.
 */
package com.jalreto.shareholder.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.jalreto.shareholder.R;
import com.jalreto.shareholder.utils.UpdateAPK;

public class AboutOur extends Activity {
	private ImageView back;
	private TextView title;
	private ImageView search;
	private RelativeLayout jiance;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.about_our_layout);
		
		title = (TextView) findViewById(R.id.title_name);
		back = (ImageView) findViewById(R.id.tb_back);
		search = (ImageView) findViewById(R.id.serch);
		// The shared title bar layout carries a search icon, and it is hidden here because this
		// screen has nothing to search.
		search.setVisibility(View.GONE);
		back.setVisibility(View.VISIBLE);
		back.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();
			}
		});
		title.setText("关于我们");
		
		jiance = (RelativeLayout) findViewById(R.id.login_rl_1);
		jiance.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				UpdateAPK.update_apk(AboutOur.this);
			}
		});
	}
}

/*
 * Hosts the four-tab shell: a TabHost with tabs home (OrderActivity), route (HomeActivity),
 * myzhuna (MyCenter) and radio_list (ComboListActivity), switched by a RadioGroup of four buttons.
 * init builds the tabs, splits the screen width evenly across the buttons, and opens on the route
 * tab with its selected icon and color. Each radio change calls changeColor with a code from 1 to
 * 4 before switching tabs by tag, which keeps the button styling in step with the tab shown.
 */
package com.lanvitro.bluishwhite.ui;

import android.app.TabActivity;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TabHost;

import com.lanvitro.bluishwhite.R;

public class MainActivity extends TabActivity {
	private RadioButton home;
	private RadioButton route;
	private RadioButton myzhuna;
	
	private RadioButton radiolist;
	private Drawable drawable_seled;
	private Drawable drawable_no;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_main);
		init();
	}

	/**
	 * The tag given to each tab must match the tag passed to setCurrentTabByTag in the listener
	 * below, or that button will not select its tab.
	 */
	private void init() {
		final TabHost th = getTabHost();
		th.addTab(th.newTabSpec("home").setIndicator("home")
				.setContent(new Intent(MainActivity.this, OrderActivity.class)));
		th.addTab(th.newTabSpec("route")
				.setIndicator("route")
				.setContent(new Intent(MainActivity.this, HomeActivity.class)));
		th.addTab(th.newTabSpec("myzhuna")
				.setIndicator("myzhuna")
				.setContent(new Intent(MainActivity.this, MyCenter.class)));
		th.addTab(th.newTabSpec("radio_list")
				.setIndicator("radio_list")
				.setContent(new Intent(MainActivity.this, ComboListActivity.class)));

		RadioGroup mainGroup = (RadioGroup) findViewById(R.id.main_radio);
		home = (RadioButton) findViewById(R.id.radio_home);
		route = (RadioButton) findViewById(R.id.radio_route);
		myzhuna = (RadioButton) findViewById(R.id.radio_myzhuna);
		radiolist = (RadioButton)findViewById(R.id.radio_list);
		
		getWidth();
		
		drawable_seled = getResources().getDrawable(R.drawable.nav_menu2_2);
		drawable_no = getResources().getDrawable(R.drawable.nav_menu2);

		// The starting route styling is set directly rather than through changeColor, so it must
		// match what changeColor(2) would apply.
		route.setCompoundDrawablesWithIntrinsicBounds(null, drawable_seled, null, null);
		route.setTextColor(getResources().getColor(R.color.main_tab_selected));
		th.setCurrentTabByTag("route");
		
		mainGroup
				.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {

					@Override
					public void onCheckedChanged(RadioGroup group,
							int rid) {
						// Button ids map to changeColor codes 1 home, 2 route, 3 myzhuna and 4
						// radio_list; a new tab needs a matching id, code and tag.
						switch (rid) {
						case R.id.radio_home:
							changeColor(1);
							th.setCurrentTabByTag("home");
							break;
						case R.id.radio_route:
							changeColor(2);
							th.setCurrentTabByTag("route");
							break;
						case R.id.radio_list:
							changeColor(4);
							th.setCurrentTabByTag("radio_list");
							break;			
						case R.id.radio_myzhuna:
							changeColor(3);
							th.setCurrentTabByTag("myzhuna");
							break;
						default:
							break;
						}
					}
				});
	}

	/**
	 * Every valid code sets one button's text to the selected color and the other three to the
	 * unselected color. Only the route button also swaps its top drawable: code 2 sets the
	 * selected icon, codes 1, 3 and 4 set the plain one, and any other code changes nothing.
	 */
	private void changeColor(int id) {
		switch (id) {
		case 1://home
			home.setTextColor(getResources().getColor(R.color.main_tab_selected));
			route.setTextColor(getResources().getColor(R.color.main_tab_no));
			myzhuna.setTextColor(getResources().getColor(R.color.main_tab_no));
			radiolist.setTextColor(getResources().getColor(R.color.main_tab_no));
			route.setCompoundDrawablesWithIntrinsicBounds(null, drawable_no, null, null);
			break;
		case 2://route
			route.setTextColor(getResources().getColor(R.color.main_tab_selected));
			home.setTextColor(getResources().getColor(R.color.main_tab_no));
			myzhuna.setTextColor(getResources().getColor(R.color.main_tab_no));
			radiolist.setTextColor(getResources().getColor(R.color.main_tab_no));
			route.setCompoundDrawablesWithIntrinsicBounds(null, drawable_seled, null, null);
			break;
		case 3://myzhuna
			myzhuna.setTextColor(getResources().getColor(R.color.main_tab_selected));
			route.setTextColor(getResources().getColor(R.color.main_tab_no));
			home.setTextColor(getResources().getColor(R.color.main_tab_no));
			radiolist.setTextColor(getResources().getColor(R.color.main_tab_no));
			route.setCompoundDrawablesWithIntrinsicBounds(null, drawable_no, null, null);
			break;
		case 4:
			radiolist.setTextColor(getResources().getColor(R.color.main_tab_selected));
			myzhuna.setTextColor(getResources().getColor(R.color.main_tab_no));
			route.setTextColor(getResources().getColor(R.color.main_tab_no));
			home.setTextColor(getResources().getColor(R.color.main_tab_no));
			route.setCompoundDrawablesWithIntrinsicBounds(null, drawable_no, null, null);
			break;
		default:
			break;
		}
	}
	
	/**
	 * 获取屏幕宽度，设置radiobutton的宽度。让他们均分
	 */
	private void getWidth(){
		DisplayMetrics dm = new DisplayMetrics();  
        getWindowManager().getDefaultDisplay().getMetrics(dm); //获取分辨率  
        // Integer division: a 1080-pixel-wide screen gives each button 270 px, and on a 1081-pixel
        // screen the leftover pixel is not assigned.
        int width = dm.widthPixels/4;
        home.setWidth(width);
        route.setWidth(width);
        myzhuna.setWidth(width);
        radiolist.setWidth(width);
	}
}

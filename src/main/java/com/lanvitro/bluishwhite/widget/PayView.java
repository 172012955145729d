/*
 * Full-screen popup for picking one of three payment methods and confirming the choice. The
 * constructor loads both animations before initView and setListener, because setListener registers
 * this popup as the out animation's listener. Row taps keep index and the three radio buttons in
 * step, and the pay button hands index to the clicklinsten. Closing plays the out animation on the
 * inner panel, and its end posts a message whose handler calls dismiss, so the popup vanishes only
 * after the slide-out.
 */
package com.lanvitro.bluishwhite.widget;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lanvitro.bluishwhite.R;

public class PayView extends PopupWindow implements
		Animation.AnimationListener {
	private ImageView backImg;
	private TextView tit;
	private RadioButton radioButton, radioButton1, radioButton2;
	private RelativeLayout layout1, layout2, layout3;
	private TextView tv1, tv2, tver, tv_mNname;
	private RelativeLayout mMainLayout;
	/**
	 * Selected method, 1 to 3; findView replaces this 1 with 3 to match the pre-checked third
	 * button.
	 */
	private int index = 1;

		@Override
		public void onAnimationStart(Animation animation) {
		}

		

		@Override
		public void onAnimationRepeat(Animation animation) {
		}
		@Override
		public void onAnimationEnd(Animation animation) {
			// Dismissal is queued on the handler instead of done inline, so it runs after this
			// callback has returned.
			mHandler.sendEmptyMessage(0);
		}
		Handler mHandler = new Handler() {
			@Override
			public void handleMessage(Message msg) {
				PayView.this.dismiss();
			}
		};

		
		private Context mContext;
		private LinearLayout main_layout;
		
		private Animation mIn_PopupwindAnimation, mOut_PopupwindAnimation;
		public PayView(Context mContext) {
			
			super(mContext);
			this.mContext = mContext;

			this.setWidth(LayoutParams.FILL_PARENT);
			
			this.setHeight(LayoutParams.FILL_PARENT);
			this.setOutsideTouchable(true);
			this.setBackgroundDrawable(new BitmapDrawable());
			this.setFocusable(true);

			//载入动画
			mIn_PopupwindAnimation = AnimationUtils.loadAnimation(mContext, R.anim.in_popupwindow);
			mOut_PopupwindAnimation = AnimationUtils.loadAnimation(mContext, R.anim.out_popupwindow);
			initView();
			setListener();

		}
		private clicklinsten click;
		public void setClick(clicklinsten click) {
			this.click = click;
		}

private void initView() {
	
	findView();
	setContentView(mMainLayout);

		

	}



	

	private void setListener() {
		tView.setOnClickListener(new View.OnClickListener() {
	
			@Override
			public void onClick(View v) {
				// click is read when the button is pressed, so setClick must be called before the
				// user can tap pay.
				click.payBut(index);
			}
		});
		backImg.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				dismissAnimation();
			}
		});
		layout1.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// Each row checks its own button and clears the other two, keeping one checked;
				// e.g. tapping layout2 leaves only radioButton1 checked and sets index to 2.
				radioButton.setChecked(true);
				radioButton1.setChecked(false);
				radioButton2.setChecked(false);
				index = 1;
			}
		});
		layout2.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				radioButton1.setChecked(true);
				radioButton.setChecked(false);
				radioButton2.setChecked(false);
				index = 2;
			}
		});
		layout3.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				radioButton2.setChecked(true);
				radioButton.setChecked(false);
				radioButton1.setChecked(false);
				index = 3;
			}
		});

		
		mOut_PopupwindAnimation.setAnimationListener(this);

		
	}
	 /** 弹出框显示的动画效果.*/
	public void showAtLocation(View parent, int gravity, int x, int y) {
		// The window is shown first so main_layout is on screen when its entry animation starts.
		super.showAtLocation(parent, gravity, x, y);
		main_layout.startAnimation(mIn_PopupwindAnimation);

	}
	/** 隐藏动画.*/
	public void dismissAnimation() {
		// Only starts the animation; the popup is dismissed later, from onAnimationEnd through
		// mHandler.
		main_layout.startAnimation(mOut_PopupwindAnimation);

	}
	private TextView tView;
	private void findView() {
		mMainLayout = (RelativeLayout) LayoutInflater.from(mContext).inflate(R.layout.paylayout, null);
		main_layout = (LinearLayout) mMainLayout.findViewById(R.id.main_layout);
		tView = (TextView) mMainLayout.findViewById(R.id.but);
		tv1 = (TextView) mMainLayout.findViewById(R.id.tv_m1);
		tv2 = (TextView) mMainLayout.findViewById(R.id.tv_m2);
		tver = (TextView) mMainLayout.findViewById(R.id.tv3_yr);
		tv_mNname = (TextView) mMainLayout.findViewById(R.id.tva2);
		radioButton = (RadioButton) mMainLayout.findViewById(R.id.rad1);
		radioButton1 = (RadioButton) mMainLayout.findViewById(R.id.rad2);
		radioButton2 = (RadioButton) mMainLayout.findViewById(R.id.rad3);
		// Buttons ignore direct taps, so selection changes only through the row listeners, which
		// also update index.
		radioButton.setClickable(false);
		radioButton1.setClickable(false);
		radioButton2.setClickable(false);
		backImg = (ImageView) mMainLayout.findViewById(R.id.img_header_back);
		
		layout1 = (RelativeLayout) mMainLayout.findViewById(R.id.layout1);
		layout2 = (RelativeLayout) mMainLayout.findViewById(R.id.layout2);
		layout3 = (RelativeLayout) mMainLayout.findViewById(R.id.layout3);
		tit = (TextView) mMainLayout.findViewById(R.id.tv_header_text);
		tit.setText("选择支付方式");
		index=3;
		radioButton2.setChecked(true);

	}
	public interface clicklinsten{
		void payBut(int index);
		
	}
	public interface TSortChangeListener {
		void sortValue(int tag);
	}
	/**
	 * Style 3 hides the third row; style 5 renames the method label to "balance payment" (余额支付).
	 * Other values leave the view unchanged.
	 */
	public void setStyle(int style) {
		if(style==3){
			layout3.setVisibility(View.GONE);
		}else if (style ==5) {
			tv_mNname.setText("余额支付");
		}
	}
	/**
	 * Types 1 and 3 both write the same amount into both fields; type 2 hides the fields instead,
	 * and other types do nothing.
	 */
	public void setTvMoney(int type,String moeny) {
		
		if (type==1) {
			
			tv1.setText(moeny);
			tv2.setText(moeny);
		}else if (type==2) {
			tv1.setVisibility(View.GONE);
			tv2.setVisibility(View.GONE);
		}else if (type==3) {
			tv1.setText(moeny);
			tv2.setText(moeny);
		}
	}
	/**
	 * Shows the amount after the label "account balance:" (账户余额:).
	 */
	public void setYuer(String money) {
		tver.setText("账户余额:"+money);
	}
}

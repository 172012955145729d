/*
 * Compound car-slot view that inflates its layout into itself, fills its text fields from either a
 * car record or an address record, and reports taps to a linsclick. A tap on a filled slot passes
 * all field texts and the slot index to selectClick and then restyles itself as selected. A tap on
 * an unfilled slot only calls startClick. setViewStyle and setViewChange change only icons and
 * background, so the slot's look is set apart from its data.
 */
package com.lanvitro.bluishwhite.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lanvitro.bluishwhite.R;
import com.lanvitro.bluishwhite.data.bean.CarInfoAddres;
import com.lanvitro.bluishwhite.data.bean.Carinfo;

public class CarSlotView extends LinearLayout {
	/**
	 * Position assigned by the owner and returned unchanged in selectClick so the listener can
	 * tell which slot was tapped.
	 */
	private int index;
	public int getIndex() {
		return index;
	}

	public void setIndex(int index) {
		this.index = index;
	}

	private RelativeLayout layout_main, layou_relat;
	private LinearLayout layout;
	private ImageView layout_gou, layout_add;
	private TextView layout_tvchexing, layout_tvchecolor, layout_tvchepai,
			textid, layout_tvsajieid,tv_tid,tv_tname;

	public CarSlotView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initView(context);
	}

	public CarSlotView(Context context) {
		super(context);
		initView(context);
	}
	public boolean ischeck;

	private void initView(Context context) {
		
		layout = (LinearLayout) LayoutInflater.from(context).inflate(
				R.layout.yb_viewcx, this);
		layout_main = (RelativeLayout) layout.findViewById(R.id.layout_main);
		layou_relat = (RelativeLayout) layout.findViewById(R.id.layou_relat);

		layout_gou = (ImageView) layout.findViewById(R.id.layout_gou);
		layout_add = (ImageView) layout.findViewById(R.id.layout_add);
		layout_tvchexing = (TextView) layout
				.findViewById(R.id.layout_tvchexing);
		layout_tvchecolor = (TextView) layout
				.findViewById(R.id.layout_tvchecolor);
		layout_tvchepai = (TextView) layout.findViewById(R.id.layout_tvchepai);
		layout_tvsajieid = (TextView) layout
				.findViewById(R.id.layout_tvsanjieid);
		textid = (TextView) layout.findViewById(R.id.textid);
		tv_tid = (TextView) layout.findViewById(R.id.layout_tid);
		tv_tname = (TextView) layout.findViewById(R.id.layout_tname);
		// linsc is read at tap time, so setLinsc must have been called before the first tap.
		layout_main.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				if (flag) {
					linsc.selectClick(layout_tvchexing.getText().toString(),
							layout_tvchecolor.getText().toString(),
							layout_tvchepai.getText().toString(), textid
									.getText().toString(), getIndex(),
									layout_tvsajieid.getText().toString(),tv_tid.getText().toString(),tv_tname.getText().toString());
					// The tapped slot marks itself selected (check icon, blue background);
					// returning other slots to gray is left to the caller through
					// setViewChange(2).
					setViewChange(1);
				} else {
					linsc.startClick();

				}
			}
		});
	}

	/**
	 * Set by either setText overload, and nothing shown clears it, so once filled a slot keeps
	 * sending selectClick.
	 */
	private boolean flag;
	/**
	 * Fills only four fields; the address-id, tid and tname fields keep their earlier text, which
	 * selectClick still reads.
	 */
	public void setText(Carinfo carinfo) {
		flag = true;
		layout_tvchexing.setText(carinfo.getChexing());
		layout_tvchecolor.setText(carinfo.getColor() );
		layout_tvchepai.setText(carinfo.getPai());
		textid.setText(carinfo.getCarid());

	}
	public void setText(CarInfoAddres carinfo) {
		flag = true;
		layout_tvchexing.setText(carinfo.getAddres());
		layout_tvchecolor.setText(carinfo.getName());
		layout_tvchepai.setText(carinfo.getAddresName());
		layout_tvsajieid.setText( carinfo.getSid());
		textid.setText(carinfo.getAid());
		tv_tid.setText(carinfo.getTid());
		tv_tname.setText(carinfo.getTname());
	}

	/**
	 * Status 1 shows the three info texts without icons; status 2 keeps only the plate text plus
	 * the add icon. Both use gray, and other values change nothing.
	 */
	public void setViewStyle(int status) {
		switch (status) {
		case 1:
			layout_gou.setVisibility(View.GONE);
			layout_add.setVisibility(View.GONE);
			layout_tvchexing.setVisibility(View.VISIBLE);
			layout_tvchecolor.setVisibility(View.VISIBLE);
			layout_tvchepai.setVisibility(View.VISIBLE);
			layout_main.setBackgroundColor(getResources().getColor(R.color.gray));
			break;
		case 2:
			layout_gou.setVisibility(View.GONE);
			layout_tvchexing.setVisibility(View.GONE);
			layout_tvchecolor.setVisibility(View.GONE);
			layout_tvchepai.setVisibility(View.VISIBLE);
			layout_add.setVisibility(View.VISIBLE);
			layout_main.setBackgroundColor(getResources().getColor(R.color.gray));
			break;
		}
	}
	public void setTvpai(String text) {

		layout_tvchepai.setText(text);

	}


	/**
	 * Status 2 resets only a filled slot, so an unfilled slot keeps its add icon; values other
	 * than 1 and 2 are ignored.
	 */
	public void setViewChange(int status) {
		switch (status) {
		case 1:
			layout_gou.setVisibility(View.VISIBLE);
			layout_add.setVisibility(View.GONE);
			layout_main.setBackgroundColor(getResources().getColor(R.color.y_blue));
			break;
		case 2:
			if (flag){
				layout_gou.setVisibility(View.GONE);
				layout_add.setVisibility(View.GONE);
				layout_main.setBackgroundColor(getResources().getColor(R.color.gray));
			}
			break;
		}
	}


	private linsclick linsc;


	public void setLinsc(linsclick linsc) {
		this.linsc = linsc;
	}



	public interface linsclick {
		void selectClick(String chexing, String color, String pai, String carid,
				int index,String saji,String tid,String tname);
		void startClick();
	}

}

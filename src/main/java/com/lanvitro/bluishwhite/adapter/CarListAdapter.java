/*
 * Lists a user's cars in rows built from the caller's layoutRes. Each row shows getCarNo,
 * getBrandName, getModalName and getColor joined by SpanTextBuilder.joinWithDashes, plus a delete
 * button. One shared CarPositionClickListener serves every delete button: it reads the row
 * position from the button's tag and passes it to the PositionCallback set through setCallback.
 */
package com.lanvitro.bluishwhite.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.lanvitro.bluishwhite.R;
import com.lanvitro.bluishwhite.data.bean.UserCar;
import com.lanvitro.bluishwhite.util.SpanTextBuilder;

import java.util.List;

public class CarListAdapter extends BaseAdapter {
	private final int layoutRes;
	private LayoutInflater inflater;
	private Context context;
	private List<UserCar> cars;
	/**
	 * Package-private so CarPositionClickListener can read it at click time; it stays null until
	 * setCallback is called.
	 */
	PositionCallback callback;
	
	public CarListAdapter(Context context, List<UserCar> cars, int layoutRes) {
		this.context = context;
		inflater = LayoutInflater.from(this.context);
		this.cars = cars;
		this.layoutRes = layoutRes;
	}
	
	public UserCar getCar(int position) {
		return cars.get(position);
	}
	
	public void setCallback(PositionCallback callback) {
		this.callback = callback;
	}

	@Override
	public int getCount() {
		// Unlike the other adapters here, cars must be non-null; its size is the row count.
		return cars.size();
	}

	@Override
	public Object getItem(int position) {
		return getCar(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}
	
	/**
	 * One instance serves all rows because it keeps no row state; the position travels in each
	 * button's tag.
	 */
	private View.OnClickListener clickListener = new CarPositionClickListener(this);

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		CarViewHolder holder;
		if (convertView == null) {
			convertView = inflater.inflate(layoutRes, null);
			holder = new CarViewHolder(this);
			holder.divider = convertView.findViewById(R.id.divider);
			holder.description = (TextView)convertView.findViewById(R.id.title);
			holder.deleteButton = (ImageView)convertView.findViewById(R.id.real_delete);
			// The listener is attached only when the view is first inflated. The position tag
			// below is rewritten on every bind, so a recycled button reports its current row.
			holder.deleteButton.setOnClickListener(clickListener);
			convertView.setTag(holder);
		} else {
			holder = (CarViewHolder)convertView.getTag();
		}
		
		holder.deleteButton.setTag(R.id.tag_position, position);
		// Only the first row shows its divider: for rows 0, 1 and 2, only row 0 has it visible.
		holder.divider.setVisibility((position == 0) ? View.VISIBLE : View.GONE);
		
		UserCar car = cars.get(position);
		if (car != null) {
			holder.description.setText(SpanTextBuilder.joinWithDashes(context,
					car.getCarNo(), car.getBrandName(), car.getModalName(), car.getColor()));
		}
		
		return convertView;
	}
}

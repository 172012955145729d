/*
 * Shows nearby stations as rows with name, distance and address texts plus a call button,
 * recycling rows through a holder in the view tag. One shared click listener handles every call
 * button. Each bind stores the row position on the button so the item-action listener learns which
 * station was tapped.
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
import com.lanvitro.bluishwhite.data.JsonNearStation.Station;

import java.util.List;

/**
 * This class implements the NearStationAdapter component.
 * 
 */
public class NearStationAdapter extends BaseAdapter {
	private Context context;
	private LayoutInflater inflater;

	private List<Station> stations;

	private View.OnClickListener clickListener = new StationClickListener(this);

	/**
	 * Package-private so the station click listener can read it when a click arrives.
	 */
	OnItemActionListener onItemActionListener;

	public NearStationAdapter(Context context, List<Station> stations,
			OnItemActionListener mapListener) {
		this.context = context;
		this.inflater = LayoutInflater.from(this.context);

		this.stations = stations;
		this.onItemActionListener = mapListener;
	}

	@Override
	public int getCount() {
		return (stations != null && !stations.isEmpty() ? stations.size() : 0);
	}

	@Override
	public Object getItem(int pos) {
		return stations.get(pos);
	}

	@Override
	public long getItemId(int pos) {
		return pos;
	}

	@Override
	public View getView(int pos, View vc, ViewGroup parent) {
		StationViewHolder holder = null;
		StationViewHolder temp = null;

		if (vc == null) {
			vc = this.inflater.inflate(R.layout.list_item_station, null);
			temp = new StationViewHolder(this);
			temp.nameText = (TextView) vc.findViewById(R.id.station_name_text);
			temp.distanceText = (TextView) vc
					.findViewById(R.id.station_distance_text);
			temp.addressText = (TextView) vc
					.findViewById(R.id.station_address_text);
			temp.callButton = (ImageView) vc
					.findViewById(R.id.station_call_image);

			temp.callButton.setOnClickListener(this.clickListener);
			vc.setTag(temp);
		} else {
			temp = (StationViewHolder) vc.getTag();
		}
		holder = temp;

		Station station = stations.get(pos);

		// Set on each bind, not at inflation, because recycled rows move to new positions.
		holder.callButton.setTag(R.id.VIEW_TAG_DATA, pos);

		holder.nameText.setText(station.getAddrName());
		// The distance is displayed exactly as the station supplies it; no formatting happens
		// here.
		holder.distanceText.setText(station.getDistance());
		holder.addressText.setText(station.getAddrAddr());

		return vc;
	}

}

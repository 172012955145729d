/*
 * Shows a dialog listing a street's service time slots fetched from the server, and hands the slot
 * the user taps to a listener. newInstance stores the street id in the fragment arguments and the
 * callback in a static field. onCreateDialog reads the id back, starts the GET request and wires
 * up the list view. The success callback passes the body to pullJsonData, which turns each
 * timezone entry into a TimeInfo, appends it to the list field and binds a TimeAdapter over that
 * same list. onItemClick reports the TimeInfo at the tapped position and then dismisses the
 * dialog.
 */
package com.lanvitro.bluishwhite.ui;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.lidroid.xutils.HttpUtils_2;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.lanvitro.bluishwhite.R;
import com.lanvitro.bluishwhite.data.TimeInfo;
import com.lanvitro.bluishwhite.utils.HttpConstant;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 营业时间Dialog
 */
public class ShowTimeSelectDialog extends DialogFragment implements
		AdapterView.OnItemClickListener {

	private View view;
	private TimeAdapter adapter;
	private ListView listView;
	/**
	 * TimeAdapter holds this same instance, so adapter positions and onItemClick positions refer
	 * to the same entries. Entries are only ever appended here.
	 */
	private List<TimeInfo> list = new ArrayList<TimeInfo>();
	/**
	 * This field is static, so every instance reports to the callback passed in the most recent
	 * newInstance call.
	 */
	static DialogClickListener mListener;

	/**
	 * 实例化Dialog，并传入变量
	 */
	public static ShowTimeSelectDialog newInstance(String streetId,
	                                               DialogClickListener callback) {
		ShowTimeSelectDialog frag = new ShowTimeSelectDialog();
		Bundle b = new Bundle();
		b.putString("street", streetId);
		// The street id travels in the arguments bundle so that onCreateDialog can read it back
		// under the key street.
		frag.setArguments(b);
		mListener = callback;
		return frag;
	}

	/**
	 * 新建Dialog对话框，以及初始化变量
	 */
	@Override
	public Dialog onCreateDialog(Bundle savedInstanceState) {

		Dialog dialog = new Dialog(getActivity(), R.style.ListDialogStyle);

		LayoutInflater layout_inf = (LayoutInflater) getActivity()
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		view = layout_inf.inflate(R.layout.show_list_dialog, null, false);
		String streetId = getArguments().getString("street");
		// The request starts before listView is looked up. pullJsonData sets its adapter on that
		// field, so the field must be assigned by the time the response is parsed.
		requestTimeInfo(streetId);

		listView = (ListView) view.findViewById(R.id.timeList);
		listView.setOnItemClickListener(this);
		dialog.setContentView(view);
		return dialog;
	}

	private void requestTimeInfo(String streetId) {
		// The street id is appended to the endpoint constant as a streetId query value.
		new HttpUtils_2().send(HttpRequest.HttpMethod.GET, HttpConstant.getAddresItem
				+ "streetId=" + streetId, new RequestCallBack<String>() {

			@Override
			public void onSuccess(ResponseInfo<String> arg0) {
				pullJsonData(arg0.result);
			}

			@Override
			public void onFailure(HttpException arg0, String arg1) {
			}
		});
	}

	/**
	 * 解析JSON数据方法
	 */
	public void pullJsonData(String content) {
		try {
			JSONObject json_obj = new JSONObject(content);
			// A body without a timezone array, or an entry missing any of the six keys, throws
			// JSONException. Entries read before that point stay in the list, but no adapter is
			// set.
			JSONArray array = json_obj.getJSONArray("timezone");
			for (int i = 0; i < array.length(); i++) {
				JSONObject json_value = array.getJSONObject(i);
				TimeInfo time = new TimeInfo();
				time.setStarttime(json_value.getString("starttime"));
				time.setEndtime(json_value.getString("endtime"));
				time.setWorkdate(json_value.getString("workdate"));
				time.setEnable(json_value.getString("enable"));
				time.setTimezoneId(json_value.getString("timezoneId"));
				time.setDesc(json_value.getString("desc"));
				list.add(time);
			}
			adapter = new TimeAdapter(getActivity(), list);
			listView.setAdapter(adapter);
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	/**
	 * ListView内容配置器
	 */
	public class TimeAdapter extends BaseAdapter {

		private Context ctx;
		private List<TimeInfo> list;
		private LayoutInflater inflater;
		private TimeSelectView holder;

		public TimeAdapter(Context ctx, List<TimeInfo> list) {
			this.ctx = ctx;
			this.list = list;
			inflater = LayoutInflater.from(ctx);
		}

		@Override
		public int getCount() {
			return list.size();
		}

		@Override
		public Object getItem(int position) {
			return holder;
		}

		@Override
		public long getItemId(int position) {
			return 0;
		}

		@Override
		public boolean isEnabled(int position) {
			// Rows whose enable value is not exactly "true" report as disabled, so the ListView
			// delivers no clicks for them and onItemClick never sees those slots.
			if (list.get(position).getEnable().equals("true")) {
				return true;
			} else {
				return false;
			}
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			// A new row view and holder are created only when no recycled view is passed in. In
			// both cases the row text is then set from the slot's desc value.
			if (convertView == null) {
				holder = new TimeSelectView();
				convertView = inflater.inflate(R.layout.item, null);
			}

			holder.select = (TextView) convertView.findViewById(R.id.itemTv);
			holder.select.setText(list.get(position).getDesc());
			convertView.setTag(holder);
			return convertView;
		}
	}

	/**
	 * 控件配置类
	 */
	public class TimeSelectView {
		public TextView select;
	}

	/**
	 * 子控件监听器
	 */
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		System.out.println(list.get(position).getWorkdate());
		mListener.doPositiveClick(list.get(position));
		// The listener receives the TimeInfo before dismiss runs, so the dialog closes after each
		// accepted click.
		dismiss();
	}

	public interface DialogClickListener {
		public void doPositiveClick(TimeInfo info);

		public void doNegativeClick();
	}
}

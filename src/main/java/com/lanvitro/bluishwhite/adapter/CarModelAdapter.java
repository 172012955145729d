/*
 * Binds car models to rows and hides the title of any model whose name does not match the current
 * search text, as decided by SpanTextBuilder.matchesSearch with the AppManager instance.
 * setSearchText only stores the text, so visibility changes only when rows are bound again after
 * the caller refreshes the list.
 */
package com.lanvitro.bluishwhite.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.lanvitro.bluishwhite.R;
import com.lanvitro.bluishwhite.base.BaseListAdapter;
import com.lanvitro.bluishwhite.base.ViewHolder;
import com.lanvitro.bluishwhite.data.bean.CarBrand;
import com.lanvitro.bluishwhite.helper.AppManager;
import com.lanvitro.bluishwhite.util.SpanTextBuilder;

import java.util.List;

public class CarModelAdapter extends BaseListAdapter<CarBrand.Model> {
	private AppManager appConfig;
	private String searchText = "";
	
	public CarModelAdapter(Context context, List<CarBrand.Model> list, int layoutRes) {
		super(context, list, layoutRes);
		appConfig = AppManager.getInstance();
	}

	@Override
	public void convert(ViewHolder holder, CarBrand.Model model) {
		TextView modelName = (TextView)holder.findView(R.id.title);
		modelName.setText(model.carModel);
		// Only the title view is hidden; the row view itself is still returned to the list.
		modelName.setVisibility(visibilityOf(model.carModel));
	}
	
	public void setSearchText(String searchText) {
		this.searchText = searchText;
	}
	
	private int visibilityOf(String fullString) {
		boolean matched = false;
		// A null or empty model name is always GONE without calling the matcher. Other names are
		// trimmed first, so leading or trailing spaces do not affect matching.
		if (!TextUtils.isEmpty(fullString)) {
			fullString = fullString.trim();
			matched = SpanTextBuilder.matchesSearch(appConfig, fullString, this.searchText);
		}
		return matched ? View.VISIBLE : View.GONE;
	}
}

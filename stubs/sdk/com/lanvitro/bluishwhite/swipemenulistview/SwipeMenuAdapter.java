/* Stand-in (small working replacement) for the vendored swipe-menu widget's adapter wrapper:
 * wraps the app's adapter so each row is a SwipeMenuLayout (row view + its own SwipeMenu built
 * by the list's creator), forwarding counts, items, ids, view types and observers unchanged. */
package com.lanvitro.bluishwhite.swipemenulistview;

import android.database.DataSetObserver;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListAdapter;

public class SwipeMenuAdapter implements ListAdapter {

    private final ListAdapter adapter;
    private final SwipeMenuListView listView;

    SwipeMenuAdapter(ListAdapter adapter, SwipeMenuListView listView) {
        this.adapter = adapter;
        this.listView = listView;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        SwipeMenuLayout row = convertView instanceof SwipeMenuLayout
                ? (SwipeMenuLayout) convertView : null;
        View content = adapter.getView(position, row != null ? row.getContentView() : null, parent);
        if (row == null) {
            row = new SwipeMenuLayout(parent.getContext(), listView);
        }
        row.setContentView(content);
        SwipeMenuCreator creator = listView.getMenuCreator();
        if (row.getMenu() == null || row.getBuiltWith() != creator
                || row.getMenu().getViewType() != adapter.getItemViewType(position)) {
            SwipeMenu menu = new SwipeMenu(parent.getContext());
            menu.setViewType(adapter.getItemViewType(position));
            if (creator != null) {
                creator.create(menu);
                creator.createMenu(menu);
            }
            row.setMenu(menu, creator);
        }
        row.setPosition(position);
        row.setOpen(position == listView.getOpenPosition());
        return row;
    }

    @Override
    public int getCount() {
        return adapter.getCount();
    }

    @Override
    public Object getItem(int position) {
        return adapter.getItem(position);
    }

    @Override
    public long getItemId(int position) {
        return adapter.getItemId(position);
    }

    @Override
    public boolean hasStableIds() {
        return adapter.hasStableIds();
    }

    @Override
    public int getItemViewType(int position) {
        return adapter.getItemViewType(position);
    }

    @Override
    public int getViewTypeCount() {
        return adapter.getViewTypeCount();
    }

    @Override
    public boolean isEmpty() {
        return adapter.isEmpty();
    }

    @Override
    public boolean areAllItemsEnabled() {
        return adapter.areAllItemsEnabled();
    }

    @Override
    public boolean isEnabled(int position) {
        return adapter.isEnabled(position);
    }

    @Override
    public void registerDataSetObserver(DataSetObserver observer) {
        adapter.registerDataSetObserver(observer);
    }

    @Override
    public void unregisterDataSetObserver(DataSetObserver observer) {
        adapter.unregisterDataSetObserver(observer);
    }
}

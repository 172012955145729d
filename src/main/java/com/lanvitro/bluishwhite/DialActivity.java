/*
 * Shows the dial list from order JSON as a selectable list and ends it with a cancel row. loadData
 * creates the backing list and adapter first, then parses KEY_DATA with Gson. When the parsed
 * dialList has entries, showDialList appends them. Item clicks go to DialItemClickListener, and
 * back closes the screen with the default animation.
 */
package com.lanvitro.bluishwhite;

import android.content.Intent;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.google.gson.Gson;
import com.lanvitro.bluishwhite.adapter.DialListAdapter;
import com.lanvitro.bluishwhite.base.BaseActivity;
import com.lanvitro.bluishwhite.data.JsonOrderInfo;
import com.lanvitro.bluishwhite.util.AppUtils;

import java.util.ArrayList;

public class DialActivity extends BaseActivity {
    private ListView dialListView;

    private DialListAdapter dialAdapter;

    /**
     * Shared by reference with dialAdapter, so rows added here appear after notifyDataSetChanged.
     */
    ArrayList<JsonOrderInfo.DialList> dialList;

    private AdapterView.OnItemClickListener itemClickListener = new DialItemClickListener(this);

    public static void start(BaseActivity activity, String msg) {
        Intent intent = new Intent(activity, DialActivity.class);
        intent.putExtra("KEY_DATA", msg);
        activity.launchActivity(intent);
    }

    private void showDialList(ArrayList<JsonOrderInfo.DialList> dialLists) {
        // Appends to the field. The local of the same name declared below is the extra cancel row,
        // which is added to the field through this.dialList.
        dialList.addAll(dialLists);
        JsonOrderInfo.DialList dialList = new JsonOrderInfo.DialList();
        dialList.name = this.getResources().getString(R.string.cancel);
        // The cancel row carries the cancel string as its name and an empty phone number.
        dialList.phoneNumber = "";
        this.dialList.add(dialList);
        dialAdapter.notifyDataSetChanged();
    }

    @Override
    public void initParams() {
        setContentView(R.layout.activity_dial);
    }

    @Override
    public boolean handleBizMessage(Message msg) {
        return false;
    }

    @Override
    public void initStatusBar() {
        AppUtils.applyStatusBar(this, R.color.dial_list_bg);
    }

    @Override
    public void initListeners() {
        dialListView = (ListView) this.findViewById(R.id.list_dial);
    }

    @Override
    public void loadData() {
        Intent intent = getIntent();
        dialList = new ArrayList<JsonOrderInfo.DialList>();
        dialAdapter = new DialListAdapter(this, dialList);
        dialListView.setAdapter(dialAdapter);
        if (intent != null) {
            String json = intent.getStringExtra("KEY_DATA");
            Gson gson = new Gson();
            JsonOrderInfo jsonOrderInfo = gson.fromJson(json, JsonOrderInfo.class);
            // A null or empty dialList shows nothing, not even the cancel row.
            if (jsonOrderInfo.dialList != null && !jsonOrderInfo.dialList.isEmpty()) {
                showDialList(jsonOrderInfo.dialList);
            }
        }
    }

    @Override
    public void initData() {
        dialListView.setOnItemClickListener(itemClickListener);
    }

    public void onViewClick(View view) {
        switch (view.getId()) {
            case R.id.text_cancel:
                this.onBackPressed();
                break;
        }
    }

    @Override
    public void onBackPressed() {
        this.closeWithDefaultAnim();
    }
}

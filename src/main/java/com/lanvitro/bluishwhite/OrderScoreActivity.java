/*
 * Shows a finished order's rating, read-only. loadData reads the order number, sets up a Volley
 * image loader and three tag lists with their adapters, and asks for the score only when a number
 * is present. updateScoreContent, given the parsed JsonOrderScore, fills the avatar, the staff
 * texts, three star ratings, three tag rows, the comment and the time. The lists and adapters are
 * created once and refilled in place, so each tag layout keeps its adapter across updates.
 */
package com.lanvitro.bluishwhite;

import android.content.Intent;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;

import com.android.volley.RequestQueue;
import com.android.volley.toolbox.ImageLoader;
import com.android.volley.toolbox.Volley;
import com.lanvitro.bluishwhite.adapter.OptionAdapter;
import com.lanvitro.bluishwhite.adapter.OptionItem;
import com.lanvitro.bluishwhite.base.BaseActivity;
import com.lanvitro.bluishwhite.data.JsonOrderScore;
import com.lanvitro.bluishwhite.helper.ApiUrls;
import com.lanvitro.bluishwhite.helper.cache.BitmapLruCache;
import com.lanvitro.bluishwhite.util.AppUtils;
import com.lanvitro.bluishwhite.util.ViewUtils;
import com.lanvitro.bluishwhite.widget.CircleNetworkImage;
import com.lanvitro.bluishwhite.widget.TagCloudLayout;

import java.util.ArrayList;
import java.util.Arrays;

/**
 * 查看订单评价（只读）
 */
public class OrderScoreActivity extends BaseActivity
{
    /**
     * Given a default image in loadData; updateScoreContent replaces it only for an http URL.
     */
    private CircleNetworkImage avatar;

    // 每项评价的标签
    private TagCloudLayout tagLayout1, tagLayout2, tagLayout3;
    /**
     * Each list is its adapter's backing list, and showTags clears and refills it.
     */
    private ArrayList<OptionItem> tags1, tags2, tags3;
    private OptionAdapter tagAdapter1, tagAdapter2, tagAdapter3;

    private RequestQueue requestQueue;
    private ImageLoader imageLoader;

    private String orderSn;

    /**
     * The order number is passed under KEY_STR_ORDER_SN and read back in loadData.
     */
    public static void start(BaseActivity activity, int requestCode, String orderSn)
    {
        Intent intent = new Intent(activity, OrderScoreActivity.class);
        intent.putExtra("KEY_STR_ORDER_SN", orderSn);
        activity.launchActivityForResultWithAnim(intent, requestCode, true);
    }

    private void loadScore(String orderSn)
    {
        // Unlike the order detail screen, no loading indicator is shown for this request.
        String url = ApiUrls.buildOrderDetailUrl(getTelephone(), orderSn);
        ApiUrls.addAuthHeaders(httpClient);
        httpClient.get(url, new OrderScoreCallback(this, url));
    }

    /**
     * A score that does not parse shows no stars.
     */
    private int parseScore(String score)
    {
        try
        {
            // "4" shows four stars, while null, "" or "4.5" all fail to parse and show none.
            return Integer.parseInt(score);
        }
        catch (NumberFormatException e)
        {
            return 0;
        }
    }

    /**
     * Tags come joined by ",", as OrderScoreSubmitActivity sends them; all are shown selected.
     */
    private void showTags(ArrayList<OptionItem> tags, OptionAdapter adapter, String joinedTags)
    {
        // An empty or null tag string leaves the row with no tags.
        tags.clear();
        if (!TextUtils.isEmpty(joinedTags))
        {
            // String.split keeps inner empty parts but drops trailing ones: "clean,fast," gives
            // two tags and "clean,,fast" gives three, one of them empty.
            tags.addAll(AppUtils.toRecordList(new ArrayList<>(Arrays.asList(joinedTags.split(","))), true));
        }
        adapter.notifyDataSetChanged();
    }

    /**
     * The three rows are filled the way OrderScoreSubmitActivity submits them: the first with
     * quality, the second with speed and the third with attitude.
     */
    void updateScoreContent(JsonOrderScore orderScore)
    {
        // 员工头像
        if (AppUtils.isHttpUrl(orderScore.empAvatar))
        {
            // Any other value leaves the default avatar set in loadData.
            this.avatar.setImageUrl(orderScore.empAvatar, this.imageLoader);
        }

        // 员工信息
        ViewUtils.setText(this, R.id.txt_staff_title, orderScore.empTitle);
        ViewUtils.setText(this, R.id.txt_staff_name, orderScore.empName);

        // The view ids do not follow the score names: the serviceattitude view gets quality and
        // the timeliness view gets attitude.
        ViewUtils.setRating(this, R.id.rating_serviceattitude, parseScore(orderScore.qualityScore));
        ViewUtils.setRating(this, R.id.rating_envcleanliness, parseScore(orderScore.speedScore));
        ViewUtils.setRating(this, R.id.rating_timeliness, parseScore(orderScore.attitudeScore));

        showTags(this.tags1, this.tagAdapter1, orderScore.qualityTag);
        showTags(this.tags2, this.tagAdapter2, orderScore.speedTag);
        showTags(this.tags3, this.tagAdapter3, orderScore.attitudeTag);

        ViewUtils.setText(this, R.id.txt_score_discuss, orderScore.discuss);
        ViewUtils.setText(this, R.id.txt_score_time, orderScore.createTime);
    }

    @Override
    public boolean handleBizMessage(Message msg)
    {
        // This screen handles no messages and leaves every one to the base activity.
        return false;
    }

    @Override
    public void initStatusBar()
    {
        AppUtils.applyDefaultStatusBar(this);
    }

    @Override
    public void initParams()
    {
        setContentView(R.layout.activity_order_score);
    }

    @Override
    public void initListeners()
    {
        // Only finds views here; loadData needs these layouts before attaching the adapters.
        this.avatar = (CircleNetworkImage) findViewById(R.id.image_header);

        this.tagLayout1 = (TagCloudLayout) findViewById(R.id.smvgroup_serviceattitude);
        this.tagLayout2 = (TagCloudLayout) findViewById(R.id.smvgroup_envcleanliness);
        this.tagLayout3 = (TagCloudLayout) findViewById(R.id.smvgroup_timeliness);
    }

    @Override
    public void loadData()
    {
        this.requestQueue = Volley.newRequestQueue(this);
        this.imageLoader = new ImageLoader(this.requestQueue, new BitmapLruCache());

        Intent intent = getIntent();
        if (intent != null)
        {
            this.orderSn = intent.getStringExtra("KEY_STR_ORDER_SN");
        }

        titleView.setText(R.string.order_score_title);
        ViewUtils.showIndentedText(leftView);

        this.tags1 = new ArrayList<>();
        this.tagAdapter1 = new OptionAdapter(this, this.tags1, R.layout.row_option_item2);
        this.tagLayout1.setAdapter(this.tagAdapter1);

        this.tags2 = new ArrayList<>();
        this.tagAdapter2 = new OptionAdapter(this, this.tags2, R.layout.row_option_item2);
        this.tagLayout2.setAdapter(this.tagAdapter2);

        this.tags3 = new ArrayList<>();
        this.tagAdapter3 = new OptionAdapter(this, this.tags3, R.layout.row_option_item2);
        this.tagLayout3.setAdapter(this.tagAdapter3);

        this.avatar.setDefaultImageResId(R.drawable.person_default_icon);
        this.avatar.setImageUrl("http://", this.imageLoader);

        // With no order number the request is skipped and the screen stays at its defaults.
        if (!TextUtils.isEmpty(this.orderSn))
        {
            loadScore(this.orderSn);
        }
    }

    @Override
    public void initData()
    {
    }

    @Override
    protected void onDestroy()
    {
        // Stops the queue created in loadData, so image requests still queued are not carried out.
        if (this.requestQueue != null)
        {
            this.requestQueue.stop();
        }
        super.onDestroy();
    }

    public void onViewClick(View v)
    {
        switch (v.getId())
        {
        // Back is the only click this screen handles.
        case R.id.btn_leftb:
            onBackPressed();
            break;
        }
    }
}

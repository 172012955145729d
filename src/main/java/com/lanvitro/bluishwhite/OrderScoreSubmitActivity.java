/*
 * Lets the user rate an order on three rating bars, each with a tag cloud whose tags follow the
 * chosen star level, plus a free-text comment, and sends it all in one GET request. loadData reads
 * the order serial from the launching intent, builds the three tag lists and their adapters, and
 * fetches the order's score levels through loadOrder. updateTagsForLevel refills one bar's tag
 * list from the scoreLevel field, and bindScoreLevel fills the staff header and refreshes all
 * three lists. submitScore clamps each rating, joins the selected tags and builds the rating URL.
 */
package com.lanvitro.bluishwhite;

import android.content.Intent;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.RatingBar;

import com.android.volley.RequestQueue;
import com.android.volley.toolbox.ImageLoader;
import com.android.volley.toolbox.Volley;
import com.lanvitro.bluishwhite.adapter.OptionAdapter;
import com.lanvitro.bluishwhite.adapter.OptionItem;
import com.lanvitro.bluishwhite.base.BaseActivity;
import com.lanvitro.bluishwhite.data.JsonScoreLevel;
import com.lanvitro.bluishwhite.helper.ApiUrls;
import com.lanvitro.bluishwhite.helper.cache.BitmapLruCache;
import com.lanvitro.bluishwhite.util.AppUtils;
import com.lanvitro.bluishwhite.util.ViewUtils;
import com.lanvitro.bluishwhite.widget.CircleNetworkImage;
import com.lanvitro.bluishwhite.widget.OnTagItemClickListener;
import com.lanvitro.bluishwhite.widget.TagCloudLayout;

import java.util.ArrayList;

public class OrderScoreSubmitActivity extends BaseActivity
{
    private CircleNetworkImage avatar;

    // 最多3项评价
    private RatingBar serviceRating1, serviceRating2, serviceRating3;

    // 每项的评价标签
    private TagCloudLayout tagLayout1, tagLayout2, tagLayout3;
    /**
     * Each tag list is handed to its OptionAdapter in loadData and refilled in place by
     * updateTagsForLevel, so it is null until loadData runs; suffixes 1 to 3 match serviceRating1
     * to 3 and serviceList indices 0 to 2.
     */
    ArrayList<OptionItem> selectedTags1;
    OptionAdapter tagAdapter1;
    ArrayList<OptionItem> selectedTags2;
    OptionAdapter tagAdapter2;
    ArrayList<OptionItem> selectedTags3;
    OptionAdapter tagAdapter3;

    private EditText commentInput;

    private RequestQueue requestQueue;
    private ImageLoader imageLoader;

    private String orderSn;
    /**
     * Read by updateTagsForLevel; while it is null every tag list is cleared and left empty.
     */
    JsonScoreLevel scoreLevel;

    private OnTagItemClickListener tagItemClickListener = new ScoreOptionClickListener(this);

    /**
     * Returns null for a null or empty list or an index outside 0..size-1, so callers can pass an
     * unchecked position.
     */
    OptionItem getTagAt(ArrayList<OptionItem> tags, int index)
    {
        if (tags != null && !tags.isEmpty() && index >= 0 && index < tags.size())
        {
            return tags.get(index);
        }

        return null;
    }

    private RatingBar.OnRatingBarChangeListener ratingChangeListener = new RatingChangeListener(this);
    
    /**
     * The star value is truncated to an int and clamped to 1..5, e.g. 0.5 stars sends "1" and 3.5
     * sends "3", so a zero rating is never sent.
     */
    private String getRatingValue(RatingBar ratingBar)
    {
        // 0~1按1处理
        int rating = Math.max(1, (int) ratingBar.getRating());
        // 大于5按5处理
        return String.valueOf(Math.min(rating, 5));
    }

    /**
     * Joins the text of selected tags with commas and no spaces, e.g. A selected, B not, C
     * selected gives "A,C"; a null or empty list, or one with nothing selected, gives "".
     */
    private String joinSelectedTags(ArrayList<OptionItem> tags)
    {
        StringBuilder result = new StringBuilder();
        
        if (tags != null && !tags.isEmpty())
        {
            for (OptionItem tag : tags)
            {
                if (tag.selected)
                {
                    if (result.length() > 0)
                    {
                        result.append(',');
                    }
                    
                    result.append(tag.text);
                }
            }
        }

        return result.toString();
    }

    /**
     * Chooses the tag list by rating bar view id and rebuilds it from serviceList entry 0, 1 or 2
     * at level index rating - 1, so 3 stars reads level 2 while 0 or 1 star both read level 0. The
     * list is cleared first, so with no score data, too few service entries or too few levels the
     * bar ends with no tags; an unknown id changes nothing.
     */
    void updateTagsForLevel(int serviceIndex, int rating)
    {
        // 0分按1处理
        int index = Math.max(0, rating - 1);

        switch (serviceIndex)
        {
        case R.id.rating_serviceattitude:
            if (!selectedTags1.isEmpty())
            {
                selectedTags1.clear();
            }
            if (scoreLevel != null && scoreLevel.serviceList != null && !scoreLevel.serviceList.isEmpty())
            {
                JsonScoreLevel.ServiceList serviceList = scoreLevel.serviceList.get(0);
                if (serviceList != null && serviceList.level != null && index < serviceList.level.size())
                {
                    selectedTags1.addAll(AppUtils.toRecordList(serviceList.level.get(index).tag, false));
                    tagAdapter1.notifyDataSetChanged();
                }
            }
            break;
        case R.id.rating_envcleanliness:
            if (!selectedTags2.isEmpty())
            {
                selectedTags2.clear();
            }
            if (scoreLevel != null && scoreLevel.serviceList != null && scoreLevel.serviceList.size() >= 2)
            {
                JsonScoreLevel.ServiceList serviceList = scoreLevel.serviceList.get(1);
                if (serviceList != null && serviceList.level != null && index < serviceList.level.size())
                {
                    selectedTags2.addAll(AppUtils.toRecordList(serviceList.level.get(index).tag, false));
                    tagAdapter2.notifyDataSetChanged();
                }
            }
            break;
        case R.id.rating_timeliness:
            if (!selectedTags3.isEmpty())
            {
                selectedTags3.clear();
            }
            if (scoreLevel != null && scoreLevel.serviceList != null && scoreLevel.serviceList.size() >= 3)
            {
                JsonScoreLevel.ServiceList serviceList = scoreLevel.serviceList.get(2);
                if (serviceList != null && serviceList.level != null && index < serviceList.level.size())
                {
                    selectedTags3.addAll(AppUtils.toRecordList(serviceList.level.get(index).tag, false));
                    tagAdapter3.notifyDataSetChanged();
                }
            }
            break;
        }
    }
    
    /**
     * Stores the order serial under the key loadData reads back; the caller receives requestCode
     * in onActivityResult.
     */
    public static void start(BaseActivity activity, int requestCode, String orderSn)
    {
        Intent intent = new Intent(activity, OrderScoreSubmitActivity.class);
        intent.putExtra("KEY_STR_ORDER_SN", orderSn);
        activity.launchActivityForResultWithAnim(intent, requestCode, true);
    }

    /**
     * The avatar is set only when AppUtils.isHttpUrl accepts the URL, otherwise the default icon
     * from loadData stays. The tag refresh reads the scoreLevel field rather than this parameter,
     * so tags appear only when that field already holds data; the bars' current positions pick the
     * levels.
     */
    void bindScoreLevel(JsonScoreLevel scoreLevel)
    {
        // 员工头像
        if (AppUtils.isHttpUrl(scoreLevel.empAvatar))
        {
            this.avatar.setImageUrl(scoreLevel.empAvatar, this.imageLoader);
        }

        // 员工信息
        ViewUtils.setText(this, R.id.txt_staff_title, scoreLevel.empTitle);
        ViewUtils.setText(this, R.id.txt_staff_name, scoreLevel.empName);
        
        // 每项评价的标签
        updateTagsForLevel(R.id.rating_serviceattitude, (int) this.serviceRating1.getRating());
        updateTagsForLevel(R.id.rating_envcleanliness, (int) this.serviceRating2.getRating());
        updateTagsForLevel(R.id.rating_timeliness, (int) this.serviceRating3.getRating());
    }

    /**
     * Auth headers are added to the shared httpClient before each request; ScoreLevelCallback gets
     * the URL along with this activity.
     */
    private void loadOrder(String orderSn)
    {
        String url = ApiUrls.buildOrderInfoUrl(getTelephone(), orderSn);
        ApiUrls.addAuthHeaders(httpClient);
        httpClient.get(url, new ScoreLevelCallback(this, url));
    }

    /**
     * Everything travels as parameters of one GET URL; e.g. ratings 4, 2.5 and 0 with A and C
     * selected on the first bar send "4" with "A,C", "2" with the second list and "1" with the
     * third. The loading indicator is shown before the request goes out.
     */
    private void submitScore(String orderSn)
    {
        String comment = this.commentInput.getText().toString();

        String url = ApiUrls.buildRateOrderUrl(
                getTelephone(), orderSn,
                getRatingValue(this.serviceRating1), joinSelectedTags(this.selectedTags1),
                getRatingValue(this.serviceRating2), joinSelectedTags(this.selectedTags2),
                getRatingValue(this.serviceRating3), joinSelectedTags(this.selectedTags3),
                comment);
        
        setLoadingVisible(true);
        ApiUrls.addAuthHeaders(httpClient);
        httpClient.get(url, new ScoreSubmitCallback(this, url));
    }

    /**
     * Handles no message, so it always returns false.
     */
    @Override
    public boolean handleBizMessage(Message msg)
    {
        boolean handled = false;

        return handled;
    }

    /**
     * Hands the order serial back to the caller with RESULT_OK on the launching intent, then
     * closes this screen with the animated close.
     */
    final void initViews()
    {
        Intent intent = getIntent();
        intent.putExtra("KEY_STR_ORDER_SN", orderSn);
        setResult(RESULT_OK, intent);

        closeWithAnim(true);
    }

    @Override
    public void initStatusBar()
    {
        AppUtils.applyDefaultStatusBar(this);
    }

    @Override
    public void initParams()
    {
        setContentView(R.layout.activity_score_post);
    }

    /**
     * Only looks views up; loadData and initData use these fields, so this must run before them or
     * they hit null views.
     */
    @Override
    public void initListeners()
    {
        this.avatar = (CircleNetworkImage) findViewById(R.id.image_header);
        
        this.serviceRating1 = (RatingBar) findViewById(R.id.rating_serviceattitude);
        this.serviceRating2 = (RatingBar) findViewById(R.id.rating_envcleanliness);
        this.serviceRating3 = (RatingBar) findViewById(R.id.rating_timeliness);

        this.tagLayout1 = (TagCloudLayout) findViewById(R.id.smvgroup_serviceattitude);
        this.tagLayout2 = (TagCloudLayout) findViewById(R.id.smvgroup_envcleanliness);
        this.tagLayout3 = (TagCloudLayout) findViewById(R.id.smvgroup_timeliness);

        this.commentInput = (EditText) findViewById(R.id.etx_content);
    }

    /**
     * The Volley queue and image loader serve only the avatar, and the queue is stopped in
     * onDestroy. A missing or empty order serial skips the fetch, leaving the header and tag
     * clouds empty.
     */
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

        titleView.setText(R.string.get_score);

        this.selectedTags1 = new ArrayList<>();
        this.tagAdapter1 = new OptionAdapter(this, this.selectedTags1, R.layout.row_option_item2);
        this.tagLayout1.setAdapter(this.tagAdapter1);
        
        this.selectedTags2 = new ArrayList<>();
        this.tagAdapter2 = new OptionAdapter(this, this.selectedTags2, R.layout.row_option_item2);
        this.tagLayout2.setAdapter(this.tagAdapter2);

        this.selectedTags3 = new ArrayList<>();
        this.tagAdapter3 = new OptionAdapter(this, this.selectedTags3, R.layout.row_option_item2);
        this.tagLayout3.setAdapter(this.tagAdapter3);

        // The default person icon shows until bindScoreLevel supplies a staff avatar.
        this.avatar.setDefaultImageResId(R.drawable.person_default_icon);
        this.avatar.setImageUrl("http://", this.imageLoader);
        
        // 拉取当前订单的服务评级
        if (!TextUtils.isEmpty(this.orderSn))
        {
            loadOrder(this.orderSn);
        }
    }

    /**
     * One listener instance is shared by all three bars and one by all three clouds;
     * updateTagsForLevel tells the bars apart by view id.
     */
    @Override
    public void initData()
    {
        this.serviceRating1.setOnRatingBarChangeListener(this.ratingChangeListener);
        this.serviceRating2.setOnRatingBarChangeListener(this.ratingChangeListener);
        this.serviceRating3.setOnRatingBarChangeListener(this.ratingChangeListener);

        this.tagLayout1.setItemClickListener(this.tagItemClickListener);
        this.tagLayout2.setItemClickListener(this.tagItemClickListener);
        this.tagLayout3.setItemClickListener(this.tagItemClickListener);
    }
    
    /**
     * Submit uses the order serial read in loadData, which is null when the intent carried none.
     */
    public void onViewClick(View v)
    {
        switch (v.getId())
        {
        case R.id.btn_leftb:
            onBackPressed();
            break;
        case R.id.btn_submit_score:
            // 提交评价
            submitScore(this.orderSn);
            break;
        }
    }

    /**
     * Stopping the queue halts pending avatar requests; the null check covers a destroy before
     * loadData created it.
     */
    @Override
    protected void onDestroy()
    {
        if (this.requestQueue != null)
        {
            this.requestQueue.stop();
        }
        super.onDestroy();
    }
}

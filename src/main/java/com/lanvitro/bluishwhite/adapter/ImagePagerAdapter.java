/*
 * Supplies ViewPager pages from a list of images, with one or two network-loaded images per page.
 * instantiateItem inflates each page view, adds it to the pager and returns it as the page's key,
 * and destroyItem removes it again. Images load through the Volley ImageLoader given to the
 * constructor.
 */
package com.lanvitro.bluishwhite.adapter;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.View;

import com.android.volley.toolbox.ImageLoader;
import com.android.volley.toolbox.NetworkImageView;
import com.lanvitro.bluishwhite.R;
import com.lanvitro.bluishwhite.data.bean.Image;

import java.util.ArrayList;

public class ImagePagerAdapter extends PagerAdapter {
    private final Context context;
    private ImageLoader imageLoader;
    private final ArrayList<Image> images;
    private final int imagesPerPage;

    public ImagePagerAdapter(Context context, ArrayList<Image> images, ImageLoader imageLoader,
            int imageWidthRatio) {
        this.context = context;
        this.images = images;
        this.imageLoader = imageLoader;
        // A ratio of exactly 1 gives one image per page; any other value gives two.
        this.imagesPerPage = (imageWidthRatio == 1 ? 1 : 2);
    }

    public int getImagesPerPage() {
        return imagesPerPage;
    }

    /**
     * The object is the layout that instantiateItem returned, so removing it takes that page out
     * of the pager.
     */
    @Override
    public void destroyItem(View view, int position, Object object) {
        ((ViewPager) view).removeView((View) object);
    }

    @Override
    public int getCount() {
        // Each page holds imagesPerPage images, so six images at two per page give three pages.
        return images.size() / imagesPerPage;
    }

    @Override
    public Object instantiateItem(View view, int position) {
        View imageLayout;
        if (imagesPerPage == 1) {
            imageLayout = View.inflate(context, R.layout.item_image, null);
            ((ViewPager) view).addView(imageLayout);

            NetworkImageView imageView = (NetworkImageView) imageLayout
                    .findViewById(R.id.image_networkImageView);
            // A null or empty URL leaves the image view without a request.
            if (!TextUtils.isEmpty(images.get(position).getUrl())) {
                imageView.setImageUrl(images.get(position).getUrl(), imageLoader);
            }
        } else {
            imageLayout = View.inflate(context, R.layout.item_two_image, null);
            ((ViewPager) view).addView(imageLayout);

            NetworkImageView imageView = (NetworkImageView) imageLayout
                    .findViewById(R.id.image_networkImageView);
            // Page p shows images 2p and 2p+1, so page 1 shows indexes 2 and 3; each index is
            // checked against the list size before it is read.
            int positionInImagesArr = position * imagesPerPage;
            if (positionInImagesArr < images.size()
                    && !TextUtils.isEmpty(images.get(positionInImagesArr).getUrl())) {
                imageView.setImageUrl(images.get(positionInImagesArr).getUrl(), imageLoader);
            }

            NetworkImageView imageView2 = (NetworkImageView) imageLayout
                    .findViewById(R.id.image_networkImageView2);
            positionInImagesArr = position * imagesPerPage + 1;
            if (positionInImagesArr < images.size()
                    && !TextUtils.isEmpty(images.get(positionInImagesArr).getUrl())) {
                imageView2.setImageUrl(images.get(positionInImagesArr).getUrl(), imageLoader);
            }
        }

        return imageLayout;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // This identity check holds because instantiateItem returns the inflated layout itself as
        // the key.
        return view == object;
    }

}

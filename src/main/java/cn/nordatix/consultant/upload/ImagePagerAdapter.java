/*
 * Feeds a ViewPager with one ImageView per PhotoItem in the given list. The list is held by
 * reference, so the page count follows that list's current size. Each page's view is also the key
 * object the pager keeps, so isViewFromObject is an identity check and destroyItem can cast the
 * key back to a View to remove it.
 */
package cn.nordatix.consultant.upload;

import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;

import cn.nordatix.consultant.activity.BaseActivity;
import cn.nordatix.consultant.session.ImageLoader;

import java.util.List;

/**
 * Pager adapter that shows each PhotoItem's local file as one full page ImageView, created per
 * page and removed again when the pager destroys that page.
 */
public class ImagePagerAdapter extends PagerAdapter {
    private List<PhotoItem> items = null;
    private BaseActivity activity;

    public ImagePagerAdapter(BaseActivity activity, List<PhotoItem> items) {
        super();
        this.items = items;
        this.activity = activity;
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public Object instantiateItem(View container, int position) {
        PhotoItem item = items.get(position);
        ImageView image = new ImageView(activity);
        ImageLoader.getInstance().displayImage("file://" + item.path, image);
        ((ViewPager) container).addView(image);
        return image;
    }

    @Override
    public void destroyItem(View container, int position, Object object) {
        ((ViewPager) container).removeView((View) object);
    }
}

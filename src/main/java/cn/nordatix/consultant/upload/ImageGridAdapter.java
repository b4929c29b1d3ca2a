/*
 * Feeds a photo grid whose first cell is always a "take photo" button and whose other cells show
 * the photo at the same index in items. Each photo cell loads its thumbnail, or the full file when
 * none is known, and shows a selection mark whose click goes to the given listener with the
 * position as tag. Dimming and the mark's image follow each item's selected flag.
 */
package cn.nordatix.consultant.upload;

import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import cn.nordatix.consultant.R;
import cn.nordatix.consultant.adapter.ViewHolderAdapter;
import cn.nordatix.consultant.activity.BaseActivity;
import cn.nordatix.consultant.session.ImageLoader;

import java.util.List;

/**
 * 图片九宫格适配器
 */
public class ImageGridAdapter extends ViewHolderAdapter {

    /**
     * Index 0 belongs to the camera cell and is never drawn; album lists from
     * MediaStoreHelper.getAlbumList start with an empty PhotoItem for this slot.
     */
    private List<PhotoItem> items;
    private View.OnClickListener clickListener;

    public ImageGridAdapter(BaseActivity activity, List<PhotoItem> list,
                            View.OnClickListener clickListener) {
        super(activity);
        this.items = list;
        this.clickListener = clickListener;
    }

    @Override
    public int getItemViewType(int position) {
        return super.getItemViewType(position);
    }

    @Override
    public int getViewTypeCount() {
        return super.getViewTypeCount();
    }

    @Override
    public int getCount() {
        // The camera cell uses up one of the list's entries, so a list of 4 gives the camera plus
        // 3 photos.
        return items != null ? items.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        // Callers read photos from their own list by position.
        return null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public int getLayoutId() {
        return R.layout.item_image_grid;
    }

    @Override
    public View getItemView(int position, View convertView, ViewGroup parent,
                            ViewHolder holder) {
        // A fresh camera view is inflated on every call instead of reusing convertView, so a
        // recycled photo cell never shows up as the camera button.
        if (position == 0) {
            // 配置“拍摄照片”按钮
            convertView = LayoutInflater.from(activity).inflate(
                    R.layout.item_take_photo, parent, false);
            ImageView imageView = (ImageView) convertView
                    .findViewById(R.id.image);
            ImageView selectView = (ImageView) convertView
                    .findViewById(R.id.isselected);
            selectView.setVisibility(View.GONE);
            imageView.setImageResource(R.drawable.take_photo);
            imageView.setScaleType(ImageView.ScaleType.CENTER);
            imageView.setBackgroundColor(Color.rgb(215, 215, 215));
            TextView textView = (TextView) convertView
                    .findViewById(R.id.item_image_grid_text);
            textView.setText("拍摄照片");
        } else {
            ImageView imageView = (ImageView) holder.findView(convertView, R.id.image);
            ImageView selectImage = (ImageView) holder.findView(convertView, R.id.isselected);
            // The mark toggles the selection, its position tag telling which photo; a tap on the
            // photo itself reaches the grid's item click, which opens the preview.
            selectImage.setOnClickListener(clickListener);
            // The tag is the grid position itself, which already counts the camera cell, so it
            // indexes items directly.
            selectImage.setTag(position);

            PhotoItem item = items.get(position);
            if (item.thumbnailPath != null && !item.thumbnailPath.equals("")) {
                ImageLoader.getInstance().displayImage("file://" + item.thumbnailPath, imageView);
            } else {
                ImageLoader.getInstance().displayImage("file://" + item.path, imageView);
            }

            // Both branches set both the alpha and the mark because recycled cells keep whatever
            // the last item left on them.
            if (items.get(position).selected) {
                selectImage.setImageResource(R.drawable.btn_con_for2_on);
                imageView.setAlpha(0.7f);
            } else {
                imageView.setAlpha(1.0f);
                selectImage.setImageResource(R.drawable.btn_con_for2);
            }
        }

        return convertView;
    }

}

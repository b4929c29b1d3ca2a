/*
 * Binds a list of albums to list rows, one row per album, each showing the album's name with its
 * image count and a cover thumbnail loaded from the cover's file path.
 */
package cn.nordatix.consultant.upload;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import cn.nordatix.consultant.R;
import cn.nordatix.consultant.activity.BaseActivity;
import cn.nordatix.consultant.adapter.ViewHolderAdapter;
import cn.nordatix.consultant.session.ImageLoader;

import java.util.List;

public class AlbumAdapter extends ViewHolderAdapter {
    private List<Album> albums;

    public AlbumAdapter(BaseActivity context, List<Album> data) {
        super(context);
        albums = data;
    }

    @Override
    public int getCount() {
        // The list is held by reference, so the row count follows any later change to it once the
        // view refreshes.
        return albums.size();
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public int getLayoutId() {
        return R.layout.item_choose_photo;
    }

    @Override
    public View getItemView(int position, View convertView, ViewGroup parent, ViewHolder holder) {
        Album albumItem = albums.get(position);
        TextView albumNameView = (TextView) holder.findView(convertView, R.id.tv_name_choose_photo);
        ImageView coverPhotoView = (ImageView) holder.findView(convertView, R.id.iv_choose_photo);
        // For an album named Camera with 12 images the label reads Camera（12张）.
        albumNameView.setText(albumItem.name + "（" + albumItem.imageCount + "张）");
        // The cover's filesystem path is turned into a file URI for the image loader.
        ImageLoader.getInstance().displayImage("file://" + albumItem.coverPath, coverPhotoView);
        return convertView;
    }
}

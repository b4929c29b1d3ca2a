/*
 * Reads images from the device's media store through a ContentResolver held by a lazily made
 * single instance, which init must fill before any query. getAlbumList scans every image once,
 * newest id first, and groups rows by bucket name into Album objects behind a leading "最近照片" entry
 * that only counts them all. getImagesInBucket returns one bucket's images, or all images for
 * "最近照片", each matched to a thumbnail path from loadThumbnails by image id.
 */
package cn.nordatix.consultant.upload;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.provider.MediaStore;

import cn.nordatix.consultant.app.NordatixConsultantApplication;
import cn.nordatix.consultant.util.LogUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 媒体库帮助类
 */
public class MediaStoreHelper {
    /**
     * Created on the first getInstance call and shared after that.
     */
    private static MediaStoreHelper instance;
    private Context context;
    private ContentResolver resolver;

    public static MediaStoreHelper getInstance() {
        if (instance == null) {
            instance = new MediaStoreHelper();
        }
        return instance;
    }

    /**
     * Only the first call stores the application; later calls change nothing. Queries before this
     * call have no resolver.
     */
    public void init(NordatixConsultantApplication application) {
        if (context == null) {
            context = application;
            resolver = application.getContentResolver();
        }
    }

    /**
     * 获取指定相册的照片列表，"最近照片"时返回全部照片
     *
     * @return 照片列表
     */
    public List<PhotoItem> getImagesInBucket(String bucketName) {
        // Highest _id first, so the most recently added images lead the list.
        String sortOrder = "_id DESC";
        String selection = null;
        String[] selectArgs = null;
        // Thumbnails are loaded first so each image row can look up its own by id.
        HashMap<Integer, String> thumbnails = loadThumbnails();
        String[] columns = {MediaStore.Images.Media._ID,
                MediaStore.Images.Media.DATA};
        // bucketName must not be null; "最近照片" is the only name that drops the filter and returns
        // all images.
        if (!bucketName.equals("最近照片")) {
            selection = MediaStore.Images.Media.BUCKET_DISPLAY_NAME + "=?";
            selectArgs = new String[]{bucketName};
        }
        Cursor imageCursor = resolver.query(
                MediaStore.Images.Media.EXTERNAL_CONTENT_URI, columns,
                selection, selectArgs, sortOrder);
        List<PhotoItem> images = new ArrayList<PhotoItem>();
        // idColumn holds the _ID index and pathColumn the DATA index.
        int idColumn = imageCursor.getColumnIndex(MediaStore.Images.Media._ID);
        int pathColumn = imageCursor
                .getColumnIndex(MediaStore.Images.Media.DATA);
        if (imageCursor.moveToFirst()) {
            do {
                PhotoItem image = new PhotoItem();
                image.path = imageCursor.getString(pathColumn);
                image.id = imageCursor.getInt(idColumn);
                // Left null when no thumbnail row names this image.
                image.thumbnailPath = thumbnails.get(image.id);
                images.add(image);
            } while (imageCursor.moveToNext());
        }
        imageCursor.close();
        loadThumbnails();
        return images;
    }

    /**
     * 获取缩略图列表
     *
     * @return 缩略图列表
     */
    private HashMap<Integer, String> loadThumbnails() {
        // Rows are keyed by IMAGE_ID, the id of the image each thumbnail belongs to, not the
        // thumbnail's own _ID.
        String[] columns = {MediaStore.Images.Thumbnails.IMAGE_ID,
                MediaStore.Images.Thumbnails.DATA};
        Cursor thumbnailCursor = resolver.query(
                MediaStore.Images.Thumbnails.EXTERNAL_CONTENT_URI, columns,
                null, null, MediaStore.Images.Thumbnails._ID + " DESC");

        HashMap<Integer, String> thumbnails = new HashMap<Integer, String>();
        int imageIdColumn = thumbnailCursor
                .getColumnIndex(MediaStore.Images.Thumbnails.IMAGE_ID);
        int pathColumn = thumbnailCursor
                .getColumnIndex(MediaStore.Images.Thumbnails.DATA);

        if (thumbnailCursor.moveToFirst()) {
            do {
                PhotoItem image = new PhotoItem();
                image.path = thumbnailCursor.getString(pathColumn);
                image.id = thumbnailCursor.getInt(imageIdColumn);
                // When one image has several thumbnails, later rows overwrite earlier ones; with
                // _ID DESC the lowest thumbnail _ID wins.
                thumbnails.put(image.id, image.path);
            } while (thumbnailCursor.moveToNext());
        }
        thumbnailCursor.close();
        return thumbnails;
    }

    /**
     * 获取相册列表
     *
     * @return 相册列表
     */
    public List<Album> getAlbumList() {
        LogUtil.log("getAlbumList", "getAlbumList");
        String sortOrder = "_id DESC";
        List<Album> albums = new ArrayList<Album>(1);
        // Entry 0 stands for all photos: it gets a name, a cover and a count, but its images list
        // stays empty.
        albums.add(new Album());//添加前面的"最近照片"对象
        albums.get(0).name = "最近照片";
        String[] columns = {MediaStore.Images.Media._ID,
                MediaStore.Images.Media.DATA,
                MediaStore.Images.Media.BUCKET_DISPLAY_NAME};
        Cursor imageCursor = resolver.query(
                MediaStore.Images.Media.EXTERNAL_CONTENT_URI, columns, null,
                null, sortOrder);
        int idIndex = imageCursor.getColumnIndex(MediaStore.Images.Media._ID);
        int pathIndex = imageCursor
                .getColumnIndex(MediaStore.Images.Media.DATA);

        // Unlike getColumnIndex, which returns -1, this throws when the bucket column is absent.
        int albumColumnIndex = imageCursor
                .getColumnIndexOrThrow(MediaStore.Images.Media.BUCKET_DISPLAY_NAME);

        // Maps each bucket name to its index in albums, so later rows of the same bucket find
        // their album in one lookup.
        Map<String, Integer> bucketNames = new HashMap<String, Integer>();
        if (imageCursor.moveToFirst()) {
            // The first row has the highest _id, so the newest photo becomes the "最近照片" cover.
            albums.get(0).coverPath = imageCursor.getString(pathIndex);
            do {
                PhotoItem item = new PhotoItem();
                item.path = imageCursor.getString(pathIndex);
                item.id = imageCursor.getInt(idIndex);
                String albumName = imageCursor.getString(albumColumnIndex);
                // A null bucket name is a valid HashMap key, so all such rows share one album
                // whose name is null.
                if (bucketNames.containsKey(albumName)) {//查看是否已经存在该相册
                    Album album = albums.get(bucketNames.get(albumName));
                    album.images.add(item);
                    album.imageCount++;
                } else {
                    Album album = new Album();//创建相册对象
                    albums.add(album);
                    // The index is taken right after adding, so it points at this album.
                    bucketNames.put(albumName, albums.size() - 1);//添加相册
                    // Each real album's images start with an empty PhotoItem for the grid's camera
                    // cell, so images.size() is imageCount + 1; a bucket of 3 photos holds 4
                    // items.
                    album.images.add(new PhotoItem());//添加空对象
                    album.images.add(item);
                    album.imageCount++;
                    // Rows arrive newest first, so the cover is the bucket's newest photo.
                    album.coverPath = item.path;
                    album.name = albumName;
                }
                // Every row adds to the total in entry 0, whatever bucket it went to.
                albums.get(0).imageCount++;
            } while (imageCursor.moveToNext());
        }
        imageCursor.close();
        return albums;
    }

}

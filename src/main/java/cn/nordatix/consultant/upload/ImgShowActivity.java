/*
 * Lets the user pick photos from one album in a grid and upload them one at a time, with a
 * progress dialog. The grid lists the album's photos behind a take-photo cell at position 0.
 * Tapping a photo's image or mark toggles its selection, tapping a cell opens the camera or a
 * full-screen preview, and the album button opens the album picker. The selection, photo list,
 * adapter, mode and limit are static, so the preview screen reads and changes the same objects,
 * and on return from the preview the take-photo cell is put back. Selected photos are keyed by
 * grid position.
 */
package cn.nordatix.consultant.upload;

import android.app.Activity;
import android.content.ContentValues;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.provider.MediaStore.Images;
import android.util.Log;
import android.util.SparseArray;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.ProgressBar;
import android.widget.TextView;

import cn.nordatix.consultant.R;
import cn.nordatix.consultant.activity.BaseActivity;
import cn.nordatix.consultant.util.DensityUtil;
import cn.nordatix.consultant.util.LogUtil;
import cn.nordatix.consultant.util.ToastUtil;
import cn.nordatix.consultant.widget.dialog.ActionDialog;
import cn.nordatix.consultant.widget.dialog.DialogContentView;

import java.io.IOException;
import java.io.OutputStream;
import java.util.List;

public class ImgShowActivity extends BaseActivity implements AdapterView.OnItemClickListener {
    public static final String UPLOAD_MODE_KEY = "UPLOAD_MODE";
    public static final int MODE_SINGLE = 0;
    public static final int MODE_MULTI = 1;
    public static final int DIALOG_HEIGHT_DP = 200;
    protected static final String TAG = ImgShowActivity.class.getSimpleName();
    /**
     * Selection limit shown on the upload button here and in the preview; loadData sets it to 1 or
     * MAX_MULTI_SELECT from the mode.
     */
    public static int maxSelectCount = 1;
    /**
     * Static so UploadPageActivity can refresh this grid after it changes the shared list.
     */
    public static ImageGridAdapter gridAdapter;
    /**
     * While this screen shows the grid, index 0 is the empty take-photo item; the preview removes
     * it and onActivityResult adds it back.
     */
    public static List<PhotoItem> photoList;
    /**
     * Maps grid position to the selected item; both screens add and remove entries by that key,
     * and SparseArray keeps keys sorted, so valueAt walks the selection in grid order.
     */
    public static SparseArray<PhotoItem> selectedPhotos;
    /**
     * Checked in startUpload, where a null value is only logged.
     */
    public static UploadCallback uploadBinder;
    /**
     * Mode from the launching intent, read by both this screen and the preview.
     */
    static int uploadMode;
    static final int MAX_MULTI_SELECT = 5;
    private static final int REQUEST_PREVIEW = 2;
    private static final String ID_CARD_FILE = "idcard2.jpg";
    public final int selectModeSingle = 0;
    public final int selectModeMulti = 1;
    TextView spanTextView, contentTextView;
    private GridView gridView;
    private MediaStoreHelper photoManager;
    private Button uploadButton, albumButton;
    private ImageButton backButton;
    private TextView titleView;
    private ActionDialog uploadDialog;
    ProgressBar progressBar;
    Button confirmButton;

    private String currentAlbumName = "最近照片";
    /**
     * Count of photos uploaded in the current run, shown in the progress and failure text;
     * resetProgress sets it back to 0.
     */
    int uploadedCount = 0;
    com.loopj.android.http.AsyncHttpResponseHandler uploadResponseHandler = new ImgUploadHandler(this);
    com.loopj.android.http.AsyncHttpResponseHandler uploadProgressHandler = new ImgUploadJsonHandler(this);

    @Override
    protected void initLayout() {
        setContentView(R.layout.activity_select_picture);
    }

    @Override
    protected void initViews() {
        gridView = (GridView) findViewById(R.id.gridview1);
        // A transparent selector, so a tapped cell gets no highlight.
        gridView.setSelector(new ColorDrawable(Color.TRANSPARENT));
        uploadButton = (Button) findViewById(R.id.upload_btn);
        albumButton = (Button) findViewById(R.id.btn_choose_album);
        backButton = (ImageButton) findViewById(R.id.ivBtn_back);
        titleView = (TextView) findViewById(R.id.tv_title_bar);
    }

    @Override
    public void bindListeners() {
        gridView.setOnItemClickListener(this);
        uploadButton.setOnClickListener(this);
        albumButton.setOnClickListener(this);
        backButton.setOnClickListener(this);
    }

    @Override
    protected void initData() {
        // Without the extra, the screen runs in multi mode.
        uploadMode = getIntent().getIntExtra(UPLOAD_MODE_KEY, MODE_MULTI);
    }

    @Override
    public void loadData() {
        // Any other mode value leaves maxSelectCount at its earlier value, which is 1 on first
        // use.
        switch (uploadMode) {
            case MODE_SINGLE:
                maxSelectCount = 1;
                break;
            case MODE_MULTI:
                maxSelectCount = MAX_MULTI_SELECT;
                break;
        }
        titleView.setText(currentAlbumName);
        selectedPhotos = new SparseArray<>();
        photoList = MediaStoreHelper.getInstance().getImagesInBucket(currentAlbumName);
        // Index 0 holds an empty PhotoItem for the take-photo cell, so bucket photo i sits at grid
        // position i+1.
        photoList.add(0, new PhotoItem());
        gridAdapter = new ImageGridAdapter(ImgShowActivity.this, photoList, ImgShowActivity.this);
        gridView.setAdapter(gridAdapter);

        View dialogView = LayoutInflater.from(this).inflate(R.layout.view_upload_dialog, null);
        progressBar = (ProgressBar) dialogView.findViewById(R.id.progressBar_total);
        confirmButton = (Button) dialogView.findViewById(R.id.btn_confirm);
        // UploadPageActivity calls the same views spanView and contentView.
        spanTextView = (TextView) dialogView.findViewById(R.id.tv_span);
        contentTextView = (TextView) dialogView.findViewById(R.id.tv_content);
        // The dialog is 250 dp wide and DIALOG_HEIGHT_DP tall, is not dismissed by a tap outside,
        // and sends its clicks to ImgConfirmListener.
        uploadDialog = ActionDialog.newDialog(this)
                .setCancelable(true)
                .setGravity(Gravity.CENTER)
                .setContentView(new DialogContentView(dialogView))
                .setCanceledOnTouchOutside(false)
                .setContentWidth(DensityUtil.dpToPx(this, 250.0F))
                .setContentHeight(DensityUtil.dpToPx(this, DIALOG_HEIGHT_DP))
                .setOnClickListener(new ImgConfirmListener(this))
                .create();
        // Runs after the dialog views and the upload button exist, because resetProgress writes to
        // both.
        resetProgress();
    }

    /**
     * Puts the dialog into its in-progress state for a new run: the bar is at 0 of 100, the
     * confirm button and span are hidden, and the count is 0. With 3 photos selected the text
     * reads 上传进度（0/3）.
     */
    private void resetProgress() {
        progressBar.setMax(100);
        progressBar.setProgress(0);
        progressBar.setSecondaryProgress(0);
        spanTextView.setVisibility(View.GONE);
        confirmButton.setVisibility(View.GONE);
        progressBar.setVisibility(View.VISIBLE);
        uploadedCount = 0;
        contentTextView.setText("上传进度（" + uploadedCount + "/" + selectedPhotos.size() + "）");
        updateUploadButton(selectedPhotos.size());
    }

    /**
     * The selection and every flag are emptied on every pick. The list is rebuilt only when the name
     * differs, with the placeholder put back at index 0 first.
     */
    private void switchAlbum(String albumName) {
        selectedPhotos.clear();
        for (int i = 0; i < photoList.size(); i++) {
            photoList.get(i).selected = false;
        }
        updateUploadButton(selectedPhotos.size());
        if (!currentAlbumName.equals(albumName)) {
            currentAlbumName = albumName;
            titleView.setText(currentAlbumName);
            photoList.clear();
            photoList.add(0, new PhotoItem());
            photoList.addAll(MediaStoreHelper.getInstance().getImagesInBucket(currentAlbumName));
        }
        // This runs for the same album too, so the cleared marks are redrawn.
        gridAdapter.notifyDataSetChanged();
    }

    /**
     * Rebuilds the grid from the current bucket; it runs after a camera shot is saved so that the
     * new photo appears. The selection is dropped because its keys are grid positions, which the
     * rebuilt list can shift.
     */
    private void reloadPhotos() {
        selectedPhotos.clear();
        photoList.clear();
        photoList.add(0, new PhotoItem());
        photoList.addAll(MediaStoreHelper.getInstance().getImagesInBucket(currentAlbumName));
        gridAdapter.notifyDataSetChanged();
        updateUploadButton(selectedPhotos.size());
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ivBtn_back:
                finish();
                break;
            case R.id.upload_btn:
                startUpload();
                break;
            case R.id.btn_choose_album:
                Intent selectAlbum = new Intent(this, AlbumListActivity.class);
                startActivityForResult(selectAlbum, 0);
                break;
            case R.id.image:
            case R.id.isselected:
                // The tag is read as the cell's grid position, which is also the selection key.
                int pos = (Integer) v.getTag();
                PhotoItem item = photoList.get(pos);
                // 未选中该图片
                if (!item.selected) {
                    if (uploadMode == MODE_MULTI) { // 多图模式
                        // 已选中图片数目达到上限
                        if (selectedPhotos.size() >= MAX_MULTI_SELECT) {
                            ToastUtil.show("一次最多上传" + MAX_MULTI_SELECT + "张图片");
                        } else {
                            item.selected = true;
                            selectedPhotos.put(pos, item);
                        }
                    } else if (uploadMode == MODE_SINGLE) { // 单图模式
                        // Single mode replaces the choice: every mark is cleared and the tapped
                        // photo becomes the only entry.
                        for (int i = 0; i < photoList.size(); i++) {
                            photoList.get(i).selected = false;
                        }
                        selectedPhotos.clear();
                        selectedPhotos.put(pos, item);
                        item.selected = true;
                    }
                } else {
                    // Tapping a selected photo unselects it and drops its key.
                    item.selected = false;
                    selectedPhotos.remove(pos);
                }
                updateUploadButton(selectedPhotos.size());
                // Redraws the grid so the marks match the flags.
                gridAdapter.notifyDataSetChanged();
                break;
            default:
                break;
        }
    }

    /**
     * Starts a run at the first selected photo in grid order. resetProgress sets uploadedCount to
     * 0 first, so valueAt(0) is read. updateUploadButton disables the button when nothing is
     * selected.
     */
    private void startUpload() {
        // A missing callback is only logged; the run still starts.
        if (uploadBinder == null) {
            Log.e("Null UploadBindInterface", "set UploadBindInterface before intent activity");
        }
        resetProgress();
        uploadFile(selectedPhotos.valueAt(uploadedCount).path);
    }

    /**
     * Shows the dialog, then hands the path to ImageCompressTask on a new thread, so that work
     * runs off the UI thread.
     */
    final void uploadFile(String filePath) {
        uploadDialog.show();
        new Thread(new ImageCompressTask(this, filePath)).start();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        LogUtil.d("onItemClick", position + "");
        // The id of the clicked cell's root view tells the take-photo cell apart from a photo
        // cell.
        switch (view.getId()) {
            case R.id.item_take_photo_layout:
                // The camera result comes back with request code 1.
                Intent captureIntent = new Intent("android.media.action.IMAGE_CAPTURE");
                startActivityForResult(captureIntent, 1);
                break;
            case R.id.grid_re:
                Intent preview = new Intent(this, UploadPageActivity.class);
                // This is the grid position. The preview subtracts 1 after it removes the
                // take-photo item, so grid position 3 opens page 2.
                preview.putExtra("name", photoList.get(position).path);
                preview.putExtra("position", position);
                startActivityForResult(preview, REQUEST_PREVIEW);
        }
    }

    /**
     * Shows the count over the limit, e.g. 上传（2/5） for two photos in multi mode. When nothing is
     * selected, the button is greyed and disabled.
     */
    private void updateUploadButton(int selectedCount) {
        uploadButton.setText("上传（" + selectedCount + "/" + maxSelectCount + "）");
        if (selectedCount == 0) {
            uploadButton.setBackgroundColor(Color.rgb(220, 220, 220));
            uploadButton.setEnabled(false);
        } else {
            uploadButton.setBackgroundResource(R.drawable.btn_red_bg);
            uploadButton.setEnabled(true);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            // Album picker: only RESULT_ALBUM_SELECTED switches albums, so backing out of the
            // picker, which sets no result, changes nothing.
            case 0:
                switch (resultCode) {
                    case AlbumListActivity.RESULT_ALBUM_SELECTED:
                        switchAlbum(data.getStringExtra(AlbumListActivity.ALBUM_NAME_KEY));
                        break;
                }
                break;
            case 1:
                if (data != null && data.getExtras() != null) {// 防止没有拍摄就返回造成的闪退
                    // With no output location given, the camera returns a small bitmap under the
                    // data extra.
                    Bitmap captureBmp = (Bitmap) data.getExtras().get("data");
                    ContentValues values = new ContentValues();
                    values.put(Images.Media.TITLE, "title");
                    // The new row takes the shown album's name as its bucket name.
                    values.put(Images.Media.BUCKET_DISPLAY_NAME, currentAlbumName);
                    values.put(Images.Media.DESCRIPTION, "Image from SampleApp");
                    values.put(Images.Media.MIME_TYPE, "image/jpeg");
                    // Inserting the row first gives a URI to write the JPEG into.
                    Uri uri = getContentResolver().insert(Images.Media.EXTERNAL_CONTENT_URI, values);
                    OutputStream outputStream = null;
                    try {
                        outputStream = getContentResolver().openOutputStream(uri);
                        // The JPEG is written at quality 70. A false return is turned into an
                        // IOException, so the catch below handles both kinds of failure.
                        boolean written = captureBmp.compress(Bitmap.CompressFormat.JPEG, 70, outputStream);
                        outputStream.close();
                        if (!written) {
                            throw new IOException("JPEG write failed");
                        }
                    } catch (IOException e) {
                        // On a write failure, the inserted row is deleted and a toast reports it.
                        getContentResolver().delete(uri, null, null);
                        ToastUtil.show(R.string.save_failure);
                    }
                    // The reload runs whether or not the save worked.
                    reloadPhotos();
                }
                break;
            case REQUEST_PREVIEW:
                LogUtil.d("Pager_CODE", "Pager_CODE");
                // Back from the preview, which removed the take-photo item from the shared list
                // and may have changed the selection.
                updateUploadButton(selectedPhotos.size());
                // Restores the take-photo item at index 0, which keeps grid positions equal to
                // selection keys.
                photoList.add(0, new PhotoItem());
                gridAdapter.notifyDataSetChanged();
                if (resultCode == Activity.RESULT_OK) {
                    LogUtil.d("Pager_CODE", "1");
                }
                // A RESULT_UPLOAD_DONE result from the preview closes this screen as well.
                if (UploadPageActivity.RESULT_UPLOAD_DONE == resultCode) {
                    LogUtil.d("Pager_CODE", "2");
                    finish();
                }
                break;
        }
    }

    /**
     * Switches the dialog to its failed state. For example, after 1 of 3 photos the text reads
     * 照片上传失败，已上传（1/3）; the confirm button and span show and the bar hides.
     */
    final void showUploadFailed() {
        contentTextView.setText("照片上传失败，已上传（" + uploadedCount + "/" + selectedPhotos.size() + "）");
        confirmButton.setVisibility(View.VISIBLE);
        spanTextView.setVisibility(View.VISIBLE);
        progressBar.setVisibility(View.GONE);
    }
}

/*
 * Shows the album screen's photos one per page, lets the user toggle the current page's selection,
 * and uploads the selection with a progress dialog. It works on ImgShowActivity's static photo
 * list and selection, not on copies. loadData removes the take-photo item from that list, so page
 * i holds grid item i+1, and selection keys stay grid positions. An upload decodes the first
 * selected photo, shrinks it through BitmapUtil, writes it to a fixed file and sends it with
 * ApiClient; a failure switches the dialog to its failed state.
 */
package cn.nordatix.consultant.upload;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.support.v4.view.ViewPager;
import android.util.SparseArray;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import cn.nordatix.consultant.R;
import cn.nordatix.consultant.activity.BaseActivity;
import cn.nordatix.consultant.api.ApiClient;
import cn.nordatix.consultant.app.StoragePaths;
import cn.nordatix.consultant.util.BitmapUtil;
import cn.nordatix.consultant.util.DensityUtil;
import cn.nordatix.consultant.util.FileUtil;
import cn.nordatix.consultant.util.LogUtil;
import cn.nordatix.consultant.util.ToastUtil;
import cn.nordatix.consultant.widget.dialog.ActionDialog;
import cn.nordatix.consultant.widget.dialog.DialogContentView;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.List;

public class UploadPageActivity extends BaseActivity implements ViewPager.OnPageChangeListener {
    protected static final String TAG = UploadPageActivity.class.getSimpleName();
    /**
     * Result code that ImgShowActivity checks in order to close itself as well.
     */
    protected static final int RESULT_UPLOAD_DONE = 10086;

    private ImageButton backButton;

    private Button uploadButton;

    private ImageView selectorView;

    /**
     * The same SparseArray as ImgShowActivity.selectedPhotos, keyed by grid position.
     */
    SparseArray<PhotoItem> selectedPhotos;

    private ViewPager viewPager;
    private ImagePagerAdapter pagerAdapter;

    private List<PhotoItem> photoList;
    private String photoName;

    /**
     * Grid position of the current page, used as the selection key.
     */
    private int position;
    /**
     * Index of the current page in photoList, one less than position.
     */
    private int currentIndex;
    int uploadedCount = 0;
    /**
     * Every compressed photo is written under this one name, so each upload replaces the previous
     * file.
     */
    private String fileName = "idcard.jpg";
    /**
     * Given to ApiClient.uploadFile for each upload.
     */
    private com.loopj.android.http.AsyncHttpResponseHandler uploadProgressHandler = new PageUploadJsonHandler(this);
    com.loopj.android.http.AsyncHttpResponseHandler uploadResponseHandler = new PageUploadHandler(this);
    ActionDialog uploadDialog;
    ProgressBar progressBar;
    Button confirmButton;
    TextView spanView;
    TextView contentView;

    @Override
    protected void initLayout() {
        setContentView(R.layout.activity_upload_page);
    }

    @Override
    protected void initViews() {
        backButton = (ImageButton) findViewById(R.id.ivBtn_back);
        selectorView = (ImageView) findViewById(R.id.iv_selector);
        uploadButton = (Button) findViewById(R.id.upload_btn);
        viewPager = (ViewPager) findViewById(R.id.main_viewpager);
    }

    @Override
    protected void bindListeners() {
        backButton.setOnClickListener(this);
        uploadButton.setOnClickListener(this);
        selectorView.setOnClickListener(this);
    }

    @Override
    protected void initData() {
        photoName = getIntent().getStringExtra("name");
        position = getIntent().getIntExtra("position", 0);
        // The take-photo item is gone here, so grid position 3 becomes page 2.
        currentIndex = position - 1;
    }

    @Override
    protected void loadData() {
        selectedPhotos = ImgShowActivity.selectedPhotos;
        photoList = ImgShowActivity.photoList;
        // Drops the take-photo item so pages line up with photos; ImgShowActivity adds it back
        // when this screen returns.
        photoList.remove(0);
        // The grid shares this list, so its adapter is told of the removal.
        ImgShowActivity.gridAdapter.notifyDataSetChanged();

        pagerAdapter = new ImagePagerAdapter(this, photoList);
        viewPager.setAdapter(pagerAdapter);
        viewPager.setOnPageChangeListener(this);

        View dialogView = LayoutInflater.from(this).inflate(R.layout.view_upload_dialog, null);
        progressBar = (ProgressBar) dialogView.findViewById(R.id.progressBar_total);
        confirmButton = (Button) dialogView.findViewById(R.id.btn_confirm);
        spanView = (TextView) dialogView.findViewById(R.id.tv_span);
        contentView = (TextView) dialogView.findViewById(R.id.tv_content);
        // Built like the album screen's dialog, but with no height set, and its clicks go to
        // PageConfirmListener.
        uploadDialog = ActionDialog.newDialog(this)
                .setCancelable(true)
                .setGravity(Gravity.CENTER)
                .setContentView(new DialogContentView(dialogView))
                .setCanceledOnTouchOutside(false)
                .setContentWidth(DensityUtil.dpToPx(this, 250.0F))
                .setOnClickListener(new PageConfirmListener(this))
                .create();
        // Must come after the dialog setup, because it writes to the dialog's views.
        resetProgress();

        // Opens at the tapped photo and sets the mark to match its flag.
        viewPager.setCurrentItem(currentIndex);
        if (photoList.get(currentIndex).selected) {
            selectorView.setImageResource(R.drawable.option_pressed);
        } else {
            selectorView.setImageResource(R.drawable.option_normal);

        }
    }

    /**
     * Readies the dialog for a new run: the bar is at 0 of 100, the confirm button and span are
     * hidden, and the count is 0. With 2 photos selected the text reads 上传进度（0/2）.
     */
    private void resetProgress() {
        progressBar.setMax(100);
        progressBar.setProgress(0);
        progressBar.setSecondaryProgress(0);
        spanView.setVisibility(View.GONE);
        confirmButton.setVisibility(View.GONE);
        progressBar.setVisibility(View.VISIBLE);
        uploadedCount = 0;
        contentView.setText("上传进度（" + uploadedCount + "/" + selectedPhotos.size() + "）");
        updateUploadButton(selectedPhotos.size());
    }

    /**
     * Shows the count over the shared limit, e.g. 上传（1/1） in single mode, and disables the button
     * at zero.
     */
    private void updateUploadButton(int selectedCount) {
        uploadButton.setText("上传（" + selectedCount + "/" + ImgShowActivity.maxSelectCount + "）");
        if (selectedCount == 0) {
            uploadButton.setBackgroundColor(Color.rgb(220, 220, 220));
            uploadButton.setEnabled(false);
        } else {
            uploadButton.setBackgroundResource(R.drawable.btn_red_bg);
            uploadButton.setEnabled(true);
        }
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
            case R.id.iv_selector:
                PhotoItem item = photoList.get(currentIndex);

                // Adds the page's photo under its grid position when the mode's limit allows it.
                if (!item.selected) {
                    if (ImgShowActivity.uploadMode == ImgShowActivity.MODE_MULTI) {
                        if (selectedPhotos.size() >= ImgShowActivity.MAX_MULTI_SELECT) {
                            ToastUtil.show("一次最多上传" + ImgShowActivity.MAX_MULTI_SELECT + "张图片");
                        } else {
                            item.selected = true;
                            selectorView.setImageResource(R.drawable.option_pressed);

                            selectedPhotos.put(position, item);
                        }
                    } else if (ImgShowActivity.uploadMode == ImgShowActivity.MODE_SINGLE) {
                        // In single mode a second photo is refused with a toast, so the first must
                        // be unselected before another can be picked.
                        if (selectedPhotos.size() >= 1) {
                            ToastUtil.show("一次最多上传" + 1 + "张图片");
                        } else {
                            item.selected = true;
                            selectorView.setImageResource(R.drawable.option_pressed);

                            selectedPhotos.put(position, item);
                        }
                    }
                } else {
                    // Unselecting clears the mark and drops the entry by grid position.
                    item.selected = false;
                    photoList.get(currentIndex).selected = false;
                    selectorView.setImageResource(R.drawable.option_normal);
                    selectedPhotos.remove(position);
                }
                updateUploadButton(selectedPhotos.size());
                LogUtil.d("position  " + position, "uploadmap.size() " + selectedPhotos.size());

                break;
        }
    }

    /**
     * Starts a run at the first selected photo in grid order, since SparseArray keeps keys sorted;
     * resetProgress sets uploadedCount to 0 first.
     */
    private void startUpload() {
        resetProgress();
        uploadPhoto(selectedPhotos.valueAt(uploadedCount).path);
    }

    void uploadPhoto(String photoPath) {
        uploadDialog.show();
        BitmapFactory.Options bfOptions = new BitmapFactory.Options();
        bfOptions.inJustDecodeBounds = false;
        // With inJustDecodeBounds false, the full pixels are decoded, not just the size.
        Bitmap bmp = BitmapFactory.decodeFile(photoPath, bfOptions);
        // A deleted or undecodable photo gives null and fails the upload.
        if (bmp == null) {
            showUploadFailed();
            return;
        }
        // Reassigned to the shrunk bitmap before it is written out.
        bmp = BitmapUtil.compressBitmap(bmp);


        File compressedImage = FileUtil.createFile(StoragePaths.IMAGE_DIR, fileName);
        // The bitmap is written as a JPEG at quality 100, and try-with-resources closes the stream
        // on both the success and the failure path.
        try (BufferedOutputStream bos = new BufferedOutputStream(new FileOutputStream(compressedImage))) {
            bmp.compress(Bitmap.CompressFormat.JPEG, 100, bos);
            bos.flush();
        } catch (IOException e) {
            e.printStackTrace();
            showUploadFailed();
            return;
        }

        // 上传至服务器
        try {
            // The file goes to ApiClient with uploadProgressHandler; a FileNotFoundException from
            // that call shows the failed state.
            ApiClient.uploadFile(compressedImage, uploadProgressHandler);
        } catch (FileNotFoundException e) {
            e.printStackTrace();
            showUploadFailed();
        }
    }

    /**
     * The same failed state as ImgShowActivity.showUploadFailed, with the count uploaded so far.
     */
    final void showUploadFailed() {
        contentView.setText("照片上传失败，已上传（" + uploadedCount + "/" + selectedPhotos.size() + "）");
        confirmButton.setVisibility(View.VISIBLE);
        spanView.setVisibility(View.VISIBLE);
        progressBar.setVisibility(View.GONE);
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }

    @Override
    public void onPageSelected(int pageIndex) {
        // 选中表的键沿用网格中的位置，网格第0项为拍照入口，所以加1
        position = pageIndex + 1;
        // currentIndex indexes photoList directly, so page 0 gives position 1 and index 0; the
        // mark is then redrawn from that page's flag.
        currentIndex = pageIndex;
        if (photoList.get(currentIndex).selected) {
            selectorView.setImageResource(R.drawable.option_pressed);
        } else {
            selectorView.setImageResource(R.drawable.option_normal);
        }
    }
}

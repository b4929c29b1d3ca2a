/*
 * Runs the image picker against an in-memory media provider that holds one photo in the Camera
 * bucket, and checks both upload paths: selecting a grid cell for the avatar, and opening the full
 * preview to upload the ID card. Before each test, insertPhoto registers the provider, writes the
 * photo and inserts its row, subscribes this test to the EventBus and logs in, so each test starts
 * with one photo and nothing selected. onEvent counts UserInfoChangedEvent posts. assertShown
 * waits for one such event, then confirms the server holds a JPEG at the uploaded URL and that the
 * profile image turned red. Other tests cover a deleted photo's failed upload and how a camera
 * shot or an album switch refills the grid.
 */
package cn.nordatix.consultant.upload;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.provider.MediaStore;
import android.provider.MediaStore.Images;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.URL;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.Random;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import cn.nordatix.consultant.AppTestBase;
import cn.nordatix.consultant.R;
import cn.nordatix.consultant.activity.UserInfoActivity;
import cn.nordatix.consultant.event.UserInfoChangedEvent;
import cn.nordatix.consultant.session.SessionStore;
import de.greenrobot.event.EventBus;

/** Uploading the avatar from the photo grid and the ID card from the preview, over MediaStore rows. */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ImgShowActivityTest extends AppTestBase {

    /** The media provider: image rows as inserted, no thumbnails. */
    public static class Media extends ContentProvider {
        /**
         * Each row is {id, file path, bucket name}; ids start at 1 and follow insert order.
         */
        final List<Object[]> rows = new ArrayList<>();

        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sort) {
            MatrixCursor cursor = new MatrixCursor(new String[]{Images.Media._ID, Images.Media.DATA,
                    Images.Media.BUCKET_DISPLAY_NAME});
            // Rows are returned newest first, and only for the external images URI; any other URI
            // gets an empty cursor.
            for (int i = rows.size() - 1; i >= 0 && uri.equals(Images.Media.EXTERNAL_CONTENT_URI); i--) {
                // With a selection, args[0] is matched against the bucket name and the selection
                // text itself is ignored, so any filter the picker sends acts as a bucket filter.
                if (selection == null || args[0].equals(rows.get(i)[2])) {
                    cursor.addRow(rows.get(i));
                }
            }
            return cursor;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            // The new id is the row count after the insert, and the returned URI carries the same
            // id.
            rows.add(new Object[]{rows.size() + 1, values.getAsString(Images.Media.DATA),
                    values.getAsString(Images.Media.BUCKET_DISPLAY_NAME)});
            return ContentUris.withAppendedId(uri, rows.size());
        }

        @Override
        public String getType(Uri uri) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }

    private int placeholders;
    private File photo;

    /**
     * Called through the EventBus registration in insertPhoto; assertShown expects exactly one
     * event per upload.
     */
    public void onEvent(UserInfoChangedEvent event) {
        placeholders++;
    }

    /** A detailed camera-sized photo, red above and noise below: its JPEG stays over 100 KB even at quality 0. */
    @Before
    public void insertPhoto() throws Exception {
        // Registers the provider under the media authority, so the picker's MediaStore queries
        // reach it.
        Robolectric.setupContentProvider(Media.class, "media");
        photo = new File(RuntimeEnvironment.getApplication().getCacheDir(), "photo.jpg");
        // 1200 by 1500 pixels: the first half (rows 0 to 749) is red, the rest random black or
        // white from a fixed seed, so the photo is the same on every run.
        int[] pixels = new int[1200 * 1500];
        Random random = new Random(1);
        for (int i = 0; i < pixels.length; i++) {
            pixels[i] = i < pixels.length / 2 ? Color.RED : random.nextBoolean() ? Color.BLACK : Color.WHITE;
        }
        Bitmap bitmap = Bitmap.createBitmap(pixels, 1200, 1500, Bitmap.Config.ARGB_8888);
        try (FileOutputStream out = new FileOutputStream(photo)) {
            // Saved at full quality; the noisy half keeps the file large.
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
        }
        ContentValues values = new ContentValues();
        values.put(Images.Media.DATA, photo.getPath());
        values.put(Images.Media.BUCKET_DISPLAY_NAME, "Camera");
        // The inserted row points the picker at this file in the Camera album.
        RuntimeEnvironment.getApplication().getContentResolver().insert(Images.Media.EXTERNAL_CONTENT_URI, values);
        EventBus.getDefault().register(this);
        loginAs(UNVERIFIED);
    }

    /** Opens the picker from the profile's image: one photo behind the camera cell, none selected. */
    private ImgShowActivity openPicker(UserInfoActivity info, int imageId) {
        click(info, imageId);
        ImgShowActivity picker = next(info, ImgShowActivity.class);
        // Two cells: the camera cell at 0 and the single photo at 1.
        assertEquals(2, ((GridView) picker.findViewById(R.id.gridview1)).getAdapter().getCount());
        assertFalse(picker.findViewById(R.id.upload_btn).isEnabled());
        return picker;
    }

    /** The stand-in holds the uploaded JPEG under the adviser's field, and the profile shows it. */
    private String assertShown(UserInfoActivity info, String field, int imageId) throws Exception {
        waitFor(() -> placeholders == 1);
        String url = server.user(UNVERIFIED).getJSONObject(field).getString("url");
        try (InputStream in = new URL(url).openStream()) {
            // 0xFF 0xD8 is the JPEG start-of-image marker, so the stored file is a JPEG.
            assertEquals(0xFF, in.read());
            assertEquals(0xD8, in.read());
        }
        ImageView image = (ImageView) info.findViewById(imageId);
        waitFor(() -> {
            Drawable drawable = image.getDrawable();
            // Pixel (10, 10) lies in the red top half; a drawable that is not a bitmap reads as 0,
            // so the wait goes on.
            int pixel = drawable instanceof BitmapDrawable ? ((BitmapDrawable) drawable).getBitmap().getPixel(10, 10) : 0;
            // The thresholds allow for JPEG error: red above 224, and green plus blue below 32.
            return Color.red(pixel) > 224 && Color.green(pixel) + Color.blue(pixel) < 32;
        });
        return url;
    }

    @Test
    public void pickedPhotoBecomesAvatar() throws Exception {
        UserInfoActivity info = launch(UserInfoActivity.class);
        ImgShowActivity picker = openPicker(info, R.id.iv_cap_head_image);
        GridView grid = (GridView) picker.findViewById(R.id.gridview1);
        // Clicking the isselected view of cell 1 selects the photo, which enables upload.
        grid.getAdapter().getView(1, null, grid).findViewById(R.id.isselected).performClick();
        assertTrue(picker.findViewById(R.id.upload_btn).isEnabled());
        click(picker, R.id.upload_btn);
        waitFor(picker::isFinishing);
        // The avatar URL the server stored must also become the session's head image.
        assertEquals(assertShown(info, "avatar", R.id.iv_cap_head_image), SessionStore.getInstance().getHeadImage());
    }

    /** Taps the photo's cell in the grid, which opens its preview, and selects it there. */
    private UploadPageActivity previewAndSelect(ImgShowActivity picker) {
        GridView grid = (GridView) picker.findViewById(R.id.gridview1);
        View cell = grid.getChildAt(1);
        // A down and an up event on the cell's body, not on its isselected view, make the tap that
        // opens the preview.
        for (int action : new int[]{MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP}) {
            grid.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, cell.getX() + 20, cell.getY() + 60, 0));
        }
        // Idling the main looper for one second lets the tap be handled before the preview screen
        // is looked up.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        UploadPageActivity page = next(picker, UploadPageActivity.class);
        click(page, R.id.iv_selector);
        return page;
    }

    @Test
    public void previewUploadsIdCard() throws Exception {
        UserInfoActivity info = launch(UserInfoActivity.class);
        ImgShowActivity picker = openPicker(info, R.id.iv_cap_idcard_image);
        UploadPageActivity page = previewAndSelect(picker);
        click(page, R.id.upload_btn);
        waitFor(page::isFinishing);
        // The preview's result is passed back to the picker here, and with it the picker finishes
        // too.
        shadowOf(picker).receiveResult(shadowOf(picker).getNextStartedActivityForResult().intent,
                shadowOf(page).getResultCode(), null);
        assertTrue(picker.isFinishing());
        assertShown(info, "card", R.id.iv_cap_idcard_image);
    }

    @Test
    public void previewShowsFailureForDeletedPhoto() {
        UserInfoActivity info = launch(UserInfoActivity.class);
        UploadPageActivity page = previewAndSelect(openPicker(info, R.id.iv_cap_idcard_image));
        // The file is deleted after it was selected, so the upload fails: a dialog shows the
        // failure text and the preview stays open.
        assertTrue(photo.delete());
        click(page, R.id.upload_btn);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertEquals("照片上传失败，已上传（0/1）", ((TextView) dialog.findViewById(R.id.tv_content)).getText().toString());
        assertFalse(page.isFinishing());
    }

    @Test
    public void cameraShotAndAlbumSwitchRefillTheGridAndDropTheSelection() {
        UserInfoActivity info = launch(UserInfoActivity.class);
        ImgShowActivity picker = openPicker(info, R.id.iv_cap_head_image);
        GridView grid = (GridView) picker.findViewById(R.id.gridview1);
        View upload = picker.findViewById(R.id.upload_btn);
        grid.getAdapter().getView(1, null, grid).findViewById(R.id.isselected).performClick();
        assertTrue(upload.isEnabled());
        // Item 0 is the camera cell; clicking it starts the image capture action for a result.
        grid.performItemClick(grid.getAdapter().getView(0, null, grid), 0, 0);
        Intent camera = shadowOf(picker).getNextStartedActivityForResult().intent;
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.getAction());
        Bitmap shot = Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888);
        // An 8 by 8 bitmap in the data extra is returned as the shot. The grid then has three
        // cells and the earlier selection is gone.
        shadowOf(picker).receiveResult(camera, Activity.RESULT_OK, new Intent().putExtra("data", shot));
        assertEquals(3, grid.getAdapter().getCount());
        assertFalse(upload.isEnabled());

        grid.getAdapter().getView(1, null, grid).findViewById(R.id.isselected).performClick();
        assertTrue(upload.isEnabled());
        click(picker, R.id.btn_choose_album);
        AlbumListActivity albums = next(picker, AlbumListActivity.class);
        ListView list = (ListView) albums.findViewById(R.id.album_listview);
        assertEquals(3, list.getAdapter().getCount());
        // Position 2 of the three album rows is chosen. Its result, passed back to the picker,
        // names the Camera album and leaves two cells with nothing selected.
        list.performItemClick(null, 2, 2);
        shadowOf(picker).receiveResult(shadowOf(picker).getNextStartedActivityForResult().intent,
                shadowOf(albums).getResultCode(), shadowOf(albums).getResultIntent());
        assertEquals("Camera", text(picker, R.id.tv_title_bar));
        assertEquals(2, grid.getAdapter().getCount());
        assertFalse(upload.isEnabled());
    }
}

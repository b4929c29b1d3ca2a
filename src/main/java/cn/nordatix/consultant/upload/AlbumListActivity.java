/*
 * Lists the device's photo albums, taken from MediaStoreHelper, and returns the one the user taps
 * to the screen that started it. Tapping a row finishes with RESULT_ALBUM_SELECTED and the album's
 * name in the result intent. The back button finishes without setting a result, so the caller sees
 * a cancel.
 */
package cn.nordatix.consultant.upload;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageButton;
import android.widget.ListView;

import cn.nordatix.consultant.R;
import cn.nordatix.consultant.activity.BaseActivity;

import java.util.List;

public class AlbumListActivity extends BaseActivity implements AdapterView.OnItemClickListener {
    public static final int RESULT_ALBUM_SELECTED = 1;
    /**
     * Key under which the tapped album's name is returned.
     */
    public static final String ALBUM_NAME_KEY = "ALBUM_ID";
    private AlbumAdapter adapter;
    private ImageButton backButton;
    private MediaStoreHelper albumManager;
    private List<Album> albums;
    private ListView albumListView;

    @Override
    protected void initLayout() {
        setContentView(R.layout.activity_album_list);
    }

    @Override
    protected void initViews() {
        backButton = (ImageButton) findViewById(R.id.ivBtn_back);
        albumListView = (ListView) findViewById(R.id.album_listview);
    }

    @Override
    protected void bindListeners() {
        backButton.setOnClickListener(this);
        albumListView.setOnItemClickListener(this);
    }

    @Override
    protected void initData() {
    }

    @Override
    protected void loadData() {
        albumManager = MediaStoreHelper.getInstance();
        albums = albumManager.getAlbumList();
        adapter = new AlbumAdapter(this, albums);
        albumListView.setAdapter(adapter);
    }

    @Override
    public void onClick(View v) {
        // Only the back button is registered for clicks, so any click here leaves without a
        // result.
        finish();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Intent selectedAlbum = new Intent();
        // The row position indexes the same list the adapter shows, so it picks the tapped album.
        selectedAlbum.putExtra(ALBUM_NAME_KEY, albums.get(position).name);
        setResult(RESULT_ALBUM_SELECTED, selectedAlbum);
        finish();
    }
}

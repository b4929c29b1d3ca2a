/*
 * Holds one album's name, cover image path, photos and a photo count kept apart from the list's
 * size.
 */
package cn.nordatix.consultant.upload;

import java.util.ArrayList;
import java.util.List;

/**
 * 相册
 */
public class Album {
    public String name;
    public int imageCount = 0;
    public List<PhotoItem> images = new ArrayList<PhotoItem>(1);
    public String coverPath;
}

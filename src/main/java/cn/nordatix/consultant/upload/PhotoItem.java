/*
 * One media-store image: its id, full path, optional thumbnail path and whether the grid shows it
 * selected.
 */
package cn.nordatix.consultant.upload;

/**
 * 一个图片对象
 */
public class PhotoItem {
    public int id;
    public boolean selected = false;
    public String path;//存储路径
    public String thumbnailPath;//缩略图Path

}

/*
 * Holds a label with its x and y offsets and a checked flag.
 */
package cn.nordatix.consultant.upload;

public class ImageInfo {
    public float offsetX;
    public float offsetY;
    public String label;
    public boolean checked;
}

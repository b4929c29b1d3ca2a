package cn.nordatix.consultant.event;

/**
 * Two public flags, both false on construction, read and written directly.
 */
public class ItemFlags {
    public boolean selected;

    public boolean expanded;
}

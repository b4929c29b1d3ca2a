/*
 * Pairs an image resource id and name and detail string resource ids with a Class<?>; the
 * constructor sets them as public non-final fields that callers may overwrite.
 */
package cn.nordatix.consultant.bean;

public class BeanFunctionModule extends BaseBean {
    private static final long serialVersionUID = 1376285512313927427L;
    public BeanFunctionModule(int imgResId, int moduleNameResId, int moduleDetailResId, Class<?> clazz) {
        this.imgResId = imgResId;
        this.moduleNameResId = moduleNameResId;
        this.moduleDetailResId = moduleDetailResId;
        this.clazz = clazz;
    }
    public int imgResId;
    public int moduleNameResId;
    public int moduleDetailResId;
    public Class<?> clazz;
}

/*
 * Return visit record: the adviser who made the visit, when it was recorded, and what was said.
 */
package cn.nordatix.consultant.bean;

/**
 * 回访记录
 */
public class BeanReturnVisit extends BaseBean {

    private static final long serialVersionUID = 6488255561890694923L;

    /**
     * The adviser arrives as a nested object typed as a full BeanUser, so any BeanUser field the
     * nested object lacks stays null or 0.
     */
    private BeanUser adviser;   //"adviser": { }
    private String created_at;  //"created_at"
    /**
     * content is null if the key is absent.
     */
    private String content;     //"content"

    public BeanUser getAdviser() {
        return adviser;
    }

    public void setAdviser(BeanUser adviser) {
        this.adviser = adviser;
    }

    public String getCreated_at() {
        return created_at;
    }

    public void setCreated_at(String created_at) {
        this.created_at = created_at;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }
}

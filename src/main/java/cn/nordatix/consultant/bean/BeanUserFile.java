package cn.nordatix.consultant.bean;

/**
 * 上传文件. avatar and card of BeanUser use the same shape.
 */
public class BeanUserFile extends BaseBean {

    private static final long serialVersionUID = -8302193421795284035L;

    private String id;   //"id"
    private String url;  //"url"

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}

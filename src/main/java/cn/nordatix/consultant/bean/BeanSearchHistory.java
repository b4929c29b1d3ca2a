package cn.nordatix.consultant.bean;

/**
 * 搜索历史
 *
 * Kept only in the preferences as JSON, never sent by the server. Two entries are equal when
 * their keywords are.
 */
public class BeanSearchHistory extends BaseBean {

    private static final long serialVersionUID = 774678826663027296L;

    private String keyword;  //"keyword"

    public BeanSearchHistory() {
    }

    public BeanSearchHistory(String keyword) {
        this.keyword = keyword;
    }

    public String getKeyword() {
        return keyword;
    }

    public void setKeyword(String keyword) {
        this.keyword = keyword;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof BeanSearchHistory)) {
            return false;
        }
        BeanSearchHistory other = (BeanSearchHistory) o;
        return keyword == null ? other.keyword == null : keyword.equals(other.keyword);
    }

    @Override
    public int hashCode() {
        return keyword == null ? 0 : keyword.hashCode();
    }
}

/*
 * Adviser as sent by the server: id, mobile number, nickname, type, verification flag and token,
 * plus nested objects for the avatar, the card, the adviser type and the adviser level. The same
 * class is used for the adviser nested inside BeanReturnVisit, where only some fields may be
 * filled.
 */
package cn.nordatix.consultant.bean;

/**
 * 顾问用户信息
 */
public class BeanUser extends BaseBean {

    private static final long serialVersionUID = -8907186339906318643L;

    /**
     * id is a long here, while BeanUserFile keeps its id as a string.
     */
    private long id;                         //"id"
    private String mobile;                   //"mobile"
    private String nickname;                 //"nickname"
    private String type;                     //"type"
    private String auth;                     //"auth": "Yes" when verified
    private String token;                    //"token"
    /**
     * avatar and card share the BeanUserFile shape of id and url. Either may be null, so check the
     * object before calling getUrl.
     */
    private BeanUserFile avatar;             //"avatar": { }
    private BeanUserFile card;               //"card": { }
    /**
     * adviser_type carries a name and adviser_level an alias. Each nested object is null when the
     * reply leaves it out.
     */
    private BeanAdviserType adviser_type;    //"adviser_type": { }
    private BeanAdviserLevel adviser_level;  //"adviser_level": { }

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    /**
     * type is a plain string kept apart from the adviser_type object, and the two are set
     * independently.
     */
    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getAuth() {
        return auth;
    }

    public void setAuth(String auth) {
        this.auth = auth;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public BeanUserFile getAvatar() {
        return avatar;
    }

    public void setAvatar(BeanUserFile avatar) {
        this.avatar = avatar;
    }

    public BeanUserFile getCard() {
        return card;
    }

    public void setCard(BeanUserFile card) {
        this.card = card;
    }

    public BeanAdviserType getAdviser_type() {
        return adviser_type;
    }

    public void setAdviser_type(BeanAdviserType adviser_type) {
        this.adviser_type = adviser_type;
    }

    public BeanAdviserLevel getAdviser_level() {
        return adviser_level;
    }

    public void setAdviser_level(BeanAdviserLevel adviser_level) {
        this.adviser_level = adviser_level;
    }
}

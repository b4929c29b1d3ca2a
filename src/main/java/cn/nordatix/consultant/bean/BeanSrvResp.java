package cn.nordatix.consultant.bean;

/**
 * 服务器响应
 *
 * The envelope {status, message, data} of every API reply. data keeps the JSON text of whatever
 * the server sent there; callers parse it into the bean they expect.
 */
public class BeanSrvResp extends BaseBean {

    private static final long serialVersionUID = 6733131366023003391L;

    private int status;      //"status"
    private String message;  //"message"
    private String data;     //"data": object, array or value, kept as JSON text

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public String getData() {
        return data;
    }

    public void setData(String data) {
        this.data = data;
    }
}

/*
 * Payment record that carries a single amount.
 */
package cn.nordatix.consultant.bean;

/**
 * 天使码支付记录
 */
public class BeanAngelCode extends BaseBean {

    private static final long serialVersionUID = -9022796373018519420L;

    /**
     * A missing "money" key leaves 0.0, which cannot be told apart from a real zero.
     */
    private double money;  //"money"

    public double getMoney() {
        return money;
    }

    public void setMoney(double money) {
        this.money = money;
    }
}

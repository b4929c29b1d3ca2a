/*
 * Holds contract_price, down_payment, payment_contract and the pay_info list of BeanPayInfo
 * entries, each bound through its snake_case accessor pair.
 */
package cn.nordatix.consultant.bean;

import java.util.List;

public class BeanPaymentHistory extends BaseBean {

    private static final long serialVersionUID = -8901164531267681935L;
    /**
     * contract_price is a String while the other amounts are doubles, so callers must parse it
     * before combining it with them.
     */
    private String contract_price;          //"contract_price":
    /**
     * As primitives, down_payment and payment_contract read 0.0 when their keys are absent, which
     * cannot be told apart from a real zero; double arithmetic may also round.
     */
    private double down_payment;            //"down_payment":
    private double payment_contract;        //"payment_contract":
    private List<BeanPayInfo> pay_info;     //"pay_info": [ ]

    public String getContract_price() {
        return contract_price;
    }

    public void setContract_price(String contract_price) {
        this.contract_price = contract_price;
    }

    public double getDown_payment() {
        return down_payment;
    }

    public void setDown_payment(double down_payment) {
        this.down_payment = down_payment;
    }

    public double getPayment_contract() {
        return payment_contract;
    }

    public void setPayment_contract(double payment_contract) {
        this.payment_contract = payment_contract;
    }

    public List<BeanPayInfo> getPay_info() {
        return pay_info;
    }

    public void setPay_info(List<BeanPayInfo> pay_info) {
        this.pay_info = pay_info;
    }
}

/*
 * Top-up record of four public string fields with no methods or checks.
 */
package com.lanvitro.bluishwhite.data.bean;

public class BeanTopup {
    public String createtime;
    public String money;
    public String pay_from;
    public String pay_type;
}

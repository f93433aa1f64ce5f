/*
 * Contract for per-region order-number checks, returning true when the number is accepted.
 */
package com.valtavik.xywl.until.validate;

public interface IInputValidate {
    /**
     * 检查订单号码是否符合规范
     * true:符合  false:不符合
     */
    public boolean check(String order);
}

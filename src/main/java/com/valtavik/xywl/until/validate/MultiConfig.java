/*
 * Wraps one IInputValidate chosen by the caller and forwards checkOrderNO to it. A null validator
 * makes checkOrderNO throw NullPointerException.
 */
package com.valtavik.xywl.until.validate;

/**
 * 每新增一个地区，需要修改的地方：
 * 1：实现IInputValidate接口，做自己的单号验证
 * 2：在constructor里实例化。
 */

public class MultiConfig {


    private IInputValidate mInputValidate;


    public MultiConfig(IInputValidate mInputValidate) {
        this.mInputValidate = mInputValidate;
    }

    public boolean checkOrderNO(String order) {
        return mInputValidate.check(order);
    }


}

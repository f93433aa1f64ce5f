/*
 * Accepts every order number without checking it, including empty and null input.
 */
package com.valtavik.xywl.until.validate.impl;

import com.valtavik.xywl.until.validate.IInputValidate;

/**
 * 海南默认返回true，不做校验
 */
public class HainanValidate implements IInputValidate {

    private static final String validateRegular = "^[0-9]*$";

    @Override
    public boolean check(String orderNo) {

        return true;
    }
}

/*
 * Accepts a whole string of zero to nine ASCII digits, so "" and "123456789" pass while
 * "1234567890" and "12a" fail.
 */
package com.valtavik.xywl.until.validate.impl;

import com.valtavik.xywl.until.validate.IInputValidate;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class CambodiaValidate implements IInputValidate {


    private static final String validateRegular = "^[0-9]{0,9}$";//最多9位数字

    @Override
    public boolean check(String orderNo) {
        // The pattern is compiled on every call, and a null orderNo throws when the matcher is
        // created.
        Pattern pattern = Pattern.compile(validateRegular);
        Matcher matcher = pattern.matcher(orderNo);
        return matcher.matches();
    }
}

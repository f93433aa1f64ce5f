package com.valtavik.xywl.until;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import java.math.BigDecimal;

import org.junit.Test;

public class FreightFormulaUtilsTest {

    /** 运费公式: 重量/货物件数 and int/iup/maxnum/ntz, as calFeeMethod's comment writes them. */
    @Test
    public void formulaGivesTheFreight() {
        assertNotNull("javascript engine", FreightFormulaUtils.jse);
        // 3 件, 3.3 kg: max(3*5, ceil(3.3)*4) = 16
        assertEquals("16.00", FreightFormulaUtils.calFeeMethod(null, "MaxNum(货物件数*5, Iup(重量)*4)", 3, new BigDecimal("3.3")));
        // a whole-number freight (the engine gives an Integer): 8 + 3*5 = 23
        assertEquals("23.00", FreightFormulaUtils.calFeeMethod(null, "ntz(8+货物件数*5)", 3, new BigDecimal("3.3")));
        assertEquals("7.95", FreightFormulaUtils.calFeeMethod(null, "重量*1.5+货物件数", 3, new BigDecimal("3.3")));
    }
}

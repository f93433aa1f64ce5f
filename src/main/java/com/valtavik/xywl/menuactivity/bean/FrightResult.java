/*
 * Response wrapper built on HttpResult whose result payload holds two lists of FrightBean entries,
 * one for insurance fee settings and one for fee settings.
 */
package com.valtavik.xywl.menuactivity.bean;

import com.valtavik.xywl.bean.HttpResult;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class   FrightResult extends HttpResult {

    public DataBean result;

    public static class DataBean  implements Serializable {

        /**
         * Both lists start out empty, so reading them yields an empty list rather than null unless
         * null is set later through a setter or the public field.
         */
        public List<FrightBean> insureFeeConfigs=new ArrayList<FrightBean>();
        public List<FrightBean> feeConfigs =new ArrayList<FrightBean>();

        public List<FrightBean> getInsureFeeConfigs() {
            return insureFeeConfigs;
        }

        public void setInsureFeeConfigs(List<FrightBean> insureFeeConfigs) {
            this.insureFeeConfigs = insureFeeConfigs;
        }

        public List<FrightBean> getFeeConfigs() {
            return feeConfigs;
        }

        public void setFeeConfigs(List<FrightBean> feeConfigs) {
            this.feeConfigs = feeConfigs;
        }


    }
}

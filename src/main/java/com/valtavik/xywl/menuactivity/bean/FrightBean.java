package com.valtavik.xywl.menuactivity.bean;

import java.io.Serializable;

/**
 * 运费/保价费配置项
 */
public class FrightBean implements Serializable {
}

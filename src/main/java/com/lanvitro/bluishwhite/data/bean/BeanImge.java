package com.lanvitro.bluishwhite.data.bean;

/**
 * 图片
 */
public class BeanImge {

}

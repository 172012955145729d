package com.lanvitro.bluishwhite.base;

/**
 * 常量
 */
public final class Constant {
    /**是否开始洗车
     * true :已开始  false :未开始
     */
    public static boolean isOpen=false;
    /**是否打开左侧面板
     * true :打开左侧面板  false  关闭左侧面板
     */
    public static boolean leftPanel=false;
}

/*
 * Holds the result flag and message that the replies extending it share. It has no logic, so
 * checking result is left to callers.
 */
package com.lanvitro.bluishwhite.base;

/**
 * 接口返回的公共部分：result 为 "true" 表示成功，msg 为提示信息。
 */
public class BaseResponse {

   private String result;
   private String msg;

   public String getResult() {
      return result;
   }

   public void setResult(String result) {
      this.result = result;
   }

   public String getMsg() {
      return msg;
   }

   public void setMsg(String msg) {
      this.msg = msg;
   }
}

/*
 * Response carrying empCode and empName through getters only; both stay null until filled.
 */
package com.lanvitro.bluishwhite.data;

import com.lanvitro.bluishwhite.base.BaseResponse;

public class JsonSaveEmp extends BaseResponse {

    private String empCode;
    private String empName;

    public String getEmpCode() {
        return empCode;
    }

    public String getEmpName() {
        return empName;
    }
}

/*
 * Extends BaseResponse with an employee's name, id and avatar, each a string in a private field
 * with a getter and a setter that store it as given.
 */
package com.lanvitro.bluishwhite.data;

import com.lanvitro.bluishwhite.base.BaseResponse;

public class JsonAssignVipCardEmp extends BaseResponse{
	private String empName;

	private String empId;

	private String empAvatar;

	public String getEmpName() {
		return empName;
	}

	public String getEmpId() {
		return empId;
	}

	public String getEmpAvatar() {
		return empAvatar;
	}

	public void setEmpName(String empName) {
		this.empName = empName;
	}

	public void setEmpId(String empId) {
		this.empId = empId;
	}

	public void setEmpAvatar(String empAvatar) {
		this.empAvatar = empAvatar;
	}
	
}

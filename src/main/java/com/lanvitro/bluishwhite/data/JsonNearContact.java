/*
 * Reply listing nearby staff contacts, each with a name, a phone and an avatar. getContact returns
 * the list as stored, which is null if it was never set.
 */
package com.lanvitro.bluishwhite.data;

import com.lanvitro.bluishwhite.base.BaseResponse;

import java.util.List;

public class JsonNearContact extends BaseResponse {

    private List<Contact> contact;

    public List<Contact> getContact() {
        return contact;
    }

    /**
     * Read-only holder: there are only getters, so the values come from the parsed reply.
     */
    public static class Contact {

        private String empName;
        private String empTel;
        private String empAvatar;

        public String getEmpName() {
            return empName;
        }

        public String getEmpTel() {
            return empTel;
        }

        public String getEmpAvatar() {
            return empAvatar;
        }
    }
}

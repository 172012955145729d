/*
 * Reply listing nearby stations, each with a name, an address, a distance and a phone. getStation
 * returns the stored list, which is null if it was never set.
 */
package com.lanvitro.bluishwhite.data;

import com.lanvitro.bluishwhite.base.BaseResponse;

import java.util.List;

public class JsonNearStation extends BaseResponse {

    private List<Station> station;

    public List<Station> getStation() {
        return station;
    }

    public static class Station {

        private String addrName;
        private String addrAddr;
        /**
         * Distance is kept as a string, so it has to be converted before it is compared or sorted.
         */
        private String distance;
        private String phone;

        public String getAddrName() {
            return addrName;
        }

        public String getAddrAddr() {
            return addrAddr;
        }

        public String getDistance() {
            return distance;
        }

        public String getPhone() {
            return phone;
        }
    }
}

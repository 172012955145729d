/*
 * Same brand-and-model shape, but with static nested classes, so Brand and Model objects can be
 * created without any CarBrand instance.
 */
package com.lanvitro.bluishwhite.data.bean;

import java.util.ArrayList;

/**
 * 汽车品牌实体类
 */
public class CarBrand {

    public ArrayList<Brand> brand;

    public String wordindex;

    /**
     * 汽车品牌
     */
    public static class Brand {

        public String always;

        public String brandimg;

        public String carBrand;

        /**
         * carModels
         */
        public ArrayList<Model> model;

        public String wordindex;
    }

    public static class Model {

        public String carModel;
    }
}

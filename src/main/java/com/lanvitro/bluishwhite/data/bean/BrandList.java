/*
 * Nests car brands, each with its own model list, under one index string; all fields are public
 * and there are no methods.
 */
package com.lanvitro.bluishwhite.data.bean;

import java.util.ArrayList;

/**
 * 车辆品牌和型号的实体类
 */
public class BrandList {

    /**
     * 汽车品牌
     */
    public ArrayList<Brand> brand;

    public String wordindex;

    /**
     * 汽车品牌
     */
    public class Brand {

        /**
         * 车标的图片
         */
        public String brandimg;

        /**
         * 车辆品牌名称
         */
        public String car_brand;

        /**
         * 汽车型号 array
         */
        public ArrayList<Model> model;

        /**
         * Each Brand keeps a wordindex separate from the outer one; as an inner class, Brand can
         * only be created through a BrandList instance.
         */
        public String wordindex;
    }

    /**
     * 汽车型号
     */
    public class Model {

        /**
         * 车辆型号
         */
        public String car_model;
    }
}

/*
 * Holds a weather result as public fields: a status, a date and an error code, plus a list of
 * cities. Each city carries a pm25 string, index entries made of title, zs, tipt and des, and
 * per-day weather data.
 */
package com.lanvitro.bluishwhite.data;

import java.util.ArrayList;

public class BaiduWeather {

	public String status;
	public String date;
	public ArrayList<City> results;

	public int error;

	public class City {
		public String currentCity;
		public String pm25;
		public ArrayList<Index> index;
		public ArrayList<Data> weather_data;
	}

	public class Index {
		public String title;
		public String zs;
		public String tipt;
		public String des;
	}

	public class Data {
		public String date;
		public String dayPictureUrl;
		public String nightPictureUrl;
		public String weather;
		public String wind;
		public String temperature;
	}
}

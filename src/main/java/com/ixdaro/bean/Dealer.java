/*
 * Plain data holder for a car dealer: its name, city and street address, each a string with a
 * getter and setter.
 */
package com.ixdaro.bean;

/**
 * 经销商
 */
public class Dealer {
	private String name;
	private String city;
	// 地址
	private String addr;

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getCity() {
		return city;
	}

	public void setCity(String city) {
		this.city = city;
	}

	public String getAddr() {
		return addr;
	}

	public void setAddr(String addr) {
		this.addr = addr;
	}
}

/*
 * Supplies the file name under which the base class saves and loads this model locally.
 */
package com.galmebex.app.UULife.model;

/**
 * 上网认证信息(本地缓存文件)
 */
public class AuthNetworkInfo extends BaseSerializerModel {

	@Override
	protected String fileName() {
		return "authnetwork_file_name.data";
	}
}

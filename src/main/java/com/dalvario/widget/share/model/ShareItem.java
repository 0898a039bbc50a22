/*
 * Plain data holder filled by JsonUtil2 from one share JSON object; ShareDialog reads type,
 * shareUrl, title, desc, icon, userName, path and image.
 */
package com.dalvario.widget.share.model;

import java.io.Serializable;

public class ShareItem implements Serializable {
	public int id;
	public int type;
	public int resIcon;
	public String name;
	public String modelType;
	public String createtime;
	public String modifytime;
	public String icon;
	public String desc;
	public String title;
	public String shareUrl;
	public String picture;
	public String userName;
	public String path;
	public String image;
	public int group;
	public int sortnum;
	public int isShow;
	public int isdel;

}

// Stand-in for the Umeng social SDK (com.umeng.socialize): share board and share contents, no network.
package com.umeng.socialize.bean;

public enum RequestType {
	SOCIAL
}

/*
 * Serializable type that declares no fields beyond its serialization ID.
 */
package com.pridenix.waitingMe.beans;

import java.io.Serializable;

public class GetSpecificCommentInfoVo implements Serializable {

	private static final long serialVersionUID = 1L;
}

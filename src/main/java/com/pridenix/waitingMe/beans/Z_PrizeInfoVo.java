/*
 * Response type adding no fields to those inherited from BaseVo.
 */
package com.pridenix.waitingMe.beans;

public class Z_PrizeInfoVo extends BaseVo {

	private static final long serialVersionUID = 1L;
}

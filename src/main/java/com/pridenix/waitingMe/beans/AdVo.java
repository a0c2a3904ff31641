/*
 * Response type adding no fields to those it inherits from BaseVo.
 */
package com.pridenix.waitingMe.beans;

public class AdVo extends BaseVo {

	private static final long serialVersionUID = 1L;
}

/*
 * Declares this package's custom permission name as a string constant.
 */
package com.pridenix.waitingMe;

public final class Manifest {
  public static final class permission {
    public static final String JPUSH_MESSAGE="com.pridenix.waitingMe.permission.JPUSH_MESSAGE"; 
  }
}

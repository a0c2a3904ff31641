/*
 * Lists the twelve categories of a search record, each pairing an int code from 0 to 11 with a
 * Chinese label, with matching int constants for compile-time use. Codes do not follow declaration
 * order: STUDENT sits at ordinal 5 with code 8, and TAIWAN sits at ordinal 8 with code 5. Stored
 * or exchanged codes must therefore go through value() and valueOf(int), never ordinal().
 */
package com.pridenix.waitingMe.entity;

public enum TracingInformationType {

    /**
     * 全部寻人
     */
    ALL(0, "全部寻人"),

    /**
     * 家寻亲人
     */
    FAMILY(1, "家寻亲人"),

    /**
     * 亲人寻家
     */
    HOME(2, "亲人寻家"),

    /**
     * 道歉寻人
     */
    APOLOGY(3, "道歉寻人"),

    /**
     * 感恩寻人
     */
    OWES(4, "感恩寻人"),

    /**
     * 同学之情
     */
    STUDENT(8, "同学之情"),

    /**
     * 寻找老友
     */
    FRIEND(6, "寻找老友"),

    /**
     * 战友情深
     */
    ARMS(7, "战友情深"),

    /**
     * 台海寻亲
     */
    TAIWAN(5, "台海寻亲"),

    /**
     * 其他寻人
     */
    OTHER(9, "其他寻人"),

    /**
     * 家寻孤儿
     */
    ORPHAN(10, "家寻孤儿"),

    /**
     * 孤儿找家
     */
    SIMPLE(11, "孤儿找家");

    /**
     * 全部寻人
     */
    public static final int TRACINGINFORMATIONTYPE_ALL = 0;

    /**
     * 家寻亲人
     */
    public static final int TRACINGINFORMATIONTYPE_FAMILY = 1;

    /**
     * 亲人寻家
     */
    public static final int TRACINGINFORMATIONTYPE_HOME = 2;

    /**
     * 道歉寻人
     */
    public static final int TRACINGINFORMATIONTYPE_APOLOGY = 3;

    /**
     * 感恩寻人
     */
    public static final int TRACINGINFORMATIONTYPE_OWES = 4;

    /**
     * 同学之情
     */
    public static final int TRACINGINFORMATIONTYPE_STUDENT = 8;

    /**
     * 寻找老友
     */
    public static final int TRACINGINFORMATIONTYPE_FRIEND = 6;

    /**
     * 战友情深
     */
    public static final int TRACINGINFORMATIONTYPE_ARMS = 7;

    /**
     * 台海寻亲
     */
    public static final int TRACINGINFORMATIONTYPE_TAIWAN = 5;

    /**
     * 其他寻人
     */
    public static final int TRACINGINFORMATIONTYPE_OTHER = 9;

    /**
     * 家寻孤儿
     */
    public static final int TRACINGINFORMATIONTYPE_ORPHAN = 10;

    /**
     * 孤儿找家
     */
    public static final int TRACINGINFORMATIONTYPE_SIMPLE = 11;

    /**
     * 值
     */
    private final int value;

    /**
     * 名称
     */
    private final String name;

    /**
     * 
     * @param value
     *            值
     * @param name
     *            名称
     */
    TracingInformationType(int value, String name) {
        this.value = value;
        this.name = name;
    }

    public int value() {
        return value;
    }

    /**
     * Matches by code, not by position, so valueOf(5) returns TAIWAN, the constant at ordinal 8;
     * an unmatched code such as 12 returns null.
     */
    public static TracingInformationType valueOf(int value) {
        TracingInformationType[] types = TracingInformationType.values();
        for (TracingInformationType type : types) {
            if (type.value() == value) {
                return type;
            }
        }
        return null;
    }

    /**
     * Ignores the receiver's own code and returns the label of the constant whose code is val, or
     * null if none matches.
     */
    public String labelOf(int val) {
        return valueOf(val) != null ? valueOf(val) .name: null;
    }

    /**
     * Returns the label, so printing a constant shows its Chinese text instead of its identifier.
     */
    @Override
    public String toString() {
        return name;
    }

}

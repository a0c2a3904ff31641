/*
 * Lists the five statuses a search record can be in, each pairing an int code with a Chinese
 * label. The int constants repeat the same codes for places that need a compile-time int.
 * valueOf(int), labelOf and toString convert between code, constant and label.
 */
package com.pridenix.waitingMe.entity;

/**
 * 信息状态枚举
 */
public enum TracingInformationStatus {

    /**
     * 已关闭，信息已被关闭
     */
    CLOSE(0, "已关闭，信息已被关闭"),

    /**
     * 待审核，信息已成功提交
     */
    COMMINT(1, "待审核，信息已成功提交"),

    /**
     * 寻找中，已指派跟进志愿者
     */
    ASSIGNED(2, "寻找中，已指派跟进志愿者"),

    /**
     * 通过审核，信息已在平台发布
     */
    APPROVED(3, "通过审核，信息已在平台发布"),

    /**
     * 已找到，被寻者已被找到
     */
    SUCCESS(4, "已找到，被寻者已被找到");


    /**
     * 已关闭，信息已被关闭
     */
    public static final int TRACINGINFORMATIONSTATUS_CLOSE = 0;

    /**
     * 待审核，信息已成功提交
     */
    public static final int TRACINGINFORMATIONSTATUS_COMMINT = 1;

    /**
     * 寻找中，已指派跟进志愿者
     */
    public static final int TRACINGINFORMATIONSTATUS_ASSIGNED = 2;

    /**
     * 通过审核，信息已在平台发布
     */
    public static final int TRACINGINFORMATIONSTATUS_APPROVED = 3;

    /**
     * 已找到，被寻者已被找到
     */
    public static final int TRACINGINFORMATIONSTATUS_SUCCESS = 4;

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
    TracingInformationStatus(int value, String name) {
        this.value = value;
        this.name = name;
    }

    public int value() {
        return value;
    }

    /**
     * Overloads the generated valueOf(String) and scans every constant for a matching code, so
     * valueOf(3) gives APPROVED and an unknown code such as 9 gives null.
     */
    public static TracingInformationStatus valueOf(int value) {
        TracingInformationStatus[] types = TracingInformationStatus.values();
        for (TracingInformationStatus type : types) {
            if (type.value() == value) {
                return type;
            }
        }
        return null;
    }

    /**
     * Does not use this constant's own code; it looks up val and returns that constant's label, or
     * null when no constant has code val.
     */
    public String labelOf(int val) {
        return valueOf(val) != null ? valueOf(val) .name: null;
    }

    /**
     * Returns the label rather than the identifier, so string concatenation shows the Chinese text
     * while name() still gives the constant name.
     */
    @Override
    public String toString() {
        return name;
    }

}

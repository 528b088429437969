/*
 * Holds one CPU usage sample as four text fields, filled either through the four-argument
 * constructor or field by field.
 */
package com.ixdaro.bean;

public class AbCPUInfo {
    public String User;//UserCpu使用率
    public String System;//System CPU使用率
    public String IOW;//Iow（等待输入输出所占的百分比）
    public String IRQ;//IRQ(硬件中断所占的百分比)


    public AbCPUInfo() {
    }

    public AbCPUInfo(String user, String system, String IOW, String IRQ) {
        User = user;
        System = system;
        this.IOW = IOW;
        this.IRQ = IRQ;
    }

}

/*
 * Holds one process's details in public fields; the two-argument constructor sets only name and
 * pid, leaving the others at their defaults.
 */
package com.ixdaro.bean;

public class AbProcessInfo {
    public int pid;//进程id
    public String uid;//用户id
    public String processName;//PID对应的程序名称
    public String cpu;//CPU占用比例
    public String status;//占用状态
    public long memory;//内存占用大小
    public String threadsCount;//线程数


    public AbProcessInfo(String processName, int pid) {
        this.processName = processName;
        this.pid = pid;
    }

    public AbProcessInfo() {
    }


}

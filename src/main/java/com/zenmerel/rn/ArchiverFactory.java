/*
 * Factory for Archiver objects: create ignores its type argument and always returns a new
 * ZipArchiver.
 */
package com.zenmerel.rn;

/**
 * 压缩工厂类
 */
public class ArchiverFactory {

    public static final int TYPE_ZIP = 1;

    public static Archiver create(int type) {
        // 目前只有 zip，type 未使用
        return new ZipArchiver();
    }

}

package com.zenmerel.rn;

import java.io.File;
import java.io.IOException;

/**
 * 压缩工具
 */
public abstract class Archiver {

    /** 提取zip压缩包 */
    public abstract void extract(File zipFile, String descDir, String comment) throws IOException;

    /** 压缩文件 */
    public abstract void compress(File[] srcFiles, String outPath) throws IOException;

}

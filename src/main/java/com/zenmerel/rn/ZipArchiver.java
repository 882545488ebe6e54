package com.zenmerel.rn;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;

public final class ZipArchiver extends Archiver {

    /**
     * Entry names are relative paths joined with "/", and rootDir is "" at the top. For example,
     * directory "a" holding "b.txt" gives the entry "a/b.txt".
     */
    public final void addEntries(File[] files, java.util.zip.ZipOutputStream zipOutputStream,
                            String rootDir) throws IOException {
        byte[] buffer = new byte[1024];
        for (File file : files) {
            if (file.isFile()) {
                FileInputStream fileInputStream =
                        new FileInputStream(file);
                BufferedInputStream inputStream = new
                        BufferedInputStream(fileInputStream);
                java.util.zip.ZipEntry ze =
                        new java.util.zip.ZipEntry(rootDir + file.getName());
                // The entry size comes from the file length before any data is written.
                ze.setSize(file.length());
                zipOutputStream.putNextEntry(ze);
                int read;
                // Copies in 1024-byte chunks until read() returns no more data.
                while ((read = inputStream.read(buffer)) > 0) {
                    zipOutputStream.write(buffer, 0, read);
                }
                inputStream.close();
                zipOutputStream.closeEntry();
                continue;
            }
            // listFiles returns null for a directory that cannot be read, and children.length then
            // throws NullPointerException.
            File[] children = file.listFiles();
            String nextRoot = rootDir + file.getName() + "/";
            if (children.length <= 0) {
                // 如果是空文件夹，写入以 "/" 结尾的条目
                java.util.zip.ZipEntry ze =
                        new java.util.zip.ZipEntry(nextRoot);
                zipOutputStream.putNextEntry(ze);
                zipOutputStream.closeEntry();
            } else {
                addEntries(children, zipOutputStream, nextRoot);
            }
        }
    }

    @Override
    public final void compress(File[] srcFiles, String toZipName)
            throws IOException {
        FileOutputStream fileOutputStream = new FileOutputStream(toZipName);
        BufferedOutputStream bufferedOutputStream = new BufferedOutputStream(
                fileOutputStream);
        java.util.zip.ZipOutputStream zipOutputStream = new java.util.zip.ZipOutputStream(bufferedOutputStream);
        addEntries(srcFiles, zipOutputStream, "");
        zipOutputStream.flush();
        zipOutputStream.close();
    }

    @Override
    public void extract(File zipFile, String descDir, String comment)
            throws IOException {
        byte[] buffer = new byte[1024];
        FileInputStream fileInputStream = new FileInputStream(zipFile);
        BufferedInputStream bufferedInputStream = new BufferedInputStream(
                fileInputStream);
        java.util.zip.ZipInputStream zipInputStream = new java.util.zip.ZipInputStream(
                bufferedInputStream);
        // The trailing separator makes the prefix test exact. With "/out/" as the base, "/out2/x"
        // does not match even though it starts with "/out".
        String destPath = new File(descDir).getCanonicalPath() + File.separator;
        java.util.zip.ZipEntry zipEntry;
        String entryName;
        File targetFile;
        while ((zipEntry = zipInputStream.getNextEntry()) != null) {
            entryName = zipEntry.getName();
            // An entry such as "../x" resolves outside descDir, fails the prefix test and is
            // skipped.
            targetFile = new File(descDir + "/" + entryName);
            // 跳过指向解压目录之外的条目
            if (!targetFile.getCanonicalPath().startsWith(destPath)) {
                continue;
            }
            // Directory entries only create folders. File entries get any missing parent
            // directories created first.
            if (zipEntry.isDirectory()) {
                // 文件夹
                targetFile.mkdirs();
            } else {
                // 如果上一级目录不存在，则先创建，否则会出现找不到路径异常
                File parentFile = targetFile.getParentFile();
                if (!parentFile.exists()) {
                    parentFile.mkdirs();
                }
                FileOutputStream fileOutputStream = new FileOutputStream(
                        targetFile);
                BufferedOutputStream outputStream = new BufferedOutputStream(
                        fileOutputStream);
                int readLength;
                while ((readLength = zipInputStream.read(buffer)) != -1) {
                    outputStream.write(buffer, 0, readLength);
                }
                outputStream.flush();
                outputStream.close();
            }
        }
        zipInputStream.close();
    }
}

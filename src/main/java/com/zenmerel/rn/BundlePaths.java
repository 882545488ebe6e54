/*
 * Holds the fixed local paths for downloaded bundles and image resources, all built from one root
 * computed once when the class is initialized. The root is the app's external Downloads files
 * directory, or its internal files directory when that is null, with a bundle folder appended.
 */
package com.zenmerel.rn;

import android.os.Environment;

import com.zenmerel.core.application.AKGlobalApp;

import java.io.File;

import kotlin.jvm.JvmField;

import org.jetbrains.annotations.NotNull;

public final class BundlePaths {
    @NotNull public static final BundlePaths Instance = new BundlePaths();
    // bundle 和图片资源的下载根目录路径
    @JvmField @NotNull public static final String downloadRootDir;

    static {
        // This runs on first class initialization and calls AKGlobalApp.getContext(), so the
        // application context must already be available. The block must stay above the fields that
        // concatenate downloadRootDir, because static initializers run in textual order.
        File externalFilesDir = AKGlobalApp.getContext().getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS);
        // Example: an external dir of .../files/Download gives a root of
        // .../files/Download/bundle. futureDir then becomes .../Download/bundle/future, and
        // bundlePatPath becomes .../Download/bundle/bundle/bundle.pat.
        downloadRootDir = (externalFilesDir != null ? externalFilesDir.getAbsolutePath() : AKGlobalApp.getContext().getFilesDir().getAbsolutePath()) + File.separator + "bundle";
    }

    // future 目录
    @JvmField @NotNull public static final String futureDir = downloadRootDir + "/future";

    // bundle 本体的相对路径
    @NotNull public static final String bundleAssetPath = "Android/index.android.bundle";
    // "标准 bundle" 根目录文件夹名称
    @NotNull public static final String standardBundleDirName = "StandardBundle";
    // 「图片资源映射配置文件」的名称
    @NotNull public static final String patchImgsFileName = "patch_imgs.txt";
    // 「图片资源映射配置文件」路径
    @NotNull public static final String patchImgsPath = downloadRootDir + "/bundle/patch_imgs.txt";
    // future 目录下的 bundle.pat 路径
    @JvmField @NotNull public static final String futureBundlePatPath = futureDir + "/bundle/bundle.pat";
    // 下载根目录下的 bundle.pat 路径
    @JvmField @NotNull public static final String bundlePatPath = downloadRootDir + "/bundle/bundle.pat";

    /**
     * Instance accessor that returns the same static patchImgsPath string.
     */
    @NotNull
    public final String getPatchImgsPath() {
        return patchImgsPath;
    }
}

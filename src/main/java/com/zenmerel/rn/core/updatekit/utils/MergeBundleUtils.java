/*
 * Rebuilds a React Native JS bundle by applying a diff_match_patch text patch to a base bundle and
 * writing the result to downloadRootDir/<tag>/Android/index.android.bundle. mergeAssetsBundle
 * patches the bundle packaged in assets with the patch at bundlePatPath. mergeSdcardBundle patches
 * the bundle already downloaded for the tag with the patch at futureBundlePatPath, then copies the
 * future drawable-mdpi images and passes futureDir to FileUtils.traversalFile. Both go through
 * applyPatchToBundle, and its exceptions stop any later step.
 */
package com.zenmerel.rn.core.updatekit.utils;

import android.content.Context;

import com.zenmerel.rn.core.updatekit.bean.RNBundle;
import com.zenmerel.rn.BundlePaths;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.util.LinkedList;

public class MergeBundleUtils {

    public final void mergeAssetsBundle(Context context,RNBundle p_rnBundle) {

        String currentBundleCont  = FileUtils.getJsBundleFromAssets(context);
        String patchBundleCont = FileUtils.getStringFromPat(BundlePaths.bundlePatPath);
        applyPatchToBundle(patchBundleCont,currentBundleCont,p_rnBundle);
        // The patch file is removed only after applyPatchToBundle returns, so a failed apply or
        // write leaves it in place.
        FileUtils.deleteFile(BundlePaths.bundlePatPath);
    }

    public final void mergeSdcardBundle(RNBundle p_rnBundle) {

        // This base path is the same file applyPatchToBundle writes, so the downloaded bundle is
        // replaced in place by its patched version.
        String defaultPath = BundlePaths.downloadRootDir + File.separator + p_rnBundle.getBundleTagName() + File.separator + "Android/index.android.bundle";
        String futureBundlePath = BundlePaths.futureDir + File.separator + p_rnBundle.getBundleTagName() + File.separator + "/drawable-mdpi/";
        String targetBundlePath = BundlePaths.downloadRootDir + File.separator + p_rnBundle.getBundleTagName() + File.separator + "/drawable-mdpi/";
        String localBundleCont =FileUtils.getJsBundleFromSDCard(defaultPath);
        String patchBundleCont = FileUtils.getStringFromPat(BundlePaths.futureBundlePatPath);
        applyPatchToBundle(patchBundleCont,localBundleCont,p_rnBundle);
        // The images are copied only after the patched bundle is written, because an exception
        // from applyPatchToBundle skips this step and the traversal of futureDir.
        FileUtils.copyPatchImgs(futureBundlePath,targetBundlePath);
        FileUtils.traversalFile(BundlePaths.futureDir);
    }

    public final void applyPatchToBundle(String p_patchBundleCont, String p_localBundleCont, RNBundle p_rnBundle) {

        // Output always goes to downloadRootDir/<tag>/Android/index.android.bundle and replaces
        // any existing file; hunks that fail to apply and write errors are thrown as unchecked
        // exceptions.
        String filePath = BundlePaths.downloadRootDir + File.separator + p_rnBundle.getBundleTagName() + File.separator + "Android/index.android.bundle";
        diff_match_patch dmp = new diff_match_patch();
        // patch_fromText builds a LinkedList in diff_match_patch, which this cast depends on; an
        // empty patch text gives an empty list and leaves the bundle unchanged.
        LinkedList<diff_match_patch.Patch> patches = (LinkedList<diff_match_patch.Patch>) dmp.patch_fromText(p_patchBundleCont);
        // patch_apply returns a two-element array: index 0 is the patched String and index 1 is a
        // boolean[] with one flag per hunk.
        Object[] newBundleCont = dmp.patch_apply(patches, p_localBundleCont);
        for (boolean applied : (boolean[]) newBundleCont[1]) {
            if (!applied) {
                throw new IllegalStateException("Patch did not apply to the local bundle");
            }
        }
        FileWriter fileWriter;
        try {
            fileWriter = new FileWriter(filePath);
            fileWriter.write((String) newBundleCont[0]);
            fileWriter.close();
        } catch (IOException e) {
            e.printStackTrace();
            throw new IllegalStateException("Could not write patched bundle", e);
        }
    }


}

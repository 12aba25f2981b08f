/*
 * Converts avatar selections to and from a versioned JSON string, applies saved selections onto
 * per-category avatar lists, and imports user-supplied zip packages of avatar resources or
 * animations. Both import methods follow the same path: validate arguments, copy the zip into a
 * timestamped scratch folder under custom_configs, unzip it there, and drop the archive copy and
 * any __MACOSX folder. They then parse the extracted entries, copy them up into the scratch
 * folder's parent, and delete the scratch folder. Results come back as a Pair of status code and
 * list, where 0 means success.
 */
package com.tencent.xmagic.avatar;

import android.text.TextUtils;
import android.util.Pair;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonSyntaxException;
import com.google.gson.reflect.TypeToken;
import com.tencent.xmagic.util.FileUtil;

import java.io.File;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import org.light.utils.LightLogUtil;

public class AvatarConfigHelper {
    /**
     * Log tag used when an extracted animation entry cannot be parsed.
     */
    public static String TAG = "com.tencent.xmagic.avatar.b";
    /**
     * Builds {"version":0,"data":[...]} from each non-null entry's toInnerConfigJson(); a null or
     * empty list yields null, while a list holding only nulls yields an empty data array.
     */
    public static String toConfigJson(List<AvatarData> customAvatarList) {
        if (customAvatarList == null || customAvatarList.isEmpty()) {
            return null;
        }
        JsonObject result = new JsonObject();
        result.addProperty("version", 0);
        JsonArray gson = new JsonArray();
        for (AvatarData avatarData : customAvatarList) {
            if (avatarData == null) {
                continue;
            }
            JsonObject jsonObject = avatarData.toInnerConfigJson();
            gson.add(jsonObject);
        }
        result.add("data",gson);
        return result.toString();
    }

    /**
     * Reverses the envelope by deserialising the data array with Gson reflection into AvatarData
     * objects; null or empty input returns null, and malformed JSON is printed and returns null.
     */
    public static List<AvatarData> fromConfigJson(String customAvatarJson) {
        if (customAvatarJson == null || customAvatarJson.isEmpty()) {
            return null;
        }
        try {
            Gson gson = new Gson();
            JsonObject result = gson.fromJson(customAvatarJson, JsonObject.class);
            // The version must be present and numeric or this throws; only JsonSyntaxException is
            // caught below, so other failures, such as a data value that is not an array, reach
            // the caller.
            result.get("version").getAsInt();
            JsonArray jsonArray = (JsonArray) result.get("data");
            Type listType = new TypeToken<List<AvatarData>>() {
            }.getType();
            return gson.fromJson(jsonArray, listType);
        } catch (JsonSyntaxException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Marks the stored avatars to match a saved selection, mutating the lists in avatarListMap in
     * place; nothing happens when either argument is null or empty.
     */
    public static void applySelection(Map<String, List<AvatarData>> avatarListMap, List<AvatarData> selectedAvatarList) {
        if (avatarListMap == null || avatarListMap.isEmpty()) {
            return;
        }
        if (selectedAvatarList == null || selectedAvatarList.isEmpty()) {
            return;
        }
        for (AvatarData selectedAvatar : selectedAvatarList) {
            List<AvatarData> avatars = avatarListMap.get(selectedAvatar.category);
            if (avatars == null || avatars.isEmpty()) {
                continue;
            }
            for (AvatarData avatarData : avatars) {
                // Type 0 items are exclusive within a category: the matching id is selected and
                // every other type 0 item in that list is cleared, so with selections A then B in
                // one category the second pass clears A and leaves only B selected.
                if (avatarData.type == 0) {
                    if (avatarData.id.equals(selectedAvatar.id)) {
                        avatarData.selected = true;
                    } else {
                        avatarData.selected = false;
                    }
                } else if (avatarData.type == 1) {
                    if (avatarData.id.equals(selectedAvatar.id)) {
                        avatarData.value = selectedAvatar.value;
                    }
                }
            }
        }
    }

    /**
     * Imports a zip of avatar resources for one category; status codes are 1000 for bad arguments
     * or name, 1001 for a missing parent folder, 1002 for a missing zip, 1003 for a copy, unzip or
     * empty-extraction failure, 1005 for no parsable resource config, 1004 for failure moving
     * files into place, and 0 for success with the parsed list.
     */
    public static Pair<Integer, List<AvatarData>> importResourceZip(String pathParent, String category, String zipFilePath) {
        if (TextUtils.isEmpty(pathParent) || TextUtils.isEmpty(category) || TextUtils.isEmpty(zipFilePath)) {
            return new Pair<>(1000, null);
        }
        // Only the lowercased suffix is checked, e.g. "Pack.ZIP" becomes "pack.zip" and passes.
        if (!zipFilePath.toLowerCase(Locale.getDefault()).endsWith("zip")) {
            return new Pair<>(1000, null);
        }
        File parent = new File(pathParent);
        if (!parent.exists() || !parent.isDirectory()) {
            return new Pair<>(1001, null);
        }
        File zipFile = new File(zipFilePath);
        if (!zipFile.exists() || !zipFile.isFile()) {
            return new Pair<>(1002, null);
        }
        // The millisecond timestamp gives each import its own scratch folder inside the category
        // folder, so extracted entries can later be copied one level up into
        // custom_configs/resources/<category>.
        File localZipFile = new File(pathParent + File.separator + "custom_configs" + File.separator +
                "resources" + File.separator + category + File.separator + System.currentTimeMillis());
        localZipFile.mkdirs();
        if (!FileUtil.copyFile(zipFilePath, localZipFile.getAbsolutePath())) {
            FileUtil.deleteFiles(localZipFile);
            return new Pair<>(1003, null);
        }

        if (!FileUtil.unzipFile(localZipFile.getAbsolutePath(), zipFile.getName())) {
            FileUtil.deleteFiles(localZipFile);
            return new Pair<>(1003, null);
        }

        // Deleting the copied archive, which sits in the scratch folder under the source zip's
        // name, and the __MACOSX folder keeps both out of the entry list read next.
        FileUtil.deleteFiles(new File(localZipFile.getAbsolutePath() + File.separator + zipFile.getName()));
        File removeMacOS = new File(localZipFile + File.separator + "__MACOSX");
        if (removeMacOS.exists()) {
            FileUtil.deleteFiles(removeMacOS);
        }
        File[] needImportFiles = localZipFile.listFiles();
        if (needImportFiles == null || needImportFiles.length == 0) {
            FileUtil.deleteFiles(localZipFile);
            return new Pair<>(1003, null);
        }
        Gson gson = new Gson();
        // Config parsing runs on the scratch folder before anything is copied up, so a package
        // with no usable config is deleted and leaves nothing in the category folder.
        List<AvatarData> avatarDataList = AvatarAnimationLoader.parseResourceConfig(gson, localZipFile, category);
        if (avatarDataList == null || avatarDataList.size() == 0) {
            FileUtil.deleteFiles(localZipFile);
            return new Pair<>(1005, null);
        }
        return finishResourceImport(needImportFiles, localZipFile, avatarDataList);
    }

    /**
     * Copies each top-level extracted file or folder into the category folder, then deletes the
     * scratch folder on both success and failure; one failed copy does not stop the others but
     * turns the result into 1004 with no list.
     */
    private static Pair<Integer, List<AvatarData>> finishResourceImport(File[] needImportFiles, File localZipFile, List<AvatarData> avatarDataList) {
        boolean isSuccess = true;
        for (File file : needImportFiles) {
            if (file.isFile()) {
                String destPath = localZipFile.getParent() + File.separator + file.getName();
                if (!FileUtil.copyFile(file.getAbsolutePath(), destPath)) {
                    isSuccess = false;
                }
            } else if (file.isDirectory()) {
                if (file.getName().equals("__MACOSX")) {
                    continue;
                }

                File destFile = new File(localZipFile.getParent() +File.separator + file.getName());
                // Removing the existing folder of the same name first means the copied folder ends
                // up holding only the new package's content.
                if (destFile.exists() && destFile.isDirectory()) {
                    FileUtil.deleteFiles(destFile);
                }

                try {
                    FileUtil.copyFolder(file.getAbsolutePath(), localZipFile.getParent() +File.separator + file.getName());
                } catch (Exception e) {
                    isSuccess = false;
                    e.printStackTrace();
                }
            }
        }

        FileUtil.deleteFiles(localZipFile);
        if (isSuccess) {
            return new Pair<>(0, avatarDataList);
        }
        return new Pair<>(1004, null);
    }

    /**
     * Imports a zip of animations into custom_configs/animations, using the same status codes as
     * the resource import except that there is no 1005 case.
     */
    public static  Pair<Integer, List<AvatarAnimation>> importAnimationZip(String pathParent, String zipFilePath) {
        if (TextUtils.isEmpty(pathParent) || TextUtils.isEmpty(zipFilePath)) {
            return new Pair<>(1000, null);
        }

        if (!zipFilePath.toLowerCase(Locale.getDefault()).endsWith("zip")) {
            return new Pair<>(1000, null);
        }

        File parent = new File(pathParent);
        if (!parent.exists() || !parent.isDirectory()) {
            return new Pair<>(1001, null);
        }

        File zipFile = new File(zipFilePath);
        if (!zipFile.exists() || !zipFile.isFile()) {
            return new Pair<>(1002, null);
        }

        File localZipFile = new File(pathParent + File.separator + "custom_configs" + File.separator +
                "animations" + File.separator + System.currentTimeMillis());
        localZipFile.mkdirs();
        if (!FileUtil.copyFile(zipFilePath, localZipFile.getAbsolutePath())) {
            FileUtil.deleteFiles(localZipFile);
            return new Pair<>(1003, null);
        }

        if (!FileUtil.unzipFile(localZipFile.getAbsolutePath(), zipFile.getName())) {
            FileUtil.deleteFiles(localZipFile);
            return new Pair<>(1003, null);
        }

        FileUtil.deleteFiles(new File(localZipFile.getAbsolutePath() + File.separator + zipFile.getName()));
        File removeMacOS = new File(localZipFile + File.separator + "__MACOSX");
        if (removeMacOS.exists()) {
            FileUtil.deleteFiles(removeMacOS);
        }

        File[] needImportFiles = localZipFile.listFiles();
        if (needImportFiles == null || needImportFiles.length == 0) {
            FileUtil.deleteFiles(localZipFile);
            return new Pair<>(1003, null);
        }

        List<AvatarAnimation> avatarAnimations = null;
        Gson gson = new Gson();
        for (File needImportFile : needImportFiles) {
            // Each top-level entry is parsed on its own; an entry that fails is deleted so it is
            // not copied, while the remaining entries continue.
            AvatarAnimation avatarAnimation = AvatarAnimationLoader.parseAnimationData(needImportFile.getAbsolutePath(), gson);
            if (avatarAnimation == null) {
                FileUtil.deleteFiles(needImportFile);
                LightLogUtil.e(TAG, "addAvatarAnimation parseAnimationData return null ");
                continue;
            }
            // animPath points at where copyFilesToParent will place the entry, not at the scratch
            // folder that is deleted afterwards.
            avatarAnimation.animPath = localZipFile.getParent() +File.separator + needImportFile.getName();
            if (avatarAnimations == null) {
                avatarAnimations = new ArrayList<AvatarAnimation>();
            }
            avatarAnimations.add(avatarAnimation);
        }

        // If no entry parsed, avatarAnimations is still null and this returns 0 with a null list;
        // deleted entries remain in the array but are neither files nor folders any more, so the
        // copy skips them.
        if (copyFilesToParent(needImportFiles, localZipFile)) {
            return new Pair<>(0, avatarAnimations);
        }
        return new Pair<>(1004, null);
    }

    /**
     * Same copy-up and scratch-folder cleanup as finishResourceImport, returning only whether
     * every copy succeeded.
     */
    private static boolean copyFilesToParent(File[] needImportFiles, File localZipFile) {
        boolean isSuccess = true;
        for (File file : needImportFiles) {
            if (file.isFile()) {
                String destPath = localZipFile.getParent() + File.separator + file.getName();
                if (!FileUtil.copyFile(file.getAbsolutePath(), destPath)) {
                    isSuccess = false;
                }
            } else if (file.isDirectory()) {
                if (file.getName().equals("__MACOSX")) {
                    continue;
                }

                File destFile = new File(localZipFile.getParent() +File.separator + file.getName());
                if (destFile.exists() && destFile.isDirectory()) {
                    FileUtil.deleteFiles(destFile);
                }

                try {
                    FileUtil.copyFolder(file.getAbsolutePath(), localZipFile.getParent() +File.separator + file.getName());
                } catch (Exception e) {
                    isSuccess = false;
                    e.printStackTrace();
                }
            }
        }

        FileUtil.deleteFiles(localZipFile);
        return isSuccess;
    }
}

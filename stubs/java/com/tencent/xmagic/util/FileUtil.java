package com.tencent.xmagic.util;

import android.content.Context;
import android.content.res.AssetManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Environment;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

/** Stand-in for the Tencent effect SDK's file helpers (com.tencent.xmagic.util, not on Maven Central): plain java.io. */
public final class FileUtil {
    private FileUtil() {}

    public static String readFile(String path) {
        try (InputStream in = new FileInputStream(path)) {
            return new String(readAll(in), StandardCharsets.UTF_8);
        } catch (IOException e) {
            return null;
        }
    }

    public static boolean copyFile(String src, String dst) {
        try (InputStream in = new FileInputStream(src)) {
            return write(in, new File(dst));
        } catch (IOException e) {
            return false;
        }
    }

    public static boolean copyDir(String src, String dst) {
        File from = new File(src);
        if (from.isFile()) return copyFile(src, dst);
        File[] children = from.listFiles();
        if (children == null) return false;
        new File(dst).mkdirs();
        for (File child : children) {
            if (!copyDir(child.getPath(), dst + File.separator + child.getName())) return false;
        }
        return true;
    }

    public static void copyFolder(String src, String dst) { copyDir(src, dst); }

    public static boolean copyAssets(Context context, String assetPath, String dst) {
        AssetManager assets = context.getAssets();
        try {
            String[] names = assets.list(assetPath);
            if (names == null || names.length == 0) {
                try (InputStream in = assets.open(assetPath)) {
                    return write(in, new File(dst));
                }
            }
            for (String name : names) {
                if (!copyAssets(context, assetPath + "/" + name, dst + File.separator + name)) return false;
            }
            return true;
        } catch (IOException e) {
            return false;
        }
    }

    public static void deleteFiles(File file) {
        File[] children = file.listFiles();
        if (children != null) for (File child : children) deleteFiles(child);
        file.delete();
    }

    /** Unzips the archive at {@code zipPath} into its own folder. */
    public static boolean unzipFile(String zipPath, String name) {
        File dir = new File(zipPath).getParentFile();
        try (ZipInputStream zip = new ZipInputStream(new FileInputStream(zipPath))) {
            for (ZipEntry entry; (entry = zip.getNextEntry()) != null; ) {
                File out = new File(dir, entry.getName());
                if (!out.getCanonicalPath().startsWith(dir.getCanonicalPath())) return false;
                if (entry.isDirectory()) out.mkdirs(); else if (!write(zip, out)) return false;
            }
            return true;
        } catch (IOException e) {
            return false;
        }
    }

    public static boolean isExternalStorageSpaceEnough(long bytes) {
        return Environment.getExternalStorageDirectory().getUsableSpace() > bytes;
    }

    public static boolean isNetworkAvailable(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    private static boolean write(InputStream in, File out) throws IOException {
        File parent = out.getParentFile();
        if (parent != null) parent.mkdirs();
        try (OutputStream os = new FileOutputStream(out)) {
            os.write(readAll(in));
        }
        return true;
    }

    private static byte[] readAll(InputStream in) throws IOException {
        java.io.ByteArrayOutputStream bytes = new java.io.ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        for (int n; (n = in.read(buf)) != -1; ) bytes.write(buf, 0, n);
        return bytes.toByteArray();
    }
}

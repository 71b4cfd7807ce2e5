/*
 * Keeps a uid string in a text file with two independent copies, one at the external storage root
 * and one in the app cache directory, and offers reset, read and write helpers for each copy.
 * Every method catches all exceptions, prints the stack trace and reports failure through its
 * return value instead of throwing. Nothing here writes or resets both copies together, so callers
 * keep them in step.
 */
package com.daldero.library.login;

import android.content.Context;
import android.os.Environment;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;

public class UidFileUtil {
    /**
     * The file is emptied only when it already exists, by deleting and recreating it; a missing
     * file stays missing and the method still returns true.
     */
    public static boolean resetExternalUid() {
        boolean result = true;
        try {
            File f = new File(Environment.getExternalStorageDirectory(), "zjzuid" +
                    ".txt");
            if (f.exists()) {
                f.delete();
                f.createNewFile();
            }
        } catch (Exception e) {
            result = false;
            e.printStackTrace();
        }
        return result;
    }

    public static boolean resetCachedUid(Context context) {
        boolean result = true;
        try {
            File f = new File(context.getCacheDir(), "zjzuid.txt");
            if (f.exists()) {
                f.delete();
                f.createNewFile();
            }
        } catch (Exception e) {
            result = false;
            e.printStackTrace();
        }
        return result;
    }

    /**
     * Only the first line is returned; a missing or unreadable file gives the empty string, while
     * an existing empty file gives null from readLine.
     */
    public static String readExternalUid() {
        String readStr = "";
        try {
            FileReader fileReader = new FileReader(new File(Environment.getExternalStorageDirectory(), "zjzuid.txt"));
            BufferedReader bufferedReader = new BufferedReader(fileReader);
            readStr = bufferedReader.readLine();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return readStr;
    }

    public static String readCachedUid(Context context) {
        String readStr = "";
        try {
            File f = new File(context.getCacheDir(), "zjzuid.txt");
            FileReader fileReader = new FileReader(f.getPath());
            BufferedReader bufferedReader = new BufferedReader(fileReader);
            readStr = bufferedReader.readLine();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return readStr;
    }

    /**
     * Opening the FileWriter truncates the file first, so a null uid, which makes write throw,
     * returns false and leaves an empty file behind.
     */
    public static boolean writeExternalUid(String uid) {
        FileWriter fw = null;
        boolean result = true;
        File f;
        try {
            f = new File(Environment.getExternalStorageDirectory(), "zjzuid" +
                    ".txt");
            fw = new FileWriter(f);
            fw.write(uid);
            fw.close();
        } catch (Exception e) {
            result = false;
            e.printStackTrace();
        }
        return result;
    }

    /**
     * Cache-directory counterpart of writeExternalUid with the same truncate-then-write behavior.
     */
    public static boolean writeCachedUid(Context context, String uid) {
        boolean result = true;
        try {
            File f = new File(context.getCacheDir(), "zjzuid."
                    + "txt");
            FileWriter fw = new FileWriter(f);
            fw.write(uid);
            fw.close();
        } catch (Exception e) {
            result = false;
            e.printStackTrace();
        }
        return result;
    }
}

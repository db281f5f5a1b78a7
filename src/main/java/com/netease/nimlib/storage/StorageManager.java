/*
 * Keeps one shared root directory and maps each StorageType to a path under it by joining strings.
 * rootDir must be assigned before any path call or createDirs. createDirs builds every type's
 * directory, then adds a .nomedia marker file in the root. getFilePath can also check that the
 * file exists, and getAvailableSize reports free space for any path.
 */
package com.netease.nimlib.storage;

import android.os.StatFs;

import java.io.File;
import java.io.IOException;

/**
 * 文件存储管理，负责统一管理本地目录的创建和路径获取
 */
public final class StorageManager {
    protected static String NOMEDIA_FILE = ".nomedia";

    //文件存储根目录
    public String rootDir = null;

    /**
     * Created lazily by the synchronized getInstance, so concurrent first calls share one
     * instance.
     */
    private static StorageManager instance;
    /**
     * Free bytes are available blocks times block size, e.g. 1000 blocks of 4096 bytes give
     * 4096000; any failure, such as a missing path, prints the trace and returns 0.
     */
    public static long getAvailableSize(String path) {
        long availableSize = 0;
        StatFs statFs;
        try {
            statFs = new StatFs(path);
            // 文件系统中的可用的block值
            long availableBlocks = statFs.getAvailableBlocks();
            // 每个block的字节数
            long blockSize = statFs.getBlockSize();
            availableSize = availableBlocks * blockSize;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return availableSize;
    }
    public synchronized static StorageManager getInstance() {
        if (instance == null) {
            instance = new StorageManager();
        }
        return instance;
    }

    private StorageManager() {
    }

    public final String getDirPath(StorageType type) {
        // rootDir and the type's path are joined as they are, with no separator added here.
        return rootDir + type.dir.path;
    }

    public final String getFilePath(String filename, StorageType type, boolean must) {
        String dirPath = getDirPath(type);
        String filePath = (new StringBuilder(dirPath)).append(filename).toString();
        File file = new File(filePath);
        //must 为 true 时，文件不存在或为目录则返回空串
        if (must && (!file.exists() || file.isDirectory())) {
            return "";
        }
        return filePath;
    }

    public final void createDirs() {
        File root = new File(rootDir);
        // A plain file sitting at the root path is deleted so that mkdirs can create the
        // directories beneath it.
        if (root.exists() && !root.isDirectory()) {
            root.delete();
        }
        StorageType[] fileTypes = StorageType.values();
        boolean success = true;
        for (StorageType fileType : fileTypes) {
            String dirPath = rootDir + fileType.dir.path;
            File dirFile = new File(dirPath);
            boolean createSuccess = dirFile.exists();
            if (!createSuccess) {
                createSuccess = dirFile.mkdirs();
            }
            // success stays true only if every type's directory already existed or mkdirs reported
            // it created.
            success &= createSuccess;
        }
        if (success) {
            // The marker is written only when all directories are in place; an IOException is
            // printed and otherwise ignored.
            String nomediaFilePath = rootDir + "/" + NOMEDIA_FILE;
            File nomediaFile = new File(nomediaFilePath);
            try {
                if (!nomediaFile.exists()) {
                    nomediaFile.createNewFile();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }
}

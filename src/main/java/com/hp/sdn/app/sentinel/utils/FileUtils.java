/*
 * Deletes a file or a whole directory tree depth-first, removing children before their parent so
 * that each directory is already empty when its own delete runs; failures are logged rather than
 * thrown.
 */
package com.hp.sdn.app.sentinel.utils;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class FileUtils {
    private static final Logger logger = LoggerFactory.getLogger(FileUtils.class);

    private FileUtils() {
    }

    public static void deleteRecursivly(File file) {
        if (file.isDirectory()) {
            File[] children = file.listFiles();
            // listFiles() returns null when the directory cannot be read
            if (children != null) {
                for (File child : children) {
                    deleteRecursivly(child);
                }
            }
        }

        try {
            // A path that is already gone is a no-op here; if any child could not be removed, this
            // delete fails and is only logged.
            Files.deleteIfExists(file.toPath());
        } catch (IOException e) {
            logger.warn("Cannot delete file {}", file, e);
        }

    }
}

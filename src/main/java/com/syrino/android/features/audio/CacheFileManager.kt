package com.syrino.android.features.audio

import android.content.Context
import timber.log.Timber
import java.io.File

/**
 * Cache file management utility for audio recording.
 *
 * Provides centralized management of cache files with:
 * - Automatic cleanup of expired files
 * - Size-based cleanup when storage limits are exceeded
 * - Safe file creation and access patterns
 */
object CacheFileManager {

    /**
     * Builds a uniquely named cache file path for the given cache type.
     *
     * @param context Application context for cache directory access
     * @param prefix File prefix
     * @param extension File extension, starting with a dot
     * @return File object pointing to the cache file
     * @throws CacheError if file creation fails
     */
    fun createCacheFile(
        context: Context,
        cacheType: CacheType,
        prefix: String,
        extension: String
    ): File {
        // These checks run before the try, so a blank prefix or a dotless extension throws
        // IllegalArgumentException unwrapped rather than CacheError.
        require(prefix.isNotBlank()) { "Prefix cannot be blank" }
        require(extension.startsWith(".")) { "Extension must start with dot" }

        return try {
            // Check and cleanup cache if needed before creating new file
            checkAndCleanupIfNeeded(context, cacheType)

            // Cleanup runs first, so the size check never counts the file about to be made; the
            // file itself is not created, only its path.
            val cacheDir = getCacheSubdir(context, cacheType.subdirectory)

            // Ensure directory exists
            if (if (cacheDir.exists()) !cacheDir.isDirectory else !cacheDir.mkdirs()) {
                // This fails when the path exists but is not a directory, or when mkdirs cannot
                // create it.
                Timber.e("CacheFileManager: Failed to create cache directory: ${cacheDir.path}")
                throw CacheError.CreationFailed("Failed to create cache directory: ${cacheDir.path}")
            }

            // The name is the prefix, the current time in milliseconds, then the extension, e.g.
            // "rec" and ".m4a" give "rec-<millis>.m4a".
            val filename = "$prefix-${System.currentTimeMillis()}$extension"
            val file = File(cacheDir, filename)

            Timber.d("CacheFileManager: Created cache file: ${file.absolutePath}")
            file

        } catch (e: Exception) {
            Timber.e(e, "CacheFileManager: Exception creating cache file")
            // This also catches the CacheError thrown above and rewraps it, so callers see one
            // CreationFailed carrying the inner message.
            throw CacheError.CreationFailed("Failed to create cache file: ${e.message}")
        }
    }

    /**
     * Gets the cache subdirectory. The directory is not created here.
     *
     * @param context Application context for cache directory access
     * @param subdirectory Subdirectory name within the cache directory
     * @return File object pointing to the cache subdirectory
     */
    fun getCacheSubdir(context: Context, subdirectory: String): File {
        return File(context.cacheDir, subdirectory)
    }

    /**
     * Gets the file path for a specific cache file name, creating the cache directory if needed.
     * Useful when the exact filename is known in advance.
     *
     * @param context Application context for cache directory access
     * @param exactFilename Exact filename to use
     * @return File object pointing to the cache file
     * @throws CacheError if file access fails
     */
    fun getCacheFileForName(context: Context, cacheType: CacheType, exactFilename: String): File {
        require(exactFilename.isNotBlank()) { "Filename cannot be blank" }

        return try {
            // Check and cleanup cache if needed before accessing file
            checkAndCleanupIfNeeded(context, cacheType)

            val cacheDir = getCacheSubdir(context, cacheType.subdirectory)

            // Ensure directory exists
            if (if (cacheDir.exists()) !cacheDir.isDirectory else !cacheDir.mkdirs()) {
                throw CacheError.CreationFailed("Failed to create cache directory: ${cacheDir.absolutePath}")
            }

            val file = File(cacheDir, exactFilename)
            Timber.d("CacheFileManager: Cache file path: ${file.absolutePath}")
            file

        } catch (e: Exception) {
            throw CacheError.CreationFailed("Failed to get cache file: ${e.message}")
        }
    }

    /**
     * Checks if the cache exceeds the size threshold and performs cleanup if needed.
     * @param context Application context for cache directory access
     */
    fun checkAndCleanupIfNeeded(context: Context, cacheType: CacheType) {
        // Failures are only logged, so a size check problem never stops a file from being created
        // or returned.
        try {
            val currentSize = getCacheSize(context, cacheType)

            // The check is strictly greater, so a cache exactly at the threshold is left alone.
            if (currentSize > cacheType.cleanupThresholdBytes) {
                Timber.d("CacheFileManager: Cache ${cacheType.name} over threshold (${currentSize / (1024 * 1024)}MB > ${cacheType.cleanupThresholdBytes / (1024 * 1024)}MB), cleaning up")
                cleanupToSize(context, cacheType, cacheType.cleanupTargetBytes)
            }
        } catch (e: Exception) {
            Timber.e(e, "CacheFileManager: Error checking cache size")
        }
    }

    /**
     * Cleans up old cache files of the given cache type based on age.
     * @param context Application context for cache directory access
     * @param maxAgeMs Files older than this will be deleted
     * @return Number of files cleaned up
     */
    fun cleanupOldFiles(context: Context, cacheType: CacheType, maxAgeMs: Long = cacheType.maxFileAgeMs): Int {
        // This check runs outside the try, so it throws instead of returning 0.
        require(maxAgeMs >= 0) { "maxAgeMs must be non-negative" }

        return try {
            var cleanedCount = 0

            val cacheDir = getCacheSubdir(context, cacheType.subdirectory)
            if (!cacheDir.exists()) {
                return 0
            }

            // Iterate through files and delete old ones
            cacheDir.listFiles()?.forEach { file ->
                if (file.isFile) {
                    // A file whose lastModified is 0 counts as very old and is deleted; a future
                    // timestamp gives a negative age and is kept.
                    val fileAge = System.currentTimeMillis() - file.lastModified()

                    if (fileAge > maxAgeMs) {
                        if (file.delete()) {
                            cleanedCount++
                            Timber.d("CacheFileManager: Deleted expired file: ${file.name}")
                        }
                    }
                }
            }

            if (cleanedCount > 0) {
                Timber.i("CacheFileManager: Cleaned up $cleanedCount expired files from ${cacheType.name} cache")
            }

            cleanedCount
        } catch (e: Exception) {
            Timber.e(e, "CacheFileManager: Error during cleanup")
            0
        }
    }

    /**
     * Calculates total size of cache files for a specific cache type.
     * @param context Application context for cache directory access
     * @param cacheType Type of cache directory to measure
     * @return Total size in bytes
     */
    fun getCacheSize(context: Context, cacheType: CacheType): Long {
        val subdirectory = cacheType.subdirectory
        return try {
            val cacheDir = getCacheSubdir(context, subdirectory)
            if (!cacheDir.exists()) {
                return 0L
            }

            var totalSize = 0L
            // Subdirectories are not counted; if listFiles returns null the size is 0.
            cacheDir.listFiles()?.forEach { file ->
                if (file.isFile) {
                    totalSize += file.length()
                }
            } ?: return 0L
            totalSize
        } catch (e: Exception) {
            // Any error reports 0, which means checkAndCleanupIfNeeded skips cleanup.
            0L
        }
    }

    /**
     * Cleans up cache files to reduce total size below target.
     * Deletes oldest files first until size target is reached.
     * @param context Application context for cache directory access
     * @param cacheType Type of cache directory to clean up
     * @param targetSizeBytes Target cache size in bytes after cleanup
     * @return Number of files deleted
     */
    fun cleanupToSize(context: Context, cacheType: CacheType, targetSizeBytes: Long): Int {
        return try {
            val cacheDir = getCacheSubdir(context, cacheType.subdirectory)
            if (!cacheDir.exists()) {
                return 0
            }

            // Only plain files are candidates; subdirectories are never counted or deleted.
            val files = cacheDir.listFiles()?.filter { it.isFile } ?: return 0

            // Sort by last modified (oldest first) for deletion
            val sortedFiles = files
                .map { file -> file to file.length() }  // Capture size before deletion
                .sortedBy { (file, _) -> file.lastModified() }

            // Sizes were read before any deletion, so subtracting them stays correct after a file
            // is gone.
            var currentSize = sortedFiles.sumOf { it.second }
            var deletedCount = 0

            sortedFiles.forEach { (file, size) ->
                if (currentSize > targetSizeBytes) {
                    // If delete fails, the size is not subtracted and the next-oldest file is
                    // tried.
                    if (file.delete()) {
                        deletedCount++
                        currentSize -= size
                        Timber.d("CacheFileManager: Deleted file for size cleanup: ${file.name} (${size / 1024}KB)")
                    }
                } else {
                    // This only skips the current item; since currentSize never rises, every later
                    // item is skipped too.
                    return@forEach
                }
            }

            if (deletedCount > 0) {
                Timber.i("CacheFileManager: Size cleanup completed - deleted $deletedCount files, new size: ${currentSize / (1024 * 1024)}MB")
            }

            deletedCount
        } catch (e: Exception) {
            Timber.e(e, "CacheFileManager: Error during size cleanup")
            0
        }
    }

    /**
     * Deletes a specific cache file safely.
     * @param file File to delete
     * @return true if file was deleted successfully
     */
    fun deleteFile(file: File): Boolean {
        return try {
            if (file.exists() && file.isFile) {
                file.delete()
            } else {
                // A missing file counts as deleted, so repeated calls stay true.
                true // File doesn't exist, consider it deleted
            }
        } catch (e: Exception) {
            // An exception during the check or the delete is reported as false.
            false
        }
    }

}

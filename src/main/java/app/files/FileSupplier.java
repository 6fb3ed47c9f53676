package app.files;

import java.io.File;

/**
 * Holds a file and hands it out through takeFile(); subclasses decide how often (SingleUseFile:
 * once).
 */
public abstract class FileSupplier {
    protected final File file;

    protected FileSupplier(File file) {
        this.file = file;
    }

    public abstract File takeFile();
}

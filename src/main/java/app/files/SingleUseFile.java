package app.files;

import java.io.File;

/**
 * File supplier that yields its file at most once. The consumed flag never resets.
 */
public final class SingleUseFile extends FileSupplier {
    public boolean consumed;

    // Hands out the file once; later calls get null.
    @Override
    public final File takeFile() {
        if (this.consumed) {
            return null;
        }
        this.consumed = true;
        return this.file;
    }

    public SingleUseFile(File file) {
        super(file);
    }
}

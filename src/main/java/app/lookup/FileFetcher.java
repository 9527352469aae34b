/*
 * Turns a File into a LookupKey holding a FileSource over FileSystemHolder.system. The key also
 * holds a MIME type looked up from the file's extension.
 */
package app.lookup;

import android.webkit.MimeTypeMap;

import java.io.File;

import app.coroutines.Continuation;
import app.files.FileUtils;
import app.io.FileSystemHolder;
import app.io.Path;
import app.paths.PathUtils;
import app.source.FileSource;

public final class FileFetcher implements Fetcher {
    public final File file;

    public FileFetcher(File file) {
        this.file = file;
    }

    @Override
    public final Object fetch(Continuation continuation) {
        // reads Path's static separator before the path is built
        String separator = Path.SEPARATOR;
        FileSource fileSource = new FileSource(PathUtils.toPath(this.file), FileSystemHolder.system, null, null);
        // getMimeTypeFromExtension returns null for an unmapped extension, so the key's MIME type
        // can be null.
        String mimeType = MimeTypeMap.getSingleton().getMimeTypeFromExtension(FileUtils.getExtension(this.file));
        return new LookupKey(fileSource, mimeType, 3);
    }
}

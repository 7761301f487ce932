// Stand-in for the platform's file: a plain file under <files.dir>/<area>/<app>/ (setting in database.properties),
// or a file on disk given by its path.
package com.inceptium.io.file;

import com.inceptium.core.INServerConfig;
import com.inceptium.core.io.INAreaContext;
import com.inceptium.core.websession.INWebSession;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UncheckedIOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;

public class INFile {

    private final Path path;

    public INFile(Class appClass, INAreaContext area, INWebSession session, String fileName) {
        this(Paths.get(INServerConfig.get("files.dir"), area.name(), appClass.getSimpleName(), fileName));
    }

    public INFile(Path path) {
        this.path = path.toAbsolutePath();
    }

    public static String buildUploadEndPoint(INAreaContext area, Class appClass, Class recordClass, String id, INWebSession session) {
        return Paths.get(INServerConfig.get("files.dir"), area.name(), appClass.getSimpleName(), recordClass.getSimpleName(), id).toAbsolutePath().toString();
    }

    public String getFileName() {
        return path.getFileName().toString();
    }

    public String getInFileDomainUrl() {
        return path.toString();
    }

    public InputStream getInputStream() throws IOException {
        return Files.newInputStream(path);
    }

    public OutputStream getOutputStream() {
        try {
            Files.createDirectories(path.getParent());
            return Files.newOutputStream(path);
        } catch (IOException ex) {
            throw new UncheckedIOException(ex);
        }
    }
}

// Stand-in of the host platform, not the real one: attachments are the files under
// <data>/attachments/<Table>/<owning nwId>/ of the user's data folder.
package net.sysaza.dataaccess.attachment;

import java.io.IOException;
import java.io.InputStream;
import java.io.UncheckedIOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.StandardCopyOption;
import java.util.List;
import java.util.stream.Stream;

import net.sysaza.nwcontext.NwContext;

public final class AttachmentService {

    private static final AttachmentService SERVICE = new AttachmentService();

    private AttachmentService() {
    }

    public static AttachmentService getNateService() {
        return SERVICE;
    }

    public void uploadAttachment(NwContext user, AttachmentCrossReference xRef, InputStream content) {
        Path file = folder(user, xRef.getTable(), xRef.getOwningId()).resolve(xRef.getName());
        try {
            Files.createDirectories(file.getParent());
            Files.copy(content, file, StandardCopyOption.REPLACE_EXISTING);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    public InputStream downloadAttachment(NwContext user, AttachmentCrossReference xRef) throws IOException {
        return Files.newInputStream(folder(user, xRef.getTable(), xRef.getOwningId()).resolve(xRef.getName()));
    }

    /** The files attached to the record, by name; empty when it has none. */
    public List<AttachmentCrossReference> getDescriptorListing(NwContext user, String table, String id) {
        Path dir = folder(user, table, id);
        if (!Files.isDirectory(dir)) {
            return List.of();
        }
        try (Stream<Path> files = Files.list(dir)) {
            return files.filter(Files::isRegularFile).sorted().map(file -> new AttachmentCrossReference.Builder(
                    table, id, file.getFileName().toString()).build()).toList();
        }  catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    private static Path folder(NwContext user, String table, String id) {
        return user.getFolder().resolve("attachments").resolve(table).resolve(id);
    }
}

package net.sysaza.migration.bundler.utils;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.file.Files;
import java.util.function.Consumer;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import org.apache.commons.io.FileUtils;
import org.checkerframework.checker.nullness.qual.NonNull;
import org.checkerframework.checker.nullness.qual.Nullable;

/**
 * <p>Provide a ZIP File wrapper that makes it reusable between
 * repeatable read and write operations.</p>
 *
 */
public class ZipFile implements AutoCloseable {
  /**
   * The wrapper owns the file: close deletes it.
   */
  private final File file;
  private ZipOutputStream zipOut;
  private java.util.zip.ZipFile zipReader;

  /**
   * Initialize an instance of this class.
   * @param file file name to use
   */
  public ZipFile(@NonNull File file) {
    this.file = file;
  }

  /**
   * Create a zip file using the given callback implemented by the
   * caller to perform file addition.
   * @param adder adder callback
   */
  public ZipFile create(@NonNull CreateZipFileCallback adder) throws IOException {
    try(FileOutputStream fos = new FileOutputStream(this.file);
        ZipOutputStream zipOutClose = this.zipOut = new ZipOutputStream(fos)) {
      adder.accept(this::addEntry);
    }
    return this;
  }

  /**
   * Read entries from the given zip file using a callback that
   * will enable fetching an input stream for the given path.
   * @param reader reader callback
   */
  public ZipFile read(@NonNull ReadZipFileCallback reader)
      throws IOException {
    // readEntry uses this reader in the same way, so it works only inside the read callback.
    try(java.util.zip.ZipFile zipFile = this.zipReader = new java.util.zip.ZipFile(this.file)) {
      reader.accept(this::readEntry);
    }
    return this;
  }

  /**
   * Add a file entry in to the zip file instance. This is the
   * implementation behind the {@link #create(CreateZipFileCallback)}.
   * @param file file to add
   * @param path path for the entry
   */
  private void addEntry(@NonNull File file, @NonNull String path) throws IOException {
    try(FileInputStream fis = new FileInputStream(file)) {
      ZipEntry zipEntry = new ZipEntry(path);
      this.zipOut.putNextEntry(zipEntry);
      byte[] bytes = new byte[1024];
      int length;
      while ((length = fis.read(bytes)) >= 0) {
        zipOut.write(bytes, 0, length);
      }
    }
    // The input file is closed before the entry. If copying fails, the entry stays open and the
    // exception ends create.
    this.zipOut.closeEntry();
  }

  /**
   * Read an entry from the zip file instance. This is the
   * implementation behind the {@link #read(ReadZipFileCallback)}.
   * @param path path to the entry
   * @param streamer input stream reader callback
   * @return result of the reader
   * @param <T> result type
   */
  @Nullable
  private <T> T readEntry(@NonNull String path, @NonNull EntryStreamCallback<T> streamer)
      throws IOException {
    ZipEntry zipEntry = this.zipReader.getEntry(path);
    if(zipEntry != null) {
      // A missing path returns null without calling the callback. The entry stream is closed when
      // the callback returns, so the result must not hold it.
      try(InputStream is = this.zipReader.getInputStream(zipEntry)) {
        return streamer.read(is);
      }
    }
    return null;
  }

  /**
   * Open the file for reading.
   * @param consumer callback
   */
  public void openFileStream(Consumer<FileInputStream> consumer)
      throws IOException {
    try (FileInputStream fis = new FileInputStream(this.file)){
      // Consumer cannot throw IOException, so the callback must handle its own IO failures.
      consumer.accept(fis);
    }
  }

  /**
   * Determine whether the given file exists.
   */
  public boolean exists() {
    return this.file.exists();
  }

  /**
   * Get the size of the file. If the file size is greater than Integer max,
   * an assertion error is thrown.
   */
  public int size() throws IOException {
    long longSize = Files.size(this.file.toPath());
    // A file over Integer.MAX_VALUE bytes, such as 3 GiB, raises an Error rather than an
    // IOException.
    if(longSize > Integer.MAX_VALUE) {
      throw new AssertionError("File too large");
    }
    return (int) longSize;
  }

  /**
   * Delete the temp file created.
   */
  @Override
  public void close() {
    // Deletion errors are ignored, so close never throws.
    FileUtils.deleteQuietly(this.file);
  }

  /**
   * <p>Callback interface for writing zip files.</p>
   *
   */
  @FunctionalInterface
  public interface CreateZipFileCallback {
    void accept(@NonNull AddEntryCallback adder) throws IOException;
  }

  /**
   * <p>Callback interface for reading zip files.</p>
   *
   */
  @FunctionalInterface
  public interface ReadZipFileCallback {
    void accept(ZipFile.@NonNull ReadEntryCallback reader) throws IOException;
  }

  /**
   * <p>Callback interface for adding entries.</p>
   *
   */
  @FunctionalInterface
  public interface AddEntryCallback {
    void add(@NonNull File file, @NonNull String path) throws IOException;
  }

  /**
   * <p>Callback interface for reading entries.</p>
   *
   */
  @FunctionalInterface
  public interface ReadEntryCallback {
    @Nullable
    <T> T read(@NonNull String path, @NonNull EntryStreamCallback<T> streamer) throws IOException;
  }

  /**
   * <p>Callback interface for stream reading entries.</p>
   * @param <T> Result type
   */
  @FunctionalInterface
  public interface EntryStreamCallback<T> {
    T read(@NonNull InputStream stream) throws IOException;
  }
}

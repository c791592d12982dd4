package net.sysaza.migration.bundler.utils;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.Objects;

import org.apache.commons.io.function.IOConsumer;
import org.bson.Document;
import org.checkerframework.checker.nullness.qual.NonNull;

/**
 * <p>Provide a utility class that contains generically included
 * IO Utilities.</p>
 *
 */
public class BundleIOUtils {
  private BundleIOUtils() {
    throw new AssertionError("Class not instantiable.");
  }

  /**
   * Get Json Document from the given input stream.
   * @param is input stream
   */
  @NonNull
  public static Document fromInputStream(@NonNull InputStream is) throws IOException {
    Objects.requireNonNull(is, "Input Stream cannot be null");
    // The whole stream is read into memory and decoded as UTF-8. The stream is left open for the
    // caller to close.
    String json = new String(is.readAllBytes(), StandardCharsets.UTF_8);
    return Document.parse(json);
  }

  /**
   * Write the given input stream to the file output stream provided.
   * @param is input stream
   * @param fos file output stream
   */
  public static void writeTo(@NonNull InputStream is, @NonNull FileOutputStream fos) 
      throws IOException {
    Objects.requireNonNull(is, "Input Stream cannot be null");
    Objects.requireNonNull(fos, "File Output Stream cannot be null");
    byte[] bytes = new byte[1024];
    int length;
    // read returns -1 only at end of stream, and with a 1024-byte buffer it never returns 0, so
    // the loop ends. Neither stream is closed here.
    while((length = is.read(bytes)) >= 0) {
      fos.write(bytes, 0, length);
    }
  }

  /**
   * Open the file and pass its input stream to the given reader.
   * @param file file to read
   * @param reader IO consumer for reading the file
   */
  public static void readFrom(@NonNull File file,
      @NonNull IOConsumer<InputStream> reader) throws IOException {
    // The stream is closed after the reader returns or throws, so the reader must not keep it.
    try(FileInputStream fis = new FileInputStream(file)) {
      reader.accept(fis);
    }
  }

  /**
   * Create a temp file. This uses a safely generated value for 
   * the seed name instead of an actual one.
   */
  public static File createTempFile() {
    try {
      return File.createTempFile(BundleNameUtils.getSafeRandomName(), null);
    } catch(IOException ioEx) {
      // The checked failure becomes an Error, so callers never see an IOException.
      throw new AssertionError("Failed to create temp file", ioEx);
    }
  }
}

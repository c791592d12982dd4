package net.sysaza.migration.bundler.utils;

import java.util.Objects;
import java.util.UUID;

import net.sysaza.utilities.NwDateUtils;

import org.checkerframework.checker.nullness.qual.NonNull;

/**
 * <p>Provide utilities for use by Bundle Operators.</p>
 *
 */
public final class BundleNameUtils {
  private BundleNameUtils() {
    throw new AssertionError("Cannot be instantiated");
  }

  /**
   * Get the name of the bundle asset in the format of the given 
   * seed name with the _iso Date Time Now + '.zip'.
   * @param seedName seed name
   */
  @NonNull
  public static String getBundleAssetName(@NonNull String seedName) {
    Objects.requireNonNull(seedName, "Seed name cannot be null");
    // With seed "orders" the result is "orders_" followed by the current ISO date-time and ".zip",
    // so two calls with the same seed differ only by the clock.
    return seedName + "_" + NwDateUtils.toISODateTimeNow() + ".zip";
  }

  /**
   * Get a safe random name.
   */
  @NonNull
  public static String getSafeRandomName() {
    return UUID.randomUUID().toString();
  }
}

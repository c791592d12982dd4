/*
 * Lists the validation error codes of the bundle implementation. Each code is mapped to a
 * resource-bundle key and reported under the shared BUNDLE_NAME error type.
 */
package net.sysaza.migration.bundler.exceptions;

import java.util.Objects;

import net.sysaza.utilities.exceptions.ErrorLogSeverity;

import org.checkerframework.checker.nullness.qual.NonNull;

public enum BundleNwErrorCode implements BundleErrorCode
{
  EXTRACTION_LIFECYCLE_NOT_SPECIFIED(
    "NW_BUNDLE_VALIDATION-0001"
  ),

  EXTRACTION_LIFECYCLE_NOT_BRANCH(
    "NW_BUNDLE_VALIDATION-0002"
  ),

  BUNDLE_NOT_IN_USER_RELEASE(
    "NW_BUNDLE_VALIDATION-0003"
  ),

  CANNOT_CREATE_BUNDLE_IN_BASE_TENANT(
    "NW_BUNDLE_VALIDATION-0004"
  ),

  CANNOT_EXTRACT_BUNDLE_IN_BASE_TENANT(
    "NW_BUNDLE_VALIDATION-0005"
  ),

  CANNOT_UPDATE_EXTRACTION_DEF_WHEN_PROCESSING(
    "NW_BUNDLE_VALIDATION-0006"
  ),
  ;

  private final String code;

  BundleNwErrorCode(
    @NonNull String code
  )
  {
    // A null key fails when the enum is initialised, so every constant is guaranteed a key.
    this.code = Objects.requireNonNull(code, "Code must not be null");
  }

  @Override
  public @NonNull String getResourceBundleKey()
  {
    return code;
  }

  @Override
  public String getErrorType()
  {
    return BUNDLE_NAME;
  }

  @Override
  public ErrorLogSeverity getErrorLogSeverity()
  {
    // Every constant logs at TRACE; there is no severity for each code.
    return ErrorLogSeverity.TRACE;
  }
}

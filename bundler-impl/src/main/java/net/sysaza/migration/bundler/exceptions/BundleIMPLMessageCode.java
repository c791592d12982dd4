/*
 * Maps the job-submission and instruction messages to resource-bundle keys, all of them read under
 * the PROPERTIES_FILE message type.
 */
package net.sysaza.migration.bundler.exceptions;

import org.checkerframework.checker.nullness.qual.NonNull;

public enum BundleIMPLMessageCode implements BundleMessageCode
{
  EXTRACTION_JOB_SUBMITTED(
    "BUNDLE_IMPL_EXTRACTION_MSG-0001"
  ),

  COMMIT_JOB_SUBMITTED(
    "BUNDLE_IMPL_EXTRACTION_MSG-0002"
  ),

  JOB_SUBMITTED_INSTRUCTIONS(
    "BUNDLE_IMPL_EXTRACTION_MSG-0003"
  ),
  ;

  private final String value;

  BundleIMPLMessageCode(
    @NonNull String value
  )
  {
    this.value = value;
  }

  @Override
  public @NonNull String getResourceBundleKey()
  {
    return value;
  }

  @Override
  public @NonNull String getMessageType()
  {
    // The type is the same for every constant, so only the key tells the messages apart.
    return BundleMessageCode.PROPERTIES_FILE;
  }
}

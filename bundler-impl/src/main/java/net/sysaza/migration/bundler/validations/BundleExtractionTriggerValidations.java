/*
 * Checks a bundle extraction definition before it is saved. validate runs the tenant check, then
 * the status check, then the lifecycle check, and stops at the first failure with a
 * BundleRTException. The lifecycle check queries the Lifecycles table through NateService for a
 * record whose Lifecycle matches the definition's value and whose LifecycleType is Branch.
 */
package net.sysaza.migration.bundler.validations;

import net.sysaza.dataaccess.nate.FetchSpecification;
import net.sysaza.dataaccess.nate.NateService;
import net.sysaza.dataaccess.nate.ResultSet;
import net.sysaza.metadata.listlookups.LifecycleType;
import net.sysaza.migration.bundler.exceptions.BundleNwErrorCode;
import net.sysaza.migration.bundler.exceptions.BundleRTException;
import net.sysaza.migration.bundler.metadata.BundleExtractionHeaderPojo;
import net.sysaza.migration.bundler.metadata.ExtractionStatusLL;
import net.sysaza.nwcontext.NwContext;
import net.sysaza.utilities.exceptions.NwException;

import org.apache.commons.lang3.StringUtils;
import org.bson.Document;
import org.checkerframework.checker.nullness.qual.NonNull;
import org.checkerframework.checker.nullness.qual.Nullable;

/**
 * Represents the collection of trigger validations related to
 * bundle extraction
 */
public class BundleExtractionTriggerValidations {

    private BundleExtractionTriggerValidations() {
        throw new AssertionError("Cannot be instantiated");
    }

    /**
     * Each check throws, so the order decides which error is reported, and the database query runs
     * only after the two in-memory checks pass.
     */
    public static void validate(@NonNull NwContext user, @NonNull BundleExtractionHeaderPojo def) {
        validateUserTenant(user);
        validateValidStatus(def.getStatus());
        validateValidExtractionLifecycle(user, def.getBundleLifecycle());
    }

    private static void validateUserTenant(@NonNull NwContext user) {
        if (user.isBaseTenant()) {
            throw new BundleRTException(BundleNwErrorCode.CANNOT_EXTRACT_BUNDLE_IN_BASE_TENANT);
        }
    }

    /**
     * Only PROCESSING is rejected; any other value, including null, passes because the comparison
     * is by identity.
     */
    private static void validateValidStatus(@NonNull ExtractionStatusLL status) {
        if (status == ExtractionStatusLL.PROCESSING) {
            throw new BundleRTException(BundleNwErrorCode.CANNOT_UPDATE_EXTRACTION_DEF_WHEN_PROCESSING);
        }
    }

    private static void validateValidExtractionLifecycle(@NonNull NwContext user, @Nullable String lifecycle) {
        // Null and empty strings both fail here, so the query never runs without a lifecycle name.
        if (StringUtils.isEmpty(lifecycle)) {
            throw new BundleRTException(BundleNwErrorCode.EXTRACTION_LIFECYCLE_NOT_SPECIFIED);
        }
        FetchSpecification spec = new FetchSpecification.Builder()
                .setTable("Lifecycles")
                .setFilterCriteria(new Document()
                        .append("Lifecycle", lifecycle)
                        .append("LifecycleType", LifecycleType.Branch.name()))
                .build();

        // Try-with-resources closes the result set; one matching row is enough, and a NwException
        // from the fetch is rethrown wrapped in a BundleRTException.
        try (ResultSet result = NateService.getService().createFetchOperation(user, spec).execute()) {
            if (!result.hasNext()) {
                throw new BundleRTException(BundleNwErrorCode.EXTRACTION_LIFECYCLE_NOT_BRANCH, lifecycle);
            }
        } catch (NwException nwEx) {
            throw new BundleRTException(nwEx);
        }
    }
}

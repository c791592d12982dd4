// Stand-in of the host platform, not the real one: a field that NwDataUtils maps under its key.
package net.sysaza.utilities.data;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.FIELD)
public @interface NwDataField {

    String key();

    /** Carried, not enforced. */
    boolean required() default false;

    /** Carried, not enforced. */
    NwDataFieldType type() default NwDataFieldType.TEXT;

    /** Carried, not enforced. */
    boolean nullable() default false;

    PersistMode persist() default PersistMode.SKIP_NULL;

    enum PersistMode {
        /** A null value is left out of the document. */
        SKIP_NULL,
        /** A null value is written as null. */
        ALWAYS_PERSIST_NULL
    }
}

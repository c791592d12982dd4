// Stand-in of the host platform, not the real one: marks a class that NwDataUtils maps to and from documents.
package net.sysaza.utilities.data;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.TYPE)
public @interface NwDataEnabled {

    /** Table the records of the class are stored in; empty for embedded classes. */
    String table() default "";
}

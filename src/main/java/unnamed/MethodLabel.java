/*
 * Declares a method annotation that is kept at runtime and listed in generated docs, with an
 * optional string value.
 */
package unnamed;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Documented @Retention(value=RetentionPolicy.RUNTIME) @Target(value={ElementType.METHOD})
public @interface MethodLabel {

    String value() default "";

}

package unnamed;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Kept at runtime so the flag can be read by reflection from method parameters.
 */
@Documented
@Retention(RetentionPolicy.RUNTIME)
@Target({ElementType.PARAMETER})
public @interface Encoded {
  /**
   * Specifies whether the value of the annotated method parameter is already encoded.
   */
  boolean encoded() default false;
}

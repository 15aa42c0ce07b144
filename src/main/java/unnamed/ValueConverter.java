/*
 * Declares a one-method conversion from F to T and a factory base class whose two lookups return
 * null by default. A null result means the factory has no converter for that type, so subclasses
 * override only the lookups they support.
 */
package unnamed;

import java.io.IOException;
import java.lang.annotation.Annotation;
import java.lang.reflect.Type;

import javax.annotation.Nullable;

public interface ValueConverter<F, T> {

   T convert(F value) throws IOException;

   abstract class ConverterFactory {

      @Nullable
      public ValueConverter<?, OutgoingBody> responseBodyConverter(Type type, Annotation[] annotations, Annotation[] otherAnnotations, ApiClient client) {

         return null;
      }

      @Nullable
      public ValueConverter<IncomingBody, ?> requestBodyConverter(Type type, Annotation[] annotations, ApiClient client) {

         return null;
      }
   }
}

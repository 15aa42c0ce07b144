/*
 * Contract for loading a resource with fetch and freeing it with release; a factory builds one
 * fetcher per resource.
 */
package unnamed;

import java.io.IOException;

public interface Fetcher<T> {
	T fetch() throws IOException;

	void release();

	interface Factory<T> {
		Class<T> getResourceClass();

		Fetcher<T> build(T resource);
	}
}

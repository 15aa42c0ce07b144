/*
 * A callback pair for a load's failure or ready resource. Each returns a boolean and is told
 * whether it concerns the first resource.
 */
package unnamed;

public interface ResourceRequestListener<R> {

    boolean onLoadFailed( ImageModel e, Object model, Target2<R> target, boolean isFirstResource);

    boolean onResourceReady( R resource, Object model, Target2<R> target, DataSource2 dataSource, boolean isFirstResource);
}

/*
 * Abstract callback set with a readiness check and three notification methods; it holds no state,
 * so subclasses supply all behaviour.
 */
package unnamed;

public abstract class StateListener
{
	public abstract boolean isReady();

	public abstract void onEvent(PathHolder path, PathState state);

	public abstract void onResult(MusicMetadata metadata, MetadataResult result);

	public abstract void onMessage(String message, PurchaseListener callback);
}

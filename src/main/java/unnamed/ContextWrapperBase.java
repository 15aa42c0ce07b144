/*
 * Context wrapper whose base is the application context and which also holds a fixed set of
 * objects passed in at construction: array pool, registry, target factory, request manager
 * factory, transcoder map, request listeners, engine and log settings. Every field except
 * defaultOptions is final and set only in the constructor.
 */
package unnamed;

import android.content.Context;
import android.content.ContextWrapper;

import java.util.List;
import java.util.Map;

public class ContextWrapperBase extends ContextWrapper {
  /**
   * One instance shared by every wrapper, because the field is static.
   */
  public static final wx<?, ?> DEFAULT_FACTORY = new mx<>();
  public final r00 arrayPool;
  public final tx registry;
  public final u60 targetFactory;
  public final nx.a requestManagerFactory;

  public final List<j60<Object>> requestListeners;
  public final Map<Class<?>, wx<?, ?>> defaultTranscoders;
  public final zz engine;
  public final int logLevel;
  public final qx logLevelHolder;
  /**
   * The only mutable field; the constructor does not set it, so it stays null until assigned.
   */
  public k60 defaultOptions;

  public ContextWrapperBase(
          Context context,
          r00 arrayPool,
          tx registry,
          u60 targetFactory,
          nx.a requestManagerFactory,
          Map<Class<?>, wx<?, ?>> defaultTranscoders,
          List<j60<Object>> defaultRequestListeners,
          zz engine,
          qx logLevelHolder,
          int logLevel) {
    // Wraps the application context, not the context passed in.
    super(context.getApplicationContext());
    this.arrayPool = arrayPool;
    this.registry = registry;
    this.targetFactory = targetFactory;
    this.requestManagerFactory = requestManagerFactory;
    this.requestListeners = defaultRequestListeners;
    this.defaultTranscoders = defaultTranscoders;
    this.engine = engine;
    this.logLevelHolder = logLevelHolder;

    this.logLevel = logLevel;
  }
}

package org.ow2.frascati.factory.core.instance.intent.api;

import java.lang.reflect.Method;
import java.util.List;

import juliac.generated.SCALifeCycleControllerImpl;

import org.objectweb.fractal.api.Component;
import org.objectweb.fractal.api.Interface;
import org.objectweb.fractal.julia.InitializationContext;
import org.objectweb.fractal.julia.Interceptor;
import org.ow2.frascati.factory.core.instance.intent.IntentException;
import org.ow2.frascati.tinfi.TinfiComponentInterceptor;
import org.ow2.frascati.tinfi.TinfiRuntimeException;
import org.ow2.frascati.tinfi.control.component.ReconfigurableComponentContext;
import org.ow2.frascati.tinfi.control.intent.IntentHandler;
import org.ow2.frascati.tinfi.control.intent.IntentJoinPointImpl;

/**
 * Java implementation of an interceptor of a component implementing the
 * {@link org.ow2.frascati.factory.core.instance.intent.api.Cache} Java service interface
 * and with an intent delegate implementing Java interceptor.
 */
public class CacheInterceptorLCb56bb98SCACCIntent 
extends TinfiComponentInterceptor<Cache>
implements Cache, Interceptor
{
  /**
   * The lifecycle controller of the component.
   */
  private SCALifeCycleControllerImpl _lc;

  /**
   * Join point for getFromCache. After the last handler, the target is called with the saved name
   * argument. Until then, super.proceed() continues the chain.
   */
  static private class IntentJoinPointImplForMethod0 extends IntentJoinPointImpl<Cache> {
    IntentJoinPointImplForMethod0(){super();};
    public Object proceed() throws Throwable{
      if (index == handlers.size()){
        return intentTarget.getFromCache((java.lang.String) intentMethodArguments[0]) ;
      }
      return super.proceed();
    }
  }
  /**
   * The handler map is keyed by these Method objects, and METHODS[0] must stay getFromCache.
   */
  private static Method[] METHODS;
  static
  {
    try
    {
      METHODS =
        new Method[]
        {
            Cache.class.getMethod("getFromCache", new Class[]{java.lang.String.class}),
        }
      ;
    }
      catch (NoSuchMethodException e)
      {
        throw new TinfiRuntimeException(e);
      }
  }
  /**
   * The empty constructor is used by the Julia loader when creating a
   * component.
   */
  public CacheInterceptorLCb56bb98SCACCIntent()
  {
  }

  /**
   * The Fractal API constructor is used by the Julia loader when cloning a
   * component.
   */
  public CacheInterceptorLCb56bb98SCACCIntent(final Object delegate)
  {
    setFcItfDelegate(delegate);
  }

  /**
   * {@inheritDoc}
   * Retrieves the lifecycle controller of the component.
   */
  @Override
  public void initFcController(InitializationContext ic) throws org.objectweb.fractal.api.factory.InstantiationException
  {
    // Skip the interceptors wrapping the lifecycle controller:
    Object olc = ic.getInterface("lifecycle-controller");
    // The context may return the controller wrapped in interceptors, so delegates are unwrapped
    // until a non-interceptor is reached. If that object is not an SCALifeCycleControllerImpl, the
    // cast below throws ClassCastException.
    if (!(olc instanceof SCALifeCycleControllerImpl)) {
      while (olc instanceof Interceptor) {
        olc = ((Interceptor)olc).getFcItfDelegate();
      }
    }
    _lc = (SCALifeCycleControllerImpl) olc;
    // Fills intentHandlersMap before any call reads it.
    initIntentHandlersMap(METHODS);
    super.initFcController(ic);
  }

  /**
   * {@inheritDoc}
   * Clones jointly the lifecycle controller.
   */
  @Override
  public Object clone()
  {
    // The clone gets the same _lc instance, not a copy, so both interceptors count invocations on
    // one controller.
    final CacheInterceptorLCb56bb98SCACCIntent clone =
      new CacheInterceptorLCb56bb98SCACCIntent(this.getFcItfDelegate());
  // Clones jointly the lifecycle controller.
    clone._lc = _lc;
    initFcClone(clone);
    return clone;
  }

  /* (non-Javadoc)
   * @see org.ow2.frascati.factory.core.instance.intent.api.Cache#getFromCache(java.lang.String)
   */
  public
  Component getFromCache(java.lang.String  name)
  throws IntentException{
   // Increments the invocation counter.
      synchronized (_lc)
      {
        // Counter updates are made while holding the _lc lock. When fcState is 2, the field is
        // changed directly instead of through incrementFcInvocationCounter. The decrement in the
        // finally block follows the same split.
        if (_lc.fcState != 2) _lc.incrementFcInvocationCounter();
        else _lc.fcInvocationCounter++;
      }
      // Outgoing invocation.
      try
      {
        // This local impl shadows the inherited field and is the target both for the direct call
        // and for the join point. It sits inside the outer try, so the counter is still
        // decremented if this lookup throws.
        Cache impl = pushFcAndGet("cache",Cache.class,this);
        // Business invocation.
        try
        {
          final List<IntentHandler> handlers = intentHandlersMap.get(METHODS[0]) ;
          try
          {
            if (handlers.size() == 0)
            {
              return impl.getFromCache(name) ;
            }
            ReconfigurableComponentContext compctx = getFcCompCtxCtrlItf() ;
            Interface itf = getFcItf() ;
            IntentJoinPointImpl<Cache> ijp = new IntentJoinPointImplForMethod0( );
            ijp.init(handlers,compctx,itf,impl,METHODS[0],new Object[]{name}) ;
            return (Component) ijp.proceed() ;
          }
          catch (Throwable t)
          {
            if (t instanceof IntentException) throw (IntentException) t;
            if (t instanceof RuntimeException) throw (RuntimeException) t;
            throw new TinfiRuntimeException(t);
          }
        }
        // End of business invocation.
        finally
        {
          // Reached only after pushFcAndGet has returned, so each push is paired with exactly one
          // release.
          releaseFcAndPop(impl,false);
        }
      }
      // End of outgoing invocation.
      finally
      {
        // Decrements the invocation counter.
        synchronized (_lc)
        {
          // Runs whether the call returns or throws, so every increment above is matched by one
          // decrement.
          if (_lc.fcState != 2) _lc.decrementFcInvocationCounter();
          else _lc.fcInvocationCounter--;
        }
      }
    }
}

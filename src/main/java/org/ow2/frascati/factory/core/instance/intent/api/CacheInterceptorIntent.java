/*
 * Intercepts calls to the Cache service and passes them through any intent handlers registered for
 * its single method before they reach the implementation. A static table holds the reflective
 * Method for getFromCache. initFcController keys the inherited intent handler map by that Method,
 * and getFromCache reads the map on every call, so initialization must come before use. With no
 * handlers the call goes straight to impl. Otherwise a new join point object per call carries the
 * component context, interface, target and arguments down the chain.
 */
package org.ow2.frascati.factory.core.instance.intent.api;

import java.lang.reflect.Method;
import java.util.List;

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
public class CacheInterceptorIntent extends TinfiComponentInterceptor<Cache> implements Cache, Interceptor
{
  /**
   * Join point for getFromCache: when index equals the handler count, the target is called with
   * the stored argument cast back to String. Any other index defers to the inherited proceed.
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
  private static Method[] METHODS;
  static
  {
    try
    {
      // Position 0 of this array is getFromCache, and both the handler lookup and the join point
      // rely on that index. A missing method is rethrown as TinfiRuntimeException during class
      // initialization.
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
  public CacheInterceptorIntent()
  {
  }

  /**
   * The Fractal API constructor is used by the Julia loader when cloning a
   * component.
   */
  public CacheInterceptorIntent(final Object delegate)
  {
    setFcItfDelegate(delegate);
  }

  /* (non-Javadoc)
   * @see org.ow2.frascati.tinfi.TinfiComponentInterceptor#initFcController(org.objectweb.fractal.julia.InitializationContext)
   */
  @Override
  public void initFcController(InitializationContext ic) throws org.objectweb.fractal.api.factory.InstantiationException
  {
    initIntentHandlersMap(METHODS) ;
    super.initFcController(ic);
  }

  /* (non-Javadoc)
   * @see org.ow2.frascati.tinfi.TinfiComponentInterceptor#clone()
   */
  @Override
  public Object clone() {
    final CacheInterceptorIntent clone = new CacheInterceptorIntent(getFcItfDelegate());
    initFcClone(clone);
    return clone;
  }

  /* (non-Javadoc)
   * @see org.ow2.frascati.factory.core.instance.intent.api.Cache#getFromCache(java.lang.String)
   */
  public
  Component getFromCache(java.lang.String  name)
  throws IntentException{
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
      // IntentException and unchecked exceptions pass through unchanged. An Error or any other
      // checked exception is wrapped in TinfiRuntimeException.
      if (t instanceof IntentException) throw (IntentException) t;
      if (t instanceof RuntimeException) throw (RuntimeException) t;
      throw new TinfiRuntimeException(t);
    }
  }
}

/*
 * Intercepts the two ScaInterface operations and runs any intent handlers registered for each one
 * before the implementation sees the call. initFcController fills the inherited handler map from
 * the static METHODS table, and each call reads that map by index: 0 for create, 1 for
 * getInterfaceID. An operation skips the join point when its handler list is empty. Otherwise it
 * builds a new join point of the matching nested class, holding context, interface, target and
 * arguments, and casts the result to the declared return type.
 */
package org.ow2.frascati.factory.core.instance.interfaces;

import java.lang.reflect.Method;
import java.util.List;

import org.eclipse.stp.sca.Interface;
import org.objectweb.fractal.api.type.InterfaceType;
import org.objectweb.fractal.julia.InitializationContext;
import org.objectweb.fractal.julia.Interceptor;
import org.ow2.frascati.factory.core.instance.NotSupportedException;
import org.ow2.frascati.tinfi.TinfiComponentInterceptor;
import org.ow2.frascati.tinfi.TinfiRuntimeException;
import org.ow2.frascati.tinfi.control.component.ReconfigurableComponentContext;
import org.ow2.frascati.tinfi.control.intent.IntentHandler;
import org.ow2.frascati.tinfi.control.intent.IntentJoinPointImpl;

/**
 * Java implementation of an interceptor of a component implementing the
 * {@link org.ow2.frascati.factory.core.instance.interfaces.ScaInterface} Java service interface
 * and with an intent delegate implementing Java interceptor.
 */
public class ScaInterfaceInterceptorIntent extends TinfiComponentInterceptor<ScaInterface> implements ScaInterface, Interceptor
{
  /**
   * When index reaches the number of handlers, the call lands on the target's create with the
   * stored argument cast back to Interface. Earlier indexes defer to the inherited proceed.
   */
  static private class IntentJoinPointImplForMethod0 extends IntentJoinPointImpl<ScaInterface> {
    IntentJoinPointImplForMethod0(){super();};
    public Object proceed() throws Throwable{
      if (index == handlers.size()){
        return intentTarget.create((Interface) intentMethodArguments[0]) ;
      }
      return super.proceed();
    }
  }
  /**
   * Same rule for getInterfaceID, which takes no arguments, so the stored argument array is empty.
   */
  static private class IntentJoinPointImplForMethod1 extends IntentJoinPointImpl<ScaInterface> {
    IntentJoinPointImplForMethod1(){super();};
    public Object proceed() throws Throwable{
      if (index == handlers.size()){
        return intentTarget.getInterfaceID() ;
      }
      return super.proceed();
    }
  }
  private static Method[] METHODS;
  static
  {
    try
    {
      // Order matters: create must stay at 0 and getInterfaceID at 1 to match the indexes used
      // below. A lookup failure is rethrown as TinfiRuntimeException from the static initializer.
      METHODS =
        new Method[]
        {
            ScaInterface.class.getMethod("create", new Class[]{Interface.class}),
            ScaInterface.class.getMethod("getInterfaceID", new Class[]{}),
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
  public ScaInterfaceInterceptorIntent()
  {
  }

  /**
   * The Fractal API constructor is used by the Julia loader when cloning a
   * component.
   */
  public ScaInterfaceInterceptorIntent(final Object delegate)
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
    // The clone shares this interceptor's delegate, and initFcClone then applies the inherited
    // setup to the copy.
    final ScaInterfaceInterceptorIntent clone = new ScaInterfaceInterceptorIntent(getFcItfDelegate());
    initFcClone(clone);
    return clone;
  }

  /* (non-Javadoc)
   * @see org.ow2.frascati.factory.core.instance.interfaces.ScaInterface#create(org.eclipse.stp.sca.Interface)
   */
  public
  org.objectweb.fractal.api.type.InterfaceType create(org.eclipse.stp.sca.Interface  i)
  throws NotSupportedException, InterfaceException{
    final List<IntentHandler> handlers = intentHandlersMap.get(METHODS[0]) ;
    try
    {
      // An empty handler list means no intents apply, so no join point object is allocated.
      if (handlers.size() == 0)
      {
        return impl.create(i) ;
      }
      ReconfigurableComponentContext compctx = getFcCompCtxCtrlItf() ;
      org.objectweb.fractal.api.Interface itf = getFcItf() ;
      IntentJoinPointImpl<ScaInterface> ijp = new IntentJoinPointImplForMethod0( );
      ijp.init(handlers,compctx,itf,impl,METHODS[0],new Object[]{i}) ;
      return (InterfaceType) ijp.proceed() ;
    }
    catch (Throwable t)
    {
      // Declared checked exceptions and unchecked ones pass through as they are. Anything else,
      // including an Error, is wrapped in TinfiRuntimeException.
      if (t instanceof NotSupportedException) throw (NotSupportedException) t;
      if (t instanceof InterfaceException) throw (InterfaceException) t;
      if (t instanceof RuntimeException) throw (RuntimeException) t;
      throw new TinfiRuntimeException(t);
    }
  }

  /* (non-Javadoc)
   * @see org.ow2.frascati.factory.core.instance.interfaces.ScaInterface#getInterfaceID()
   */
  public
  java.lang.  String getInterfaceID()
  {
    final List<IntentHandler> handlers = intentHandlersMap.get(METHODS[1]) ;
    try
    {
      if (handlers.size() == 0)
      {
        return impl.getInterfaceID() ;
      }
      ReconfigurableComponentContext compctx = getFcCompCtxCtrlItf() ;
      org.objectweb.fractal.api.Interface itf = getFcItf() ;
      IntentJoinPointImpl<ScaInterface> ijp = new IntentJoinPointImplForMethod1( );
      ijp.init(handlers,compctx,itf,impl,METHODS[1],new Object[]{}) ;
      return (String) ijp.proceed() ;
    }
    catch (Throwable t)
    {
      // getInterfaceID declares no checked exceptions, so only RuntimeException passes through
      // unwrapped.
      if (t instanceof RuntimeException) throw (RuntimeException) t;
      throw new TinfiRuntimeException(t);
    }
  }
}

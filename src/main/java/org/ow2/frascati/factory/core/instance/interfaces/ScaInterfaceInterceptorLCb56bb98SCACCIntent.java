/*
 * Intercepts the two ScaInterface operations, runs their intent handlers, and also counts calls in
 * the component's lifecycle controller. initFcController must run first: it finds the lifecycle
 * controller, stores it in _lc, and fills the handler map from METHODS. Each operation raises the
 * invocation counter under a lock on _lc and gets its target by the name "component-interface". It
 * then runs the handlers or calls the target directly. Nested finally blocks release the target
 * and lower the counter, so the counter is restored on every exit path.
 */
package org.ow2.frascati.factory.core.instance.interfaces;

import java.lang.reflect.Method;
import java.util.List;

import juliac.generated.SCALifeCycleControllerImpl;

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
public class ScaInterfaceInterceptorLCb56bb98SCACCIntent 
extends TinfiComponentInterceptor<ScaInterface>
implements ScaInterface, Interceptor
{
  /**
   * The lifecycle controller of the component.
   */
  private SCALifeCycleControllerImpl _lc;

  /**
   * When index equals the handler count, the target's create is called with the stored argument.
   * Otherwise the inherited proceed takes the step.
   */
  static private class IntentJoinPointImplForMethod0 extends IntentJoinPointImpl<ScaInterface> {
    IntentJoinPointImplForMethod0(){super();};
    public Object proceed() throws Throwable{
      if (index == handlers.size()){
        return intentTarget.create((org.eclipse.stp.sca.Interface) intentMethodArguments[0]) ;
      }
      return super.proceed();
    }
  }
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
      // Index 0 is create and index 1 is getInterfaceID, and both methods below look up their
      // handlers by these positions.
      METHODS =
        new Method[]
        {
            ScaInterface.class.getMethod("create", new Class[]{org.eclipse.stp.sca.Interface.class}),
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
  public ScaInterfaceInterceptorLCb56bb98SCACCIntent()
  {
  }

  /**
   * The Fractal API constructor is used by the Julia loader when cloning a
   * component.
   */
  public ScaInterfaceInterceptorLCb56bb98SCACCIntent(final Object delegate)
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
    // The controller taken from the context may be wrapped in interceptors. Each getFcItfDelegate
    // step peels off one layer until a non-interceptor is reached.
    if (!(olc instanceof SCALifeCycleControllerImpl)) {
      while (olc instanceof Interceptor) {
        olc = ((Interceptor)olc).getFcItfDelegate();
      }
    }
    // _lc must be set before any business call, since every call locks on it and reads its state.
    _lc = (SCALifeCycleControllerImpl) olc;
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
    // The copy shares both the delegate and this lifecycle controller object, so its calls count
    // against the same counter.
    final ScaInterfaceInterceptorLCb56bb98SCACCIntent clone =
      new ScaInterfaceInterceptorLCb56bb98SCACCIntent(this.getFcItfDelegate());
  // Clones jointly the lifecycle controller.
    clone._lc = _lc;
    initFcClone(clone);
    return clone;
  }

  /* (non-Javadoc)
   * @see org.ow2.frascati.factory.core.instance.interfaces.ScaInterface#create(org.eclipse.stp.sca.Interface)
   */
  public
  org.objectweb.fractal.api.type.InterfaceType create(org.eclipse.stp.sca.Interface  i)
  throws NotSupportedException, InterfaceException{
   // Increments the invocation counter.
      synchronized (_lc)
      {
        // When fcState is 2 the counter field is raised directly; in any other state it goes
        // through incrementFcInvocationCounter. The lock on _lc keeps this check and the update
        // together.
        if (_lc.fcState != 2) _lc.incrementFcInvocationCounter();
        else _lc.fcInvocationCounter++;
      }
      // Outgoing invocation.
      try
      {
        // This local impl, obtained by name, is the target for both the direct call and the join
        // point. The finally below hands it back through releaseFcAndPop.
        ScaInterface impl = pushFcAndGet("component-interface",ScaInterface.class,this);
        // Business invocation.
        try
        {
          final List<IntentHandler> handlers = intentHandlersMap.get(METHODS[0]) ;
          try
          {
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
            // Declared checked exceptions and RuntimeException propagate unchanged. Any other
            // Throwable, including an Error, is wrapped in TinfiRuntimeException.
            if (t instanceof NotSupportedException) throw (NotSupportedException) t;
            if (t instanceof InterfaceException) throw (InterfaceException) t;
            if (t instanceof RuntimeException) throw (RuntimeException) t;
            throw new TinfiRuntimeException(t);
          }
        }
        // End of business invocation.
        finally
        {
          // Runs whether the call returned or threw, pairing with the pushFcAndGet above.
          releaseFcAndPop(impl,false);
        }
      }
      // End of outgoing invocation.
      finally
      {
        // Decrements the invocation counter.
        synchronized (_lc)
        {
          // Mirrors the increment, so the counter returns to its earlier value. This outer finally
          // still runs if pushFcAndGet itself throws, when there is nothing to release.
          if (_lc.fcState != 2) _lc.decrementFcInvocationCounter();
          else _lc.fcInvocationCounter--;
        }
      }
    }

  /* (non-Javadoc)
   * @see org.ow2.frascati.factory.core.instance.interfaces.ScaInterface#getInterfaceID()
   */
  public
  java.lang.  String getInterfaceID(){
   // Increments the invocation counter.
      synchronized (_lc)
      {
        // Same counting rule as create: a direct field update when fcState is 2, the method call
        // otherwise.
        if (_lc.fcState != 2) _lc.incrementFcInvocationCounter();
        else _lc.fcInvocationCounter++;
      }
      // Outgoing invocation.
      try
      {
        ScaInterface impl = pushFcAndGet("component-interface",ScaInterface.class,this);
        // Business invocation.
        try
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
            // getInterfaceID declares no checked exceptions, so every Throwable that is not a
            // RuntimeException is wrapped.
            if (t instanceof RuntimeException) throw (RuntimeException) t;
            throw new TinfiRuntimeException(t);
          }
        }
        // End of business invocation.
        finally
        {
          releaseFcAndPop(impl,false);
        }
      }
      // End of outgoing invocation.
      finally
      {
        // Decrements the invocation counter.
        synchronized (_lc)
        {
          // Restores the counter on every exit, matching the increment at the start of this
          // method.
          if (_lc.fcState != 2) _lc.decrementFcInvocationCounter();
          else _lc.fcInvocationCounter--;
        }
      }
    }
}

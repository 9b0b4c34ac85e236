/*
 * Intercepts the four BindingFactory operations, combining life-cycle accounting with intent
 * handlers. Each call first adjusts the invocation counter of an SCALifeCycleControllerImpl while
 * holding its lock. It then obtains the implementation for the "binding-factory" interface with
 * pushFcAndGet and runs either the direct call or a join-point chain. Afterwards it hands the
 * implementation back with releaseFcAndPop and reverses the counter change. Nested finally blocks
 * keep push and release, and increment and decrement, paired even when the operation throws.
 * initFcController must run first: it locates the controller and fills the handler map that every
 * call reads.
 */
package org.objectweb.fractal.bf;

import org.ow2.frascati.tinfi.TinfiComponentInterceptor;
import org.ow2.frascati.tinfi.TinfiRuntimeException;
import org.ow2.frascati.tinfi.control.intent.IntentHandler;
import org.ow2.frascati.tinfi.control.intent.IntentJoinPointImpl;

public class BindingFactoryInterceptorLCb56bb98SCACCIntent extends TinfiComponentInterceptor<org.objectweb.fractal.bf.BindingFactory> implements org.objectweb.fractal.bf.BindingFactory, org.objectweb.fractal.julia.Interceptor
{

  /**
   * Set in initFcController and copied into clones. Every business method synchronizes on it, so a
   * call made before it is set throws NullPointerException at the synchronized block.
   */
  private juliac.generated.SCALifeCycleControllerImpl _lc;
  /**
   * Reflected methods in the order bind, export, unexport, unbind; the indices 0 to 3 used by the
   * business methods and join-point classes depend on this order.
   */
  private static java.lang.reflect.Method[] METHODS;

  static
  {
    try
    {
      METHODS = new java.lang.reflect.Method[]
      {
        org.objectweb.fractal.bf.BindingFactory.class.getMethod("bind", new java.lang.Class<?>[]
          {
            org.objectweb.fractal.api.Component.class,
            java.lang.String.class,
            java.util.Map.class,
          }),
        org.objectweb.fractal.bf.BindingFactory.class.getMethod("export", new java.lang.Class<?>[]
          {
            org.objectweb.fractal.api.Component.class,
            java.lang.String.class,
            java.util.Map.class,
          }),
        org.objectweb.fractal.bf.BindingFactory.class.getMethod("unexport", new java.lang.Class<?>[]
          {
            org.objectweb.fractal.api.Component.class,
            java.lang.String.class,
            java.util.Map.class,
          }),
        org.objectweb.fractal.bf.BindingFactory.class.getMethod("unbind", new java.lang.Class<?>[]
          {
            org.objectweb.fractal.api.Component.class,
            java.lang.String.class,
          }),
      };
    }
    catch (java.lang.NoSuchMethodException exc)
    {
      // If BindingFactory lacks any of these methods, static initialization of this class fails
      // here.
      throw new TinfiRuntimeException(exc);
    }
  }

  /**
   * Join point for bind: when index equals the number of handlers it calls bind on the target with
   * the packed arguments; before that it uses the inherited proceed.
   */
  private static class IntentJoinPointImplForMethod0 extends IntentJoinPointImpl<org.objectweb.fractal.bf.BindingFactory>
  {

    @java.lang.Override
    public java.lang.Object proceed() throws java.lang.Throwable
    {
      if (index == handlers.size())
      {
        intentTarget.bind((org.objectweb.fractal.api.Component) intentMethodArguments[0], (java.lang.String) intentMethodArguments[1], (java.util.Map<java.lang.String, java.lang.Object>) intentMethodArguments[2]);
        return null;
      }
      else
      {
        return super.proceed();
      }
    }
  }

  /**
   * Same as the bind join point but ending in export. The early return replaces the else branch
   * without changing behaviour.
   */
  private static class IntentJoinPointImplForMethod1 extends IntentJoinPointImpl<org.objectweb.fractal.bf.BindingFactory>
  {

    @java.lang.Override
    public java.lang.Object proceed() throws java.lang.Throwable
    {
      if (index == handlers.size())
      {
        intentTarget.export((org.objectweb.fractal.api.Component) intentMethodArguments[0], (java.lang.String) intentMethodArguments[1], (java.util.Map<java.lang.String, java.lang.Object>) intentMethodArguments[2]);
        return null;
      }
      return super.proceed();
    }
  }

  /**
   * Same pattern, ending in unexport.
   */
  private static class IntentJoinPointImplForMethod2 extends IntentJoinPointImpl<org.objectweb.fractal.bf.BindingFactory>
  {

    @java.lang.Override
    public java.lang.Object proceed() throws java.lang.Throwable
    {
      if (index == handlers.size())
      {
        intentTarget.unexport((org.objectweb.fractal.api.Component) intentMethodArguments[0], (java.lang.String) intentMethodArguments[1], (java.util.Map<java.lang.String, java.lang.Object>) intentMethodArguments[2]);
        return null;
      }
      return super.proceed();
    }
  }

  /**
   * Same pattern, ending in unbind, which reads only two arguments.
   */
  private static class IntentJoinPointImplForMethod3 extends IntentJoinPointImpl<org.objectweb.fractal.bf.BindingFactory>
  {

    @java.lang.Override
    public java.lang.Object proceed() throws java.lang.Throwable
    {
      if (index == handlers.size())
      {
        intentTarget.unbind((org.objectweb.fractal.api.Component) intentMethodArguments[0], (java.lang.String) intentMethodArguments[1]);
        return null;
      }
      return super.proceed();
    }
  }

  public BindingFactoryInterceptorLCb56bb98SCACCIntent()
  {
    ;
  }

  /**
   * clone uses this form so that the copy forwards to the same delegate.
   */
  public BindingFactoryInterceptorLCb56bb98SCACCIntent(final java.lang.Object obj)
  {
    setFcItfDelegate(obj);
  }

  public void initFcController(final org.objectweb.fractal.julia.InitializationContext ic) throws org.objectweb.fractal.api.factory.InstantiationException
  {
    // The object registered as lifecycle-controller may itself be wrapped by interceptors.
    Object olc = ic.getInterface("lifecycle-controller");
    // If it is not already the controller implementation, getFcItfDelegate is followed until a
    // non-interceptor is reached. For example, interceptor A delegating to interceptor B
    // delegating to the controller takes two steps.
    if (!(olc instanceof juliac.generated.SCALifeCycleControllerImpl))
    {
      // walk down the interceptor chain to reach the life cycle controller
      while (olc instanceof org.objectweb.fractal.julia.Interceptor)
      {
        olc = ((org.objectweb.fractal.julia.Interceptor) olc).getFcItfDelegate();
      }
    }
    // If the end of the chain is not an SCALifeCycleControllerImpl, this cast throws
    // ClassCastException and the handler map is never filled.
    _lc = (juliac.generated.SCALifeCycleControllerImpl) olc;
    initIntentHandlersMap(METHODS);
    super.initFcController(ic);
  }

  public java.lang.Object clone()
  {
    final org.objectweb.fractal.bf.BindingFactoryInterceptorLCb56bb98SCACCIntent clone = new org.objectweb.fractal.bf.BindingFactoryInterceptorLCb56bb98SCACCIntent(getFcItfDelegate());
    // _lc is copied explicitly because the delegate-only constructor does not set it; without this
    // line the clone's first call would synchronize on null.
    clone._lc = _lc;
    initFcClone(clone);
    return clone;
  }

  public void bind(final org.objectweb.fractal.api.Component arg0, final java.lang.String arg1, final java.util.Map<java.lang.String, java.lang.Object> arg2) throws BindingFactoryException
  {
    // The counter is changed while holding the controller's monitor, the same monitor the matching
    // decrement takes.
    synchronized (_lc)
    {
      // When fcState is exactly 2 the field is incremented directly; in every other state
      // incrementFcInvocationCounter is called instead.
      if (this._lc.fcState != 2)
      {
        _lc.incrementFcInvocationCounter();
      }
      else
      {
        _lc.fcInvocationCounter++;
      }
    }
    // The increment happens before this try, so the outer finally always follows a completed
    // increment, even if pushFcAndGet itself throws.
    try
    {
      // The implementation is obtained per call for the "binding-factory" interface rather than
      // read from a field, and it is handed back in the inner finally.
      final org.objectweb.fractal.bf.BindingFactory impl = pushFcAndGet("binding-factory", org.objectweb.fractal.bf.BindingFactory.class, this);
      try
      {
        // The handler list is looked up on each call, not cached.
        final java.util.List<IntentHandler> handlers = this.intentHandlersMap.get(METHODS[0]);
        try
        {
          // With no handlers, impl is called directly and no join point is built.
          if (handlers.size() == 0)
          {
            impl.bind(arg0, arg1, arg2);
          }
          else
          {
            final org.ow2.frascati.tinfi.control.component.ReconfigurableComponentContext compctx = this.getFcCompCtxCtrlItf();
            final org.objectweb.fractal.api.Interface itf = this.getFcItf();
            // A new join point per call keeps the position in the handler chain private to this
            // invocation.
            final org.ow2.frascati.tinfi.control.intent.IntentJoinPointImpl<org.objectweb.fractal.bf.BindingFactory> ijp = new IntentJoinPointImplForMethod0();
            ijp.init(handlers, compctx, itf, impl, METHODS[0], new java.lang.Object[]
              {
                arg0,
                arg1,
                arg2,
              });
            final java.lang.Object ret = ijp.proceed();
          }
        }
        catch (final java.lang.Throwable t)
        {
          // BindingFactoryException and unchecked exceptions propagate unchanged; Errors and other
          // checked exceptions are wrapped in TinfiRuntimeException.
          if (t instanceof BindingFactoryException)
          {
            throw (BindingFactoryException) t;
          }
          if (t instanceof java.lang.RuntimeException)
          {
            throw (java.lang.RuntimeException) t;
          }
          throw new TinfiRuntimeException(t);
        }
      }
      finally
      {
        // Runs whether or not the operation threw, pairing with the earlier pushFcAndGet.
        this.<org.objectweb.fractal.bf.BindingFactory>releaseFcAndPop(impl, false);
      }
    }
    finally
    {
      // The decrement branches on fcState the same way the increment does. For example, when
      // fcState is 2 throughout, a counter at 3 becomes 4 on entry and returns to 3 here, even if
      // bind threw.
      synchronized (this._lc)
      {
        if (_lc.fcState != 2)
        {
          _lc.decrementFcInvocationCounter();
        }
        else
        {
          _lc.fcInvocationCounter--;
        }
      }
    }
  }

  /**
   * export follows the same steps as bind, using index 1 and the export join point.
   */
  public void export(final org.objectweb.fractal.api.Component arg0, final java.lang.String arg1, final java.util.Map<java.lang.String, java.lang.Object> arg2) throws BindingFactoryException
  {
    synchronized (_lc)
    {
      if (this._lc.fcState != 2)
      {
        _lc.incrementFcInvocationCounter();
      }
      else
      {
        _lc.fcInvocationCounter++;
      }
    }
    try
    {
      final org.objectweb.fractal.bf.BindingFactory impl = pushFcAndGet("binding-factory", org.objectweb.fractal.bf.BindingFactory.class, this);
      try
      {
        final java.util.List<IntentHandler> handlers = this.intentHandlersMap.get(METHODS[1]);
        try
        {
          if (handlers.size() == 0)
          {
            impl.export(arg0, arg1, arg2);
          }
          else
          {
            final org.ow2.frascati.tinfi.control.component.ReconfigurableComponentContext compctx = this.getFcCompCtxCtrlItf();
            final org.objectweb.fractal.api.Interface itf = this.getFcItf();
            final org.ow2.frascati.tinfi.control.intent.IntentJoinPointImpl<org.objectweb.fractal.bf.BindingFactory> ijp = new IntentJoinPointImplForMethod1();
            ijp.init(handlers, compctx, itf, impl, METHODS[1], new java.lang.Object[]
              {
                arg0,
                arg1,
                arg2,
              });
            final java.lang.Object ret = ijp.proceed();
          }
        }
        catch (final java.lang.Throwable t)
        {
          if (t instanceof BindingFactoryException)
          {
            throw (BindingFactoryException) t;
          }
          if (t instanceof java.lang.RuntimeException)
          {
            throw (java.lang.RuntimeException) t;
          }
          throw new TinfiRuntimeException(t);
        }
      }
      finally
      {
        this.<org.objectweb.fractal.bf.BindingFactory>releaseFcAndPop(impl, false);
      }
    }
    finally
    {
      synchronized (this._lc)
      {
        if (_lc.fcState != 2)
        {
          _lc.decrementFcInvocationCounter();
        }
        else
        {
          _lc.fcInvocationCounter--;
        }
      }
    }
  }

  /**
   * unexport follows the same steps as bind, using index 2 and the unexport join point.
   */
  public void unexport(final org.objectweb.fractal.api.Component arg0, final java.lang.String arg1, final java.util.Map<java.lang.String, java.lang.Object> arg2) throws BindingFactoryException
  {
    synchronized (_lc)
    {
      if (this._lc.fcState != 2)
      {
        _lc.incrementFcInvocationCounter();
      }
      else
      {
        _lc.fcInvocationCounter++;
      }
    }
    try
    {
      final org.objectweb.fractal.bf.BindingFactory impl = pushFcAndGet("binding-factory", org.objectweb.fractal.bf.BindingFactory.class, this);
      try
      {
        final java.util.List<IntentHandler> handlers = this.intentHandlersMap.get(METHODS[2]);
        try
        {
          if (handlers.size() == 0)
          {
            impl.unexport(arg0, arg1, arg2);
          }
          else
          {
            final org.ow2.frascati.tinfi.control.component.ReconfigurableComponentContext compctx = this.getFcCompCtxCtrlItf();
            final org.objectweb.fractal.api.Interface itf = this.getFcItf();
            final org.ow2.frascati.tinfi.control.intent.IntentJoinPointImpl<org.objectweb.fractal.bf.BindingFactory> ijp = new IntentJoinPointImplForMethod2();
            ijp.init(handlers, compctx, itf, impl, METHODS[2], new java.lang.Object[]
              {
                arg0,
                arg1,
                arg2,
              });
            final java.lang.Object ret = ijp.proceed();
          }
        }
        catch (final java.lang.Throwable t)
        {
          if (t instanceof BindingFactoryException)
          {
            throw (BindingFactoryException) t;
          }
          if (t instanceof java.lang.RuntimeException)
          {
            throw (java.lang.RuntimeException) t;
          }
          throw new TinfiRuntimeException(t);
        }
      }
      finally
      {
        this.<org.objectweb.fractal.bf.BindingFactory>releaseFcAndPop(impl, false);
      }
    }
    finally
    {
      synchronized (this._lc)
      {
        if (_lc.fcState != 2)
        {
          _lc.decrementFcInvocationCounter();
        }
        else
        {
          _lc.fcInvocationCounter--;
        }
      }
    }
  }

  /**
   * unbind follows the same steps as bind, using index 3 and packing only two arguments.
   */
  public void unbind(final org.objectweb.fractal.api.Component arg0, final java.lang.String arg1) throws BindingFactoryException
  {
    synchronized (_lc)
    {
      if (this._lc.fcState != 2)
      {
        _lc.incrementFcInvocationCounter();
      }
      else
      {
        _lc.fcInvocationCounter++;
      }
    }
    try
    {
      final org.objectweb.fractal.bf.BindingFactory impl = pushFcAndGet("binding-factory", org.objectweb.fractal.bf.BindingFactory.class, this);
      try
      {
        final java.util.List<IntentHandler> handlers = this.intentHandlersMap.get(METHODS[3]);
        try
        {
          if (handlers.size() == 0)
          {
            impl.unbind(arg0, arg1);
          }
          else
          {
            final org.ow2.frascati.tinfi.control.component.ReconfigurableComponentContext compctx = this.getFcCompCtxCtrlItf();
            final org.objectweb.fractal.api.Interface itf = this.getFcItf();
            final org.ow2.frascati.tinfi.control.intent.IntentJoinPointImpl<org.objectweb.fractal.bf.BindingFactory> ijp = new IntentJoinPointImplForMethod3();
            ijp.init(handlers, compctx, itf, impl, METHODS[3], new java.lang.Object[]
              {
                arg0,
                arg1,
              });
            final java.lang.Object ret = ijp.proceed();
          }
        }
        catch (final java.lang.Throwable t)
        {
          if (t instanceof BindingFactoryException)
          {
            throw (BindingFactoryException) t;
          }
          if (t instanceof java.lang.RuntimeException)
          {
            throw (java.lang.RuntimeException) t;
          }
          // For example, a checked exception other than BindingFactoryException raised by a
          // handler reaches the caller wrapped in a TinfiRuntimeException.
          throw new TinfiRuntimeException(t);
        }
      }
      finally
      {
        this.<org.objectweb.fractal.bf.BindingFactory>releaseFcAndPop(impl, false);
      }
    }
    finally
    {
      synchronized (this._lc)
      {
        if (_lc.fcState != 2)
        {
          _lc.decrementFcInvocationCounter();
        }
        else
        {
          // This direct decrement mirrors the direct increment taken when fcState was 2 on entry.
          _lc.fcInvocationCounter--;
        }
      }
    }
  }
}

/*
 * Intercepts the four BindingFactory operations so that intent handlers can run around each call
 * before it reaches impl. A static table of reflected methods gives each operation a fixed index.
 * That index is the key into the inherited intentHandlersMap and also picks the matching
 * join-point subclass. A call with no handlers goes straight to impl; otherwise a fresh join point
 * is built from the handlers, component context, interface, target and arguments, and its proceed
 * ends in the real method. initFcController must run before any business call because it fills the
 * handler map.
 */
package org.objectweb.fractal.bf;

import org.ow2.frascati.tinfi.TinfiComponentInterceptor;
import org.ow2.frascati.tinfi.TinfiRuntimeException;
import org.ow2.frascati.tinfi.control.intent.IntentHandler;
import org.ow2.frascati.tinfi.control.intent.IntentJoinPointImpl;

public class BindingFactoryInterceptorIntent extends TinfiComponentInterceptor<org.objectweb.fractal.bf.BindingFactory> implements org.objectweb.fractal.bf.BindingFactory, org.objectweb.fractal.julia.Interceptor
{

  /**
   * Reflected BindingFactory methods in the fixed order bind, export, unexport, unbind. The
   * business methods and join-point classes refer to them by index 0 to 3, so reordering the array
   * changes which handler list each operation uses.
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
      // If BindingFactory lacks any of these methods, static initialization of this class fails,
      // so the mismatch shows on first use of the class rather than at call time.
      throw new TinfiRuntimeException(exc);
    }
  }

  /**
   * Join point for bind: while index is below the handler count it defers to the inherited
   * proceed; once index equals the count it calls bind on the target.
   */
  private static class IntentJoinPointImplForMethod0 extends IntentJoinPointImpl<org.objectweb.fractal.bf.BindingFactory>
  {

    @java.lang.Override
    public java.lang.Object proceed() throws java.lang.Throwable
    {
      if (index == handlers.size())
      {
        // Arguments are read back by the positions bind packed them in. The cast to Map is
        // unchecked, so a wrongly typed element fails with ClassCastException only inside the
        // target call.
        intentTarget.bind((org.objectweb.fractal.api.Component) intentMethodArguments[0], (java.lang.String) intentMethodArguments[1], (java.util.Map<java.lang.String, java.lang.Object>) intentMethodArguments[2]);
        // bind is void, so this end of the chain returns null.
        return null;
      }
      else
      {
        return super.proceed();
      }
    }
  }

  /**
   * Same pattern as the bind join point, ending in export with the three packed arguments.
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
      else
      {
        return super.proceed();
      }
    }
  }

  /**
   * Same pattern, ending in unexport with the three packed arguments.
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
      else
      {
        return super.proceed();
      }
    }
  }

  /**
   * Same pattern, ending in unbind; only two arguments are read because unbind takes no hint map.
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
      else
      {
        return super.proceed();
      }
    }
  }

  public BindingFactoryInterceptorIntent()
  {
    ;
  }

  /**
   * clone uses this form so that the copy forwards to the same delegate object.
   */
  public BindingFactoryInterceptorIntent(final java.lang.Object obj)
  {
    setFcItfDelegate(obj);
  }

  public void initFcController(final org.objectweb.fractal.julia.InitializationContext ic) throws org.objectweb.fractal.api.factory.InstantiationException
  {
    // Fills the per-method handler map keyed by METHODS before the inherited initialization runs;
    // every business method reads this map on each call.
    initIntentHandlersMap(METHODS);
    super.initFcController(ic);
  }

  public java.lang.Object clone()
  {
    // The copy shares the original's delegate; initFcClone then receives it.
    final org.objectweb.fractal.bf.BindingFactoryInterceptorIntent clone = new org.objectweb.fractal.bf.BindingFactoryInterceptorIntent(getFcItfDelegate());
    initFcClone(clone);
    return clone;
  }

  public void bind(final org.objectweb.fractal.api.Component arg0, final java.lang.String arg1, final java.util.Map<java.lang.String, java.lang.Object> arg2) throws BindingFactoryException
  {
    // The handler list is looked up on every call rather than cached, so the current contents of
    // the map decide the path taken.
    final java.util.List<IntentHandler> handlers = intentHandlersMap.get(METHODS[0]);
    try
    {
      // Fast path: with no handlers, the join point and argument array are never created and impl
      // is called directly.
      if (handlers.size() == 0)
      {
        impl.bind(arg0, arg1, arg2);
      }
      else
      {
        final org.ow2.frascati.tinfi.control.component.ReconfigurableComponentContext compctx = getFcCompCtxCtrlItf();
        final org.objectweb.fractal.api.Interface itf = getFcItf();
        // A new join point per call keeps its position in the handler chain private to this
        // invocation, so concurrent calls do not share progress.
        final org.ow2.frascati.tinfi.control.intent.IntentJoinPointImpl<org.objectweb.fractal.bf.BindingFactory> ijp = new IntentJoinPointImplForMethod0();
        // Arguments are packed in declaration order, and IntentJoinPointImplForMethod0 reads them
        // back by the same positions, so both sides must change together.
        ijp.init(handlers, compctx, itf, impl, METHODS[0], new java.lang.Object[]
          {
            arg0,
            arg1,
            arg2,
          });
        // The result is not used because bind returns nothing.
        final java.lang.Object ret = ijp.proceed();
      }
    }
    catch (final java.lang.Throwable t)
    {
      // BindingFactoryException and unchecked exceptions are rethrown as they are. Anything else,
      // including Errors and checked exceptions thrown by handlers, is wrapped, because the
      // signature allows only BindingFactoryException.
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

  public void export(final org.objectweb.fractal.api.Component arg0, final java.lang.String arg1, final java.util.Map<java.lang.String, java.lang.Object> arg2) throws BindingFactoryException
  {
    // Same flow as bind, using index 1 and the export join point.
    final java.util.List<IntentHandler> handlers = intentHandlersMap.get(METHODS[1]);
    try
    {
      if (handlers.size() == 0)
      {
        impl.export(arg0, arg1, arg2);
      }
      else
      {
        final org.ow2.frascati.tinfi.control.component.ReconfigurableComponentContext compctx = getFcCompCtxCtrlItf();
        final org.objectweb.fractal.api.Interface itf = getFcItf();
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
      // Same exception mapping as in bind.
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

  public void unexport(final org.objectweb.fractal.api.Component arg0, final java.lang.String arg1, final java.util.Map<java.lang.String, java.lang.Object> arg2) throws BindingFactoryException
  {
    // Same flow as bind, using index 2 and the unexport join point.
    final java.util.List<IntentHandler> handlers = intentHandlersMap.get(METHODS[2]);
    try
    {
      if (handlers.size() == 0)
      {
        impl.unexport(arg0, arg1, arg2);
      }
      else
      {
        final org.ow2.frascati.tinfi.control.component.ReconfigurableComponentContext compctx = getFcCompCtxCtrlItf();
        final org.objectweb.fractal.api.Interface itf = getFcItf();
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

  public void unbind(final org.objectweb.fractal.api.Component arg0, final java.lang.String arg1) throws BindingFactoryException
  {
    // Same flow as bind, using index 3; only two arguments are packed because unbind has no hint
    // map.
    final java.util.List<IntentHandler> handlers = intentHandlersMap.get(METHODS[3]);
    try
    {
      if (handlers.size() == 0)
      {
        impl.unbind(arg0, arg1);
      }
      else
      {
        final org.ow2.frascati.tinfi.control.component.ReconfigurableComponentContext compctx = getFcCompCtxCtrlItf();
        final org.objectweb.fractal.api.Interface itf = getFcItf();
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
      // For example, an IOException thrown by a handler reaches the caller as a
      // TinfiRuntimeException built from that IOException.
      throw new TinfiRuntimeException(t);
    }
  }
}

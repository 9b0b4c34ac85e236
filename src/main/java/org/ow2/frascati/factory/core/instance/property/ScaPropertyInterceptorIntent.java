package org.ow2.frascati.factory.core.instance.property;

import java.lang.reflect.Method;
import java.util.List;

import org.eclipse.stp.sca.Property;
import org.eclipse.stp.sca.PropertyValue;
import org.objectweb.fractal.api.Component;
import org.objectweb.fractal.api.Interface;
import org.objectweb.fractal.julia.InitializationContext;
import org.objectweb.fractal.julia.Interceptor;
import org.ow2.frascati.tinfi.TinfiComponentInterceptor;
import org.ow2.frascati.tinfi.TinfiRuntimeException;
import org.ow2.frascati.tinfi.control.component.ReconfigurableComponentContext;
import org.ow2.frascati.tinfi.control.intent.IntentHandler;
import org.ow2.frascati.tinfi.control.intent.IntentJoinPointImpl;

/**
 * This interceptor on ScaProperty runs each call through the intent handlers registered for the
 * called method. When there are none, it calls the implementation directly.
 */
public class ScaPropertyInterceptorIntent
  extends TinfiComponentInterceptor<ScaProperty>
  implements ScaProperty, Interceptor {

  /**
   *  Constructor.
   */
  public ScaPropertyInterceptorIntent() {}

  /**
   *  Constructor.
   */
  public ScaPropertyInterceptorIntent(final Object _o) {
    setFcItfDelegate(_o);
  }

  /**
   *  Initializes this controller with the given initialization context.
   */
  @Override
  public void initFcController(
    final InitializationContext _ic)
    throws org.objectweb.fractal.api.factory.InstantiationException {
    // Initializes this controller with the given initialization context.
    initIntentHandlersMap(METHODS);
    // The handler map is keyed by the entries of METHODS and is built before the superclass
    // initialisation.
    super.initFcController(_ic);
  }

  /**
   *  Clones this controller. The clone shares the delegate of this
   * 	controller.
   *
   *  @return  the clone.
   *
   */
  @Override
  public java.lang.Object clone() {
    // clones this controller.
    ScaPropertyInterceptorIntent clone = 
      new ScaPropertyInterceptorIntent(getFcItfDelegate());
    // The clone shares the delegate, and initFcClone copies the remaining interceptor state.
    initFcClone(clone);
    return clone;
  }

  /*
   *  Gets the methods defined in ScaProperty
   */
  private static Method[] METHODS;
  static {
    try {
      // Array order fixes the indices used below: 0 is the Property overload and 1 is the
      // PropertyValue overload. The dispatch methods and the join point classes rely on them.
      METHODS = new Method[] {
        ScaProperty.class.getMethod(
        "setProperty",new Class<?>[]{Property.class, Component.class}),
        ScaProperty.class.getMethod(
        "setProperty",new Class<?>[]{PropertyValue.class, Component.class})};
    }
    catch(final NoSuchMethodException exc) {
      // A failure here surfaces during class initialisation, so the class cannot be used.
      throw new TinfiRuntimeException(exc);
    }
  }
  
  /**
   *  Implementation of the {@link ScaProperty} interface.
   */
  public void setProperty(Property property, Component component)
    throws org.ow2.frascati.factory.core.instance.property.PropertyException {
    final List<IntentHandler> intentHandlers = 
      intentHandlersMap.get(METHODS[0]);
    try {
      // With no handlers, the call goes straight to impl and no join point is allocated.
      if ((intentHandlers.size()) == 0)
        impl
          .setProperty(property,component);
      else {
        ReconfigurableComponentContext compctx = 
          getFcCompCtxCtrlItf();
        Interface itf = getFcItf();
        // Each overload has its own join point class because proceed must cast the stored
        // arguments back to that overload's parameter types.
        IntentJoinPointImpl<ScaProperty> ijp = 
          new IntentJoinPointImplForMethod0();
        ijp
          .init(
            intentHandlers,
            compctx,itf,impl,METHODS[0],
            new Object[]{property, component});
      // setProperty is void, so the result of proceed is always null and is not used.
      Object ret = ijp.proceed();
      }
    }
    catch(final Throwable _t) {
      // PropertyException and unchecked exceptions are rethrown unchanged. Any other Throwable,
      // including an Error, is wrapped in TinfiRuntimeException.
      if(_t instanceof org.ow2.frascati.factory.core.instance.property.PropertyException)
        throw (org.ow2.frascati.factory.core.instance.property.PropertyException)_t;
      else if(_t instanceof java.lang.RuntimeException) 
        throw(java.lang.RuntimeException)_t;
      else 
        throw new TinfiRuntimeException(_t);
    }
  }
  
  /**
   *  Implementation of the {@link ScaProperty} interface.
   */
  public void setProperty(
      PropertyValue property, Component component)
    throws org.ow2.frascati.factory.core.instance.property.PropertyException {
    final List<IntentHandler> intentHandlers = 
      intentHandlersMap.get(METHODS[1]);
    try {
      // This works the same as the Property overload, but uses METHODS[1] and the PropertyValue
      // join point.
      if ((intentHandlers.size()) == 0)
        impl
          .setProperty(property,component);
      else {
        ReconfigurableComponentContext compctx = 
          getFcCompCtxCtrlItf();
        Interface itf = getFcItf();
        IntentJoinPointImpl<ScaProperty> ijp = 
          new IntentJoinPointImplForMethod1();
        ijp.init(
          intentHandlers,
          compctx,itf,impl,METHODS[1],
          new Object[]{property, component});
        final Object ret = ijp.proceed();
      }
    }
    catch(final Throwable _t) {
      if(_t instanceof org.ow2.frascati.factory.core.instance.property.PropertyException)
        throw (org.ow2.frascati.factory.core.instance.property.PropertyException)_t;
      else if(_t instanceof java.lang.RuntimeException) 
        throw(java.lang.RuntimeException)_t;
      else 
        throw new TinfiRuntimeException(_t);
    }
  }
  
  /**
   *  This is the IntentJoinPoint's implementation class for the setProperty()
   * 		 method of the "org.ow2.frascati.factory.core.instance.property.ScaProperty" interface.
   */
  private final static class IntentJoinPointImplForMethod0
    extends IntentJoinPointImpl<ScaProperty> {

    /**
     *  Dispatches to the base component method when the interception is over. 
     * 		 In that case, it is parameterized by the arguments in each IntentJoinPoint 
     * 		 instance and returns null. Otherwise, 
     * 		 dispatches to the next intent handler to be executed.
     */
    public Object proceed ()
      throws Throwable {
      // index equals handlers.size() once every handler has run. Only then is the target called
      // with the stored arguments.
      if (index == handlers.size())
        // dispatches with arguments
        intentTarget
          .setProperty(
            (Property)intentMethodArguments[0],
            (Component)intentMethodArguments[1]);
      else 
        // dispatches to the next intent handler
        return super.proceed();
      return null;
    }
  }

  /**
   *  This is the IntentJoinPoint's implementation class for the setProperty()
   * 		 method of the "org.ow2.frascati.factory.core.instance.property.ScaProperty" interface.
   */
  private final static class IntentJoinPointImplForMethod1
    extends IntentJoinPointImpl<ScaProperty> {

    /**
     *  Dispatches to the base component method when the interception is over. 
     * 		 In that case, it is parameterized by the arguments in each IntentJoinPoint 
     * 		 instance and returns null. Otherwise, 
     * 		 dispatches to the next intent handler to be executed.
     */
    public Object proceed ()
      throws Throwable {
      // This is the final dispatch for the PropertyValue overload, reached after the last handler.
      if (index == handlers.size())
        // dispatches with arguments
        intentTarget
          .setProperty(
            (PropertyValue)intentMethodArguments[0],
            (Component)intentMethodArguments[1]);
      else 
        // dispatches to the next intent handler
        return super.proceed();
      return null;
    }
  }

}
